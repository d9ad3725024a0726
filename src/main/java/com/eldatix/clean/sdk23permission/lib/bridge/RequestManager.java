package com.eldatix.clean.sdk23permission.lib.bridge;

import android.content.Intent;

import java.util.LinkedList;

/**
 * 系统请求一次只能弹一个，这里排队：前一个结束（{@link BridgeActivity} 收到结果）后再开始下一个。
 * 只在主线程使用。
 */
public class RequestManager {

    private static final RequestManager INSTANCE = new RequestManager();

    private final LinkedList<BridgeRequest> queue = new LinkedList<>();
    private BridgeRequest current;

    public static RequestManager get() {
        return INSTANCE;
    }

    private RequestManager() {
    }

    public void add(BridgeRequest request) {
        queue.add(request);
        next();
    }

    /** BridgeActivity 结束当前请求时调用：回调申请方，再执行排队中的下一个。 */
    void finishCurrent() {
        BridgeRequest done = current;
        current = null;
        if (done != null && done.getCallback() != null) {
            done.getCallback().onCallback();
        }
        next();
    }

    private void next() {
        if (current != null || queue.isEmpty()) {
            return;
        }
        current = queue.poll();
        Intent intent = new Intent(current.getSource().getContext(), BridgeActivity.class);
        intent.putExtra(BridgeActivity.KEY_TYPE, current.getType());
        intent.putExtra(BridgeActivity.KEY_PERMISSIONS, current.getPermissions());
        current.getSource().startActivity(intent);
    }
}
