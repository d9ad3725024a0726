package com.seldeno.adlibrary.test;

import android.app.Activity;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 调试用的广告统计浮层：盖在页面右上角，逐行列出本页各广告 id 的请求统计（AdRequestStats）。
 */
public class AdStatView extends TextView {
    private final Activity activity;
    private final List<String> adsIds = new ArrayList<>();

    public AdStatView(Activity activity) {
        super(activity);
        this.activity = activity;
        setBackgroundColor(Color.argb(0xAA, 0, 0, 0));
        setTextColor(Color.WHITE);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics());
        setPadding(padding, padding, padding, padding);
    }

    /**
     * @param pageAdsIds 本页各广告位的 id
     * @param headAdId   推荐位广告 id
     */
    public void loadData(List<String> pageAdsIds, String headAdId) {
        adsIds.clear();
        if (!TextUtils.isEmpty(headAdId)) {
            adsIds.add(headAdId);
        }
        if (pageAdsIds != null) {
            for (String id : pageAdsIds) {
                if (!TextUtils.isEmpty(id) && !adsIds.contains(id)) {
                    adsIds.add(id);
                }
            }
        }
        loadData();
    }

    /**
     * 按已记下的 id 刷新统计
     */
    public void loadData() {
        StringBuilder sb = new StringBuilder();
        for (String id : adsIds) {
            if (sb.length() > 0) {
                sb.append('\n');
            }
            sb.append(AdRequestStats.getStatText(id));
        }
        setText(sb);
    }

    public void show() {
        if (getParent() != null) {
            return;
        }
        ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
        if (content != null) {
            content.addView(this, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        }
    }

    public void onDestroy() {
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
        adsIds.clear();
    }
}
