package com.eldatix.clean.activity;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.eldatix.clean.util.Constants;
import com.eldatix.clean.util.PrefsCleanUtil;

/**
 * Builds the plain view tree of the small screens that have no layout of their own: a vertical
 * page with a title bar (back arrow and title) on top.
 */
public final class CleanPageViews {

    private CleanPageViews() {
    }

    public static int dp(Context context, int dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /** A white vertical page whose first child is a title bar; the back arrow finishes the screen. */
    public static LinearLayout page(final Activity activity, String title) {
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        root.setFitsSystemWindows(true);

        LinearLayout bar = new LinearLayout(activity);
        bar.setOrientation(LinearLayout.HORIZONTAL);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        bar.setBackgroundColor(Color.rgb(47, 223, 189));
        TextView back = text(activity, "\u2190", 20);
        back.setTextColor(Color.WHITE);
        back.setPadding(dp(activity, 16), 0, dp(activity, 16), 0);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.onBackPressed();
            }
        });
        bar.addView(back, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        TextView titleView = text(activity, title, 18);
        titleView.setTextColor(Color.WHITE);
        bar.addView(titleView);
        root.addView(bar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(activity, 48)));
        return root;
    }

    public static TextView text(Context context, CharSequence text, int sp) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        view.setTextColor(Color.rgb(51, 51, 51));
        return view;
    }

    /** A full-width row of text, padded like a list item. */
    public static TextView row(Context context, CharSequence text) {
        TextView view = text(context, text, 16);
        view.setPadding(dp(context, 16), dp(context, 14), dp(context, 16), dp(context, 14));
        return view;
    }

    /**
     * Adds the notification-clean switch (Constants.CLEAN_NOTIFY_CLEAN_SWITCH, on by default) to the
     * page; a change is stored, then handed to onChange when it is not null.
     */
    public static Switch notifyCleanSwitch(Context context, LinearLayout root, final CompoundButton.OnCheckedChangeListener onChange) {
        Switch cleanSwitch = new Switch(context);
        cleanSwitch.setText("通知栏清理");
        int pad = dp(context, 16);
        cleanSwitch.setPadding(pad, pad, pad, pad);
        cleanSwitch.setChecked(PrefsCleanUtil.getInstance().getBoolean(Constants.CLEAN_NOTIFY_CLEAN_SWITCH, true));
        cleanSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                PrefsCleanUtil.getInstance().putBoolean(Constants.CLEAN_NOTIFY_CLEAN_SWITCH, isChecked);
                if (onChange != null) {
                    onChange.onCheckedChanged(buttonView, isChecked);
                }
            }
        });
        root.addView(cleanSwitch, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return cleanSwitch;
    }
}
