package com.bytedance.sdk.openadsdk;

import android.content.Context;

/** Stand-in for the Pangle SDK's TTAdManager (not served here); no ad network. */
public interface TTAdManager {
    TTAdNative createAdNative(Context context);
}
