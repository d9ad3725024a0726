package com.eldatix.clean.adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.widget.TextView;

/**
 * Small helpers of the adapters whose item views are built in code.
 */
final class CleanAdapterViews {

    private CleanAdapterViews() {
    }

    static int dp(Context context, int dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    static TextView text(Context context, int sp) {
        TextView view = new TextView(context);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        view.setTextColor(Color.rgb(51, 51, 51));
        return view;
    }
}
