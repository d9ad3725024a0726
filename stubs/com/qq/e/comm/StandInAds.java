package com.qq.e.comm;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Shared plumbing of the stand-in for the GDT (广点通, com.qq.e) ad SDK, which is not served here.
 * No ad network: requests with a slot id answer on the main thread with plain ads built from the
 * request ("广告 " + slot id, an empty image URL, a plain coloured view); show callbacks come when the
 * ad's view is attached to a window, click callbacks when a registered view is clicked.
 */
public final class StandInAds {

    public static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final java.util.concurrent.atomic.AtomicInteger LOADED = new java.util.concurrent.atomic.AtomicInteger();
    /** Error code for a request without a slot id. */
    public static final int ERROR_NO_POS_ID = 4001;
    public static final String ERROR_NO_POS_ID_MSG = "posId is empty";
    public static final int AD_COLOR = Color.rgb(0x1E, 0x88, 0xE5);
    /** A loaded ad stays valid this long. */
    private static final long VALID_MILLIS = 30 * 60 * 1000L;

    private StandInAds() {
    }

    public static String title(String posId) {
        return "广告 " + posId;
    }

    /** Each ad loaded has its own description, as a network hands a fresh ad per load; call once per ad. */
    public static String description(String posId) {
        return "广告描述 " + posId + " #" + LOADED.incrementAndGet();
    }

    /** Expiry on the SystemClock.elapsedRealtime() clock for an ad loaded now. */
    public static long expireTimestamp() {
        return SystemClock.elapsedRealtime() + VALID_MILLIS;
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

    /** Runs onShown on the main thread once the view is in a window (now, if it already is). */
    public static void whenShown(View view, final Runnable onShown) {
        if (view.isAttachedToWindow()) {
            MAIN.post(onShown);
            return;
        }
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                v.removeOnAttachStateChangeListener(this);
                MAIN.post(onShown);
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
    }
}
