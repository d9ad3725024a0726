package org.android.agoo.vivo;

import android.content.Context;

/**
 * Stand-in for the Umeng/agoo Vivo vendor-push bridge VivoRegister (not served here): there is no
 * vendor push channel, so registering does nothing.
 */
public class VivoRegister {

    public static void register(Context context) {
    }
}
