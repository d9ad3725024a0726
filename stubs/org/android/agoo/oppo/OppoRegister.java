package org.android.agoo.oppo;

import android.content.Context;

/**
 * Stand-in for the Umeng/agoo OPPO vendor-push bridge OppoRegister (not served here): there is no
 * vendor push channel, so registering does nothing.
 */
public class OppoRegister {

    public static void register(Context context, String appKey, String appSecret) {
    }
}
