/*
 * Builds Retrofit clients for the CleanApi2 service interface, one per host type, and gathers the
 * device and app values sent as common query parameters. getDefault caches one CleanApi per host
 * type in a static map. The constructor wires an OkHttpClient whose interceptors append fixed
 * parameters read once at build time, per-request parameters (imei, first link time, wifi, user
 * tag) and cache headers. The static getters use static fields as a memo: most read a
 * SharedPreferences copy first and compute and store a value only when both are empty.
 * getCommonParamsMap exposes the same values as a map for callers that build requests themselves.
 */
package com.eldatix.clean.net;

import android.os.Build;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.seldeno.next.common.commonutils.DisplayUtil;
import com.seldeno.next.common.commonutils.PrefsUtil;
import com.seldeno.next.util.BaseHttpParamUtils;
import com.seldeno.next.util.IPhoneSubInfoUtil;
import com.seldeno.next.util.MiitHelper;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.jakewharton.retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import com.eldatix.clean.activity.CleanAppApplication;
import com.eldatix.clean.http.HttpClientController;
import com.eldatix.clean.util.AppUtil;
import com.eldatix.clean.util.Constants;
import com.eldatix.clean.util.Logger;
import com.eldatix.clean.util.NetworkUtil;
import com.eldatix.clean.util.PrefsCleanUtil;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.CacheControl;
import okhttp3.ConnectionPool;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class CleanApi {

    /**
     * Memo fields for the getters below; a null or empty value makes the next getter call look the
     * value up again.
     */
    public static String coid, ncoid, channelId, versionRelease, model, androidId, macAddress,
            installPath, firstLinkTime, screenW, screenH, density, imei, allImei, imsi, oaid,userAgent,wifi,iccid;
    public static Map<String, String> commonParams;
    public static String clientIp;
    /**
     * Two days in seconds: 60*60*24*2 = 172800, used as max-stale for responses served while
     * offline.
     */
    private static final long CACHE_STALE_SECONDS = 60*60*24*2;
    private static final String CACHE_CONTROL_DEFAULT = "max-age=" + 0;
    public static final int READ_TIMEOUT_SECONDS = 7;
    public static final int CONNECT_TIMEOUT_SECONDS = 7;
    public static final int WRITE_TIMEOUT_SECONDS = 7;
    public static final String CACHE_CONTROL_MAX_AGE_ZERO = "max-age=" + 0;

    /**
     * Epoch milliseconds of the last network-type refresh in getWifi; it is 0 until the first
     * refresh.
     */
    public static long wifiCheckTime ;





    public Retrofit retrofit;
    public CleanApi2 api;

    /**
     * Keyed by host type and filled lazily by getDefault.
     */
    private static Map<Integer, CleanApi> instances = new HashMap<>();


    private final Interceptor cacheInterceptor = new Interceptor() {
        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            if (!NetworkUtil.hasNetWork()) {
                request = request.newBuilder()
                        .cacheControl(CacheControl.FORCE_CACHE)
                        .build();
            }
            Response originalResponse = chain.proceed(request);
            if (NetworkUtil.hasNetWork()) {
                String cacheControl = request.cacheControl().toString();
                return originalResponse.newBuilder()
                        .header("Cache-Control", cacheControl)
                        .removeHeader("Pragma")
                        .build();
            } else {
                // While offline, the response is marked usable from cache for up to
                // CACHE_STALE_SECONDS after it expires.
                return originalResponse.newBuilder()
                        .header("Cache-Control", "public, only-if-cached, max-stale=" + CACHE_STALE_SECONDS)
                        .removeHeader("Pragma")
                        .build();
            }
        }
    };


    /**
     * The ParamInterceptor values are computed once here and stay fixed for the life of this
     * host's client. The imei, FirstLinkTime, wifi and userTag values are different: they are
     * added on each request further down.
     */
    private CleanApi(int hostType) {


        //param interceptor
        ParamInterceptor commonInterceptor = new ParamInterceptor.Builder()
                .addHeaderLine("Content-Type:application/json")
                .addQueryParam("versionRelease", Build.VERSION.RELEASE)
                .addQueryParam("Resolution", getScreenW() + "*" + getScreenH())
                .addQueryParam("density", getDensity())
                .addQueryParam("loc", getInstallpath())
                .addQueryParam("androidId", getAndroidId())
                .addQueryParam("macAddress", getMacAddress())
                .addQueryParam("manufacture", AppUtil.getAndroidDeviceProduct())
                .addQueryParam("coid", getCoid())
                .addQueryParam("ncoid", CleanApi.getNcoid())
                .addQueryParam("verCode", "" + CleanAppApplication.versionCode)
                .addQueryParam("verName", "" + CleanAppApplication.versionName)
                .addQueryParam("deviceModel", getModel())
                .addQueryParam("sdk_ver", getVersion_Release())
                .addQueryParam("imsi", getImsi())
                .addQueryParam("oaid", getOaid())
                .addQueryParam("token", "YOUR_API_TOKEN")
                .addQueryParam("brand", AppUtil.getPhoneBrand())
                .addQueryParam("Channel", getChannelId())
                .addQueryParam("selfPackage", CleanAppApplication.getInstance().getPackageName())
                .addQueryParam("lac", BaseHttpParamUtils.getGSMLac())
                .addQueryParam("cellid", BaseHttpParamUtils.getGSMCellid() + "")
                .addQueryParam("SystemVer", Build.VERSION.RELEASE+ "")
                .build();

        HttpLoggingInterceptor upLoggingInterceptor = new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
            @Override
            public void log(String message) {
                Logger.i(Logger.TAG, "http", "CleanApi---log ---- " + message);
            }
        });
        upLoggingInterceptor.setLevel(ServerHosts.LOG_LEVEL);


        // Application interceptors run in the order added: commonInterceptor, RequestInterceptor,
        // the per-request parameter interceptor, and then logging when it is enabled.
        // cacheInterceptor runs at the network level after them. The pool keeps at most 5 idle
        // connections, each for 1 second.
        OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder()
                .readTimeout(READ_TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .connectTimeout(CONNECT_TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .connectionPool(new ConnectionPool(5, 1, TimeUnit.SECONDS))
                .writeTimeout(WRITE_TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .addNetworkInterceptor(cacheInterceptor)
                .addInterceptor(commonInterceptor)
                .addInterceptor(new RequestInterceptor());

        // Runs for every request, so values that can change, such as the wifi flag, are read fresh
        // each time. userTag is empty when the preference key is unset.
        clientBuilder.addInterceptor(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request originRequest = chain.request();
                Request.Builder builder = originRequest.newBuilder();
                HttpUrl.Builder httpBuilder = originRequest.url().newBuilder();
                //添加公共参数
                httpBuilder.addQueryParameter("imei", getImei());
                httpBuilder.addQueryParameter("FirstLinkTime", getFirstLinkTime());
                httpBuilder.addQueryParameter("wifi", getWifi());
                String aggUmengTag = PrefsCleanUtil.getInstance().getString("clean_umeng_tag_key", "");
                httpBuilder.addQueryParameter("userTag", aggUmengTag);
                Request newRequest = builder
                        .url(httpBuilder.build()).build();
                return chain.proceed(newRequest);
            }
        });

        // Added after the parameter interceptors, so logging sees the URL with every appended
        // query parameter; the level comes from ServerHosts.LOG_LEVEL.
        if (Constants.PRIVATE_LOG_CONTROLER) {
            clientBuilder.addInterceptor(upLoggingInterceptor);
        }
        OkHttpClient client = clientBuilder.build();

        // Dates are read and written in this pattern, and null fields are written out instead of
        // being omitted.
        Gson gson = new GsonBuilder()
                .setDateFormat("yyyy-MM-dd'T'HH:mm:ssZ")
                .serializeNulls()
                .create();
        retrofit = new Retrofit.Builder()
                .client(client)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .baseUrl(ServerHosts.getHost(hostType))
                .build();

        api = retrofit.create(CleanApi2.class);

    }

    /**
     * The first call for a host type builds and caches its client; later calls with the same type
     * return the same CleanApi2 proxy.
     */
    public static CleanApi2 getDefault(int hostType) {
        CleanApi instance = instances.get(hostType);
        if (instance == null) {
            instance = new CleanApi(hostType);
            instances.put(hostType, instance);
        }
        return instance.api;
    }


    @NonNull
    public static String getCacheControl() {
        String cacheControl = CACHE_CONTROL_DEFAULT;
        if (NetworkUtil.hasNetWork()) {
        }
        return cacheControl;
    }

    /**
     * Lookup order is the in-memory field, then the saved preference, then
     * AppUtil.getSettingId("APP_COID"), whose result is saved for later runs. getNcoid,
     * getAndroidId, getMacAddress, getScreenW, getScreenH, getDensity, getUa and getIccid follow
     * the same pattern with their own keys.
     */
    public static String getCoid() {
        //获取COID
        if (TextUtils.isEmpty(coid)) {
            coid = PrefsCleanUtil.getInstance().getString("clean_http_common_param_coid");
            if (TextUtils.isEmpty(coid)) {
                coid = AppUtil.getSettingId("APP_COID");
                PrefsCleanUtil.getInstance().putString("clean_http_common_param_coid", coid);
            }
        }
        return coid;
    }


    public static String getNcoid() {
        if (TextUtils.isEmpty(ncoid)) {
            ncoid = PrefsCleanUtil.getInstance().getString("clean_http_common_param_ncoid");
            if (TextUtils.isEmpty(ncoid)) {
                ncoid = AppUtil.getSettingId("APP_NCOID");
                PrefsCleanUtil.getInstance().putString("clean_http_common_param_ncoid", ncoid);
            }
        }
        return ncoid;
    }


    /**
     * Not persisted, so each process looks the value up again until it gets a non-empty one.
     */
    public static String getChannelId() {
        if (TextUtils.isEmpty(channelId)) {
            channelId = AppUtil.getSettingId("APP_CHANNEL");
        }
        return channelId;
    }

    public static String getVersion_Release() {
        if (TextUtils.isEmpty(versionRelease)) {
            versionRelease = AppUtil.getAndroidOSVersion();
        }
        return versionRelease;
    }

    public static String getModel() {
        if (TextUtils.isEmpty(model)) {
            model = AppUtil.getPhoneModel();
        }
        return model;
    }

    public static String getAndroidId() {
        if (TextUtils.isEmpty(androidId)) {
            androidId = PrefsCleanUtil.getInstance().getString("clean_http_common_param_androidId");
            if (TextUtils.isEmpty(androidId)) {
                androidId = AppUtil.getAndroidId();
                PrefsCleanUtil.getInstance().putString("clean_http_common_param_androidId", androidId);
            }
        }
        return androidId;
    }

    public static String getMacAddress() {
        if (TextUtils.isEmpty(macAddress)) {
            macAddress = PrefsCleanUtil.getInstance().getString("clean_http_common_param_macAddress");
            if (TextUtils.isEmpty(macAddress)) {
                macAddress = AppUtil.newGetMacAddress();
                PrefsCleanUtil.getInstance().putString("clean_http_common_param_macAddress", macAddress);
            }
        }
        return macAddress;
    }


    /**
     * "1" when AppUtil reports a system application and "0" otherwise. The result is persisted, so
     * later runs keep the first value.
     */
    public static String getInstallpath() {
        if (TextUtils.isEmpty(installPath)) {
            installPath = PrefsCleanUtil.getInstance().getString("clean_http_common_param_installpath");
            if (TextUtils.isEmpty(installPath)) {
                if (AppUtil.isSystemAppliation()) {
                    installPath = "1";
                } else {
                    installPath = "0";
                }
                PrefsCleanUtil.getInstance().putString("clean_http_common_param_installpath", installPath);
            }
        }
        return installPath;
    }

    public static String getFirstLinkTime() {
        // Looks again while the memo is empty, "0" or "1". If the stored preference is still "0",
        // it calls HttpClientController.getFirstLinkTime() and returns "1" for this call. Because
        // of that "1", the next call reads the preference again. Any other stored value is
        // returned and kept.
        if (TextUtils.isEmpty(firstLinkTime) || firstLinkTime.equals("0") || firstLinkTime.equals("1")) {
            firstLinkTime = PrefsUtil.getInstance().getString("first_link_time","0");
            if (firstLinkTime.equals("0")) {
                HttpClientController.getFirstLinkTime();
                firstLinkTime = PrefsUtil.getInstance().getString("first_link_time","0");
                firstLinkTime = "1";
            }
        }
        return firstLinkTime;
    }

    public static String getScreenW() {
        if (TextUtils.isEmpty(screenW)) {
            screenW = PrefsCleanUtil.getInstance().getString("clean_http_common_param_ScreenW");
            if (TextUtils.isEmpty(screenW)) {
                // Stored as a decimal string, so later runs reuse the first measured width instead
                // of measuring again.
                screenW = DisplayUtil.getScreenWidth(CleanAppApplication.getInstance()) + "";
                PrefsCleanUtil.getInstance().putString("clean_http_common_param_ScreenW", screenW);
            }
        }
        return screenW;
    }

    public static String getScreenH() {
        if (TextUtils.isEmpty(screenH)) {
            screenH = PrefsCleanUtil.getInstance().getString("clean_http_common_param_ScreenH");
            if (TextUtils.isEmpty(screenH)) {
                screenH = DisplayUtil.getScreenHeight(CleanAppApplication.getInstance()) + "";
                PrefsCleanUtil.getInstance().putString("clean_http_common_param_ScreenH",
                        screenH);
            }
        }
        return screenH;
    }

    public static String getDensity() {
        if (TextUtils.isEmpty(density)) {
            density = PrefsCleanUtil.getInstance().getString("clean_http_common_param_density");
            if (TextUtils.isEmpty(density)) {
                // The float density is converted with string concatenation, so a density of 2 is
                // stored as "2.0".
                density = CleanAppApplication.getInstance().getResources().getDisplayMetrics().density + "";
                PrefsCleanUtil.getInstance().putString("clean_http_common_param_density",
                        density);
            }
        }
        return density;
    }

    /**
     * Not memoized: each call asks MiitHelper again. When no OAID is returned, the IMEI lookup
     * result is returned without being stored in oaid. If an exception is thrown, it is printed
     * and the previous oaid value is returned.
     */
    public static String getOaid() {
        try {
            oaid = MiitHelper.getInstance().getOaid();
            if(TextUtils.isEmpty(oaid)){
                return IPhoneSubInfoUtil.getImeiAndSaveSharedFile(CleanAppApplication.getInstance());
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return oaid;
    }

    public static String getImei() {
        // The literal string "null" is also treated as missing, so a value produced from a null
        // reference is looked up again.
        if (TextUtils.isEmpty(imei) || "null".equals(imei)) {
            imei = IPhoneSubInfoUtil.getImeiAndSaveSharedFile(CleanAppApplication.getInstance());
        }
        return imei;
    }

    public static String getAllImei() {
        if (TextUtils.isEmpty(allImei) || "null".equals(allImei)) {
            allImei = IPhoneSubInfoUtil.getAllImei(CleanAppApplication.getInstance());
        }
        return allImei;
    }

    public static String getImsi() {
        if (TextUtils.isEmpty(imsi)) {
            imsi = IPhoneSubInfoUtil.getAllImsi(CleanAppApplication.getInstance());
        }
        return imsi;
    }

    public static String getUa() {
        if (TextUtils.isEmpty(userAgent)) {
            userAgent = PrefsCleanUtil.getInstance().getString("clean_http_common_param_ua");
            if (TextUtils.isEmpty(userAgent)) {
                // Falls back to the JVM's http.agent system property and stores it for later runs.
                userAgent = System.getProperty("http.agent");
                PrefsCleanUtil.getInstance().putString("clean_http_common_param_ua", userAgent);
            }
        }
        return userAgent;
    }

    public static String getIccid() {
        if (TextUtils.isEmpty(iccid)) {
            iccid = PrefsCleanUtil.getInstance().getString("clean_http_common_param_iccid");
            if (TextUtils.isEmpty(iccid)) {
                iccid = AppUtil.getIccid();
                PrefsCleanUtil.getInstance().putString("clean_http_common_param_iccid", iccid);
            }
        }
        return iccid;
    }

    /**
     * Returns "1" when AppUtil.getNetworkType reports 1 and "0" otherwise. The first computation
     * leaves wifiCheckTime at 0, so the next call refreshes the value. After that, a refresh
     * happens only when more than 6 * 1000 ms have passed: a check at t=10000 keeps the value at
     * t=15000 and refreshes it at t=16001.
     */
    public static String getWifi() {
        if (TextUtils.isEmpty(wifi)) {
            wifi = AppUtil.getNetworkType(CleanAppApplication.getInstance()) == 1 ? "1" : "0";
        } else if (System.currentTimeMillis() - wifiCheckTime > 6 * 1000) {
            wifi = AppUtil.getNetworkType(CleanAppApplication.getInstance()) == 1 ? "1" : "0";
            wifiCheckTime = System.currentTimeMillis();
        }
        return wifi;
    }

    /**
     * Computed once per process and not persisted.
     */
    public static String getClientIp() {
        if (TextUtils.isEmpty(clientIp)) {
            clientIp = AppUtil.getIPAddress(CleanAppApplication.getInstance());
        }
        return clientIp;
    }


    /**
     * The fixed entries are filled only while the map is empty, so they keep their first computed
     * values; FirstLinkTime and wifi are refreshed on every call. The same map object is returned
     * each time, so a change one caller makes is seen by later callers.
     */
    public static Map<String, String> getCommonParamsMap() {
        if (commonParams == null) {
            commonParams = new HashMap<>();
        }
        if (commonParams.keySet() == null || commonParams.keySet().size() == 0) {
            commonParams.put("versionRelease", Build.VERSION.RELEASE);
            commonParams.put("Resolution", getScreenW() + "*" + getScreenH());
            commonParams.put("density", getDensity());
            commonParams.put("loc", getInstallpath());
            commonParams.put("androidId", getAndroidId());
            commonParams.put("macAddress", getMacAddress());
            commonParams.put("manufacture", AppUtil.getAndroidDeviceProduct());
            commonParams.put("coid", getCoid());
            commonParams.put("ncoid", CleanApi.getNcoid());
            commonParams.put("verCode",  CleanAppApplication.versionCode+"");
            commonParams.put("verName",  CleanAppApplication.versionName+"");
            commonParams.put("deviceModel", getModel());
            commonParams.put("sdk_ver", getVersion_Release());
            commonParams.put("imei", getImei());
            commonParams.put("imsi", getImsi());
            commonParams.put("oaid", getOaid());
            commonParams.put("token", "YOUR_API_TOKEN");
            commonParams.put("brand", AppUtil.getPhoneBrand());
            commonParams.put("Channel", getChannelId());
            commonParams.put("selfPackage", CleanAppApplication.getInstance().getPackageName());
            commonParams.put("lac", BaseHttpParamUtils.getGSMLac());
            commonParams.put("cellid", BaseHttpParamUtils.getGSMCellid() + "");
        }
        commonParams.put("FirstLinkTime", getFirstLinkTime());
        commonParams.put("wifi", getWifi());
        return commonParams;
    }
}
