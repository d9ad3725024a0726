package com.eldatix.clean.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.AppOpsManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Process;
import android.os.StatFs;
import android.provider.Settings;
import android.support.v4.app.NotificationManagerCompat;
import android.support.v4.content.FileProvider;
import android.support.v4.content.pm.ShortcutInfoCompat;
import android.support.v4.content.pm.ShortcutManagerCompat;
import android.support.v4.graphics.drawable.IconCompat;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;

import com.eldatix.clean.activity.CleanAppApplication;
import com.eldatix.clean.activity.CleanShortcutActivity;
import com.eldatix.clean.download.DownloadTaskInfo;
import com.eldatix.clean.entity.ApkInfo;
import com.eldatix.clean.entity.UrlAdInfo;
import com.eldatix.clean.entity.UserUnCheckedData;
import com.eldatix.clean.manager.NotifyManager;
import com.eldatix.clean.receiver.CleanShortCustReceiver;
import com.eldatix.clean.wxclean.CleanSendWxCleanIcon;
import com.google.gson.reflect.TypeToken;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.json.JSONObject;

import java.io.File;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * 应用、设备、存储与内存的常用方法。
 */
public class AppUtil {

    private static long lastClickTime;
    private static long lastClickTime1500;

    private static Context app() {
        return CleanAppApplication.getInstance();
    }

    // ---------------------------------------------------------------- 大小格式化

    /**
     * 例如 1536 得到 "1.5KB"；twoDecimals 为 true 时保留两位小数
     */
    public static String formetFileSize(long size, boolean twoDecimals) {
        String[] parts = formetSize(size, twoDecimals ? "0.00" : "0.0");
        return parts[0] + parts[1];
    }

    /**
     * 数值和单位分开，如 {"1.5", "MB"}
     */
    public static String[] formetFileSizeArray(long size) {
        return formetSize(size, "0.0");
    }

    /**
     * 三位有效数字，如 "1.23GB"、"12.3MB"、"123MB"
     */
    public static String formetSizeThreeNumber(long size) {
        String[] parts = formetSizeThreeNumberWithUnit(size);
        return parts[0] + parts[1];
    }

    public static String[] formetSizeThreeNumberWithUnit(long size) {
        String[] units = {"B", "KB", "MB", "GB", "TB"};
        double value = size < 0 ? 0 : size;
        int unit = 0;
        while (value >= 1000 && unit < units.length - 1) {
            value /= 1024;
            unit++;
        }
        String pattern = value >= 100 || unit == 0 ? "0" : value >= 10 ? "0.0" : "0.00";
        return new String[]{new DecimalFormat(pattern).format(value), units[unit]};
    }

    private static String[] formetSize(long size, String pattern) {
        String[] units = {"B", "KB", "MB", "GB", "TB"};
        double value = size < 0 ? 0 : size;
        int unit = 0;
        while (value >= 1024 && unit < units.length - 1) {
            value /= 1024;
            unit++;
        }
        return new String[]{new DecimalFormat(unit == 0 ? "0" : pattern).format(value), units[unit]};
    }

    // ---------------------------------------------------------------- 点击与时间

    /**
     * 距上次调用不足 500 毫秒时为 true
     */
    public static synchronized boolean isFastClick() {
        long now = System.currentTimeMillis();
        boolean fast = now - lastClickTime < 500;
        lastClickTime = now;
        return fast;
    }

    public static synchronized boolean isFastClick1500Millis() {
        long now = System.currentTimeMillis();
        boolean fast = now - lastClickTime1500 < 1500;
        lastClickTime1500 = now;
        return fast;
    }

    /**
     * key 中记录的时间距今超过一天（或未记录）时为 true；record 为 true 时同时把当前时间记入 key
     */
    public static boolean isOneDayEvent(String key, boolean record) {
        long now = System.currentTimeMillis();
        long last = PrefsCleanUtil.getInstance().getLong(key, 0);
        boolean passed = last == 0 || now - last > 24 * 60 * 60 * 1000L;
        if (passed && record) {
            PrefsCleanUtil.getInstance().putLong(key, now);
        }
        return passed;
    }

    // ---------------------------------------------------------------- 应用

