package com.bytedance.sdk.openadsdk;

import android.text.TextUtils;

/** Stand-in for the Pangle SDK's TTImage (not served here); no ad network. */
public class TTImage {

    private final String imageUrl;

    public TTImage(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public boolean isValid() {
        return !TextUtils.isEmpty(imageUrl);
    }
}
