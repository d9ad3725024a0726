package com.eldatix.clean.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eldatix.clean.util.Logger;
import com.seldeno.adlibrary.AggAdManager;
import com.seldeno.adlibrary.bean.AggAd;

/**
 * The back page shown when the user leaves a finish page or the short-video page: it shows the
 * cached back ad ("clean_finish_page_back_ad", as a template ad when "ad_show_type" is
 * "ad_template") and closes on the close button. With "key_back_to_main" it returns to the home
 * page if that is no longer running.
 */
public class CleanBackPageActivity extends FragmentActivity {

    private static final String BACK_AD_CODE = "clean_finish_page_back_ad";
    private AggAd aggAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if ("ad_template".equals(getIntent().getStringExtra("ad_show_type"))) {
            aggAd = AggAdManager.get().getTemplateAd(4, BACK_AD_CODE, true, true);
        } else {
            aggAd = AggAdManager.get().getNativeAd(4, BACK_AD_CODE, true, true);
        }
        Logger.i(Logger.TAG, "CleanAd", "CleanBackPageActivity ad " + aggAd + " comefrom " + getIntent().getStringExtra("clean_comefrom"));

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        root.setBackgroundColor(0x99000000);
        if (aggAd != null) {
            TextView adView = CleanPageViews.row(this, aggAd.getTitleAndDesc());
            adView.setBackgroundColor(0xFFFFFFFF);
            adView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AggAdManager.get().onAdClick(aggAd);
                }
            });
            root.addView(adView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            AggAdManager.get().onAdShow(aggAd);
        }
        Button close = new Button(this);
        close.setText("关闭");
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        root.addView(close, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setContentView(root);
    }

    @Override
    public void onBackPressed() {
        if (getIntent().getBooleanExtra("key_back_to_main", false) && !FragmentViewPagerMainActivity.isMainActivityAlive) {
            startActivity(new Intent(this, FragmentViewPagerMainActivity.class));
        }
        finish();
    }
}
