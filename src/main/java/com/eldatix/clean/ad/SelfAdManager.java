/*
 * Fetches self-run ad lists from the server for a fixed set of hot-recommend place codes, on a
 * background task. It resets per-style show and click counts and carousel positions when TimeUtil
 * reports a new period. It then drops icons that have no styles and caches the result in
 * CleanDoneAdPrefs. filterSelfAd marks the cached entry with setNoIconList(true) when nothing
 * usable remains. While that mark is stored, later results do not overwrite the cached entry.
 */
package com.eldatix.clean.ad;

import com.eldatix.clean.cleandone.util.CleanDoneAdPrefs;
import com.eldatix.clean.entity.ADFloatInfo;
import com.eldatix.clean.http.BaseResponseData;
import com.eldatix.clean.http.HttpClientController;
import com.eldatix.clean.util.Logger;
import com.eldatix.clean.util.ThreadTaskUtil;
import com.eldatix.clean.util.TimeUtil;

import java.util.ArrayList;
import java.util.List;

public class SelfAdManager {
    /**
     * Created when the class loads, so getInstance returns this object and its null branch is not
     * reached in normal use.
     */
    private static SelfAdManager instance = new SelfAdManager();

    public static SelfAdManager getInstance() {
        if (instance == null) {
            synchronized (SelfAdManager.class) {
                if (instance == null) {
                    instance = new SelfAdManager();
                }
            }
        }
        return instance;
    }

    private SelfAdManager() {

    }

    /**
     * Any place code outside the seven listed here is ignored, with no request and no callback.
     */
    public void requesSelfAd(final String adPlaceCode) {
        if ("clean_hot_recommend_gdtmedia_from_speed".equals(adPlaceCode) || "clean_hot_recommend_gdtmedia_from_clean".equals(adPlaceCode)
                || "clean_hot_recommend_gdtmedia_from_wx".equals(adPlaceCode) || "clean_hot_recommend_gdtmedia_from_qq".equals(adPlaceCode)
                || "clean_hot_recommend_gdtmedia_from_pic".equals(adPlaceCode) || "clean_hot_recommend_gdtmedia_from_notify".equals(adPlaceCode) || "clean_hot_recommend_gdtmedia_from_uninstall".equals(adPlaceCode)) {
            // The network call runs on a task pool, off the calling thread, so the callbacks below
            // must not touch UI directly.
            ThreadTaskUtil.executeNormalTask("-ADController-requesSelfAd-706--", new Runnable() {
                @Override
                public void run() {
                    HttpClientController.requesIdentifytAd(adPlaceCode, new HttpClientController.RequestResultListener() {

                        @Override
                        public <T extends BaseResponseData> void onSuccess(T data) {
                            final ADFloatInfo info = (ADFloatInfo) data;
                            //是否需要重置自有广告的显示和点击次数
                            boolean isNewAdType = TimeUtil.getShowTimeLimitDayOverZero(adPlaceCode + "selfad", 1);
                            Logger.i(Logger.TAG, "CleanAd", "CleanSelfAdUtil onSuccess requesSelfAd 自有广告时间重置 " + isNewAdType + " requestCode " + adPlaceCode);
                            // An empty or missing result leaves any earlier cached entry and
                            // counters unchanged.
                            if (info == null || info.getIconList() == null || info.getIconList().size() == 0) {//数据过期或者没有关联数据，不保存数据，
                                Logger.i(Logger.TAG, "CleanAd", "ADController onSuccess requesSelfAd 数据过期或者没有关联数据 不保存数据 requestCode  " + adPlaceCode);
                                return;
                            }

                            for (ADFloatInfo.IconListBean iconBean : info.getIconList()) {
                                // On reset, each style id gets its show and click counts set to 0,
                                // and both carousel positions go back to 0. The unfiltered info is
                                // also cached here, once for each style, before filterSelfAd runs.
                                if (isNewAdType && iconBean.getStyleList() != null) {//新数据从第一个开始轮播
                                    for (ADFloatInfo.IconListBean.StyleListBean styleInfo : iconBean.getStyleList()) {
                                        CleanDoneAdPrefs.getInstance().putSelfAdShowRecord(styleInfo.getId() + "", 0);//置为0
                                        CleanDoneAdPrefs.getInstance().putSelfAdClickRecord(styleInfo.getId() + "", 0);//置为0
                                        CleanDoneAdPrefs.getInstance().putCurrentSelfAdCarouselNum(0);
                                        CleanDoneAdPrefs.getInstance().putCurrentSelfAdStyleCarouselNum(iconBean.getId(), 0);
                                        CleanDoneAdPrefs.getInstance().putSelfAdCache(adPlaceCode, info);
                                        Logger.i(Logger.TAG, "CleanAd", "ADController onSuccess requesSelfAd 重新归置自有广告展示/点击次数  styleInfo.getId() " + styleInfo.getId() + " 当前素材位置 " + CleanDoneAdPrefs.getInstance().getCurrentSelfAdStyleCarouselNum(styleInfo.getId()));
                                    }
                                }
                            }

                            Logger.i(Logger.TAG, "CleanAd", "ADController onSuccess requesSelfAd 过滤自由广告 requestCode " + adPlaceCode);
                            // The returned list is not used here; what matters is the cache write
                            // done inside filterSelfAd.
                            filterSelfAd(adPlaceCode, info);

                        }

                        @Override
                        public void onError(Throwable throwable, boolean isNetWorkError) {
                            Logger.i(Logger.TAG, "CleanAd", "ADController onError requesSelfAd requestCode " + adPlaceCode);
                        }
                    });
                }
            });
        }
    }


