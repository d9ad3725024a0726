package com.eldatix.clean.wxclean;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * Receives the refresh broadcasts of the WeChat and QQ scans (REFRESH_ACTION). The "clean_data"
 * extra holds the scan type whose list changed, a content page's item number, or
 * ALL_SCAN_FINISHED once every type is scanned. Screens register one while they show scan data.
 */
public class WxNotifyRefrshReceiver extends BroadcastReceiver {

    public static final String REFRESH_ACTION = "com.eldatix.clean.action.WX_QQ_SCAN_REFRESH";
    /** Above every scan type (WeChat 1-11, QQ 101-112), so it cannot be taken for one. */
    public static final int ALL_SCAN_FINISHED = 1000;

    public interface RefreshListener {
        void onRefresh(int data);
    }

    private final RefreshListener listener;

    public WxNotifyRefrshReceiver(RefreshListener listener) {
        this.listener = listener;
    }

    public void register(Context context) {
        context.registerReceiver(this, new IntentFilter(REFRESH_ACTION));
    }

    public void unregister(Context context) {
        context.unregisterReceiver(this);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (listener != null && REFRESH_ACTION.equals(intent.getAction())) {
            listener.onRefresh(intent.getIntExtra("clean_data", 0));
        }
    }
}
