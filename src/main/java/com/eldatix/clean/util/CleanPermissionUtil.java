package com.eldatix.clean.util;

import android.app.Activity;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Process;
import android.provider.Settings;
import android.support.v4.app.NotificationManagerCompat;

import com.eldatix.clean.activity.CleanAppApplication;

import java.lang.reflect.Method;

/**
 * 权限修复用到的检查和设置页跳转。小米系统（MIUI）的后台弹出界面权限和权限页与其他系统不同，
 * provideSystemPageFlag 区分两类。
 */
public class CleanPermissionUtil {

    public static final int SYSTEM_PAGE_DEFAULT = 0;
    public static final int SYSTEM_PAGE_MIUI = 1;

    /** MIUI 的“后台弹出界面”权限的 AppOps 编号 */
    private static final int OP_MIUI_BACKGROUND_START_ACTIVITY = 10021;

    public static int provideSystemPageFlag() {
        return "xiaomi".equalsIgnoreCase(Build.MANUFACTURER) ? SYSTEM_PAGE_MIUI : SYSTEM_PAGE_DEFAULT;
    }

    /**
     * 使用情况访问权限
     */
    public static boolean checkUserAppUseStatePermission() {
        return AppUtil.hasStatAccessPermision(CleanAppApplication.getInstance());
    }

    /**
     * 后台弹出界面权限：只有 MIUI 有这一项，其他系统视为已允许
     */
    public static boolean checkOpenInBackground(Context context) {
        if (provideSystemPageFlag() != SYSTEM_PAGE_MIUI) {
            return true;
        }
        try {
            AppOpsManager ops = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
            Method method = AppOpsManager.class.getMethod("checkOpNoThrow", int.class, int.class, String.class);
            int mode = (Integer) method.invoke(ops, OP_MIUI_BACKGROUND_START_ACTIVITY, Process.myUid(), context.getPackageName());
            return mode == AppOpsManager.MODE_ALLOWED;
        } catch (Exception e) {
            return true;
        }
    }

    public static boolean checkNotificationPermission(Context context) {
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }

    /**
     * 从设置页返回后再检查前等待的毫秒数：使用情况访问已允许时立即检查，否则等系统写入设置
     */
    public static long getDelayContinuousPermissionTime(int appOpsMode) {
        return appOpsMode == AppOpsManager.MODE_ALLOWED ? 0 : 500;
    }

    public static void toSetOpenInBackgroundPermission(Activity activity, int systemPageFlag) {
        if (systemPageFlag == SYSTEM_PAGE_MIUI) {
            Intent intent = new Intent("miui.intent.action.APP_PERM_EDITOR");
            intent.putExtra("extra_pkgname", activity.getPackageName());
            if (start(activity, intent)) {
                return;
            }
        }
        start(activity, appDetails(activity));
    }

    public static void toUsageStatsPermission(Activity activity, int systemPageFlag) {
        if (!start(activity, new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS))) {
            start(activity, appDetails(activity));
        }
    }

    public static void toSetNotificationPermission(Activity activity, int systemPageFlag) {
        Intent intent;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, activity.getPackageName());
        } else {
            intent = appDetails(activity);
        }
        if (!start(activity, intent)) {
            start(activity, appDetails(activity));
        }
    }

    static Intent appDetails(Context context) {
        return new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + context.getPackageName()));
    }

    static boolean start(Activity activity, Intent intent) {
        try {
            activity.startActivity(intent);
            return true;
        } catch (Exception e) {
            Logger.iCatch(Logger.TAG, Logger.ZYTAG, "CleanPermissionUtil-start-- " + intent.getAction(), e);
            return false;
        }
    }
}
