package com.baidu.mobad.feeds;

import android.view.View;

import java.util.List;

/**
 * Stand-in for the Baidu ad SDK's NativeResponse (a feed ad; not served here); no ad network. The
 * app records the impression and hands clicks over itself.
 */
public interface NativeResponse {

    String getTitle();

    String getDesc();

    String getIconUrl();

    String getImageUrl();

    List<String> getMultiPicUrls();

    MaterialType getMaterialType();

    boolean isDownloadApp();

    String getAppPackage();

    void recordImpression(View view);

    void handleClick(View view);

    enum MaterialType {
        NORMAL, VIDEO
    }
}
