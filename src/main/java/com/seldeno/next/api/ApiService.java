package com.seldeno.next.api;

import com.eldatix.clean.hotNews.CleanNewsChannelBean;
import com.seldeno.next.bean.NewsMixedListBean;

import io.reactivex.Flowable;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Query;

/**
 * 资讯接口
 */
public interface ApiService {

    /**
     * 频道列表
     *
     * @param scheme 频道方案（资讯、视频各有一套频道）
     */
    @GET("news/channel")
    Flowable<CleanNewsChannelBean> getNewsChannel(@Header("Cache-Control") String cacheControl,
                                             @Query("scheme") int scheme);

    /**
     * 某频道的图文/视频混合列表
     */
    @GET("news/list")
    Flowable<NewsMixedListBean> getMixedNewsList(@Header("Cache-Control") String cacheControl,
                                                 @Header("Accept-Encoding") String acceptEncoding,
                                                 @Query("category") String category,
                                                 @Query("since") String since,
                                                 @Query("currPage") int currPage,
                                                 @Query("ip") String ip,
                                                 @Query("type") int type);
}
