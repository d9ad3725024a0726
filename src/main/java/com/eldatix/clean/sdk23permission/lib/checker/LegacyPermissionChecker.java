package com.eldatix.clean.sdk23permission.lib.checker;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.content.ContextCompat;

/**
 * 申请前的检查：6.0 以下没有运行时权限，视为已授予；6.0 及以上按系统授权状态判断。
 */
public class LegacyPermissionChecker implements PermissionChecker {

    @Override
    public boolean hasPermission(Context context, String permission) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }
}
