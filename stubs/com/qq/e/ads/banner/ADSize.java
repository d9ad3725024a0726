package com.qq.e.ads.banner;

/** Stand-in for the GDT SDK's banner ADSize (not served here); no ad network. */
public enum ADSize {
    BANNER
}
