/*
 * Startup task for the main process at priority 19 that checks the recorded version name and code,
 * then schedules whitelist setup on the main looper six seconds later.
 */
package com.eldatix.clean.activity.task;

import android.os.Handler;
import android.os.Looper;

import com.eldatix.clean.util.AppUtil;
import com.eldatix.clean.util.CleanVersionRecordUtil;
import com.eldatix.clean.util.launchstarter.task.Task;

public class WhiteListInitTask extends Task {
    @Override
    public String getName() {
        return "InitWhiteListTask 内存加速白名单初始化 ";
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

        // Any exception from the version checks is swallowed, so the whitelist scheduling below
        // still happens.
        try {
            CleanVersionRecordUtil.getInstance().checkCurrentVersionName();
            CleanVersionRecordUtil.getInstance().checkCurrentVersionCode();
        } catch (Exception e) {
        }
        //自动添加白名单
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                // Runs on the main thread whichever thread ran the task, and any failure is
                // swallowed.
                try {
                    AppUtil.whiteShareparence();
                } catch (Exception e) {
                }

            }
        }, 6 * 1000);


    }
}
