package com.eldatix.clean.view.templastAdView;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.eldatix.toutiao.R;

/**
 * 模板广告加载出来之前垫在下面的占位：中间“广告加载中”，右下角是广告平台的标识。
 */
public class CleanHintViewUtil {

    public FrameLayout getTTTempAdHintView(Context context) {
        return buildHintView(context, R.drawable.clean_toutiao_logo);
    }

    public FrameLayout getGdtTempAdHintView(Context context) {
        return buildHintView(context, R.drawable.clean_gdt_logo);
    }

    private FrameLayout buildHintView(Context context, int logoRes) {
        FrameLayout hintView = new FrameLayout(context);
        hintView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        hintView.setBackgroundColor(Color.parseColor("#EEEEEE"));

        TextView text = new TextView(context);
        text.setText("广告加载中...");
        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        text.setTextColor(Color.parseColor("#999999"));
        hintView.addView(text, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        ImageView logo = new ImageView(context);
        logo.setImageResource(logoRes);
        hintView.addView(logo, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.END));
        return hintView;
    }
}
