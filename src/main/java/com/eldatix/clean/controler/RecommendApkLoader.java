/*
 * Loads pages of recommended APKs and passes them to a RecommendListView. Each loadData call
 * fetches pageSize items for currentPage and removes packages already installed. Page 1 goes to
 * showNewsList and later pages to showMoreNewsList. A non-null response advances currentPage, and
 * hasReachedEnd is set once the current page reaches the server's page count.
 */
package com.eldatix.clean.controler;

import com.eldatix.clean.activity.CleanAppApplication;
import com.eldatix.clean.download.DownloadTaskInfo;
import com.eldatix.clean.entity.RecommondInfo;
import com.eldatix.clean.http.BaseResponseData;
import com.eldatix.clean.http.HttpClientController;
import com.eldatix.clean.util.AppUtil;
import com.eldatix.clean.util.NetworkUtil;

import java.util.ArrayList;

/**
 * <pre>
 *     desc   : 获取推荐应用列表
 * </pre>
 */
public class RecommendApkLoader {

    private int pageSize = 20;

    private int currentPage = 1;
    public boolean hasReachedEnd;
    RecommendListView view;

    public RecommendApkLoader(RecommendListView view) {
        this.view = view;
    }

    public void loadData(String title) {

        // Offline, only the error view is shown and currentPage is left unchanged.
        if (!NetworkUtil.hasNetWork()) {
            if (view != null)
                view.showNetErrorView();
            return;
        }

        HttpClientController.getRecommondApkList(title, pageSize, currentPage, new HttpClientController.RequestResultListener() {

            @Override
            public <T extends BaseResponseData> void onSuccess(T responseData) {
                if (responseData == null) {
                    view.showLoadFailure();
                } else {
                    RecommondInfo recommond = (RecommondInfo) responseData;
                    ArrayList<DownloadTaskInfo> apkLists;
                    if (recommond != null && recommond.getApkList() != null) {
                        // With countPage 3, the call for page 3 sets hasReachedEnd. The flag is
                        // never reset here and does not block further calls.
                        if (currentPage >= recommond.getCountPage()) {
                            hasReachedEnd = true;
                        }

                        apkLists = recommond.getApkList();
                        // After remove(i), i steps back so the item that moved into slot i is
                        // checked too.
                        for(int i =0; i < apkLists.size(); i++){
                            if (AppUtil.hasInstalled(CleanAppApplication.getInstance(), apkLists.get(i).getPackName())) {
                                apkLists.remove(i);
                                i--;
                            }
                        }
                        if (currentPage == 1) {
                            view.showNewsList(apkLists);
                        } else {
                            view.showMoreNewsList(apkLists);
                        }
                    }
                    // Advances for any non-null response, even one with no apk list.
                    currentPage += 1;
                }
            }

            @Override
            public void onError(Throwable e, boolean isNetError) {
                view.showLoadFailure();
            }
        });
    }

}
