/*
 * Startup task that reads the ad app id saved under a preferences key, falling back to a default
 * string when none is stored, and registers it through AdView.setAppSid.
 */
package com.eldatix.clean.activity.task;

import com.baidu.mobads.AdView;
import com.eldatix.clean.util.PrefsCleanUtil;
import com.eldatix.clean.util.launchstarter.task.Task;

public class BaiduAdInitTask extends Task {

    @Override
    public String getName() {
        return "InitBaiduAdTask 百度广告初始化";
    }

    @Override
    public void run() {
        String value = PrefsCleanUtil.getInstance().getString("baidu_appid_from_net","YOUR_BAIDU_APP_SID");
        AdView.setAppSid(mContext,value);
    }
}
