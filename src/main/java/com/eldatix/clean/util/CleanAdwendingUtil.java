/*
 * Opens a rewarded H5 game ad. The first call builds the ad object and opens the H5 page only once
 * the success callback fires. After a success, later calls reopen the same ad object directly.
 */
package com.eldatix.clean.util;

import android.app.Activity;

import com.tellatix.videoad.YtRewardedGameAd;
import com.tellatix.videoad.YtSdkItListener;

public class CleanAdwendingUtil {

    YtRewardedGameAd ytRewardedVideoAd;
    /**
     * Set only by the success callback; until it is true, every call builds a new ad object and
     * listener.
     */
    boolean isSuccess = false;
    private String developerid = "YOUR_DEVELOPER_ID";
    private String appid = "YOUR_APP_ID";
    private String requestAdid = "YOUR_REWARD_AD_ID";
    private String requestFullAdid = "YOUR_FULL_SCREEN_AD_ID";

    public void openAdwending(Activity activity) {
        if (isSuccess) {
            Logger.i(Logger.TAG,Logger.ZYTAG,"CleanAdwendingUtil-openAdwending-24--");
            ytRewardedVideoAd.startH5Activity();
        } else {
            Logger.i(Logger.TAG,Logger.ZYTAG,"CleanAdwendingUtil-openAdwending-27--");
            ytRewardedVideoAd = new YtRewardedGameAd(activity, developerid, appid);
            ytRewardedVideoAd.setH5BackState(false);
            ytRewardedVideoAd.setYtSdkItListener(new YtSdkItListener() {
                @Override
                public void onVideoAdItSuccess() {
                    Logger.i(Logger.TAG,Logger.ZYTAG,"CleanAdwendingUtil-onVideoAdItSuccess-31--");
                    isSuccess = true;
                    ytRewardedVideoAd.startH5Activity();
                }

                @Override
                public void onVideoAdItFailure() {
                    Logger.i(Logger.TAG,Logger.ZYTAG,"CleanAdwendingUtil-onVideoAdItFailure-38--");
                }
            });
        }
    }
}
