package com.qq.e.ads.cfg;

/** Stand-in for the GDT SDK's DownAPPConfirmPolicy (not served here); no ad network, nothing is downloaded. */
public enum DownAPPConfirmPolicy {
    NOConfirm
}
