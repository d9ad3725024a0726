package com.bun.miitmdid.core;

import android.content.Context;

/**
 * Stand-in for the MSA OAID SDK's JLibrary (not served here): the SDK's native loader, which this
 * stand-in does not need.
 */
public class JLibrary {

    public static void InitEntry(Context context) {
    }
}
