package com.qq.e.ads.nativ;

import android.view.View;

/** Stand-in for the GDT SDK's NativeMediaADData (not served here); no ad network, no video. */
public interface NativeMediaADData {

    boolean isVideoAD();

    boolean isVideoLoaded();

    void preLoadVideo();

    void onScroll(int position, View view);

    void resume();

    void stop();

    void destroy();
}
