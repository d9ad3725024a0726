package org.android.agoo.xiaomi;

import android.content.Context;

/**
 * Stand-in for the Umeng/agoo Xiaomi vendor-push bridge MiPushRegistar (not served here): there is no
 * vendor push channel, so registering does nothing.
 */
public class MiPushRegistar {

    public static void register(Context context, String xiaomiId, String xiaomiKey) {
    }
}
