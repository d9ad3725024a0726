package com.qq.e.ads.contentad;

import android.view.View;

import com.qq.e.ads.ContentAdType;

/** Stand-in for the GDT SDK's ContentAdData (an item of the content feed; not served here); no ad network. */
public interface ContentAdData {

    ContentAdType getType();

    String getTitle();

    void onExposured(View view);

    void onClicked(View view);
}
