package com.eldatix.clean.service;

import android.app.job.JobParameters;
import android.app.job.JobService;
import android.os.Build;
import android.support.annotation.RequiresApi;

import com.eldatix.clean.util.Logger;

@RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
public class MyJobService extends JobService {
    /**
     * job id
     */
    public static final int jobId = 234562;

    @Override
    public void onCreate() {
        super.onCreate();
        Logger.i(Logger.TAG, "devuser", "MyJobService---onCreate ---- 20 -- ");
    }

    /**
     * 开始执行任务
     *
     * @return 是否异步执行任务
     */
    @Override
    public boolean onStartJob(JobParameters params) {
        Logger.e(Logger.TAG, "devuser", "MyJobService---onStartJob ---- 17 -- ");
        return false;
    }

    /**
     * 停止任务
     */
    @Override
    public boolean onStopJob(JobParameters params) {
        Logger.e(Logger.TAG, "devuser", "MyJobService---onStopJob ---- 23 -- ");
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
