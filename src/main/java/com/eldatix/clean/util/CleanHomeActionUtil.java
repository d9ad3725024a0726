/*
 * Records Home-key presses reported through the "reason" extra of an intent passed to
 * doOnHomeAction, in a process-wide singleton. The first press after setUnActive stores the time
 * and marks the instance active. Later presses leave that time alone until setUnActive is called
 * again, so getLastHomekeyTime returns the first press of the current active period. Each press
 * while the app is on top also reports a "clean_home_back" behavior event.
 */
package com.eldatix.clean.util;

import android.content.Intent;
import android.widget.Toast;

import com.eldatix.clean.activity.CleanAppApplication;
import com.eldatix.clean.http.HttpClientController;

public class CleanHomeActionUtil {
    private long lastHomeKeyTime = 0;
    private CleanHomeActionUtil() {
    }
    private static class InstanceHolder {
        private static final CleanHomeActionUtil instance = new CleanHomeActionUtil();
    }
    public static CleanHomeActionUtil getInstance() {
        return InstanceHolder.instance;
    }

    private boolean isActive = false;

    public void doOnHomeAction(Intent intent){
        if (intent != null && intent.getExtras() != null) {
            String key = intent.getStringExtra("reason");
            if (key != null && key.equals("homekey")) {
                // The toast and the log appear only when the private log flag is on.
                if(Constants.PRIVATE_LOG_CONTROLER){
                    Toast.makeText(CleanAppApplication.getInstance(), "home_key", Toast.LENGTH_SHORT).show();
                    Logger.i(Logger.TAG, Logger.ZYTAG,"CleanHomeActionUtil-doOnHomeAction-32--homeKey_pressDown");
                }

                if(!isActive){
                    Logger.i(Logger.TAG, Logger.ZYTAG,"CleanHomeActionUtil-doOnHomeAction-35--recordPressStete_______record_home_time "+System.currentTimeMillis());
                    lastHomeKeyTime = System.currentTimeMillis();
                    isActive = true;
                }

                // This check is independent of isActive, so the event is reported on every
                // qualifying press.
                if(CleanAppApplication.isTop()){
                    HttpClientController.reportCustomBehavior("clean_home_back","");
                }
            }
        }

    }

    public boolean getActive(){
        return isActive;
    }

    public void setUnActive(){
        Logger.i(Logger.TAG, Logger.ZYTAG,"CleanHomeActionUtil-setUnActive-48--resetPressState");
        isActive = false;
    }

    public long getLastHomekeyTime(){
        return lastHomeKeyTime;
    }
}
