package com.leak.watch;

import android.app.Application;

/**
 * Stand-in for the leak-watch library's LeakWatchInstaller (not served here): installs no leak
 * detection and hands back a LeakWatcher.
 */
public class LeakWatchInstaller {

    public static LeakWatcher install(Application application) {
        return new LeakWatcher();
    }
}
