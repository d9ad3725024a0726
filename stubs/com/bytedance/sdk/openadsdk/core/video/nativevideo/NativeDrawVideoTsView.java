package com.bytedance.sdk.openadsdk.core.video.nativevideo;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Stand-in for the Pangle SDK's draw-video view (not served here). No ad network and no video: a
 * plain coloured frame showing the ad title.
 */
public class NativeDrawVideoTsView extends FrameLayout {

    public NativeDrawVideoTsView(Context context, String title) {
        super(context);
        setBackgroundColor(Color.DKGRAY);
        TextView titleView = new TextView(context);
        titleView.setText(title);
        titleView.setTextColor(Color.WHITE);
        titleView.setGravity(Gravity.CENTER);
        addView(titleView, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }
}
