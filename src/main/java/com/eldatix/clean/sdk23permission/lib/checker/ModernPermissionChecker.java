package com.eldatix.clean.sdk23permission.lib.checker;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * 申请后的检查：除了系统授权状态，还看 AppOps 是否放行（部分机型授权后 AppOps 仍会拦下）。
 */
public class ModernPermissionChecker implements PermissionChecker {

    @Override
    public boolean hasPermission(Context context, String permission) {
        return android.support.v4.content.PermissionChecker.checkSelfPermission(context, permission)
                == PackageManager.PERMISSION_GRANTED;
    }
}
