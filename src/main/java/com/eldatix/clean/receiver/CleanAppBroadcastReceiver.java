package com.eldatix.clean.receiver;

public class CleanAppBroadcastReceiver extends android.content.BroadcastReceiver {
    public void onReceive(android.content.Context c, android.content.Intent i) {}
}
