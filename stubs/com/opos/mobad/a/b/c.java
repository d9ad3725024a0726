package com.opos.mobad.a.b;

/** Stand-in for the OPPO ad SDK's (com.opos.mobad, obfuscated names) splash ad listener (not served here); no ad network. */
public interface c {

    void onAdDismissed();

    void onAdShow();

    void onAdFailed(String msg);

    void onAdFailed(int errorCode, String msg);

    void onAdClick();
}
