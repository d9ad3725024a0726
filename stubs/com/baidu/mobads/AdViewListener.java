package com.baidu.mobads;

import org.json.JSONObject;

/** Stand-in for the Baidu ad SDK's AdViewListener (not served here); no ad network. */
public interface AdViewListener {
    void onAdSwitch();

    void onAdShow(JSONObject info);

    void onAdReady(AdView adView);

    void onAdFailed(String reason);

    void onAdClose(JSONObject info);

    void onAdClick(JSONObject info);
}
