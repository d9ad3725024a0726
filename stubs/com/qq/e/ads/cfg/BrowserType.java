package com.qq.e.ads.cfg;

/** Stand-in for the GDT SDK's BrowserType (not served here); no ad network. */
public enum BrowserType {
    Default
}