    public static boolean isAppInstalled(Context context, String packageName) {
        if (TextUtils.isEmpty(packageName)) {
            return false;
        }
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public static boolean hasInstalled(Context context, String packageName) {
        return isAppInstalled(context, packageName);
    }

    public static boolean hasInstalled(String packageName) {
        return isAppInstalled(app(), packageName);
    }

    /**
     * 已安装应用的 versionCode，未安装为 -1
     */
    public static int getInstalledAPkVersion(Context context, String packageName) {
        try {
            return context.getPackageManager().getPackageInfo(packageName, 0).versionCode;
        } catch (Exception e) {
            return -1;
        }
    }

    public static int getAppVersionCode(Context context) {
        return getInstalledAPkVersion(context, context.getPackageName());
    }

    /**
     * 是否为系统应用（含更新过的系统应用）
     */
    public static boolean isSystemApK(String packageName) {
        try {
            ApplicationInfo info = app().getPackageManager().getApplicationInfo(packageName, 0);
            return (info.flags & (ApplicationInfo.FLAG_SYSTEM | ApplicationInfo.FLAG_UPDATED_SYSTEM_APP)) != 0;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * 本应用是否装在系统分区
     */
    public static boolean isSystemAppliation() {
        return isSystemApK(app().getPackageName());
    }

    /**
     * 用户安装的应用（不含本应用），size 为安装包大小（字节）
     */
    public static List<ApkInfo> getUserApp(Context context) {
        List<ApkInfo> apps = new ArrayList<>();
        PackageManager pm = context.getPackageManager();
        for (PackageInfo info : pm.getInstalledPackages(0)) {
            ApplicationInfo appInfo = info.applicationInfo;
            if (appInfo == null || (appInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0
                    || info.packageName.equals(context.getPackageName())) {
                continue;
            }
            ApkInfo apk = new ApkInfo();
            apk.setPackName(info.packageName);
            apk.setAppName(String.valueOf(appInfo.loadLabel(pm)));
            apk.setVerCode(String.valueOf(info.versionCode));
            if (appInfo.sourceDir != null) {
                apk.setSize(new File(appInfo.sourceDir).length());
            }
            apps.add(apk);
        }
        return apps;
    }

    /**
     * 保存的可升级应用列表（upgrade_json），没有时为 null
     */
    public static List<ApkInfo> getNeedUpgradeAppList(Context context) {
        return PrefsCleanUtil.getInstance().getList(Constants.UPGRADE＿LISTJSON, new TypeToken<List<ApkInfo>>() {
        }.getType());
    }

    public static void installApk(Context context, DownloadTaskInfo taskInfo) {
        if (taskInfo == null || TextUtils.isEmpty(taskInfo.getFileSavePath())) {
            return;
        }
        installApkNormal(context, new File(taskInfo.getFileSavePath()));
    }

    public static void installApkNormal(Context context, File apkFile) {
        if (apkFile == null || !apkFile.exists()) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        Uri uri = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                ? FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", apkFile) : Uri.fromFile(apkFile);
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            Logger.iCatch(Logger.TAG, Logger.ZYTAG, "AppUtil-installApkNormal-- ", e);
        }
    }

    /**
     * 打开下载任务对应的应用
     */
    public static void startApk(DownloadTaskInfo taskInfo) {
        if (taskInfo == null) {
            return;
        }
        Intent intent = app().getPackageManager().getLaunchIntentForPackage(taskInfo.getPackageName());
        if (intent != null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            app().startActivity(intent);
        }
    }

    /**
     * 清单 application 下 meta-data 中的值（如 APP_COID、APP_NCOID、APP_CHANNEL），没有时为 ""
     */
    public static String getSettingId(String name) {
        try {
            ApplicationInfo info = app().getPackageManager().getApplicationInfo(app().getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData != null && info.metaData.get(name) != null) {
                return String.valueOf(info.metaData.get(name));
            }
        } catch (Exception e) {
            Logger.iCatch(Logger.TAG, Logger.ZYTAG, "AppUtil-getSettingId-- ", e);
        }
        return "";
    }

    /**
     * 服务是否在运行，serviceName 为完整类名
     */
    public static boolean isRunning(Context context, String serviceName) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningServiceInfo> services = am == null ? null : am.getRunningServices(Integer.MAX_VALUE);
        if (services != null) {
            for (ActivityManager.RunningServiceInfo info : services) {
                if (info.service.getClassName().equals(serviceName)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 8.0 起后台启动服务要用 startForegroundService
     */
    public static boolean isStartForegroundService(Context context) {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;
    }

    // ---------------------------------------------------------------- 权限

    /**
     * 本应用的通知使用权（通知栏清理的 NotificationListenerService）是否已开启
     */
    public static boolean isNotifyPermissionEnabled() {
        String listeners = Settings.Secure.getString(app().getContentResolver(), "enabled_notification_listeners");
        return listeners != null && listeners.contains(app().getPackageName());
    }

    /**
     * 本应用的通知是否允许显示
     */
    public static boolean getNotificationAppOps(Context context) {
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }

    /**
     * 使用情况访问权限（GET_USAGE_STATS）的 AppOps 模式
     */
    public static int getAppOps(Context context) {
        AppOpsManager appOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        if (appOps == null) {
            return AppOpsManager.MODE_ERRORED;
        }
        return appOps.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), context.getPackageName());
    }

    public static boolean hasStatAccessPermision(Context context) {
        return getAppOps(context) == AppOpsManager.MODE_ALLOWED;
    }

    // ---------------------------------------------------------------- 存储与内存

    public static boolean haveSDCard() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    public static boolean externalMemoryAvailable() {
        return haveSDCard();
    }

    private static long totalSize(File path) {
        StatFs stat = new StatFs(path.getPath());
        return stat.getBlockCountLong() * stat.getBlockSizeLong();
    }

    private static long availableSize(File path) {
        StatFs stat = new StatFs(path.getPath());
        return stat.getAvailableBlocksLong() * stat.getBlockSizeLong();
    }

    public static long getTotalInternalMemorySize() {
        return totalSize(Environment.getDataDirectory());
    }

    public static long getAvailableInternalMemorySize() {
        return availableSize(Environment.getDataDirectory());
    }

    public static long getTotalExternalMemorySize() {
        return externalMemoryAvailable() ? totalSize(Environment.getExternalStorageDirectory()) : 0;
    }

    public static long getAvailableExternalMemorySize() {
        return externalMemoryAvailable() ? availableSize(Environment.getExternalStorageDirectory()) : 0;
    }

    /**
     * /data 分区可用空间（字节）
     */
    public static long getDataDataAvailableSize() {
        return getAvailableInternalMemorySize();
    }

    /**
     * 当前内存占用百分比，同时记入 clean_memory_record
     */
    public static int getMemoryPer() {
        ActivityManager am = (ActivityManager) app().getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(memoryInfo);
        int per = 0;
        if (memoryInfo.totalMem > 0) {
            per = (int) ((memoryInfo.totalMem - memoryInfo.availMem) * 100 / memoryInfo.totalMem);
        }
        PrefsCleanUtil.getInstance().putInt(Constants.CLEAN_MEMORY_RECORD, per);
        return per;
    }

    /**
     * 结束不在内存白名单中的后台用户进程
     */
    public static void memoryReduce() {
        ActivityManager am = (ActivityManager) app().getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        if (processes == null) {
            return;
        }
        UserUnCheckedData whiteList = NotifyManager.getInstance().getMemoryUncheckedList();
        for (ActivityManager.RunningAppProcessInfo process : processes) {
            if (process.pkgList == null) {
                continue;
            }
            for (String pkg : process.pkgList) {
                if (pkg.equals(app().getPackageName()) || isSystemApK(pkg)
                        || (whiteList != null && whiteList.getList() != null && whiteList.getList().contains(pkg))) {
                    continue;
                }
                am.killBackgroundProcesses(pkg);
            }
        }
    }

    public static void killProcess(String packageName, int pid) {
        ActivityManager am = (ActivityManager) app().getSystemService(Context.ACTIVITY_SERVICE);
        if (!TextUtils.isEmpty(packageName)) {
            am.killBackgroundProcesses(packageName);
        }
        Logger.i(Logger.TAG, Logger.ZYTAG, "AppUtil-killProcess-- " + packageName + " " + pid);
    }

    /**
     * 首次运行时把微信和 QQ 加入内存加速白名单
     */
    public static void whiteShareparence() {
        if (PrefsCleanUtil.getInstance().getBoolean(Constants.CLEAN_QQ_AND_WX_ISADD, false)) {
            return;
        }
        NotifyManager.getInstance().addOrDeleteMemory("com.tencent.mm", true);
        NotifyManager.getInstance().addOrDeleteMemory("com.tencent.mobileqq", true);
        PrefsCleanUtil.getInstance().putBoolean(Constants.CLEAN_QQ_AND_WX_ISADD, true);
    }

    // ---------------------------------------------------------------- 设备信息

    public static String getPhoneBrand() {
        return Build.BRAND;
    }

    public static String getPhoneModel() {
        return Build.MODEL;
    }

    public static String getAndroidOSVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getAndroidDeviceProduct() {
        return Build.PRODUCT;
    }

    public static String getAndroidId() {
        return Settings.Secure.getString(app().getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * wlan0 网卡的 MAC 地址，取不到时为 ""
     */
    public static String newGetMacAddress() {
        try {
            NetworkInterface nif = NetworkInterface.getByName("wlan0");
            byte[] mac = nif == null ? null : nif.getHardwareAddress();
            if (mac == null) {
                return "";
            }
            StringBuilder sb = new StringBuilder();
            for (byte b : mac) {
                if (sb.length() > 0) {
                    sb.append(':');
                }
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }

    public static String getIccid() {
        try {
            TelephonyManager tm = (TelephonyManager) app().getSystemService(Context.TELEPHONY_SERVICE);
            String iccid = tm == null ? null : tm.getSimSerialNumber();
            return iccid == null ? "" : iccid;
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * 运营商（MCC+MNC），取不到时为 ""
     */
    public static String getNetOperator(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String operator = tm == null ? null : tm.getSimOperator();
        return operator == null ? "" : operator;
    }

    /**
     * 1 为 wifi，2 为移动网络，0 为无网络（同 Constants.CLEAN_NET_*）
     */
    public static int getNetworkType(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return Constants.CLEAN_NO_NET;
        }
        return info.getType() == ConnectivityManager.TYPE_WIFI ? Constants.CLEAN_NET_WIFI : Constants.CLEAN_NET_LIULIANG;
    }

    public static boolean isOnline(Context context) {
        return getNetworkType(context) != Constants.CLEAN_NO_NET;
    }

    /**
     * 本机第一个非回环 IPv4 地址
     */
    public static String getIPAddress(Context context) {
        try {
            for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(nif.getInetAddresses())) {
                    if (!address.isLoopbackAddress() && address.getAddress().length == 4) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            Logger.iCatch(Logger.TAG, Logger.ZYTAG, "AppUtil-getIPAddress-- ", e);
        }
        return "";
    }

    // ---------------------------------------------------------------- 屏幕

    private static boolean isLong(DisplayMetrics metrics) {
        int w = Math.min(metrics.widthPixels, metrics.heightPixels);
        int h = Math.max(metrics.widthPixels, metrics.heightPixels);
        return w > 0 && (float) h / w > 1.8f;
    }

    /**
     * 长宽比超过 16:9 的全面屏
     */
    public static boolean isLongScreen() {
        return isLong(app().getResources().getDisplayMetrics());
    }

    /**
     * 全面屏（长宽比超过 16:9）为 1，否则为 0
     */
    public static int getScreenScale(Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getRealMetrics(metrics);
        return isLong(metrics) ? 1 : 0;
    }

    /**
     * 屏幕实际高度大于应用可用高度时认为有虚拟导航栏
     */
    public static boolean hasNavBar(Activity activity) {
        Display display = activity.getWindowManager().getDefaultDisplay();
        Point real = new Point();
        Point size = new Point();
        display.getRealSize(real);
        display.getSize(size);
        return real.y > size.y || real.x > size.x;
    }

    /**
     * 状态栏颜色；darkText 为 true 时状态栏文字用深色
     */
    public static void setStatuBarState(Activity activity, boolean darkText, int colorRes) {
        setStatuBarState(activity.getWindow(), darkText, activity.getResources().getColor(colorRes));
    }

    /**
     * 同上，作用于全屏对话框的窗口；name 只用于日志
     */
    public static void setStatuBarState(Activity activity, android.app.Dialog dialog, String name, boolean darkText, int colorRes) {
        Logger.i(Logger.TAG, Logger.ZYTAG, "AppUtil-setStatuBarState-- " + name);
        if (dialog.getWindow() != null) {
            setStatuBarState(dialog.getWindow(), darkText, activity.getResources().getColor(colorRes));
        }
    }

    private static void setStatuBarState(android.view.Window window, boolean darkText, int color) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.setStatusBarColor(color);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int flags = window.getDecorView().getSystemUiVisibility();
            flags = darkText ? flags | android.view.View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                    : flags & ~android.view.View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            window.getDecorView().setSystemUiVisibility(flags);
        }
    }

    // ---------------------------------------------------------------- 推送、广播与配置

    /**
     * 拉取推送数据
     */
    public static void getPushData() {
        NotifyPushDataUtil.doRecommentApp();
    }

    /**
     * 获取通知推送数据
     */
    public static void getNotifyData() {
        NotifyPushDataUtil.doRecommentApp();
    }

    /**
     * type 50 的推送：custom 中除 type、receiveLimit 外的每个键值写入本地存储，按值的类型保存
     */
    public static void changeSpKey(String custom) {
        try {
            JSONObject json = new JSONObject(custom);
            Iterator<String> keys = json.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                if ("type".equals(key) || "receiveLimit".equals(key)) {
                    continue;
                }
                Object value = json.get(key);
                if (value instanceof Boolean) {
                    PrefsCleanUtil.getInstance().putBoolean(key, (Boolean) value);
                } else if (value instanceof Integer) {
                    PrefsCleanUtil.getInstance().putInt(key, (Integer) value);
                } else if (value instanceof Long) {
                    PrefsCleanUtil.getInstance().putLong(key, (Long) value);
                } else {
                    PrefsCleanUtil.getInstance().putString(key, String.valueOf(value));
                }
            }
        } catch (Exception e) {
            Logger.iCatch(Logger.TAG, Logger.ZYTAG, "AppUtil-changeSpKey-- ", e);
        }
    }

    /**
     * 发送 android.intent.action.SHYZ_TOUTIAO 广播，key 为 state（如 activityShow、web_finish）
     */
    public static void sendSimpleLocalBordcast(String state) {
        Intent intent = new Intent(Constants.ACTION_SHYZ_TOUTIAO);
        intent.putExtra("key", state);
        intent.setPackage(app().getPackageName());
        app().sendBroadcast(intent);
    }

    /**
     * 保存的自有链接位列表中 placeId 对应的一项，没有时为 null
     */
    public static UrlAdInfo.ApkListBean getUrl(String placeId) {
        UrlAdInfo info = PrefsCleanUtil.getInstance().getObject(Constants.URL_FROM_NETWORK, UrlAdInfo.class);
        if (info == null || info.getApkList() == null) {
            return null;
        }
        for (UrlAdInfo.ApkListBean bean : info.getApkList()) {
            if (bean != null && placeId.equals(bean.getPlaceId())) {
                return bean;
            }
        }
        return null;
    }

    // ---------------------------------------------------------------- 微信

    private static IWXAPI wxApi(Context context) {
        IWXAPI api = WXAPIFactory.createWXAPI(context.getApplicationContext(), Constants.wxAppId, true);
        api.registerApp(Constants.wxAppId);
        return api;
    }

    /**
     * 拉起微信授权登录
     */
    public static void send2wx(Context context) {
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "clean_wx_login";
        wxApi(context).sendReq(req);
    }

    /**
     * 打开微信小程序，rawId 为小程序原始 id
     */
    public static void openSmallApp(Context context, String rawId, String path) {
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = rawId;
        req.path = path;
        req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;
        wxApi(context).sendReq(req);
    }

    // ---------------------------------------------------------------- 桌面快捷方式

    /**
     * 8.0 以下：开关 clean_send_wx_shortcust_switch 打开且尚未发送过时，把“微信清理”快捷方式发到桌面
     */
    public static void sendIcon2Desk() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                || !PrefsCleanUtil.getInstance().getBoolean(Constants.CLEAN_SEND_WX_SHORTCUST_SWITCH, false)
                || PrefsCleanUtil.getInstance().getBoolean(Constants.CLEAN_8BELOW_WXCLEAN_QUIT_POP_SHORTCUT, false)) {
            return;
        }
        if (requestWxCleanShortcut(app())) {
            PrefsCleanUtil.getInstance().putBoolean(Constants.CLEAN_8BELOW_WXCLEAN_QUIT_POP_SHORTCUT, true);
        }
    }

    /**
     * 退出完成页时的“添加到桌面”弹窗，每种只弹一次。type 2 为微信清理（需开关
     * clean_exit_wxclean_send_shortcust_switch），type 1 为一键加速。弹出时返回 true。
     */
    public static boolean showPopupWindow(final Activity activity, final int type) {
        if (activity == null || activity.isFinishing() || !ShortcutManagerCompat.isRequestPinShortcutSupported(activity)) {
            return false;
        }
        final String timesKey;
        final String title;
        if (type == 2) {
            if (!PrefsCleanUtil.getInstance().getBoolean(Constants.CLEAN_EXIT_WXCLEAN_SEND_SHORTCUST_SWITCH, false)
                    || PrefsCleanUtil.getInstance().getBoolean("clean_8_send_wxclean_shortcust_success", false)) {
                return false;
            }
            timesKey = Constants.CLEAN_WX_SHORTCUT_POP_TIMES;
            title = "把“微信清理”添加到桌面，清理更方便";
        } else if (type == 1) {
            timesKey = Constants.CLEAN_FAST_SPEED_FINISH_PAGE_FLOAT_POP_TIMES;
            title = "把“一键加速”添加到桌面，加速更方便";
        } else {
            return false;
        }
        int times = PrefsCleanUtil.getInstance().getInt(timesKey, 0);
        if (times >= 1) {
            return false;
        }
        PrefsCleanUtil.getInstance().putInt(timesKey, times + 1);
        new AlertDialog.Builder(activity)
                .setMessage(title)
                .setPositiveButton("添加", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (type == 2) {
                            requestWxCleanShortcut(activity);
                        } else {
                            requestSpeedShortcut(activity);
                        }
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        activity.finish();
                    }
                })
                .show();
        return true;
    }

    private static boolean requestWxCleanShortcut(Context context) {
        PrefsCleanUtil.getInstance().putInt(Constants.CLEAN_8_SEND_SHORTCUST_WHO, 2);
        PrefsCleanUtil.getInstance().putLong(Constants.CLEAN_8_SEND_WXCLEAN_SHORTCUST_TIME, System.currentTimeMillis());
        Intent target = new Intent(context, CleanSendWxCleanIcon.class).setAction(Intent.ACTION_VIEW);
        return requestShortcut(context, "clean_wx_clean", "微信清理", target);
    }

    private static boolean requestSpeedShortcut(Context context) {
        PrefsCleanUtil.getInstance().putInt(Constants.CLEAN_8_SEND_SHORTCUST_WHO, 0);
        Intent target = new Intent(context, CleanShortcutActivity.class).setAction(Intent.ACTION_VIEW).putExtra("type", 1);
        return requestShortcut(context, "clean_speed", "一键加速", target);
    }

    private static boolean requestShortcut(Context context, String id, String label, Intent target) {
        ShortcutInfoCompat shortcut = new ShortcutInfoCompat.Builder(context, id)
                .setShortLabel(label)
                .setIcon(IconCompat.createWithResource(context, context.getApplicationInfo().icon))
                .setIntent(target)
                .build();
        PendingIntent callback = PendingIntent.getBroadcast(context, 0,
                new Intent(context, CleanShortCustReceiver.class), PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        return ShortcutManagerCompat.requestPinShortcut(context, shortcut, callback.getIntentSender());
    }
}
