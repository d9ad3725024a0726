package com.baidu.mobads;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Stand-in for the Baidu ad SDK's SplashAd (not served here). No ad network: it puts a plain
 * coloured title view in the container and answers onAdPresent, then onAdDismissed (onAdFailed
 * without an ad place id); a click on it answers onAdClick.
 */
public class SplashAd {

    public SplashAd(final Context context, final ViewGroup container, final SplashAdListener listener,
                    final String adPlaceId, final boolean canClick) {
        StandInAds.MAIN.post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(adPlaceId)) {
                    listener.onAdFailed(StandInAds.ERROR_NO_AD_PLACE_ID);
                    return;
                }
                TextView adView = StandInAds.plainTextView(context, StandInAds.title(adPlaceId));
                if (canClick) {
                    adView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            listener.onAdClick();
                        }
                    });
                }
                container.addView(adView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
                listener.onAdPresent();
                listener.onAdDismissed();
            }
        });
    }
}
