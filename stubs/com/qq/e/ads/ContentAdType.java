package com.qq.e.ads;

/** Stand-in for the GDT SDK's ContentAdType (not served here); no ad network. */
public enum ContentAdType {
    AD
}
