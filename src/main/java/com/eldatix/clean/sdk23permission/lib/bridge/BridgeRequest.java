package com.eldatix.clean.sdk23permission.lib.bridge;

import com.eldatix.clean.sdk23permission.lib.source.RequestSource;

/**
 * 交给 {@link RequestManager} 排队执行的一次系统请求（type 2 为申请运行时权限）。
 */
public class BridgeRequest {

    public static final int TYPE_PERMISSION = 2;

    private final RequestSource source;
    private int type;
    private String[] permissions;
    private RequestCallback callback;

    public BridgeRequest(RequestSource source) {
        this.source = source;
    }

    public RequestSource getSource() {
        return source;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String[] getPermissions() {
        return permissions;
    }

    public void setPermissions(String[] permissions) {
        this.permissions = permissions;
    }

    public RequestCallback getCallback() {
        return callback;
    }

    public void setCallback(RequestCallback callback) {
        this.callback = callback;
    }

    /**
     * 系统请求结束（用户在系统弹框中作出选择）后回调。
     */
    public interface RequestCallback {
        void onCallback();
    }
}
