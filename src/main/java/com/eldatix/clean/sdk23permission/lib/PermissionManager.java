package com.eldatix.clean.sdk23permission.lib;

import android.app.Activity;

import com.eldatix.clean.sdk23permission.lib.request.RequestBuilder;
import com.eldatix.clean.sdk23permission.lib.source.ActivitySource;
import com.eldatix.clean.sdk23permission.lib.source.RequestSource;

import java.util.List;

/**
 * 运行时权限的入口：PermissionManager.with(activity).runtime().permission(...)....start()。
 */
public class PermissionManager {

    private final RequestSource source;

    private PermissionManager(RequestSource source) {
        this.source = source;
    }

    public static PermissionManager with(Activity activity) {
        return new PermissionManager(new ActivitySource(activity));
    }

    public RequestBuilder runtime() {
        return RequestBuilder.create(source);
    }

    /**
     * 被拒绝的权限中是否有"不再询问"的（系统已不再给出说明的机会）。
     */
    public static boolean hasAlwaysDeniedPermission(Activity activity, List<String> deniedPermissions) {
        return hasAlwaysDeniedPermission(new ActivitySource(activity), deniedPermissions.toArray(new String[0]));
    }

    public static boolean hasAlwaysDeniedPermission(Activity activity, String[] deniedPermissions) {
        return hasAlwaysDeniedPermission(new ActivitySource(activity), deniedPermissions);
    }

    private static boolean hasAlwaysDeniedPermission(RequestSource source, String[] deniedPermissions) {
        for (String permission : deniedPermissions) {
            if (!source.isShowRationalePermission(permission)) {
                return true;
            }
        }
        return false;
    }
}
