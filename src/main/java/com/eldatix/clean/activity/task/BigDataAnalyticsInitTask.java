/*
 * Startup task, run on the main thread after CleanAppInitTask, that initializes the analytics
 * client. It passes a config whose callbacks supply channel, device identifiers, version,
 * hardware, network and screen details, plus a provider for the current activity count. It then
 * installs an error listener and a request listener. Through static flags, the request listener
 * forwards each request send, success and failure event at most once per process. Finally it sets
 * debug logging from Constants.IS_LOG_CONTROLER.
 */
package com.eldatix.clean.activity.task;

import android.os.Build;

import com.seldeno.next.util.BaseHttpParamUtils;
import com.eldatix.bigdata.clientanaytics.lib.ActivityCountProvider;
import com.eldatix.bigdata.clientanaytics.lib.AnalyticsClient;
import com.eldatix.bigdata.clientanaytics.lib.AnalyticsErrorListener;
import com.eldatix.bigdata.clientanaytics.lib.AnalyticsHandleListener;
import com.eldatix.clean.activity.CleanAppApplication;
import com.eldatix.clean.manager.AppManager;
import com.eldatix.clean.net.CleanApi;
import com.eldatix.clean.umeng.UmengEventReporter;
import com.eldatix.clean.util.Constants;
import com.eldatix.clean.util.launchstarter.task.Task;
import com.ut.device.UTDevice;

import java.util.ArrayList;
import java.util.List;

public class BigDataAnalyticsInitTask extends Task {
    /**
     * These flags are static, so they persist across task instances for the life of the process;
     * once set to true they are never reset.
     */
    static boolean errorReported = false;
    static boolean requestSendReported = false;
    static boolean requestSuccessReported = false;
    static boolean requestFailReported = false;

    /**
     * Returns true, so the dispatcher runs this task on the main thread.
     */
    @Override
public boolean runOnMainThread() {
        return true;
    }

    /**
     * CleanAppInitTask is a prerequisite because verName and vercode read CleanAppApplication
     * fields that the task assigns.
     */
    @Override
public List<Class<? extends Task>> dependsOn() {
        List<Class<? extends Task>> tasks = new ArrayList<>();
        tasks.add(CleanAppInitTask.class);
        return tasks;
    }

    @Override
    public void run() {

        // Each config method computes its value when called, so it reflects the CleanApi and Build
        // state at that moment rather than at init.
        AnalyticsClient.init(mContext, "http://analytics.example/", new AnalyticsClient.AnalyticsConfig() {
            @Override
            public String channel() {
                return CleanApi.getChannelId();
            }

            @Override
            public String coid() {
                return CleanApi.getCoid();
            }

            @Override
            public String ncoid() {
                return CleanApi.getNcoid();
            }

            @Override
            public String firstLinkTime() {
                return CleanApi.getFirstLinkTime();
            }

            @Override
            public String verName() {
                return CleanAppApplication.versionName;
            }

            @Override
            public String vercode() {
                // Concatenating with an empty string gives the decimal text of the int; for
                // example, 30300 becomes "30300".
                return CleanAppApplication.versionCode + "";
            }

            @Override
            public String imei() {
                return CleanApi.getImei();
            }

            @Override
            public String iimei() {
                return CleanApi.getAllImei();
            }

            @Override
            public String oaid() {
                return CleanApi.getOaid();
            }

            @Override
            public String androidId() {
                return CleanApi.getAndroidId();
            }

            @Override
            public String macAddress() {
                return CleanApi.getMacAddress();
            }

            @Override
            public String manufacture() {
                // This returns the device manufacturer reported by the platform.
                return Build.MANUFACTURER;
            }

            @Override
            public String deviceModel() {
                return CleanApi.getModel();
            }

            @Override
            public String versionRelease() {
                return Build.VERSION.RELEASE;
            }

            @Override
            public String sdk_ver() {
                return Build.VERSION.SDK_INT + "";
            }

            @Override
            public String loc() {
                return CleanApi.getInstallpath();
            }

            @Override
            public String imsi() {
                return CleanApi.getImsi();
            }

            @Override
            public String wifi() {
                return CleanApi.getWifi();
            }

            @Override
            public String lac() {
                return BaseHttpParamUtils.getGSMLac();
            }

            @Override
            public String cellID() {
                return BaseHttpParamUtils.getGSMCellid() + "";
            }

            @Override
            public String resolution() {
                // Joins width and height with an asterisk; for example, 1080 and 1920 give
                // "1080*1920".
                return CleanApi.getScreenW() + "*" + CleanApi.getScreenH();
            }

            @Override
            public String density() {
                return CleanApi.getDensity();
            }

            @Override
            public String ua() {
                return CleanApi.getUa();
            }

            @Override
            public String utdid() {
                // Reads the enclosing task's mContext on each call.
                return UTDevice.getUtdid(mContext);
            }
        }, new ActivityCountProvider() {
            @Override
            public int getActivityCount() {
                // Counts the activities that AppManager tracks at the moment the client asks.
                return AppManager.getAppManager().countAllActivity();
            }
        });

        // Both error callbacks only set errorReported the first time they fire and send no event.
        AnalyticsClient.setOnErrorListener(new AnalyticsErrorListener() {
            @Override
            public void onError(Throwable throwable) {
                if(!errorReported){
                    errorReported =true;
                }
            }

            @Override
            public void onErrorCode(int code) {
                if(!errorReported){
                    errorReported =true;
                }
            }
        });

        // Each request event is reported only once per process
        AnalyticsClient.setOnHandleListener(new AnalyticsHandleListener() {

            @Override
            public void onRequestSend() {
                if(!requestSendReported){
                    // The flag is set after the event call, so if onEvent throws, the flag stays
                    // false and the next send tries again.
                    UmengEventReporter.onEvent(UmengEventReporter.ANALYTICS_REQUEST_SEND);
                    requestSendReported =true;
                }

            }

            @Override
            public void onRequestSuccess() {
                if(!requestSuccessReported){
                    UmengEventReporter.onEvent(UmengEventReporter.ANALYTICS_REQUEST_SUCCESS);
                    requestSuccessReported =true;
                }
            }

            @Override
            public void onRequestFail() {
                if(!requestFailReported){
                    UmengEventReporter.onEvent(UmengEventReporter.ANALYTICS_REQUEST_FAIL);
                    requestFailReported =true;
                }
            }
        });


        // Debug mode follows the same log switch that BuglyInitTask passes to crash reporting.
        AnalyticsClient.debugable(Constants.IS_LOG_CONTROLER);


    }
}
