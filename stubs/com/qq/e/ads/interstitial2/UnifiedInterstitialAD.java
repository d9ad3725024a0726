package com.qq.e.ads.interstitial2;

import android.app.Activity;
import android.text.TextUtils;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.comm.StandInAds;
import com.qq.e.comm.util.AdError;

/**
 * Stand-in for the GDT SDK's UnifiedInterstitialAD (not served here). No ad network: a load answers
 * onADReceive (onNoAD without a slot id); show answers opened and exposure, then closed. The full
 * screen kind also reports its (absent) video cached, started and complete.
 */
public class UnifiedInterstitialAD {

    private final String posId;
    private UnifiedInterstitialADListener listener;
    private UnifiedInterstitialMediaListener mediaListener;
    private VideoOption videoOption;
    private int minVideoDuration;
    private int maxVideoDuration;
    private boolean open;

    public UnifiedInterstitialAD(Activity activity, String appId, String posId, UnifiedInterstitialADListener listener) {
        this.posId = posId;
        this.listener = listener;
    }

    public void setMediaListener(UnifiedInterstitialMediaListener mediaListener) {
        this.mediaListener = mediaListener;
    }

    public void setVideoOption(VideoOption videoOption) {
        this.videoOption = videoOption;
    }

    public void setMinVideoDuration(int seconds) {
        this.minVideoDuration = seconds;
    }

    public void setMaxVideoDuration(int seconds) {
        this.maxVideoDuration = seconds;
    }

    public void loadAD() {
        load(false);
    }

    public void loadFullScreenAD() {
        load(true);
    }

    private void load(final boolean fullScreen) {
        StandInAds.MAIN.post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                }
                if (TextUtils.isEmpty(posId)) {
                    listener.onNoAD(new AdError(StandInAds.ERROR_NO_POS_ID, StandInAds.ERROR_NO_POS_ID_MSG));
                    return;
                }
                listener.onADReceive();
                if (fullScreen && listener != null) {
                    listener.onVideoCached();
                }
            }
        });
    }

    public void show() {
        present(false);
    }

    public void showFullScreenAD(Activity activity) {
        present(true);
    }

    private void present(final boolean fullScreen) {
        StandInAds.MAIN.post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                }
                open = true;
                listener.onADOpened();
                listener.onADExposure();
                if (fullScreen && mediaListener != null) {
                    mediaListener.onVideoStart();
                    mediaListener.onVideoComplete();
                }
                close();
            }
        });
    }

    public void close() {
        if (open && listener != null) {
            open = false;
            listener.onADClosed();
        }
    }

    public void destroy() {
        listener = null;
        mediaListener = null;
    }
}
