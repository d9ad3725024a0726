/*
 * Startup task at priority 19, allowed in every process, that initializes the xUtils library with
 * the application instance and then turns its debug mode off.
 */
package com.eldatix.clean.activity.task;

import com.eldatix.clean.activity.CleanAppApplication;
import com.eldatix.clean.util.launchstarter.task.Task;

import org.xutils.x;

public class XUtilsInitTask extends Task {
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
        return "InitXUtilsTask xutils 初始化";
    }

    @Override
    public void run() {
        x.Ext.init(CleanAppApplication.getInstance());
        x.Ext.setDebug(false);
    }
}
