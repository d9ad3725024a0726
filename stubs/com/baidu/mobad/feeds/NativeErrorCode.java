package com.baidu.mobad.feeds;

/** Stand-in for the Baidu ad SDK's NativeErrorCode (not served here); no ad network. */
public enum NativeErrorCode {
    LOAD_AD_FAILED
}
