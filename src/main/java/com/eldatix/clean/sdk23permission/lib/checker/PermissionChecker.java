package com.eldatix.clean.sdk23permission.lib.checker;

import android.content.Context;

/**
 * 判断某个权限是否已授予。
 */
public interface PermissionChecker {

    boolean hasPermission(Context context, String permission);
}
