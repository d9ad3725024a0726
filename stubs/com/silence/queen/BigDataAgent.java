package com.silence.queen;

import android.content.Context;

import com.silence.queen.util.PhoneSubInfoProvider;

/**
 * Stand-in for the big-data SDK's BigDataAgent (not served here): takes the context, switches and
 * device-id provider and reports nothing, so no request is ever sent and the active-request
 * listener is never called.
 */
public class BigDataAgent {

    private static BigDataAgent instance;

    public static void initContext(Context context) {
    }

    public static void setLogEnable(boolean enable) {
    }

    public static void setEvn(boolean evn) {
    }

    public static void setIsStartSelfSerivce(boolean start) {
    }

    public static void setUseService(boolean useService) {
    }

    public static void setOnActiveRequestListener(ActiveRequestListener listener) {
    }

    public static void initiativePost() {
    }

    public static synchronized BigDataAgent getInstance(Context context) {
        if (instance == null) {
            instance = new BigDataAgent();
        }
        return instance;
    }

    public void init(Context context, PhoneSubInfoProvider provider, long delayMillis) {
    }

    public void registerBoratcast() {
    }

    public void unRegisterBoratcast() {
    }

    public interface ActiveRequestListener {
        void onRequestSended();

        void onRequestSuccess();

        void onRequestFail();

        void onServiceStart();

        void onJobIntentServiceStart();
    }
}
