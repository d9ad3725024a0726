package com.baidu.mobads;

/** Stand-in for the Baidu ad SDK's SplashAdListener (not served here); no ad network. */
public interface SplashAdListener {
    void onAdDismissed();

    void onAdPresent();

    void onAdFailed(String reason);

    void onAdClick();
}
