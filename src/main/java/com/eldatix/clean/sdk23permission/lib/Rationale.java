package com.eldatix.clean.sdk23permission.lib;

import android.content.Context;

/**
 * 用户拒绝过的权限再次申请前，向用户说明理由；说明后调用 executor 继续或取消。
 */
public interface Rationale<T> {

    void showRationale(Context context, T data, RationaleExecutor executor);
}
