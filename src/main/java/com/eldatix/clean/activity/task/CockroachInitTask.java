/*
 * Startup task that installs the Cockroach local crash handler and forces it onto the main thread.
 */
package com.eldatix.clean.activity.task;

import com.eldatix.clean.util.Cockroach;
import com.eldatix.clean.util.launchstarter.task.Task;

public class CockroachInitTask extends Task {
    @Override
    public String getName() {
        return "InitCockroachTask 本地崩溃收集";
    }

    @Override
    public boolean runOnMainThread() {
        return true;
    }

    @Override
    public void run() {
        Cockroach.installCrashHanlder();
    }
}
