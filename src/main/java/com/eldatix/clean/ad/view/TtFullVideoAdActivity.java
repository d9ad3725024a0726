package com.eldatix.clean.ad.view;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import com.eldatix.clean.ad.FullVideoAdManager;
import com.eldatix.clean.util.Constants;
import com.seldeno.next.common.baserx.RxBus;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

/**
 * Host page of a Toutiao full-screen video ad for the code in key_for_full_ad_code. The ad (cached
 * or loaded now) is shown by FullVideoAdManager, which finishes this page when the ad closes or
 * when there is no ad config; a preloaded ad tells its close on RxBus (EVENT_AD_CLOSE), which
 * finishes this page too. If no ad has come up after AD_WAIT_MILLIS the page gives up. On
 * finishing it moves on as "clean_to_where" says.
 */
public class TtFullVideoAdActivity extends Activity {

    private static final long AD_WAIT_MILLIS = 5000;

    private boolean adShown;
    private boolean routed;
    private Observable<Object> adClose;

    private final Runnable giveUp = new Runnable() {
        @Override
        public void run() {
            if (!adShown && !isFinishing()) {
                finish();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String adCode = getIntent().getStringExtra(Constants.KEY_FOR_FULL_AD_CODE);
        if (TextUtils.isEmpty(adCode)) {
            finish();
            return;
        }
        getWindow().getDecorView().postDelayed(giveUp, AD_WAIT_MILLIS);
        adClose = RxBus.getInstance().register(FullVideoAdManager.EVENT_AD_CLOSE);
        adClose.subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) {
                if (!isFinishing()) {
                    finish();
                }
            }
        });
        FullVideoAdManager.loadToutiaoFullVideoAd(this, adCode, true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (adClose != null) {
            RxBus.getInstance().unregister(FullVideoAdManager.EVENT_AD_CLOSE, adClose);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // the ad's own page covers this one once it shows
        adShown = true;
    }

    @Override
    public void finish() {
        if (!routed) {
            routed = true;
            getWindow().getDecorView().removeCallbacks(giveUp);
            FullVideoAdRoute.next(this);
        }
        super.finish();
    }
}
