package com.silence.queen.util;

/**
 * Stand-in for the big-data SDK's PhoneSubInfoProvider (not served here): the app's source of
 * device ids that BigDataAgent.init takes.
 */
public interface PhoneSubInfoProvider {
    String getImei();

    String getAllImei();

    String getImsi();

    String getAndroidId();

    String getUA();

    String getMacAddress();

    String getOAID();
}
