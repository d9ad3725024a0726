package com.daemon.keeper;

import android.app.Service;
import android.content.Context;

/**
 * Stand-in for the keep-alive library's ServiceKeeper (not served here): starts no daemon to
 * restart the service.
 */
public class ServiceKeeper {

    public static void run(Context context, Class<? extends Service> serviceClass, int intervalSeconds) {
    }
}
