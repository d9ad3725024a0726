/*
 * Callback that a template ad's host implements to learn of click, close and show events; each
 * event carries the ads code and its switch config.
 */
package com.eldatix.clean.adhelper;

import com.eldatix.clean.entity.AdSwitchConfigInfo;

public interface AdTemplateCallback {

    void templateAdClickCallBack(String adsCode, AdSwitchConfigInfo statInfo);

    void templateAdCloseCallBack(String adsCode, AdSwitchConfigInfo statInfo);

    void templateAdShowCallBack(String adsCode, AdSwitchConfigInfo statInfo);
}
