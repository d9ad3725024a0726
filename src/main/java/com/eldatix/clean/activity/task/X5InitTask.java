/*
 * Startup task named for X5 initialization, set to priority 19 and allowed to run in every
 * process, not just the main one.
 */
package com.eldatix.clean.activity.task;

import com.eldatix.clean.util.launchstarter.task.Task;

public class X5InitTask extends Task {
    @Override
    public boolean onlyInMainProcess() {
        return false;
    }

    @Override
    public int priority() {
        return 19;
    }

    @Override
    public String getName() {
        return "QQ x5 初始化";
    }

    @Override
    public void run() {
    }
}
