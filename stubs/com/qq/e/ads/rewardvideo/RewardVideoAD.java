package com.qq.e.ads.rewardvideo;

import android.content.Context;
import android.text.TextUtils;

import com.qq.e.comm.StandInAds;
import com.qq.e.comm.util.AdError;

/**
 * Stand-in for the GDT SDK's RewardVideoAD (not served here). No ad network: loadAD answers
 * onADLoad and onVideoCached (onError without a slot id); showAD answers show, expose, the (absent)
 * video complete, reward and close. An ad shows once.
 */
public class RewardVideoAD {

    private final String posId;
    private final RewardVideoADListener listener;
    private long expireTimestamp;
    private boolean shown;

    public RewardVideoAD(Context context, String appId, String posId, RewardVideoADListener listener) {
        this.posId = posId;
        this.listener = listener;
    }

    public void loadAD() {
        StandInAds.MAIN.post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(posId)) {
                    listener.onError(new AdError(StandInAds.ERROR_NO_POS_ID, StandInAds.ERROR_NO_POS_ID_MSG));
                    return;
                }
                shown = false;
                expireTimestamp = StandInAds.expireTimestamp();
                listener.onADLoad();
                listener.onVideoCached();
            }
        });
    }

    public boolean hasShown() {
        return shown;
    }

    /** On the SystemClock.elapsedRealtime() clock. */
    public long getExpireTimestamp() {
        return expireTimestamp;
    }

    public void showAD() {
        shown = true;
        StandInAds.MAIN.post(new Runnable() {
            @Override
            public void run() {
                listener.onADShow();
                listener.onADExpose();
                listener.onVideoComplete();
                listener.onReward();
                listener.onADClose();
            }
        });
    }
}
