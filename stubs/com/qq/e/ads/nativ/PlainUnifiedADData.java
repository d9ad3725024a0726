package com.qq.e.ads.nativ;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.qq.e.comm.StandInAds;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the GDT SDK's own self-rendered ad (not served here). No ad network: a plain image
 * and text ad built from the slot id; it is exposed when its container is in a window and clicked
 * through the views bound to it.
 */
class PlainUnifiedADData implements NativeUnifiedADData {

    /** 图文: an image with title and description, not a video (AdPatternType.NATIVE_VIDEO). */
    private static final int PATTERN_IMAGE_TEXT = 1;

    private final String posId;
    private final String desc;
    private NativeADEventListener listener;
    private boolean exposed;

    PlainUnifiedADData(String posId) {
        this.posId = posId;
        this.desc = StandInAds.description(posId);
    }

    @Override
    public String getTitle() {
        return StandInAds.title(posId);
    }

    @Override
    public String getDesc() {
        return desc;
    }

    @Override
    public String getIconUrl() {
        return "";
    }

    @Override
    public String getImgUrl() {
        return "";
    }

    @Override
    public List<String> getImgList() {
        return new ArrayList<>();
    }

    @Override
    public int getAdPatternType() {
        return PATTERN_IMAGE_TEXT;
    }

    @Override
    public boolean isAppAd() {
        return false;
    }

    @Override
    public int getAppStatus() {
        return 0;
    }

    @Override
    public void bindAdToView(Context context, NativeAdContainer container, FrameLayout.LayoutParams logoParams,
                             List<View> clickViews) {
        for (View view : clickViews) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onADClicked();
                    }
                }
            });
        }
        StandInAds.whenShown(container, new Runnable() {
            @Override
            public void run() {
                if (!exposed && listener != null) {
                    exposed = true;
                    listener.onADExposed();
                }
            }
        });
    }

    @Override
    public void bindMediaView(MediaView mediaView, VideoOption videoOption, NativeADMediaListener mediaListener) {
        // No video: the media view shows the plain title view.
        StandInAds.fill(mediaView, getTitle());
    }

    @Override
    public void setNativeAdEventListener(NativeADEventListener listener) {
        this.listener = listener;
    }

    @Override
    public void resume() {
    }

    @Override
    public void pauseVideo() {
    }

    @Override
    public void resumeVideo() {
    }

    @Override
    public void destroy() {
        listener = null;
    }
}
