/*
 * Decides when the user returns whether to show the splash-page ad. It uses the active flag and
 * the home-key time kept by CleanHomeActionUtil, and always clears that flag.
 */
package com.eldatix.clean.util;

import android.content.Context;
import android.content.Intent;

import com.eldatix.clean.activity.CleanFlashPageActivity;
import com.eldatix.clean.http.HttpClientController;

public class BackHomeAdUtil {
	/**
	 * 模拟返回广告页面
	 * @param mContext
	 * @param className
	 */
	public static boolean backToAd(Context mContext,String className){
		boolean isReturnAD = false;
		long now = System.currentTimeMillis();
		long lastHomekeyTime = CleanHomeActionUtil.getInstance().getLastHomekeyTime();
		if (CleanHomeActionUtil.getInstance().getActive()) {
			//需要执行跳转
			HttpClientController.statisticsBackHomeAd(className, "" + (now - lastHomekeyTime)/1000);
			// The ad needs more than 60 s away and a recorded press time; for example, now − last
			// = 90000 ms passes, and a last time of 0 never does.
			if(now - lastHomekeyTime > 60 * 1000 && lastHomekeyTime != 0){
				long lastOpenScreenAdTime = PrefsCleanUtil.getInstance().getLong("clean_open_screen_ad_time_key", 0);
				// The ad is allowed if the open-screen-ad switch is off, or if at least 10 minutes
				// (600000 ms) have passed since the stored open-screen-ad time.
				if(!PrefsCleanUtil.getInstance().getBoolean("clean_open_screen_ad_switch", false)
						|| (System.currentTimeMillis() - lastOpenScreenAdTime >= (10*60*1000))){
					if(NetworkUtil.hasNetWork() ){
						Intent intent = new Intent(mContext, CleanFlashPageActivity.class);
						// NEW_TASK lets the activity start even when mContext is not an Activity.
						intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						mContext.startActivity(intent);
					}
				}
			}
			// The result is true whenever the flag was active, even if no ad was launched because
			// of the time, switch or network checks.
			CleanHomeActionUtil.getInstance().setUnActive();
			isReturnAD = true;
		}else{
			CleanHomeActionUtil.getInstance().setUnActive();
		}
		return isReturnAD;
	}
}
