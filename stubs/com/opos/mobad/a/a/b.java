package com.opos.mobad.a.a;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

/**
 * Stand-in for the OPPO ad SDK's (com.opos.mobad, obfuscated names) splash ad (not served here).
 * No ad network: once built it answers onAdShow, then onAdDismissed on the main thread, or
 * onAdFailed without a pos id.
 */
public class b {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public b(Activity activity, final String posId, final com.opos.mobad.a.b.c listener,
             com.opos.mobad.a.c.d params) {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(posId)) {
                    listener.onAdFailed(a.ERROR_NO_POS_ID, a.ERROR_NO_POS_ID_MSG);
                    return;
                }
                listener.onAdShow();
                listener.onAdDismissed();
            }
        });
    }
}
