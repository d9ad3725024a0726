package com.tellatix.videoad;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

/**
 * Stand-in for the Tellatix interactive game ad SDK's H5 game page (not served here); no ad
 * network. One plain page showing the ad id. Back closes it, unless the app set the H5 back state
 * (setH5BackState(true)), which leaves back to the game page, so the plain page stays.
 */
public class YtGameAdActivity extends Activity {

    static final String AD_ID = "yt_adid";
    static final String BACK_STATE = "yt_h5_back_state";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView ad = new TextView(this);
        ad.setText("互动广告 " + getIntent().getStringExtra(AD_ID));
        ad.setTextColor(Color.WHITE);
        ad.setGravity(Gravity.CENTER);
        ad.setBackgroundColor(Color.rgb(0x43, 0xA0, 0x47));
        setContentView(ad);
    }

    @Override
    public void onBackPressed() {
        if (!getIntent().getBooleanExtra(BACK_STATE, false)) {
            super.onBackPressed();
        }
    }
}
