package com.eldatix.clean.ad.view;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import com.eldatix.clean.ad.contract.RewardContract;
import com.eldatix.clean.ad.model.RewardModelImpl;
import com.eldatix.clean.ad.presenter.RewardPresenterImpl;
import com.eldatix.clean.util.Constants;

/**
 * Host page of a GDT full-screen video ad for the code in key_for_full_ad_code, loaded and shown by
 * RewardPresenterImpl. The page closes when the ad closes, or when no ad has come up after
 * AD_WAIT_MILLIS, and then moves on as "clean_to_where" says.
 */
public class GDTFullVideoAdActivity extends Activity implements RewardContract.RewardView {

    private static final long AD_WAIT_MILLIS = 5000;

    private RewardPresenterImpl presenter;
    private boolean adShown;
    private boolean routed;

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
        presenter = new RewardPresenterImpl();
        presenter.mContext = this;
        presenter.setVM(this, new RewardModelImpl());
        getWindow().getDecorView().postDelayed(giveUp, AD_WAIT_MILLIS);
        presenter.requestVideoAd(adCode);
    }

    @Override
    public void showVideoAd() {
        adShown = true;
    }

    @Override
    public void onVideoAdClose() {
        if (!isFinishing()) {
            finish();
        }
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

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.onDestroy();
        }
    }
}
