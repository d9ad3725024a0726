package com.eldatix.clean.model;

import android.os.Handler;
import android.os.Looper;

import com.eldatix.clean.entity.CleanMsgNewsInfo;
import com.eldatix.clean.net.CleanApi;
import com.eldatix.clean.net.ServerHosts;
import com.eldatix.clean.util.Logger;
import com.eldatix.clean.util.NetworkUtil;
import com.eldatix.clean.util.PrefsCleanUtil;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 完成页信息流：按完成页类型（sjjs、wxql、ljsm 等）分页取 CleanMaster/GetInfoFlowData。
 * 没有页面（view 为 null）时为预加载：第一页存入 CleanCacheCleanNews_类型，页面取第一页时先用并清掉这份缓存。
 */
public class CleanFinishNewsControler {

    private static final String CACHE_PREFIX = "CleanCacheCleanNews_";

    private final ICleanFinishNewsView view;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public CleanFinishNewsControler(ICleanFinishNewsView view) {
        this.view = view;
    }

    public void loadCleanFinishNewsData(final String pageType, final int page) {
        if (view != null && page == 1) {
            List<CleanMsgNewsInfo.MsgListBean> cached = PrefsCleanUtil.getNewsJsonInstance()
                    .getList(CACHE_PREFIX + pageType, new TypeToken<List<CleanMsgNewsInfo.MsgListBean>>() {
                    }.getType());
            if (cached != null && cached.size() > 0) {
                PrefsCleanUtil.getNewsJsonInstance().removeKey(CACHE_PREFIX + pageType);
                view.haveMoreData(true);
                view.showNewsData(cached, page + 1);
                return;
            }
        }
        if (!NetworkUtil.hasNetWork()) {
            if (view != null) {
                view.showNoNetwork();
            }
            return;
        }
        CleanApi.getDefault(ServerHosts.HOST_TYPE_CLEAN)
                .getFinishMsgList(CleanApi.getCacheControl(), String.valueOf(page), "1", pageType, "0")
                .enqueue(new Callback<CleanMsgNewsInfo>() {
                    @Override
                    public void onResponse(Call<CleanMsgNewsInfo> call, Response<CleanMsgNewsInfo> response) {
                        final CleanMsgNewsInfo info = response.body();
                        if (view == null) {
                            if (info != null && info.getData() != null && info.getData().size() > 0) {
                                PrefsCleanUtil.getNewsJsonInstance().putList(CACHE_PREFIX + pageType, info.getData());
                            }
                            return;
                        }
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (info == null) {
                                    view.showRequestErro();
                                } else if (info.getData() == null || info.getData().isEmpty()) {
                                    view.haveMoreData(false);
                                    view.showEmptyView();
                                } else {
                                    view.haveMoreData(info.isHasMore());
                                    view.showNewsData(info.getData(), page + 1);
                                }
                            }
                        });
                    }

                    @Override
                    public void onFailure(Call<CleanMsgNewsInfo> call, Throwable t) {
                        Logger.i(Logger.TAG, "CleanAd", "CleanFinishNewsControler load fail " + pageType + " " + t);
                        if (view != null) {
                            mainHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    view.showRequestErro();
                                }
                            });
                        }
                    }
                });
    }
}
