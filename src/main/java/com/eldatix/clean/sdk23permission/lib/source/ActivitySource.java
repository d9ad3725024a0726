package com.eldatix.clean.sdk23permission.lib.source;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import java.lang.ref.WeakReference;

/**
 * <p class="note">Activity数据源.</p>
 */
public class ActivitySource extends RequestSource {

    private Activity activity;

    public ActivitySource(Activity activity) {
        this.activity = new WeakReference<>(activity).get();
    }

    @Override
    public Context getContext() {
        return activity;
    }

    @Override
    public void startActivity(Intent intent) {
        if (activity != null)
            activity.startActivity(intent);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        if (activity != null)
            activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public boolean isShowRationalePermission(String permission) {
        return Build.VERSION.SDK_INT < 23 ? false : activity.shouldShowRequestPermissionRationale(permission);
    }
}
