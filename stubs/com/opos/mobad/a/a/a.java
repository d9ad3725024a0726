package com.opos.mobad.a.a;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the OPPO ad SDK's (com.opos.mobad, obfuscated names) native ad loader (not served
 * here). No ad network: loadAd answers onAdSuccess on the main thread with one plain ad built from
 * the pos id ("广告 " + pos id, an image file with an empty URL), or onAdFailed without one.
 */
public class a {

    static final int ERROR_NO_POS_ID = 10001;
    static final String ERROR_NO_POS_ID_MSG = "posId is empty";

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final String posId;
    private final com.opos.mobad.a.b.b listener;

    public a(Context context, String posId, com.opos.mobad.a.b.b listener) {
        this.posId = posId;
        this.listener = listener;
    }

    public void loadAd() {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(posId)) {
                    listener.onAdFailed(new com.opos.mobad.a.c.c(ERROR_NO_POS_ID, ERROR_NO_POS_ID_MSG));
                    return;
                }
                List<com.opos.mobad.a.c.a> ads = new ArrayList<>();
                ads.add(new PlainAdData(posId));
                listener.onAdSuccess(ads);
            }
        });
    }

    /** A plain image and text ad that opens a page (interaction type 2); nothing is reported. */
    private static class PlainAdData implements com.opos.mobad.a.c.a {
        private final String posId;

        PlainAdData(String posId) {
            this.posId = posId;
        }

        @Override
        public String getTitle() {
            return "广告 " + posId;
        }

        @Override
        public String getDesc() {
            return "广告描述 " + posId;
        }

        @Override
        public List<com.opos.mobad.a.c.b> getImgFiles() {
            List<com.opos.mobad.a.c.b> files = new ArrayList<>();
            files.add(new com.opos.mobad.a.c.b(""));
            return files;
        }

        @Override
        public int getInteractionType() {
            return 2;
        }

        @Override
        public void onAdShow(View view) {
            // No ad network to report the show to.
        }

        @Override
        public void onAdClick(View view) {
            // No ad network and no landing page.
        }
    }
}
