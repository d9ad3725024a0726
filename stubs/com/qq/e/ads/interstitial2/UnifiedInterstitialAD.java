package com.qq.e.ads.interstitial2;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.comm.StandInAds;
import com.qq.e.comm.util.AdError;

/**
 * Stand-in for the GDT SDK's UnifiedInterstitialAD (not served here). No ad network: a load answers
 * onADReceive (onNoAD without a slot id); show puts one plain ad ("广告 " + slot id) in a dialog over
 * the activity and answers opened and exposure; a tap on it answers clicked, closing it closed. The
 * full screen kind reports its (absent) video cached, started and complete, then closed.
 */
public class UnifiedInterstitialAD {

    private final Activity activity;
    private final String posId;
    private Dialog dialog;
    private UnifiedInterstitialADListener listener;
    private UnifiedInterstitialMediaListener mediaListener;
    private VideoOption videoOption;
    private int minVideoDuration;
    private int maxVideoDuration;
    private boolean open;

    public UnifiedInterstitialAD(Activity activity, String appId, String posId, UnifiedInterstitialADListener listener) {
        this.activity = activity;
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
        StandInAds.MAIN.post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                }
                TextView ad = StandInAds.plainTextView(activity, StandInAds.title(posId));
                ad.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onADClicked();
                        }
                    }
                });
                dialog = new Dialog(activity);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(ad, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        activity.getResources().getDisplayMetrics().widthPixels));
                dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface d) {
                        close();
                    }
                });
                dialog.show();
                open = true;
                listener.onADOpened();
                listener.onADExposure();
            }
        });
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
        if (dialog != null) {
            Dialog shown = dialog;
            dialog = null;
            shown.dismiss();
        }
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
