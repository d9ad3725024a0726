package com.bytedance.sdk.openadsdk;

import android.app.Activity;

/** Stand-in for the Pangle SDK's TTDrawFeedAd (not served here); no ad network. */
public interface TTDrawFeedAd extends TTFeedAd {
    void setActivityForDownloadApp(Activity activity);
}
