package com.baidu.mobads;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

/**
 * Stand-in for the Baidu ad SDK's InterstitialAd (not served here). No ad network: loadAd answers
 * onAdReady (onAdFailed without an ad place id); showAd answers onAdPresent, then onAdDismissed.
 */
public class InterstitialAd {

    private final String adPlaceId;
    private InterstitialAdListener listener;

    public InterstitialAd(Context context, String adPlaceId) {
        this.adPlaceId = adPlaceId;
    }

    public void setListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        StandInAds.MAIN.post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                }
                if (TextUtils.isEmpty(adPlaceId)) {
                    listener.onAdFailed(StandInAds.ERROR_NO_AD_PLACE_ID);
                    return;
                }
                listener.onAdReady();
            }
        });
    }

    public void showAd(Activity activity) {
        StandInAds.MAIN.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onAdPresent();
                    listener.onAdDismissed();
                }
            }
        });
    }
}
