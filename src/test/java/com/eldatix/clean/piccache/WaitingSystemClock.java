package com.eldatix.clean.piccache;

import android.os.SystemClock;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowPausedSystemClock;

/**
 * Test clock: Robolectric's paused clock, except that SystemClock.sleep waits as it does on a phone instead of
 * only moving the clock on (the picture-cache engine waits 3 s on a worker before it decides nothing was found).
 */
@Implements(value = SystemClock.class, isInAndroidSdk = false)
public class WaitingSystemClock extends ShadowPausedSystemClock {
    @Implementation
    protected static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
