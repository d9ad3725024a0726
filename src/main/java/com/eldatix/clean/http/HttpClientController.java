package com.eldatix.clean.http;

import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.eldatix.clean.activity.CleanAppApplication;
import com.eldatix.clean.cleandone.bean.CleanDonePageShowBean;
import com.eldatix.clean.download.DownloadTaskInfo;
import com.eldatix.clean.entity.ADFloatInfo;
import com.eldatix.clean.entity.AdControllerInfo;
import com.eldatix.clean.entity.AdSwitchConfigInfo;
import com.eldatix.clean.entity.CleanMainBottomInfo;
import com.eldatix.clean.entity.CleanNewMineUrlListInfo;
import com.eldatix.clean.entity.CleanSelfUserInfo;
import com.eldatix.clean.entity.NotifyPushMsgData;
import com.eldatix.clean.entity.RecommondInfo;
import com.eldatix.clean.entity.ReportInfo;
import com.eldatix.clean.entity.SelfUrlReportInfo;
import com.eldatix.clean.entity.ShowOrClickReportInfo;
import com.eldatix.clean.entity.UrlAdInfo;
import com.eldatix.clean.entity.VideoListInfo;
import com.eldatix.clean.net.CleanApi;
import com.eldatix.clean.net.CleanApi2;
import com.eldatix.clean.net.ServerHosts;
import com.eldatix.clean.net.ServerRedirect;
import com.eldatix.clean.util.AppConfig;
import com.eldatix.clean.util.AppUtil;
import com.eldatix.clean.util.Constants;
import com.eldatix.clean.util.FileUtils;
import com.eldatix.clean.util.GjsonUtil;
import com.eldatix.clean.util.Logger;
import com.eldatix.clean.util.MD5Util;
import com.eldatix.clean.util.NetworkUtil;
import com.eldatix.clean.util.PrefsCleanUtil;
import com.eldatix.clean.util.ThreadTaskUtil;
import com.eldatix.clean.webview.WebActionUtil;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.seldeno.next.common.commonutils.PrefsUtil;

import org.xutils.http.RequestParams;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import retrofit2.Call;
import retrofit2.Callback;

/**
 * 清理大师的网络请求入口：配置与开关的拉取（结果存入本地存储）、列表数据的请求（结果经回调交给调用方）、
 * 以及各种统计上报。接口见 CleanApi2（Retrofit，经 CleanApi 带上公共参数）；CleanApi2 之外的地址
 * （Constants 中的统计地址等）用本类的 OkHttp 客户端请求，同样带上公共参数。
 * 所有请求都经 ServerRedirect：设置了系统属性 clean.server 时发往该服务器。回调在主线程。
 */
public class HttpClientController {

    /**
     * 列表类请求的回调；onSuccess 的 data 为对应接口的回答（服务器无内容时为 null）
     */
    public interface RequestResultListener {
        <T extends BaseResponseData> void onSuccess(T data);

        /**
         * isNetError 为 true 表示没有连上服务器，false 表示服务器回答了错误码
         */
        default void onError(Throwable e, boolean isNetError) {
        }
    }

    /**
     * 回答不限于 BaseResponseData 的请求的回调
     */
    public interface ReqResultListener {
        <T> void onSuccess(T response);

        default void onError(Throwable e, boolean isNetError) {
        }
    }

