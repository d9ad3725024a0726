package com.eldatix.clean.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.eldatix.clean.util.Logger;

/**
 * 应用内动作广播 android.intent.action.SHYZ_TOUTIAO 的接收者，extra "key" 为动作名
 * （activityShow、web_finish、makeFloat、changeFloatState、cleanNotifyService 等）。
 * 需要处理某些动作的地方继承它并覆盖 onReceive；这里只记日志。
 */
public class CleanActionReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent != null) {
            Logger.i(Logger.TAG, Logger.ZYTAG, "CleanActionReceiver-onReceive-- " + intent.getStringExtra("key")
                    + " " + intent.getStringExtra("action"));
        }
    }
}
