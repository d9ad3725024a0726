package com.eldatix.clean.entity;

/**
 * 权限页打开事件，带页面 id；其他权限页收到后关闭自己。
 */
public class CleanPermissionSDK23IDEvent {

    public String pageId;

    public CleanPermissionSDK23IDEvent(String pageId) {
        this.pageId = pageId;
    }
}
