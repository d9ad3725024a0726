/*
 * Startup task that initializes crash reporting on the CPU executor, only in the main process. It
 * asks to run as soon as possible and passes the shared log switch as the debug flag.
 */
package com.eldatix.clean.activity.task;

import com.eldatix.clean.activity.CleanAppApplication;
import com.eldatix.clean.util.Constants;
import com.eldatix.clean.util.launchstarter.task.Task;
import com.eldatix.clean.util.launchstarter.utils.DispatcherExecutor;
import com.eldatix.toutiao.R;
import com.tencent.bugly.crashreport.CrashReport;

import java.util.concurrent.ExecutorService;

public class BuglyInitTask extends Task {
    @Override
    public String getName() {
        return "InitBuglyTask Bugly初始化";
    }

    @Override
    public boolean needRunAsSoon() {
        return true;
    }

    @Override
    public boolean onlyInMainProcess() {
        //仅仅在主进程执行
        return true;
    }

    @Override
    public ExecutorService runOn() {
        //在CPU线程池执行
        return DispatcherExecutor.getCPUExecutor();
    }

    @Override
    public void run() {
        // The app id comes from the string resource clean_bugly, read through the application
        // instance rather than mContext.
        CrashReport.initCrashReport(mContext, CleanAppApplication.getInstance().getResources().getString(R.string.clean_bugly), Constants.IS_LOG_CONTROLER);
    }
}
