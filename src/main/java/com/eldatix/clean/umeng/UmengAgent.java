package com.eldatix.clean.umeng;

import android.content.Context;

/**
 * 友盟事件的另一个入口，与 UmengEventReporter.onEvent 相同
 */
public class UmengAgent {

    public static void onEvent(Context context, String eventId) {
        UmengEventReporter.onEvent(context, eventId);
    }
}
