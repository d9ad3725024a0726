package com.seldeno.next.api;

import android.content.Context;
import android.util.SparseArray;

import com.eldatix.clean.net.ServerHosts;
import com.jakewharton.retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import com.seldeno.next.common.baseapp.BaseApplication;
import com.seldeno.next.common.commonutils.NetWorkUtils;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.GzipSource;
import okio.Okio;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 资讯接口的 Retrofit 入口：每种 hostType 一个实例；响应缓存在应用缓存目录，
 * 无网时按 getCacheControl() 读缓存。
 */
public class Api {
    /** 频道配置 */
    public static final int HOST_TYPE_CHANNEL = 4099;
    /** 资讯列表 */
    public static final int HOST_TYPE_NEWS_LIST = 4121;

    private static final long CACHE_SIZE = 50L * 1024 * 1024;
    /** 无网时可以用的缓存时长：7 天 */
    private static final long CACHE_STALE_SEC = 7L * 24 * 60 * 60;
    private static final String CACHE_CONTROL_CACHE = "only-if-cached, max-stale=" + CACHE_STALE_SEC;
    private static final String CACHE_CONTROL_AGE = "max-age=0";

    private static final SparseArray<ApiService> SERVICES = new SparseArray<>();
    private static OkHttpClient client;

    public static synchronized ApiService getDefault(int hostType) {
        ApiService service = SERVICES.get(hostType);
        if (service == null) {
            Retrofit retrofit = new Retrofit.Builder()
                    .client(getClient())
                    .baseUrl(getHost(hostType))
                    .addConverterFactory(new NewsAdFiller())
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build();
            service = retrofit.create(ApiService.class);
            SERVICES.put(hostType, service);
        }
        return service;
    }

    /**
     * 有网时要求重新验证，无网时只读缓存
     */
    public static String getCacheControl() {
        return NetWorkUtils.hasNetwork(BaseApplication.getAppContext()) ? CACHE_CONTROL_AGE : CACHE_CONTROL_CACHE;
    }

    private static String getHost(int hostType) {
        switch (hostType) {
            case HOST_TYPE_CHANNEL:
            case HOST_TYPE_NEWS_LIST:
                return ServerHosts.getHost(ServerHosts.HOST_TYPE_NEXT_API);
            default:
                throw new IllegalArgumentException("unknown host type " + hostType);
        }
    }

    private static OkHttpClient getClient() {
        if (client == null) {
            Context context = BaseApplication.getAppContext();
            client = new OkHttpClient.Builder()
                    .cache(new Cache(new File(context.getCacheDir(), "HttpCache"), CACHE_SIZE))
                    .connectTimeout(10, TimeUnit.SECONDS)
                    .readTimeout(10, TimeUnit.SECONDS)
                    .addInterceptor(new com.eldatix.clean.net.RequestInterceptor())
                    .addInterceptor(new GzipInterceptor())
                    .build();
        }
        return client;
    }

    /**
     * 请求自带 Accept-Encoding 时 OkHttp 不会自动解压，这里把 gzip 响应解开
     */
    private static class GzipInterceptor implements Interceptor {
        @Override
        public Response intercept(Chain chain) throws IOException {
            Response response = chain.proceed(chain.request());
            ResponseBody body = response.body();
            if (body == null || !"gzip".equalsIgnoreCase(response.header("Content-Encoding"))) {
                return response;
            }
            GzipSource source = new GzipSource(body.source());
            return response.newBuilder()
                    .removeHeader("Content-Encoding")
                    .removeHeader("Content-Length")
                    .body(ResponseBody.create(body.contentType(), -1L, Okio.buffer(source)))
                    .build();
        }
    }
}
