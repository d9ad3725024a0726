package com.baidu.mobads.component;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.baidu.mobad.feeds.NativeResponse;
import com.baidu.mobads.StandInAds;

/**
 * Stand-in for the Baidu ad SDK's XNativeView (feed video player; not served here). No ad network
 * and no video: render shows the ad's title on a solid colour.
 */
public class XNativeView extends FrameLayout {

    private NativeResponse nativeItem;

    public XNativeView(Context context) {
        super(context);
    }

    public XNativeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setNativeItem(NativeResponse nativeItem) {
        this.nativeItem = nativeItem;
    }

    public void render() {
        if (nativeItem != null) {
            StandInAds.fill(this, nativeItem.getTitle());
        }
    }

    public void pause() {
    }

    public void resume() {
    }
}
