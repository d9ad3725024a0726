package com.eldatix.clean.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.eldatix.clean.util.CleanHomeActionUtil;
import com.eldatix.clean.util.Logger;

/**
 * 运行时注册（CleanAppApplication）的亮屏、灭屏、关闭系统对话框（按 Home 键）和网络变化广播。
 * 按 Home 键交给 CleanHomeActionUtil 记录，其余只记日志。
 */
public class CleanAppBroadcastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null) {
            return;
        }
        String action = intent.getAction();
        Logger.i(Logger.TAG, Logger.ZYTAG, "CleanAppBroadcastReceiver-onReceive-- " + action);
        if (Intent.ACTION_CLOSE_SYSTEM_DIALOGS.equals(action)) {
            CleanHomeActionUtil.getInstance().doOnHomeAction(intent);
        }
    }
}
