/*
 * Startup task that calls PrefsCleanUtil.initConfigPrefs and overrides neither thread nor process
 * choice, so Task's defaults apply.
 */
package com.eldatix.clean.activity.task;

import com.eldatix.clean.util.PrefsCleanUtil;
import com.eldatix.clean.util.launchstarter.task.Task;

public class SharePreferencesInitTask extends Task {
    @Override
    public String getName() {
        return "InitSharePreferencesTask sp初始化";
    }

    @Override
    public void run() {
        PrefsCleanUtil.initConfigPrefs();
    }
}
