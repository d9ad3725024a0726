/*
 * Startup task whose choice of main thread defers to Task's own default.
 */
package com.eldatix.clean.activity.task;

import com.eldatix.clean.util.launchstarter.task.Task;

public class PlaceholderInitTask extends Task {
    @Override
    public boolean runOnMainThread() {
        return super.runOnMainThread();
    }

    @Override
    public void run() {

    }
}
