package com.eldatix.clean.model;

import com.eldatix.clean.entity.CleanMsgNewsInfo;

import java.util.List;

/**
 * 完成页信息流列表，由 CleanFinishNewsControler 填充
 */
public interface ICleanFinishNewsView {

    void haveMoreData(boolean hasMore);

    /**
     * 取到一页数据；curPage 为下一次要取的页码
     */
    void showNewsData(List<CleanMsgNewsInfo.MsgListBean> list, int curPage);

    void showMoreNewsData(List<CleanMsgNewsInfo.MsgListBean> list);

    void showEmptyView();

    void showRequestErro();

    void showNoNetwork();
}
