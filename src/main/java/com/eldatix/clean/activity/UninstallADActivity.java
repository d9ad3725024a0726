package com.eldatix.clean.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.baidu.mobad.feeds.NativeResponse;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.eldatix.clean.ad.CleanAdManager;
import com.eldatix.clean.adhelper.SharedHolder;
import com.eldatix.clean.entity.AdSwitchConfigInfo;
import com.eldatix.clean.http.HttpClientController;
import com.eldatix.clean.util.AppUtil;
import com.eldatix.clean.util.PrefsCleanUtil;
import com.qq.e.ads.nativ.NativeADEventListener;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.qq.e.comm.util.AdError;

import java.util.Collections;

/**
 * Shown after an app was uninstalled: how much space the uninstall freed ("reduceSize") and how
 * full the storage now is ("progressbar", in percent), with a button to close, and the feed ad that
 * AppStateReceiver loaded for clean_uninstall_native_ad (SharedHolder.sharedObject, its config under
 * "clean_uninstall_native_adadlist"): its show is counted and reported, a tap reports the click.
 */
public class UninstallADActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int progress = getIntent().getIntExtra("progressbar", 0);
        long reduceSize = getIntent().getLongExtra("reduceSize", 0);

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        root.setBackgroundColor(0xFFFFFFFF);
        int pad = CleanPageViews.dp(this, 24);
        root.setPadding(pad, pad, pad, pad);
        TextView freed = CleanPageViews.text(this, "卸载完成，已释放" + AppUtil.formetFileSize(reduceSize, false) + "空间", 18);
        root.addView(freed);
        ProgressBar bar = new ProgressBar(this, null, android.R.attr.progressBarStyleHorizontal);
        bar.setMax(100);
        bar.setProgress(progress);
        root.addView(bar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        root.addView(CleanPageViews.text(this, "存储空间已使用" + progress + "%", 14));
        Button close = new Button(this);
        close.setText("知道了");
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        root.addView(close);
        if (SharedHolder.sharedObject != null) {
            root.addView(adView(SharedHolder.sharedObject, PrefsCleanUtil.getInstance().getObject("clean_uninstall_native_adadlist",
                    AdSwitchConfigInfo.DetailBean.class)), new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, CleanPageViews.dp(this, 120)));
        }
        setContentView(root);
    }

    /** The ad's title and description in a GDT container (a plain frame), registered with its SDK. */
    private View adView(Object ad, final AdSwitchConfigInfo.DetailBean detail) {
        final NativeAdContainer container = new NativeAdContainer(this);
        LinearLayout texts = new LinearLayout(this);
        texts.setOrientation(LinearLayout.VERTICAL);
        container.addView(texts);
        final String title;
        final String desc;
        if (ad instanceof TTNativeAd) {
            title = ((TTNativeAd) ad).getTitle();
            desc = ((TTNativeAd) ad).getDescription();
            ((TTNativeAd) ad).registerViewForInteraction(container, texts, new TTNativeAd.AdInteractionListener() {
                @Override
                public void onAdClicked(View view, TTNativeAd ad) {
                    HttpClientController.adClickReport(null, title, desc, detail);
                }

                @Override
                public void onAdCreativeClick(View view, TTNativeAd ad) {
                    HttpClientController.adClickReport(null, title, desc, detail);
                }

                @Override
                public void onAdShow(TTNativeAd ad) {
                    shown(title, desc, detail);
                }
            });
        } else if (ad instanceof NativeUnifiedADData) {
            title = ((NativeUnifiedADData) ad).getTitle();
            desc = ((NativeUnifiedADData) ad).getDesc();
            ((NativeUnifiedADData) ad).bindAdToView(this, container, null, Collections.<View>singletonList(texts));
            ((NativeUnifiedADData) ad).setNativeAdEventListener(new NativeADEventListener() {
                @Override
                public void onADExposed() {
                    shown(title, desc, detail);
                }

                @Override
                public void onADClicked() {
                    HttpClientController.adClickReport(null, title, desc, detail);
                }

                @Override
                public void onADError(AdError error) {
                }

                @Override
                public void onADStatusChanged() {
                }
            });
        } else {
            final NativeResponse response = (NativeResponse) ad;
            title = response.getTitle();
            desc = response.getDesc();
            response.recordImpression(container);
            shown(title, desc, detail);
            texts.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    response.handleClick(v);
                    HttpClientController.adClickReport(null, title, desc, detail);
                }
            });
        }
        texts.addView(CleanPageViews.text(this, title, 16));
        texts.addView(CleanPageViews.text(this, desc, 13));
        return container;
    }

    private void shown(String title, String desc, AdSwitchConfigInfo.DetailBean detail) {
        CleanAdManager.getInstance().updateAdShowCountForAdConfigInfo(detail);
        HttpClientController.adShowReport(null, title, desc, detail);
    }
}
