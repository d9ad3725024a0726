/*
 * Startup task that fills static CleanAppApplication fields with fixed version values, the package
 * name, and the channel and key from HttpClientController. It then sets Logger's switches, IMEI
 * and push registration id. BigDataAnalyticsInitTask depends on it for these fields.
 */
package com.eldatix.clean.activity.task;

import com.eldatix.clean.activity.CleanAppApplication;
import com.eldatix.clean.http.HttpClientController;
import com.eldatix.clean.net.CleanApi;
import com.eldatix.clean.util.Constants;
import com.eldatix.clean.util.Logger;
import com.eldatix.clean.util.launchstarter.task.Task;
import com.umeng.message.PushAgent;

public class CleanAppInitTask extends Task {
    @Override
    public String getName() {
        return "InitCleanAppTask app信息";
    }

    @Override
    public void run() {

        // This cast sits outside both try blocks, so run throws ClassCastException if mContext is
        // not a CleanAppApplication.
        CleanAppApplication mCleanHomeApplication = (CleanAppApplication) mContext;
        try {
            CleanAppApplication.versionCode = 30300;
            CleanAppApplication.versionName = "15.1.00";
            CleanAppApplication.packageName = mContext.getPackageName();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Because the try blocks are separate, a failure here keeps the version fields set above.
        // Whichever of appChannel or appKey was not yet assigned keeps its previous value.
        try {
            CleanAppApplication.appChannel = HttpClientController.getAndroidDeviceProduct();
            CleanAppApplication.appKey = HttpClientController.getModel();
        } catch (Exception e) {
            e.printStackTrace();
        }
        Logger.setIsLogControler(Constants.IS_LOG_CONTROLER);// 设置可以输出log
        Logger.setIsPrivateLogControler(Constants.PRIVATE_LOG_CONTROLER);// 设置可以输出log 私密日志
        Logger.setImei(CleanApi.getImei());// 设置imei
        Logger.setUmentId(PushAgent.getInstance(CleanAppApplication.getInstance()).getRegistrationId());// 设置友盟Id

    }
}
