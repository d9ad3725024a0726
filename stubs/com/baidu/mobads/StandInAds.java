package com.baidu.mobads;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Shared plumbing of the stand-in for the Baidu (百度联盟, com.baidu.mobads / com.baidu.mobad.feeds)
 * ad SDK, which is not served here. No ad network: requests with an ad place id answer on the main
 * thread with plain ads built from the request ("广告 " + ad place id, an empty image URL, a plain
 * coloured view); requests without one answer the failure callback.
 */
public final class StandInAds {

    public static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final java.util.concurrent.atomic.AtomicInteger LOADED = new java.util.concurrent.atomic.AtomicInteger();
    public static final String ERROR_NO_AD_PLACE_ID = "adPlaceId is empty";
    public static final int AD_COLOR = Color.rgb(0xE5, 0x39, 0x35);

    private StandInAds() {
    }

    public static String title(String adPlaceId) {
        return "广告 " + adPlaceId;
    }

    /** Each ad loaded has its own description, as a network hands a fresh ad per load; call once per ad. */
    public static String description(String adPlaceId) {
        return "广告描述 " + adPlaceId + " #" + LOADED.incrementAndGet();
    }

    /** The title in white on a solid colour. */
    public static TextView plainTextView(Context context, String title) {
        TextView view = new TextView(context);
        view.setText(title);
        view.setTextColor(Color.WHITE);
        view.setGravity(Gravity.CENTER);
        view.setBackgroundColor(AD_COLOR);
        return view;
    }

    /** Fills the frame with the plain title view. */
    public static void fill(FrameLayout frame, String title) {
        frame.removeAllViews();
        frame.addView(plainTextView(frame.getContext(), title), new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }
}
