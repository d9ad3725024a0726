/*
 * Startup task, allowed in every process, that initializes the aggregated home application and
 * then the big data agent. It wires the agent's request and service callbacks to event reporting.
 * The agent receives its context, log switch and service settings before its instance is
 * initialized with the phone sub-info provider and the argument 3000. After that,
 * registerBoratcast is called and third-party services start asynchronously.
 */
package com.eldatix.clean.activity.task;

import com.seldeno.next.AggHomeApplication;
import com.eldatix.clean.activity.CleanAppApplication;
import com.eldatix.clean.umeng.UmengEventReporter;
import com.eldatix.clean.util.Constants;
import com.eldatix.clean.util.Logger;
import com.eldatix.clean.util.launchstarter.task.Task;
import com.silence.queen.BigDataAgent;

public class BigDataInitTask extends Task {
    /**
     * Returning false lets this task run in secondary processes too, unlike the tasks here that
     * limit themselves to the main process.
     */
    @Override
    public boolean onlyInMainProcess() {
        return false;
    }

    @Override
    public String getName() {
        return "InitBigDataTask 大数据初始化";
    }

    @Override
    public void run() {

        AggHomeApplication.initApplication(CleanAppApplication.getInstance());
        BigDataAgent.initContext(mContext);
        BigDataAgent.setLogEnable(Constants.PRIVATE_LOG_CONTROLER);
        BigDataAgent.setEvn(true);
        BigDataAgent.setIsStartSelfSerivce(false);
        BigDataAgent.setUseService(false);
        // Unlike BigDataAnalyticsInitTask, these callbacks report their event every time they
        // fire, with no once-only flags.
        BigDataAgent.setOnActiveRequestListener(new BigDataAgent.ActiveRequestListener() {

            @Override
            public void onRequestSended() {
                UmengEventReporter.onEvent(mContext,UmengEventReporter.BIG_DATA_REQUEST_SEND);
            }

            @Override
            public void onRequestSuccess() {
                UmengEventReporter.onEvent(mContext,UmengEventReporter.BIG_DATA_REQUEST_SUCCESS);
            }

            @Override
            public void onRequestFail() {
                UmengEventReporter.onEvent(mContext,UmengEventReporter.BIG_DATA_REQUEST_FAIL);
            }

            @Override
            public void onServiceStart() {
                UmengEventReporter.onEvent(mContext,UmengEventReporter.BIG_DATA_SERVICE_START);
            }

            @Override
            public void onJobIntentServiceStart() {
                UmengEventReporter.onEvent(mContext,UmengEventReporter.BIG_DATA_JOB_SERVICE_START);
            }
        });
        // Each log line records the milliseconds elapsed since CleanAppApplication.appStartTime,
        // so together they time the steps in between.
        Logger.i(Logger.TAG, "InitTime", "InitBigDataTask---run ---- 71 -- " + (System.currentTimeMillis() - CleanAppApplication.appStartTime));
        Logger.i(Logger.TAG, "InitTime", "InitBigDataTask---run ---- 73 -- " + (System.currentTimeMillis() - CleanAppApplication.appStartTime));
        // Runs after every setter above, so the agent's settings are already in place when init is
        // called.
        BigDataAgent.getInstance(CleanAppApplication.getInstance()).init(CleanAppApplication.getInstance(), CleanAppApplication.getPhoneSubInfoProvider(), 3000);
        Logger.i(Logger.TAG, "InitTime", "InitBigDataTask---run ---- 76 -- " + (System.currentTimeMillis() - CleanAppApplication.appStartTime));
        BigDataAgent.getInstance(CleanAppApplication.getInstance()).registerBoratcast();
        Logger.i(Logger.TAG, "InitTime", "InitBigDataTask---run ---- 79 -- " + (System.currentTimeMillis() - CleanAppApplication.appStartTime));
        AggHomeApplication.initThirdServiceAsync();
        Logger.i(Logger.TAG, "InitTime", "InitBigDataTask---run ---- 82 -- " + (System.currentTimeMillis() - CleanAppApplication.appStartTime));
    }
}