    /**
     * Changes info in place: removes icons whose style list is null or empty, and lowers the
     * global carousel number by one for each removed icon while it is above 0. For example, a
     * position of 2 with three empty icons goes 2 → 1 → 0 and then stays at 0. It returns the
     * remaining icons, or null when none are usable or the input is null.
     */
    public List<ADFloatInfo.IconListBean> filterSelfAd(String code, ADFloatInfo info) {
        ADFloatInfo mADFloatInfo = info;
        if (mADFloatInfo != null && mADFloatInfo.getIconList() != null) {
            Logger.i(Logger.TAG, "CleanAd", "ADController getCurrentSelfAd 当前code获取的自有广告列表 mADFloatInfo.getIconList() " + mADFloatInfo.getIconList());
            final List<ADFloatInfo.IconListBean> list = new ArrayList<ADFloatInfo.IconListBean>();
            boolean isRemove = false;
            if (mADFloatInfo.getIconList().size() > 0) {
                for (ADFloatInfo.IconListBean styleBean : mADFloatInfo.getIconList()) {
                    if (styleBean.getStyleList() == null || styleBean.getStyleList().size() <= 0) {
                        Logger.i(Logger.TAG, "CleanAd", "ADController filterSelfAd 剔除没有素材的 styleBean " + styleBean.getStyleList());
                        if (CleanDoneAdPrefs.getInstance().getCurrentSelfAdCarouselNum() != 0) {
                            CleanDoneAdPrefs.getInstance().putCurrentSelfAdCarouselNum(CleanDoneAdPrefs.getInstance().getCurrentSelfAdCarouselNum() - 1);//接口没有广告，则减1
                        }
                        // Icons are collected and removed after the loop, because removing them
                        // while iterating the same list would throw
                        // ConcurrentModificationException.
                        list.add(styleBean);
                        isRemove = true;
                    }
                }
                mADFloatInfo.getIconList().removeAll(list);
            }
            Logger.i(Logger.TAG, "CleanAd", "ADController filterSelfAd isRemove " + isRemove);
            if (isRemove) {//有数据剔除了，需要更新
                Logger.i(Logger.TAG, "CleanAd", "ADController filterSelfAd 自有广告数据有更新 " + mADFloatInfo + " adPlaceCode " + code);
                if (mADFloatInfo != null && mADFloatInfo.getIconList() != null && mADFloatInfo.getIconList().size() > 0) {
                    Logger.i(Logger.TAG, "CleanAd", "ADController filterSelfAd 自有广告数据有更新 iconlist!=null " + mADFloatInfo.getIconList().size());
                    for (ADFloatInfo.IconListBean iconBean : mADFloatInfo.getIconList()) {
                        if (iconBean != null) {
                            if (iconBean.getStyleList() != null) {
                                Logger.i(Logger.TAG, "CleanAd", "ADController filterSelfAd 自有广告数据有更新 iconBean.getStyleList()!=null " + iconBean.getStyleList().size());
                            } else {
                                Logger.i(Logger.TAG, "CleanAd", "ADController filterSelfAd 自有广告数据有更新 iconBean.getStyleList()==null " + iconBean.getStyleList());
                            }
                        }

                    }
                }

                if (mADFloatInfo != null && mADFloatInfo.getIconList() == null) {
                    Logger.i(Logger.TAG, "CleanAd", "ADController filterSelfAd 自有广告数据有更新 mADFloatInfo.getIconList() == null ");
                }

                // After the removal above, no icon has an empty style list, so this flag stays
                // true only when the list ended up empty or holds only null entries. For example,
                // three icons with no styles are all removed, then the entry is cached with the
                // no-icon mark and null is returned.
                boolean iconListAllIsNull = true;
                if (mADFloatInfo != null) {
                    if (mADFloatInfo != null && mADFloatInfo.getIconList() != null && mADFloatInfo.getIconList().size() > 0) {
                        for (ADFloatInfo.IconListBean iconBean : mADFloatInfo.getIconList()) {//只要有非空素材列表就不算全部为空
                            if (iconBean != null) {
                                if (iconBean.getStyleList() != null && iconBean.getStyleList().size() == 0) {

                                } else {
                                    iconListAllIsNull = false;
                                }
                            }
                        }
                    }
                    if (iconListAllIsNull) {//过滤后没有可用的素材，标记并保存
                        mADFloatInfo.setNoIconList(true);
                        CleanDoneAdPrefs.getInstance().putSelfAdCache(code, mADFloatInfo);
                        Logger.i(Logger.TAG, "CleanAd", "ADController filterSelfAd 保存自有广告过滤后的数据 " + CleanDoneAdPrefs.getInstance().getSelfAdCache(code).isNoIconList() + " adPlaceCode " + code);
                        return null;
                    }
                }
            }
            // A stored entry carrying the no-icon mark is kept as it is; otherwise the filtered
            // info replaces the cached one.
            if (CleanDoneAdPrefs.getInstance().getSelfAdCache(code) == null || (CleanDoneAdPrefs.getInstance().getSelfAdCache(code) != null && !CleanDoneAdPrefs.getInstance().getSelfAdCache(code).isNoIconList())) {
                CleanDoneAdPrefs.getInstance().putSelfAdCache(code, mADFloatInfo);
            }
            // Reached when nothing was removed, or when usable icons remain after removal.
            return mADFloatInfo.getIconList();
        }
        return null;
    }

}
