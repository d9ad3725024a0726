package com.eldatix.clean.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.eldatix.clean.activity.CleanAppApplication;

/**
 * 悬浮窗权限的检查和开启页跳转
 */
public class CleanFloatPermissionUtil {

    private Activity activity;

    public static boolean isHaveFloatPermission() {
        return Settings.canDrawOverlays(CleanAppApplication.getInstance());
    }

    public void setContext(Activity activity) {
        this.activity = activity;
    }

    /**
     * 打开悬浮窗权限页；MIUI 先试它的权限编辑页
     */
    public void jump2System(int systemPageFlag) {
        if (activity == null) {
            return;
        }
        if (systemPageFlag == CleanPermissionUtil.SYSTEM_PAGE_MIUI) {
            Intent intent = new Intent("miui.intent.action.APP_PERM_EDITOR");
            intent.putExtra("extra_pkgname", activity.getPackageName());
            if (CleanPermissionUtil.start(activity, intent)) {
                return;
            }
        }
        Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + activity.getPackageName()));
        if (!CleanPermissionUtil.start(activity, intent)) {
            CleanPermissionUtil.start(activity, CleanPermissionUtil.appDetails(activity));
        }
    }
}
