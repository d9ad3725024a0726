package com.eldatix.clean.sdk23permission.lib.source;

import android.content.Context;
import android.content.Intent;

/**
 * <p class="note">权限申请的数据源.</p>
 */
public abstract class RequestSource {

    public abstract Context getContext();

    public abstract void startActivity(Intent intent);

    public abstract void startActivityForResult(Intent intent, int requestCode);

    public abstract boolean isShowRationalePermission(String permission);
}
