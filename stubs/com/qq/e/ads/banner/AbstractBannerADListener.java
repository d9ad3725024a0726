package com.qq.e.ads.banner;

import com.qq.e.comm.util.AdError;

/** Stand-in for the GDT SDK's AbstractBannerADListener (not served here); no ad network. */
public abstract class AbstractBannerADListener {

    public abstract void onNoAD(AdError error);

    public abstract void onADReceiv();

    public void onADClicked() {
    }

    public void onADClosed() {
    }
}
