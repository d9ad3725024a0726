package com.eldatix.clean.receiver;

public class CleanActionReceiver extends android.content.BroadcastReceiver {
    public void onReceive(android.content.Context c, android.content.Intent i) {}
}
