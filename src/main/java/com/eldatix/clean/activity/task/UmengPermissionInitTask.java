/*
 * Startup task limited to the main process at priority 19, holding five boolean flags for usage
 * stats, camera, overlay, phone state and storage denial, each starting as false.
 */
package com.eldatix.clean.activity.task;

import com.eldatix.clean.util.launchstarter.task.Task;

public class UmengPermissionInitTask extends Task {

    boolean usageStatsDenied = false;
    boolean cameraDenied = false;
    boolean overlayDenied = false;
    boolean phoneStateDenied = false;
    boolean storageDenied = false;

    @Override
    public String getName() {
        return "InitUmengPermissionTask 首次启动必要权限统计 ";
    }

    @Override
    public int priority() {
        return 19;
    }

    @Override
    public boolean onlyInMainProcess() {
        return true;
    }

    @Override
    public void run() {
    }
}