    private static final MediaType JSON_TYPE = MediaType.parse("application/json; charset=utf-8");
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());
    private static final Gson gson = new Gson();
    private static volatile OkHttpClient client;

    /** 按名称拉取的开关：静态功能开关 */
    private static final String STATIC_SWITCHES = "get_push_data_switch,clean_xfk_switch,clean_auto_scan_switch,"
            + "clean_wifi_url_switch,clean_resident_notification_entry,clean_home_newui,clean_home_ljclean_empower,"
            + "clean_main_fun,clean_main_app_uninstall,clean_new_funtion_v286,clean_mine_fragment_url_key,"
            + "clean_send_wx_shortcust_switch,clean_exit_wxclean_send_shortcust_switch,clean_send_desk2desk_switch,"
            + "clean_shortclean_huoshantab,clean_shortviedo_hotshanviedo_icon,clean_slimming_video_card,"
            + "clean_tt_game_key,qqclean_deep_redpoint,clean_wx_finish_func_key";
    /** 市场与广告相关的开关 */
    private static final String MARKET_SWITCHES = "clean_splashad_switch,clean_open_screen_ad_switch,clean_open_cpc_ad,"
            + "clean_mainpage_active_switch,clean_kp_function_page,clean_notifications_show_kpad,"
            + "clean_finish_list_ad_icon_show,clean_marketactivity_switch,clean_main_marketicon_switch,clean_main_ad_switch";
    /** 完成页资讯相关的开关 */
    private static final String FINISH_MSG_SWITCHES = "clean_finishdone_news_switch,clean_webview_news_switch,"
            + "clean_finish_topbar_ad_cleanmain_switch,clean_finish_topbar_ad_speed_switch,"
            + "clean_finish_topbar_ad_wx_switch,clean_finish_topbar_ad_notify_switch";

    private static CleanApi2 api(int hostType) {
        return CleanApi.getDefault(hostType);
    }

    private static String cache() {
        return CleanApi.getCacheControl();
    }

    private static OkHttpClient client() {
        if (client == null) {
            synchronized (HttpClientController.class) {
                if (client == null) {
                    client = new OkHttpClient.Builder()
                            .connectTimeout(CleanApi.CONNECT_TIMEOUT_SECONDS, TimeUnit.SECONDS)
                            .readTimeout(CleanApi.READ_TIMEOUT_SECONDS, TimeUnit.SECONDS)
                            .writeTimeout(CleanApi.WRITE_TIMEOUT_SECONDS, TimeUnit.SECONDS)
                            .build();
                }
            }
        }
        return client;
    }

    // ================================================================ 设备信息（同 CleanApi 的公共参数）

    public static String getWifi() {
        return CleanApi.getWifi();
    }

    public static String getUa() {
        return CleanApi.getUa();
    }

    public static String getScreenW() {
        return CleanApi.getScreenW();
    }

    public static String getScreenH() {
        return CleanApi.getScreenH();
    }

    public static String getVersion_Release() {
        return CleanApi.getVersion_Release();
    }

    public static String getIccid() {
        return CleanApi.getIccid();
    }

    public static String getModel() {
        return CleanApi.getModel();
    }

    public static String getAndroidDeviceProduct() {
        return AppUtil.getAndroidDeviceProduct();
    }

    /**
     * 给 xUtils 的请求加上公共参数
     */
    public static void getRequestBaseParams(RequestParams params) {
        for (Map.Entry<String, String> entry : CleanApi.getCommonParamsMap().entrySet()) {
            params.addBodyParameter(entry.getKey(), entry.getValue());
        }
        params.addBodyParameter("userTag", PrefsCleanUtil.getInstance().getString(Constants.CLEAN_UMENG_TAG_KEY, ""));
    }

    /**
     * 第一次联网的时间（秒），记在 first_link_time，只记一次
     */
    public static void getFirstLinkTime() {
        if ("0".equals(PrefsUtil.getInstance().getString("first_link_time", "0")) && NetworkUtil.hasNetWork()) {
            PrefsUtil.getInstance().putString("first_link_time", String.valueOf(System.currentTimeMillis() / 1000));
        }
    }

    // ================================================================ 通用的请求方式

    private static <T extends BaseResponseData> void enqueue(Call<T> call, final RequestResultListener listener) {
        call.enqueue(new Callback<T>() {
            @Override
            public void onResponse(Call<T> call, final retrofit2.Response<T> response) {
                if (listener == null) {
                    return;
                }
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (response.isSuccessful()) {
                            listener.onSuccess(response.body());
                        } else {
                            listener.onError(new IOException("HTTP " + response.code()), false);
                        }
                    }
                });
            }

            @Override
            public void onFailure(Call<T> call, final Throwable t) {
                Logger.i(Logger.TAG, "http", "HttpClientController request fail " + call.request().url() + " " + t);
                if (listener == null) {
                    return;
                }
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onError(t, true);
                    }
                });
            }
        });
    }

    /**
     * 只上报、不关心回答的请求
     */
    private static <T> void report(Call<T> call) {
        call.enqueue(new Callback<T>() {
            @Override
            public void onResponse(Call<T> call, retrofit2.Response<T> response) {
                Logger.i(Logger.TAG, "http", "HttpClientController report " + call.request().url().encodedPath() + " " + response.code());
            }

            @Override
            public void onFailure(Call<T> call, Throwable t) {
                Logger.i(Logger.TAG, "http", "HttpClientController report fail " + call.request().url() + " " + t);
            }
        });
    }

    /**
     * url 加上公共参数和 query
     */
    private static HttpUrl buildUrl(String url, Map<String, String> query) {
        HttpUrl parsed = HttpUrl.parse(url);
        if (parsed == null) {
            throw new IllegalArgumentException("bad url " + url);
        }
        HttpUrl.Builder builder = parsed.newBuilder();
        for (Map.Entry<String, String> entry : CleanApi.getCommonParamsMap().entrySet()) {
            builder.addQueryParameter(entry.getKey(), entry.getValue());
        }
        builder.addQueryParameter("userTag", PrefsCleanUtil.getInstance().getString(Constants.CLEAN_UMENG_TAG_KEY, ""));
        if (query != null) {
            for (Map.Entry<String, String> entry : query.entrySet()) {
                builder.addQueryParameter(entry.getKey(), entry.getValue());
            }
        }
        return ServerRedirect.redirect(builder.build());
    }

    /**
     * 同步 GET，回答解析为 json；失败时为 null。须在子线程调用。
     */
    private static JsonObject getJson(String url, Map<String, String> query) {
        return execute(new Request.Builder().url(buildUrl(url, query)).build());
    }

    /**
     * 同步 POST 表单，回答解析为 json；失败时为 null。须在子线程调用。
     */
    private static JsonObject postForm(String url, Map<String, String> form) {
        FormBody.Builder body = new FormBody.Builder();
        for (Map.Entry<String, String> entry : form.entrySet()) {
            body.add(entry.getKey(), entry.getValue() == null ? "" : entry.getValue());
        }
        return execute(new Request.Builder().url(buildUrl(url, null)).post(body.build()).build());
    }

    /**
     * 同步 POST json，回答解析为 json；失败时为 null。须在子线程调用。
     */
    private static JsonObject postJson(String url, String json) {
        return execute(new Request.Builder().url(buildUrl(url, null)).post(RequestBody.create(JSON_TYPE, json)).build());
    }

    private static JsonObject execute(Request request) {
        Response response = null;
        try {
            response = client().newCall(request).execute();
            String body = response.body() == null ? "" : response.body().string();
            Logger.i(Logger.TAG, "http", "HttpClientController " + request.url().encodedPath() + " " + response.code());
            if (!response.isSuccessful() || body.length() == 0) {
                return null;
            }
            JsonElement element = new JsonParser().parse(body);
            return element.isJsonObject() ? element.getAsJsonObject() : null;
        } catch (Exception e) {
            Logger.i(Logger.TAG, "http", "HttpClientController " + request.url() + " fail " + e);
            return null;
        } finally {
            if (response != null) {
                response.close();
            }
        }
    }

    private static boolean isOk(JsonObject json) {
        return json != null && json.has("status") && json.get("status").getAsInt() == 200;
    }

    private static String string(JsonObject json, String key) {
        JsonElement e = json == null ? null : json.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private static void async(String name, Runnable runnable) {
        ThreadTaskUtil.executeNormalTask("-HttpClientController-" + name + "-", runnable);
    }

    private static String cleanHost() {
        return ServerHosts.getHost(ServerHosts.HOST_TYPE_CLEAN);
    }

    // ================================================================ 列表与配置数据（经回调返回）

    /**
     * 自有广告位（PageKey）的图标列表，回答为 ADFloatInfo
     */
    public static void requesIdentifytAd(String pageKey, RequestResultListener listener) {
        enqueue(api(ServerHosts.HOST_TYPE_CLEAN).getIdentifytAd(cache(), pageKey), listener);
    }

    /**
     * 广告位 adCode 的广告配置，回答为 AdControllerInfo；带上已展示次数
     */
    public static void getAdInfoNetForCarousel(String adCode, RequestResultListener listener) {
        enqueue(api(ServerHosts.HOST_TYPE_CLEAN).getAdInfoNet(cache(), adCode, getWifi(), CleanAppApplication.versionName,
                getUa(), getWifi(), AppUtil.getNetOperator(CleanAppApplication.getInstance()), getScreenH(), getScreenW(),
                getScreenH(), getScreenW(), AppUtil.getPhoneBrand(), getVersion_Release(), getIccid(), "2",
                String.valueOf(PrefsCleanUtil.getInstance().getInt(adCode + "adShowCount", 0))), listener);
    }

    /**
     * 各完成页的样式与广告位配置，回答为 CleanDonePageShowBean
     */
    public static void requesCleanDonePageSwitch(final ReqResultListener listener) {
        api(ServerHosts.HOST_TYPE_CLEAN).getCleanDonePageSwitchList(cache()).enqueue(new Callback<CleanDonePageShowBean>() {
            @Override
            public void onResponse(Call<CleanDonePageShowBean> call, final retrofit2.Response<CleanDonePageShowBean> response) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (response.isSuccessful()) {
                            listener.onSuccess(response.body());
                        } else {
                            listener.onError(new IOException("HTTP " + response.code()), false);
                        }
                    }
                });
            }

            @Override
            public void onFailure(Call<CleanDonePageShowBean> call, final Throwable t) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onError(t, true);
                    }
                });
            }
        });
    }

    /**
     * “我的”页的链接列表，成功（status 200）时存入 clean_account_weburl_new_26900；listener 可为 null
     */
    public static void loadCleanAccountWebUrlNew(final RequestResultListener listener) {
        api(ServerHosts.HOST_TYPE_CLEAN).getMineHtmlListNew(cache(), "1", "100")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<CleanNewMineUrlListInfo>() {
                    @Override
                    public void accept(CleanNewMineUrlListInfo info) {
                        if (info != null && info.getStatus() == 200) {
                            PrefsCleanUtil.getConfigPrefsUtil().putObject(Constants.CLEAN_ACCOUNT_WEBURL_NEW_26900, info);
                        }
                        if (listener != null) {
                            listener.onSuccess(info);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        if (listener != null) {
                            listener.onError(throwable, true);
                        }
                    }
                });
    }

    /**
     * 通知栏推送的应用与消息，回答为 NotifyPushMsgData
     */
    public static void getPushMessageInfo(RequestResultListener listener) {
        enqueue(api(ServerHosts.HOST_TYPE_PUSH).getNotifyPustAd(cache(), "1"), listener);
    }

    /**
     * 短视频列表，回答为 VideoListInfo
     */
    public static void getVideoList(String videoKey, int isGetAd, RequestResultListener listener) {
        enqueue(api(ServerHosts.HOST_TYPE_CLEAN_NEWS).getOnlineVideoList(cache(), videoKey, isGetAd), listener);
    }

    /**
     * 分类 classCode 的推荐应用，第 page 页（从 1 起），回答为 RecommondInfo
     */
    public static void getRecommondApkList(String classCode, int pageSize, int page, RequestResultListener listener) {
        enqueue(api(ServerHosts.HOST_TYPE_CLEAN).getRecommendAppList(cache(), String.valueOf(page), String.valueOf(pageSize), classCode), listener);
    }

    // ================================================================ 配置与开关（结果存入本地存储）

    /**
     * 按名称拉取开关，每个开关以 name 为键存为 boolean（switch 为 1 时打开）
     */
    private static void loadSwitches(final String names) {
        async("switch", new Runnable() {
            @Override
            public void run() {
                Map<String, String> query = new LinkedHashMap<>();
                query.put("name", names);
                JsonObject json = getJson(cleanHost() + "AppKeeper/GetCommonSwitchList", query);
                if (!isOk(json) || !json.has("detail") || !json.get("detail").isJsonArray()) {
                    return;
                }
                for (JsonElement e : json.getAsJsonArray("detail")) {
                    JsonObject item = e.getAsJsonObject();
                    String name = string(item, "name");
                    String value = string(item, "switch");
                    if (!TextUtils.isEmpty(name) && value != null) {
                        PrefsCleanUtil.getInstance().putBoolean(name, "1".equals(value));
                    }
                }
            }
        });
    }

    public static void getCleanStaticSwitchByOnce() {
        loadSwitches(STATIC_SWITCHES);
    }

    public static void getNormalMarketSwitchByOnce() {
        loadSwitches(MARKET_SWITCHES);
    }

    /**
     * 完成页资讯开关（clean_finishdone_news_switch 等）
     */
    public static void getCleanFinishMsgSwitchByOnce() {
        loadSwitches(FINISH_MSG_SWITCHES);
    }

    /**
     * 基础配置 configType 的值存为字符串 key；没有该配置时不改
     */
    private static void loadBaseConfig(final String configType, final String key) {
        async("baseConfig", new Runnable() {
            @Override
            public void run() {
                Map<String, String> query = new LinkedHashMap<>();
                query.put("configType", configType);
                JsonObject json = getJson(cleanHost() + "BaseConfig/GetBaseConfigValue", query);
                if (isOk(json) && json.has("detail") && json.get("detail").isJsonObject()) {
                    String value = string(json.getAsJsonObject("detail"), "configValue");
                    if (value != null) {
                        PrefsCleanUtil.getInstance().putString(key, value);
                    }
                }
            }
        });
    }

    /**
     * 悬浮球点击后的隐藏时长，存入 clean_float_hide_time_after_click
     */
    public static void getFloatHideTime() {
        loadBaseConfig("float_hide_time", Constants.CLEAN_FLOAT_HIDE_TIME_AFTER_CLICK);
    }

    /**
     * 百度内容在完成页中的展示位置
     */
    public static void getBaiDuShowPlace() {
        loadBaseConfig("baidu_show_place", "baidu_show_place");
    }

    /**
     * 完成页排行横幅的配置，存入 clean_finish_rank
     */
    public static void getCleanFinishRankBanner() {
        loadBaseConfig("finish_rank_banner", Constants.CLEAN_FINISH_RANK);
    }

    /**
     * 首页底部 tab 的文字、颜色和图标，成功时存入 clean_main_tab_cache
     */
    public static void getMainBottomTab() {
        api(ServerHosts.HOST_TYPE_CLEAN).getTabTextColorIcon(cache()).enqueue(new Callback<CleanMainBottomInfo>() {
            @Override
            public void onResponse(Call<CleanMainBottomInfo> call, retrofit2.Response<CleanMainBottomInfo> response) {
                CleanMainBottomInfo info = response.body();
                if (info != null && info.getStatus() == 200) {
                    PrefsCleanUtil.getConfigPrefsUtil().putObject(Constants.CLEAN_MAIN_TAB_CACHE, info);
                }
            }

            @Override
            public void onFailure(Call<CleanMainBottomInfo> call, Throwable t) {
                Logger.i(Logger.TAG, "http", "HttpClientController getMainBottomTab fail " + t);
            }
        });
    }

    /**
     * 自有链接位列表，存入 url_from_network（AppUtil.getUrl 按 placeId 取用）
     */
    public static void getAdData() {
        api(ServerHosts.HOST_TYPE_CLEAN).getSelfAdList(cache())
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer<UrlAdInfo>() {
                    @Override
                    public void accept(UrlAdInfo info) {
                        if (info != null && info.getApkList() != null) {
                            PrefsCleanUtil.getInstance().putObject(Constants.URL_FROM_NETWORK, info);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        Logger.i(Logger.TAG, "http", "HttpClientController getAdData fail " + throwable);
                    }
                });
    }

    /**
     * 热门搜索词，第一个作为默认搜索词
     */
    public static void loadHotKey() {
        async("loadHotKey", new Runnable() {
            @Override
            public void run() {
                Map<String, String> query = new LinkedHashMap<>();
                query.put("currPage", "1");
                query.put("pageSize", "10");
                JsonObject json = getJson(Constants.GET_HOTKEYS, query);
                if (isOk(json) && json.has("apkList") && json.get("apkList").isJsonArray()) {
                    JsonArray list = json.getAsJsonArray("apkList");
                    if (list.size() > 0) {
                        String keyword = string(list.get(0).getAsJsonObject(), "keyword");
                        if (!TextUtils.isEmpty(keyword)) {
                            AppConfig.getInstance().setDefaultHotkey(keyword);
                        }
                    }
                }
            }
        });
    }

    /**
     * 服务器列出的风险应用（包名、名称、风险），存入 mobile_scaned_virus_app_list（手机杀毒扫描时查已安装的）
     */
    public static void loadVirusData() {
        api(ServerHosts.HOST_TYPE_CLEAN).getVirusData(cache())
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer<JsonObject>() {
                    @Override
                    public void accept(JsonObject json) {
                        if (!isOk(json) || !json.has("apkList") || !json.get("apkList").isJsonArray()) {
                            return;
                        }
                        PrefsUtil.getInstance().putString(Constants.MOBILE_SCANED_VIRUS_APP_LIST, json.getAsJsonArray("apkList").toString());
                        PrefsUtil.getInstance().putLong(Constants.MOBILE_HOME_KILL_VIRUS_DATA_TIME, System.currentTimeMillis());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        Logger.i(Logger.TAG, "http", "HttpClientController loadVirusData fail " + throwable);
                    }
                });
    }

    /**
     * 检查新版本：记下最新版本号、是否强制、下载地址和说明（CleanUpdateDialog、CleanAgencyActivity 读取）
     */
    public static void checkUpDate() {
        async("checkUpDate", new Runnable() {
            @Override
            public void run() {
                Map<String, String> form = new LinkedHashMap<>();
                form.put("packName", CleanAppApplication.packageName);
                form.put("verName", "" + CleanAppApplication.versionName);
                JsonObject json = postForm(Constants.CLEAN_UPDATE, form);
                if (json == null) {
                    return;
                }
                com.eldatix.clean.entity.AppUpdateData data = GjsonUtil.json2Object(json.toString(), com.eldatix.clean.entity.AppUpdateData.class);
                if (data != null && data.getStatus() == 200 && data.getApkList() != null && data.getApkList().size() > 0) {
                    com.eldatix.clean.entity.UpdateInfo info = data.getApkList().get(0);
                    PrefsCleanUtil.getInstance().putInt(info.getVerCode() + "isForce", info.getIsForce());
                    PrefsCleanUtil.getInstance().putInt(info.getVerCode() + "isRepeat", info.getIsRepeat());
                    PrefsCleanUtil.getInstance().putInt("has_big_version", info.getVerCode());
                    PrefsCleanUtil.getInstance().putString("updateDownloadUrl", info.getUrl());
                    PrefsCleanUtil.getInstance().putString("updateDesc", info.getContent());
                } else {
                    PrefsCleanUtil.getInstance().putInt("has_big_version", 0);
                    PrefsCleanUtil.getInstance().putString("updateDownloadUrl", "");
                    PrefsCleanUtil.getInstance().putString("updateDesc", "版本已是最新");
                }
            }
        });
    }

    /**
     * 后台把升级包下载到 AppConfig.getToutiaoUpdateDownPath()
     */
    public static void downloadUpdateApk(final String url) {
        async("downloadUpdateApk", new Runnable() {
            @Override
            public void run() {
                downloadFile(url, new File(AppConfig.getInstance().getToutiaoUpdateDownPath()));
            }
        });
    }

    /**
     * 下载到 target（先写临时文件，完成后改名）；成功时返回 true。须在子线程调用。
     */
    private static boolean downloadFile(String url, File target) {
        File tmp = new File(target.getPath() + ".tmp");
        Response response = null;
        InputStream in = null;
        OutputStream out = null;
        try {
            File parent = target.getParentFile();
            if (parent != null && !parent.exists()) {
                parent.mkdirs();
            }
            response = client().newCall(new Request.Builder().url(ServerRedirect.redirect(url)).build()).execute();
            if (!response.isSuccessful() || response.body() == null) {
                return false;
            }
            in = response.body().byteStream();
            out = new FileOutputStream(tmp);
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            out.close();
            out = null;
            return tmp.renameTo(target);
        } catch (Exception e) {
            Logger.i(Logger.TAG, "http", "HttpClientController download " + url + " fail " + e);
            return false;
        } finally {
            try {
                if (in != null) in.close();
                if (out != null) out.close();
            } catch (IOException ignored) {
            }
            if (response != null) {
                response.close();
            }
            tmp.delete();
        }
    }

    /**
     * 用户资料，成功时存入 self_userinfo_bean
     */
    public static void getSelfUserInfo(final String soleId) {
        async("getSelfUserInfo", new Runnable() {
            @Override
            public void run() {
                Map<String, String> query = new LinkedHashMap<>();
                query.put("soleid", soleId);
                JsonObject json = getJson(Constants.GET_SELF_USERINFO, query);
                if (isOk(json)) {
                    CleanSelfUserInfo info = GjsonUtil.json2Object(json.toString(), CleanSelfUserInfo.class);
                    if (info != null && info.getDetail() != null) {
                        PrefsCleanUtil.getInstance().putObject(Constants.SELF_USERINFO_BEAN, info);
                    }
                }
            }
        });
    }

    /**
     * 更新扫描用的路径库：服务器有更高版本时下载（md5 不符时重下一次），换成 clean_db_版本号.db 并记下版本
     */
    public static void getCleanFilePathDb() {
        async("getCleanFilePathDb", new Runnable() {
            @Override
            public void run() {
                int dbVersion = PrefsCleanUtil.getInstance().getInt(Constants.CLEAN_DB_VERSION, 1);
                Map<String, String> query = new LinkedHashMap<>();
                query.put("db_VerCode", String.valueOf(dbVersion));
                query.put("md5", "");
                JsonObject json = getJson(cleanHost() + "CleanMaster/GetCleanPathFile", query);
                if (!isOk(json) || !json.has("detail") || !json.get("detail").isJsonObject()) {
                    return;
                }
                JsonObject detail = json.getAsJsonObject("detail");
                String url = string(detail, "url");
                String md5 = string(detail, "md5");
                String verCode = string(detail, "dbVerCode");
                if (TextUtils.isEmpty(url) || verCode == null || !verCode.matches("\\d+") || Integer.parseInt(verCode) <= dbVersion) {
                    return;
                }
                File dbFile = new File(CleanAppApplication.getInstance().getFilesDir().getParent() + "/databases", "clean_db_" + verCode + ".db");
                for (int i = 0; i <= Constants.MD5_FAIL_RELOAD_COUNT; i++) {
                    if (downloadFile(url, dbFile)) {
                        if (TextUtils.isEmpty(md5) || md5.equalsIgnoreCase(MD5Util.getFileMD5String(dbFile))) {
                            PrefsCleanUtil.getInstance().putInt(Constants.CLEAN_DB_VERSION, Integer.parseInt(verCode));
                            PrefsCleanUtil.getInstance().putLong(Constants.CLEAN_UPDATE_DB_TIME, System.currentTimeMillis());
                            return;
                        }
                        FileUtils.deleteFileAndFolder(dbFile);
                    }
                }
            }
        });
    }

    /**
     * 连上 wifi 后每天第一次打开的页面
     */
    public static void getWifiFirstUrl() {
        async("getWifiFirstUrl", new Runnable() {
            @Override
            public void run() {
                Map<String, String> query = new LinkedHashMap<>();
                query.put("key", Constants.CLEAN_WIFI_FIRST);
                JsonObject json = getJson(cleanHost() + "appkeeper/GetWifiBackUrl", query);
                if (!isOk(json) || !json.has("detail") || !json.get("detail").isJsonObject()) {
                    return;
                }
                final String url = string(json.getAsJsonObject("detail"), "url");
                if (TextUtils.isEmpty(url)) {
                    return;
                }
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        Intent intent = new Intent();
                        intent.putExtra("webView", url);
                        intent.putExtra("clean_comefrom", "clean_comefrom_wifi_first");
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        WebActionUtil.getInstance().openUrl(CleanAppApplication.getInstance(), intent);
                    }
                });
            }
        });
    }

    // ================================================================ 统计上报

    /**
     * 页面行为：code 为当前页面，lastCode 为上一个
     */
    public static void reportCustomBehavior(String code, String lastCode) {
        report(api(ServerHosts.HOST_TYPE_STAT).reportBehaviorEvent(cache(), code, lastCode));
    }

    /**
     * 功能位统计，funcType 2 为点击
     */
    public static void reportFuncAction(int funcType, String positionCode) {
        report(api(ServerHosts.HOST_TYPE_STAT).reportFuncEvent(cache(), funcType, positionCode));
    }

    /**
     * 按 Home 键离开后再回来：离开的页面和离开的秒数
     */
    public static void statisticsBackHomeAd(String place, String timeSpan) {
        report(api(ServerHosts.HOST_TYPE_STAT).reportHomekeyDownShowAd(cache(), place, timeSpan));
    }

    /**
     * 展示或点击统计（Stat/WapStatistics）：reportName 为位置，type 为统计类型（如 5 点击、7 展示）
     */
    public static void sendStatistics(String reportName, String apkName, String packName, String classCode, int type,
                                      String packType, int position) {
        sendStatistics(reportName, apkName, packName, classCode, type, packType, position, null);
    }

    public static void sendStatistics(String reportName, String apkName, String packName, String classCode, int type,
                                      String packType, int position, String callbackExtra) {
        report(api(ServerHosts.HOST_TYPE_STAT).stationReport(cache(), reportName, classCode, String.valueOf(type), apkName,
                packType, packName, String.valueOf(position), callbackExtra));
    }

    /**
     * 一批展示或点击统计
     */
    public static void sendStatisticsList(final List<ShowOrClickReportInfo> reportInfos) {
        postJsonAsync("sendStatisticsList", Constants.STATISTICS_URL_LIST, gson.toJson(reportInfos));
    }

    /**
     * 扫描出的垃圾明细
     */
    public static void reportGarbage(final List<ReportInfo> reportInfos) {
        postJsonAsync("reportGarbage", Constants.CLEAN_LIST_REPORT, gson.toJson(reportInfos));
    }

    /**
     * 内存加速前后的可用内存和总内存（MB）
     */
    public static void reportMemoryState(final String type, final long beforeAvailable, final long afterAvailable, final long total) {
        async("reportMemoryState", new Runnable() {
            @Override
            public void run() {
                Map<String, String> form = new LinkedHashMap<>();
                form.put("type", type);
                form.put("beforeAvailMemory", String.valueOf(beforeAvailable));
                form.put("afterAvailMemory", String.valueOf(afterAvailable));
                form.put("totalMemory", String.valueOf(total));
                postForm(Constants.CLEAN_MEMORY_LIST_REPORT, form);
            }
        });
    }

    private static void postJsonAsync(String name, final String url, final String json) {
        async(name, new Runnable() {
            @Override
            public void run() {
                postJson(url, json);
            }
        });
    }

    /**
     * 自有链接的展示或点击（type 5 展示、7 点击等）
     */
    public static void reportUrlNameAndUrl(SelfUrlReportInfo info, int type) {
        if (info == null) {
            return;
        }
        JsonObject json = gson.toJsonTree(info).getAsJsonObject();
        report(api(ServerHosts.HOST_TYPE_STAT).clickOrShowReport(cache(), string(json, "classcode"), String.valueOf(type),
                string(json, "downurl"), string(json, "apkname"), string(json, "source"), string(json, "apkname")));
    }

    /**
     * CPM 广告的展示或点击回传，callbackExtra 为广告带来的回传参数
     */
    public static void reportCPMAdData(final String callbackExtra, final String action) {
        async("reportCPMAdData", new Runnable() {
            @Override
            public void run() {
                Map<String, String> form = new LinkedHashMap<>();
                form.put("callbackExtra", callbackExtra);
                form.put("type", action);
                postForm(Constants.REPORT_CPM_DATA_URL, form);
            }
        });
    }

    /**
     * 完成页资讯的停留时长
     */
    public static void reportFinishPageData(final String callbackExtra, final String eventType, final long duration, final String contentSource) {
        async("reportFinishPageData", new Runnable() {
            @Override
            public void run() {
                Map<String, String> form = new LinkedHashMap<>();
                form.put("callbackExtra", callbackExtra);
                form.put("eventType", eventType);
                form.put("duration", String.valueOf(duration));
                form.put("contentSource", contentSource);
                postForm(Constants.REPORT_FINISH_PAGE_URL, form);
            }
        });
    }

    /**
     * 短视频的播放、展示、点击等行为
     */
    public static void reportVideoAction(String eventType, String type, String adType, String videoKey, String fromPosition,
                                         String title, String description, String diggCount, String shareCount,
                                         String videoDuration, String callbackExtra, String duration, String percent,
                                         String playCount, String position, String videoEvent) {
        String netType = String.valueOf(AppUtil.getNetworkType(CleanAppApplication.getInstance()));
        report(api(ServerHosts.HOST_TYPE_CLEAN_NEWS).reportVideoAction(cache(), eventType, type, adType, videoKey, fromPosition,
                title, description, diggCount, shareCount, videoDuration, netType, callbackExtra, Build.VERSION.RELEASE,
                duration, percent, playCount, position, videoEvent));
    }

    /**
     * 短视频的第三方展示回传地址
     */
    public static void reportShowVideo(final String clickUrl) {
        if (TextUtils.isEmpty(clickUrl)) {
            return;
        }
        async("reportShowVideo", new Runnable() {
            @Override
            public void run() {
                Response response = null;
                try {
                    response = client().newCall(new Request.Builder().url(ServerRedirect.redirect(clickUrl)).build()).execute();
                } catch (Exception e) {
                    Logger.i(Logger.TAG, "http", "HttpClientController reportShowVideo fail " + e);
                } finally {
                    if (response != null) {
                        response.close();
                    }
                }
            }
        });
    }

    /**
     * 百度资讯页的浏览
     */
    public static void baiDuReport(String url, String title) {
        report(api(ServerHosts.HOST_TYPE_STAT).CPMReport(cache(), "baidu_news", "baidu", "7", title, "", url));
    }

    /**
     * 下载任务的统计，type 如 "4" 为安装完成
     */
    public static void statisticsRequest(DownloadTaskInfo info, String type) {
        report(api(ServerHosts.HOST_TYPE_STAT).downloadReport(cache(), "download", info.getClassCode(), type, info.getApkName(),
                info.getSource(), info.getPackageName(), info.getMd5(), "0", String.valueOf(info.getSize())));
    }

    // ---------------------------------------------------------------- 广告展示与点击（Stat/AdverLog）

    private static void adverLog(final String appPackage, final String title, final String desc, final int id,
                                 final String adsCode, final String adsId, final int resource, final int type) {
        async("adverLog", new Runnable() {
            @Override
            public void run() {
                Map<String, String> form = new LinkedHashMap<>();
                form.put("id", String.valueOf(id));
                form.put("adsCode", adsCode);
                form.put("adsId", adsId);
                form.put("resource", String.valueOf(resource));
                form.put("type", String.valueOf(type));
                form.put("appPackage", appPackage);
                form.put("title", title);
                form.put("desc", desc);
                postForm(Constants.AD_STATISTICS_URL, form);
            }
        });
    }

    private static String firstAdsId(List<AdSwitchConfigInfo.DetailBean.CommonSwitchBean> switches, String fallback) {
        return switches != null && switches.size() > 0 ? switches.get(0).getAdsId() : fallback;
    }

    private static String firstControllerAdsId(List<AdControllerInfo.DetailBean.CommonSwitchBean> switches, String fallback) {
        return switches != null && switches.size() > 0 ? switches.get(0).getAdsId() : fallback;
    }

    /** 展示（type 0） */
    public static void adShowReport(String appPackage, String title, String desc, AdSwitchConfigInfo.DetailBean detail) {
        if (detail != null) {
            adverLog(appPackage, title, desc, detail.getId(), detail.getAdsCode(), firstAdsId(detail.getCommonSwitch(), detail.getAdsId()),
                    detail.getResource(), 0);
        }
    }

    /** 点击（type 1） */
    public static void adClickReport(String appPackage, String title, String desc, AdSwitchConfigInfo.DetailBean detail) {
        if (detail != null) {
            adverLog(appPackage, title, desc, detail.getId(), detail.getAdsCode(), firstAdsId(detail.getCommonSwitch(), detail.getAdsId()),
                    detail.getResource(), 1);
        }
    }

    public static void adShowListReport(String appPackage, String title, String desc, AdControllerInfo.DetailBean detail) {
        if (detail != null) {
            adverLog(appPackage, title, desc, detail.getId(), detail.getAdsCode(),
                    firstControllerAdsId(detail.getCommonSwitch(), detail.getAdsId()), detail.getResource(), 0);
        }
    }

    public static void adClickListReport(String appPackage, String title, String desc, AdControllerInfo.DetailBean detail) {
        if (detail != null) {
            adverLog(appPackage, title, desc, detail.getId(), detail.getAdsCode(),
                    firstControllerAdsId(detail.getCommonSwitch(), detail.getAdsId()), detail.getResource(), 1);
        }
    }

    /**
     * type 1 为点击，0 为展示
     */
    public static void adStatisticsReport(int id, String adsCode, String adsId, int resource, int type) {
        adverLog(null, null, null, id, adsCode, adsId, resource, type);
    }

    /**
     * 完成页广告的展示或点击，发往新的统计地址；configId 为该广告配置的 id
     */
    public static void adStatisticsNewReport(final String appPackage, final String title, final String desc, final int id,
                                             final String adsCode, final String adsId, final int resource, final int type,
                                             final int configId) {
        async("adStatisticsNewReport", new Runnable() {
            @Override
            public void run() {
                Map<String, String> form = new LinkedHashMap<>();
                form.put("id", String.valueOf(id));
                form.put("adsCode", adsCode);
                form.put("adsId", adsId);
                form.put("resource", String.valueOf(resource));
                form.put("type", String.valueOf(type));
                form.put("configId", String.valueOf(configId));
                form.put("appPackage", appPackage);
                form.put("title", title);
                form.put("desc", desc);
                postForm(Constants.REPORT_BASE_NEW_URL + "Stat/AdverLog", form);
            }
        });
    }
}
