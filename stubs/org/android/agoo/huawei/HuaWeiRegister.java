package org.android.agoo.huawei;

import android.app.Application;

/**
 * Stand-in for the Umeng/agoo Huawei vendor-push bridge HuaWeiRegister (not served here): there is no
 * vendor push channel, so registering does nothing.
 */
public class HuaWeiRegister {

    public static void register(Application application) {
    }
}
