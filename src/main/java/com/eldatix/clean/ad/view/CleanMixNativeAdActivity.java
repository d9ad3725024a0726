package com.eldatix.clean.ad.view;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.eldatix.clean.adclosedcyclehelper.CleanHurryFinishDoneAdFragment;
import com.eldatix.clean.cleandone.util.CleanDoneAdPrefs;
import com.eldatix.clean.entity.AdControllerInfo;
import com.seldeno.adlibrary.AggAdManager;
import com.seldeno.adlibrary.bean.AggAd;

/**
 * Stands in for a full-screen video ad that could not be loaded: it shows the native backup ad of
 * BACKUP_AD_CODE full screen, rendered by the finish pages' ad fragment, with a close button.
 * Without a backup ad the page closes at once.
 */
public class CleanMixNativeAdActivity extends FragmentActivity {

    /** The backup code FullVideoAdManager requests and checks before opening this page. */
    static final String BACKUP_AD_CODE = "clean_ad_gamespeed_qp_code_backup";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(Color.WHITE);
        FrameLayout container = new FrameLayout(this);
        container.setId(android.R.id.custom);
        root.addView(container, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        TextView closeView = new TextView(this);
        closeView.setText("关闭");
        closeView.setTextColor(Color.parseColor("#666666"));
        closeView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16,
                getResources().getDisplayMetrics());
        closeView.setPadding(padding, padding, padding, padding);
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        root.addView(closeView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        setContentView(root);

        if (savedInstanceState != null) {
            return;
        }
        AggAd aggAd = AggAdManager.get().getNativeAd(4, BACKUP_AD_CODE, true, true);
        if (aggAd == null || aggAd.getOriginAd() == null) {
            finish();
            return;
        }
        AdControllerInfo adInfo = CleanDoneAdPrefs.getInstance().getAdControllerInfoList(BACKUP_AD_CODE);
        AdControllerInfo.DetailBean detail = adInfo != null ? adInfo.getDetail() : null;
        getSupportFragmentManager().beginTransaction()
                .add(container.getId(), CleanHurryFinishDoneAdFragment.newInstance(aggAd, detail, null))
                .commitAllowingStateLoss();
    }
}
