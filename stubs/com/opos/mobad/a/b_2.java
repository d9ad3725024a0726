package com.opos.mobad.a;

import android.content.Context;

/**
 * Stand-in for the OPPO ad SDK's (com.opos.mobad, obfuscated names) ad manager (not served here);
 * no ad network: init only keeps the app id and parameters, exit forgets them.
 */
public class b_2 {

    private static final b_2 INSTANCE = new b_2();

    private String appId;
    private a_2 params;

    private b_2() {
    }

    public static b_2 getInstance() {
        return INSTANCE;
    }

    public void init(Context context, String appId, a_2 params) {
        this.appId = appId;
        this.params = params;
    }

    public void exit(Context context) {
        appId = null;
        params = null;
    }
}
