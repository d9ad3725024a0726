package com.eldatix.clean.permissionrepair;

import android.app.Activity;
import android.app.AlertDialog;

/**
 * Tells why the cleaner needs these permissions. Shown by itself once a day when the repair page
 * opens (auto = true), or when the user taps the help entry (auto = false).
 */
public class PermissionTipDialog {

    private final AlertDialog dialog;

    public PermissionTipDialog(Activity activity, boolean auto) {
        String message = "悬浮球提醒、后台清理和通知栏提醒需要以下权限：悬浮窗、后台弹出界面、使用情况访问和通知。"
                + "权限关闭后，清理功能会受到限制。";
        if (auto) {
            message = "检测到部分权限未开启，清理功能受限。\n" + message;
        }
        dialog = new AlertDialog.Builder(activity)
                .setTitle("为什么需要修复权限")
                .setMessage(message)
                .setPositiveButton("我知道了", null)
                .create();
    }

    public void show() {
        dialog.show();
    }
}
