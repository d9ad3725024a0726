/*
 * Startup task that runs on the main thread and calls CleanAppApplication.initOppoAd only when
 * PermissionUtils reports that the necessary permissions are already granted; otherwise it skips
 * the call.
 */
package com.eldatix.clean.activity.task;

import com.eldatix.clean.activity.CleanAppApplication;
import com.eldatix.clean.sdk23permission.PermissionUtils;
import com.eldatix.clean.util.launchstarter.task.Task;

public class OppoAdInitTask extends Task {
    @Override
    public String getName() {
        return "InitOPPOAdTask OPPO广告sdk ";
    }

    @Override
    public boolean runOnMainThread() {
        return true;
    }

    @Override
    public void run() {
        if (PermissionUtils.isGrantedCleanNecessaryPermission())
            CleanAppApplication.initOppoAd();
    }
}
