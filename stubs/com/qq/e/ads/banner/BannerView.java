package com.qq.e.ads.banner;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import com.qq.e.comm.StandInAds;
import com.qq.e.comm.util.AdError;

/**
 * Stand-in for the GDT SDK's BannerView (not served here). No ad network: loadAD fills the banner
 * with a plain coloured title view and answers onADReceiv (onNoAD without a slot id); a click on it
 * answers onADClicked.
 */
public class BannerView extends FrameLayout {

    private final String posId;
    private AbstractBannerADListener listener;
    private int refreshSeconds;
    private boolean showClose;

    public BannerView(Activity activity, ADSize size, String appId, String posId) {
        super(activity);
        this.posId = posId;
    }

    public void setADListener(AbstractBannerADListener listener) {
        this.listener = listener;
    }

    public void setRefresh(int seconds) {
        this.refreshSeconds = seconds;
    }

    public void setShowClose(boolean showClose) {
        this.showClose = showClose;
    }

    public void loadAD() {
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
                StandInAds.fill(BannerView.this, StandInAds.title(posId));
                setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onADClicked();
                        }
                    }
                });
                listener.onADReceiv();
            }
        });
    }

    public void destroy() {
        listener = null;
        removeAllViews();
    }
}
