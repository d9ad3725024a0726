package com.eldatix.clean.cleandone.callback;

import com.eldatix.clean.cleandone.bean.CleanDoneIntentDataInfo;

/**
 * 完成页的推荐配置回调：由 CleanDoneRecommendPresenter 按清理类型选出顶部标题、推荐广告位、
 * 商业广告位和微信/QQ 功能样式后通知页面。
 */
public interface BusinessCallback {

    void selectTopTitle(String title);

    void selectRecommendAdscode(String adsCode);

    void selectWxFuncShowType(CleanDoneIntentDataInfo info);

    void selectBusinessAd(String adStaticsFlag);
}
