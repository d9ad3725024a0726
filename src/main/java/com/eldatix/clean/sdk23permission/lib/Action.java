package com.eldatix.clean.sdk23permission.lib;

/**
 * 权限申请结果的回调（授予或拒绝）。
 */
public interface Action<T> {

    void onAction(T data);
}
