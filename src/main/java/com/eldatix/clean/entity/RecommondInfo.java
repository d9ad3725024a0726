package com.eldatix.clean.entity;

import com.eldatix.clean.download.DownloadTaskInfo;
import com.eldatix.clean.http.BaseResponseData;
import java.util.ArrayList;

/**
 * 推荐应用列表（getRecommendAppList 的回答），分页。
 */
public class RecommondInfo extends BaseResponseData {

    private int countPage;
    private ArrayList<DownloadTaskInfo> apkList;

    public int getCountPage() {
        return countPage;
    }

    public ArrayList<DownloadTaskInfo> getApkList() {
        return apkList;
    }
}
