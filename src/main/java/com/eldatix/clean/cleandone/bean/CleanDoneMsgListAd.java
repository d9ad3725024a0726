package com.eldatix.clean.cleandone.bean;

import com.eldatix.clean.cleandone.util.CleanDoneAdUtil;
import com.eldatix.clean.entity.CleanMsgNewsInfo;
import java.util.ArrayList;
import java.util.List;

/**
 * 完成页信息流里的广告位：服务器在新闻里标了广告来源（adSourceItem）的条目先显示自有广告，
 * 收集在这里，滑到可见时再换成缓存的第三方广告。
 */
public class CleanDoneMsgListAd {

    private List<CleanMsgNewsInfo.MsgListBean> selfAdData = new ArrayList<>();

    /**
     * 第一批新闻：reset 为 true 时先清掉上一批收集的广告位
     */
    public void extractSelfAd(List<CleanMsgNewsInfo.MsgListBean> list, String pageType, String content, boolean reset) {
        if (reset) {
            selfAdData.clear();
        }
        collectAdItems(list, pageType, content);
    }

    /**
     * 后续每批新闻：把其中的广告位追加进来
     */
    public void handleForInsertAd(List<CleanMsgNewsInfo.MsgListBean> list, String pageType, String content) {
        collectAdItems(list, pageType, content);
    }

    private void collectAdItems(List<CleanMsgNewsInfo.MsgListBean> list, String pageType, String content) {
        if (list == null) {
            return;
        }
        for (CleanMsgNewsInfo.MsgListBean bean : list) {
            if (bean == null) {
                continue;
            }
            String adsCode = CleanDoneAdUtil.getNewsAdCode(bean, pageType, content);
            if (adsCode != null) {
                bean.setAdsCode(adsCode);
                bean.setSelfAd(true);
                selfAdData.add(bean);
            }
        }
    }

    public List<CleanMsgNewsInfo.MsgListBean> getSelfAdData() {
        return selfAdData;
    }
}
