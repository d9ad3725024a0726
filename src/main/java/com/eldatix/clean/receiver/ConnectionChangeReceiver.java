/*
 * On each broadcast with a network present, it runs push-data recommendations at most hourly,
 * starts or stops FloatService according to its settings, and on Wi-Fi resumes all downloads and
 * makes the Wi-Fi request at most once a day. With or without a network, it starts
 * CleanAliveService when no running service of that name is found. Each throttle keeps its last
 * run time in PrefsCleanUtil.
 */
package com.eldatix.clean.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.eldatix.clean.activity.CleanAppApplication;
import com.eldatix.clean.controler.FloatNewsController;
import com.eldatix.clean.download.DownloadManager;
import com.eldatix.clean.http.HttpClientController;
import com.eldatix.clean.service.FloatService;
import com.eldatix.clean.util.AppUtil;
import com.eldatix.clean.util.Constants;
import com.eldatix.clean.util.NetworkUtil;
import com.eldatix.clean.util.NotifyPushDataUtil;
import com.eldatix.clean.util.PrefsCleanUtil;
import com.eldatix.clean.util.ServiceUtil;
import com.eldatix.clean.util.TimeUtil;
import com.eldatix.toutiao.wxapi.CleanAliveService;

public class ConnectionChangeReceiver extends BroadcastReceiver{ 
 
	public void onReceive(Context context, Intent intent) {
		if(NetworkUtil.hasNetWork()){
			long last = PrefsCleanUtil.getInstance().getLong("clean_pushdata_time_long", 0);
			long time = System.currentTimeMillis();
			// 3600000 ms is one hour. The default 0 lets the first connected broadcast through,
			// and the time is stored before the call, so a failed call still waits an hour.
			if(time - last > 3600000){
				PrefsCleanUtil.getInstance().putLong("clean_pushdata_time_long", System.currentTimeMillis());
				NotifyPushDataUtil.doRecommentApp();
			}
			manageFloatService();
			if(NetworkUtil.hasNetWork()&&NetworkUtil.isWifi()) {
				DownloadManager.getInstance().resumeAllDownload();
				requestWifiFirstUrl(context);
			}
		}
		if(!AppUtil.isRunning(CleanAppApplication.getInstance(),"com.eldatix.toutiao.wxapi.CleanAliveService"))
			ServiceUtil.startServiceCompat(context, CleanAliveService.class, false,ConnectionChangeReceiver.class);
	}

	private void requestWifiFirstUrl(Context context) {
		int wifiFirstTime = PrefsCleanUtil.getInstance().getInt("clean_wifi_first",0);
		// When the current day value exceeds the stored one, the day is stored before the switch
		// is read, so a disabled switch still uses up that day.
		if(TimeUtil.getTimeByDay()> wifiFirstTime){//一天只需要一次wifi first 的接口
			PrefsCleanUtil.getInstance().putInt("clean_wifi_first",TimeUtil.getTimeByDay());
			boolean wifiFirstUrlSwitch = PrefsCleanUtil.getInstance().getBoolean("clean_wifi_url_switch", false);
			if(wifiFirstUrlSwitch){
				HttpClientController.getWifiFirstUrl();
			}
		}
	}

	private void manageFloatService() {
        // FloatService is stopped only when both the CLEAN_XFK_SWITCH and "float_setting" flags
        // are false; otherwise it is started if not already running.
        if(!PrefsCleanUtil.getInstance().getBoolean(Constants.CLEAN_XFK_SWITCH,false)&&!PrefsCleanUtil.getInstance().getBoolean("float_setting")){
            CleanAppApplication.getInstance().stopService(new Intent(CleanAppApplication.getInstance(), FloatService.class));
        }else {
			if(!AppUtil.isRunning(CleanAppApplication.getInstance(),"com.eldatix.clean.service.FloatService"))
                ServiceUtil.startServiceCompat(CleanAppApplication.getInstance(),FloatService.class, false,ConnectionChangeReceiver.class);
            // Float news is loaded when it has never been loaded (stored 0) or when more than an
            // hour has passed; both branches store the time before loading.
            if(PrefsCleanUtil.getInstance().getLong("float_news_http_time",0)==0){
                PrefsCleanUtil.getInstance().putLong("float_news_http_time", System.currentTimeMillis());
                String url="http://api.example/FloatingInformation/GetFloatingInformation?";
                FloatNewsController.loadFloatNewsData(url);
            }else if(System.currentTimeMillis()-PrefsCleanUtil.getInstance().getLong("float_news_http_time",0)>60*60*1000){
                PrefsCleanUtil.getInstance().putLong("float_news_http_time", System.currentTimeMillis());
                String url="http://api.example/FloatingInformation/GetFloatingInformation?";
                FloatNewsController.loadFloatNewsData(url);
            }
        }
      
    }

}
