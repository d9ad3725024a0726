package com.baidu.mobads;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import org.json.JSONObject;

/**
 * Stand-in for the Baidu ad SDK's banner AdView (not served here). No ad network: once built it
 * fills itself with a plain coloured title view and answers onAdReady, then onAdShow when it is in a
 * window (onAdFailed without an ad place id); a click on it answers onAdClick.
 */
public class AdView extends FrameLayout {

    private static String sAppSid;

    private final String adPlaceId;
    private AdViewListener listener;
    private boolean shown;

    public AdView(Context context, String adPlaceId) {
        super(context);
        this.adPlaceId = adPlaceId;
        StandInAds.MAIN.post(new Runnable() {
            @Override
            public void run() {
                load();
            }
        });
    }

    public static void setAppSid(Context context, String appSid) {
        sAppSid = appSid;
    }

    public void setListener(AdViewListener listener) {
        this.listener = listener;
    }

    private void load() {
        if (listener == null) {
            return;
        }
        if (TextUtils.isEmpty(adPlaceId)) {
            listener.onAdFailed(StandInAds.ERROR_NO_AD_PLACE_ID);
            return;
        }
        StandInAds.fill(this, StandInAds.title(adPlaceId));
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onAdClick(new JSONObject());
                }
            }
        });
        listener.onAdReady(this);
        if (isAttachedToWindow()) {
            show();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (getChildCount() > 0) {
            StandInAds.MAIN.post(new Runnable() {
                @Override
                public void run() {
                    show();
                }
            });
        }
    }

    private void show() {
        if (!shown && listener != null) {
            shown = true;
            listener.onAdShow(new JSONObject());
        }
    }

    public void destroy() {
        listener = null;
        removeAllViews();
    }
}
