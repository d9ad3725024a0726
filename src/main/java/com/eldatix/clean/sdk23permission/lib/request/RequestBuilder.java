package com.eldatix.clean.sdk23permission.lib.request;

import com.eldatix.clean.sdk23permission.lib.Action;
import com.eldatix.clean.sdk23permission.lib.Rationale;
import com.eldatix.clean.sdk23permission.lib.source.RequestSource;

import java.util.List;

/**
 * 运行时权限申请的链式配置：要申请的权限、理由说明、授予和拒绝的回调，最后 start()。
 */
public interface RequestBuilder {

    RequestBuilder permission(String... permissions);

    RequestBuilder rationale(Rationale<List<String>> rationale);

    RequestBuilder onGranted(Action<List<String>> grantedAction);

    RequestBuilder onDenied(Action<List<String>> deniedAction);

    void start();

    /** 为数据源建一个新的运行时权限申请。 */
    static RequestBuilder create(RequestSource source) {
        return new PermissionRequest(source);
    }
}
