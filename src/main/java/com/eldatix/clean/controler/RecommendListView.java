package com.eldatix.clean.controler;

import com.eldatix.clean.download.DownloadTaskInfo;

import java.util.ArrayList;

/**
 * 推荐应用列表页，由 RecommendApkLoader 填充
 */
public interface RecommendListView {
    void showNetErrorView();

    void showLoadFailure();

    /** 第一页 */
    void showNewsList(ArrayList<DownloadTaskInfo> list);

    /** 之后的页，接在后面 */
    void showMoreNewsList(ArrayList<DownloadTaskInfo> list);
}
