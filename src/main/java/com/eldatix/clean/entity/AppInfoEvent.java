package com.eldatix.clean.entity;

/**
 * 应用安装/卸载事件。
 */
public class AppInfoEvent {

    private String packageName;
    private boolean success;
    private GuardCMD cmd;

    public AppInfoEvent(String packageName, boolean success, GuardCMD cmd) {
        this.packageName = packageName;
        this.success = success;
        this.cmd = cmd;
    }
}
