package com.eldatix.bigdata.clientanaytics.lib;

import android.content.Context;

import com.eldatix.bigdata.clientanaytics.lib.db.FailRequestDao;
import com.eldatix.clean.net.ServerRedirect;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 活跃统计客户端：每次活跃（ClickAnalytics 的各入口）以表单 POST 到 init 时给的地址，带上 AnalyticsConfig
 * 提供的设备和应用信息。发送失败的请求存入 fail_request 表（FailRequestDao），在 init 时和之后每次发送成功后重发。
 * 请求在单独的后台线程依次发送。
 */
public class AnalyticsClient {

    /**
     * 每次上报带上的设备与应用信息
     */
    public interface AnalyticsConfig {
        String channel();

        String coid();

        String ncoid();

        String firstLinkTime();

        String verName();

        String vercode();

        String imei();

        String iimei();

        String oaid();

        String androidId();

        String macAddress();

        String manufacture();

        String deviceModel();

        String versionRelease();

        String sdk_ver();

        String loc();

        String imsi();

        String wifi();

        String lac();

        String cellID();

        String resolution();

        String density();

        String ua();

        String utdid();
    }

    private static Context sContext;
    private static String sUrl;
    private static AnalyticsConfig sConfig;
    private static ActivityCountProvider sActivityCountProvider;
    private static AnalyticsErrorListener sErrorListener;
    private static AnalyticsHandleListener sHandleListener;
    private static final ExecutorService sExecutor = Executors.newSingleThreadExecutor();

    public static void init(Context context, String url, AnalyticsConfig config, ActivityCountProvider provider) {
        sContext = context.getApplicationContext() == null ? context : context.getApplicationContext();
        sUrl = url;
        sConfig = config;
        sActivityCountProvider = provider;
        sExecutor.execute(new Runnable() {
            @Override
            public void run() {
                resendFailed();
            }
        });
    }

    public static void setOnErrorListener(AnalyticsErrorListener listener) {
        sErrorListener = listener;
    }

    public static void setOnHandleListener(AnalyticsHandleListener listener) {
        sHandleListener = listener;
    }

    public static void debugable(boolean debug) {
        AppLog.debug = debug;
    }

    /**
     * 上报一次活跃；activeType 为活跃类型，activeFrom 为来源
     */
    static void onActive(final String activeType, final String activeFrom) {
        if (sConfig == null) {
            AppLog.d("AnalyticsClient not initialised, drop " + activeType + " " + activeFrom);
            return;
        }
        final FailRequestInfo info = new FailRequestInfo();
        info.activeType = activeType;
        info.activeFrom = activeFrom;
        info.requestTime = System.currentTimeMillis();
        info.id = String.valueOf(info.requestTime / 1000); // FailRequestDao 按时间找、按 int id 删
        sExecutor.execute(new Runnable() {
            @Override
            public void run() {
                if (send(info)) {
                    resendFailed();
                } else {
                    info.requestStatus = FailRequestInfo.STATUS_FAIL;
                    FailRequestDao.getSingleton(sContext).inserOrUpdate(info);
                }
            }
        });
    }

    /**
     * 重发所有失败的请求，发送成功的从表中删除
     */
    private static void resendFailed() {
        List<FailRequestInfo> fails = FailRequestDao.getSingleton(sContext).findAllFail();
        for (FailRequestInfo info : fails) {
            if (!send(info)) {
                return;
            }
            FailRequestDao.getSingleton(sContext).deleteMessageById(Integer.parseInt(info.id));
        }
    }

    private static boolean send(FailRequestInfo info) {
        if (sHandleListener != null) {
            sHandleListener.onRequestSend();
        }
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(ServerRedirect.redirect(sUrl)).openConnection();
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded;charset=UTF-8");
            byte[] body = formBody(info).getBytes("UTF-8");
            OutputStream out = conn.getOutputStream();
            out.write(body);
            out.close();
            int code = conn.getResponseCode();
            AppLog.d("send " + info + " -> " + code);
            if (code == HttpURLConnection.HTTP_OK) {
                if (sHandleListener != null) {
                    sHandleListener.onRequestSuccess();
                }
                return true;
            }
            if (sErrorListener != null) {
                sErrorListener.onErrorCode(code);
            }
        } catch (Exception e) {
            AppLog.d("send " + info + " failed: " + e);
            if (sErrorListener != null) {
                sErrorListener.onError(e);
            }
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
        if (sHandleListener != null) {
            sHandleListener.onRequestFail();
        }
        return false;
    }

    private static String formBody(FailRequestInfo info) throws Exception {
        Map<String, String> params = new LinkedHashMap<>();
        params.put("id", info.id);
        params.put("activeType", info.activeType);
        params.put("activeFrom", info.activeFrom);
        params.put("requestTime", String.valueOf(info.requestTime));
        params.put("activityCount", String.valueOf(sActivityCountProvider == null ? 0 : sActivityCountProvider.getActivityCount()));
        params.put("channel", sConfig.channel());
        params.put("coid", sConfig.coid());
        params.put("ncoid", sConfig.ncoid());
        params.put("firstLinkTime", sConfig.firstLinkTime());
        params.put("verName", sConfig.verName());
        params.put("vercode", sConfig.vercode());
        params.put("imei", sConfig.imei());
        params.put("iimei", sConfig.iimei());
        params.put("oaid", sConfig.oaid());
        params.put("androidId", sConfig.androidId());
        params.put("macAddress", sConfig.macAddress());
        params.put("manufacture", sConfig.manufacture());
        params.put("deviceModel", sConfig.deviceModel());
        params.put("versionRelease", sConfig.versionRelease());
        params.put("sdk_ver", sConfig.sdk_ver());
        params.put("loc", sConfig.loc());
        params.put("imsi", sConfig.imsi());
        params.put("wifi", sConfig.wifi());
        params.put("lac", sConfig.lac());
        params.put("cellID", sConfig.cellID());
        params.put("resolution", sConfig.resolution());
        params.put("density", sConfig.density());
        params.put("ua", sConfig.ua());
        params.put("utdid", sConfig.utdid());
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : params.entrySet()) {
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(e.getKey()).append('=').append(URLEncoder.encode(e.getValue() == null ? "" : e.getValue(), "UTF-8"));
        }
        return sb.toString();
    }
}
