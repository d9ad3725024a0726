/*
 * Startup task that runs on the main thread and initializes ToutiaoSdkManager with the app id
 * stored under a preferences key, or with the default string when none is stored.
 */
package com.eldatix.clean.activity.task;

import com.eldatix.clean.adhelper.ToutiaoSdkManager;
import com.eldatix.clean.util.PrefsCleanUtil;
import com.eldatix.clean.util.launchstarter.task.Task;

public class ToutiaoAdInitTask extends Task {
    @Override
    public String getName() {
        return "InitTouTiaoAdTask 头条广告sdk ";
    }

    @Override
    public boolean runOnMainThread() {
        return true;
    }

    @Override
    public void run() {
        ToutiaoSdkManager.init(PrefsCleanUtil.getInstance().getString("toutiao_appid_from_net","YOUR_TOUTIAO_APP_ID"));
    }

}
