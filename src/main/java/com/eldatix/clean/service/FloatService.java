package com.eldatix.clean.service;

public class FloatService extends android.app.Service {
    public android.os.IBinder onBind(android.content.Intent i) { return null; }
}
