/*
 * Registered for every activity in the app, this listener logs each lifecycle step and keeps
 * AppManager's activity list in step with creation and destruction. It also keeps a foreground
 * flag in CleanAppApplication. On resume it reports the screen's class name, and it hands
 * base-class screens to BackHomeAdUtil when CleanHomeActionUtil reports the active state. When one
 * of six listed activities is destroyed, it clears Glide's memory and disk caches, at most once
 * per 30 seconds, throttled by a timestamp kept across calls.
 */
package com.eldatix.clean.model;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.bumptech.glide.Glide;
import com.eldatix.clean.activity.BaseActivity;
import com.eldatix.clean.activity.BaseFragmentActivity;
import com.eldatix.clean.activity.CleanAppApplication;
import com.eldatix.clean.activity.CleanPhotoActivityNew;
import com.eldatix.clean.activity.CleanRecentFileActivity;
import com.eldatix.clean.activity.CleanShortNewVideoActivity;
import com.eldatix.clean.cleandone.activity.CleanFinishDoneNewsListActivity;
import com.eldatix.clean.http.HttpClientController;
import com.eldatix.clean.manager.AppManager;
import com.eldatix.clean.piccache.CleanPicCacheListDetailActivity;
import com.eldatix.clean.util.BackHomeAdUtil;
import com.eldatix.clean.util.CleanHomeActionUtil;
import com.eldatix.clean.util.CleanInterstitialAdShowUtil;
import com.eldatix.clean.util.InputMethodManagerLeakUtils;
import com.eldatix.clean.util.Logger;
import com.eldatix.clean.util.ThreadTaskUtil;
import com.eldatix.clean.webview.CleanBrowserActivity;
import com.eldatix.clean.wxclean.CleanWxDeepActivity;

public class SwitchBackgroundCallbacks implements Application.ActivityLifecycleCallbacks{
    long lastInvokeTime = 0;
    /**
     * Wall-clock time in milliseconds of the last Glide clear; 0 means no clear yet, so the first
     * qualifying destroy clears at once.
     */
    long lastClearMemoryTime = 0;
    String lastActivity = "";
    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        Logger.i(Logger.TAG, "CleanApplication", "SwitchBackgroundCallbacks---onActivityCreated ---- " +activity.getComponentName().getClassName());
        Logger.LogSave2File("SwitchBackgroundCallbacks---onActivityCreated --"+activity.getComponentName().getClassName());
        // Paired with removeActivity in onActivityDestroyed, so AppManager holds exactly the
        // activities created and not yet destroyed.
        AppManager.getAppManager().addActivity(activity);
        // Any activity creation clears the state that onActivityResumed reads through getActive,
        // so a newly created screen's resume skips BackHomeAdUtil unless that state is set again
        // in between.
        CleanHomeActionUtil.getInstance().setUnActive();
    }

    @Override
    public void onActivityStarted(Activity activity) {
        Logger.i(Logger.TAG, "CleanApplication", "SwitchBackgroundCallbacks---onActivityStarted ---- " +activity.getComponentName().getClassName());
    }

    @Override
    public void onActivityResumed(Activity activity) {
        Logger.i(Logger.TAG,Logger.ZYTAG,"SwitchBackgroundCallbacks-onActivityResumed-47--"+activity.getComponentName().toString());
        Logger.i(Logger.TAG, "CleanApplication", "SwitchBackgroundCallbacks---onActivityResumed --44-- " +activity.getComponentName().getClassName());
        // Sends the resumed screen's full class name as a behaviour event, with an empty second
        // argument.
        HttpClientController.reportCustomBehavior(activity.getComponentName().getClassName(),"");
        // Set true here and false in onActivityPaused. Android pauses the old activity before
        // resuming the next, so the flag is false only between a pause and the next resume, and it
        // stays false while the app is in the background.
        CleanAppApplication.setTop(true);
        if (CleanHomeActionUtil.getInstance().getActive()) {
            // Only screens extending one of these three base classes are handed to BackHomeAdUtil;
            // other activities are never passed on.
            if (activity instanceof BaseActivity || activity instanceof BaseFragmentActivity
                    || activity instanceof com.seldeno.next.common.base.BaseActivity) {
                BackHomeAdUtil.backToAd(CleanAppApplication.getInstance(), activity.getComponentName().getClassName());
            }
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        CleanAppApplication.setTop(false);
    }

    @Override
    public void onActivityStopped(Activity activity) {
        Logger.i(Logger.TAG, "CleanApplication", "SwitchBackgroundCallbacks---onActivityStopped --571-- " +activity.getComponentName().getClassName());
        // Matches the runtime class name against the browser screen, so pending interstitial
        // handlers are cancelled only when that screen stops.
        if (activity.getComponentName().getClassName().equals(CleanBrowserActivity.class.getName())){
            CleanInterstitialAdShowUtil.getInstance().cancleAllHandler();
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        Logger.i(Logger.TAG, "CleanApplication", "SwitchBackgroundCallbacks---onActivitySaveInstanceState --575-- " +activity.getComponentName().getClassName());

    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        Logger.i(Logger.TAG,"CleanApplication","SwitchBackgroundCallbacks---onActivityDestroyed --579-- "+activity.getComponentName().getClassName());
        lastActivity = activity.getComponentName().getClassName();
        AppManager.getAppManager().removeActivity(activity);
        // Example of the throttle: with a clear at t=100000, a destroy at t=120000 gives 20000,
        // which is not over 30000, so it is skipped; a destroy at t=131000 gives 31000 and clears.
        if (lastClearMemoryTime==0||System.currentTimeMillis()-lastClearMemoryTime>30000){
            // Destroying any unlisted activity neither clears the caches nor moves the timestamp.
            // getCanonicalName equals the runtime name for top-level classes.
            if (activity.getComponentName().getClassName().equals(CleanWxDeepActivity.class.getCanonicalName())||
                    activity.getComponentName().getClassName().equals(CleanPicCacheListDetailActivity.class.getCanonicalName())||
                    activity.getComponentName().getClassName().equals(CleanPhotoActivityNew.class.getCanonicalName())||
                    activity.getComponentName().getClassName().equals(CleanRecentFileActivity.class.getCanonicalName())||
                    activity.getComponentName().getClassName().equals(CleanFinishDoneNewsListActivity.class.getCanonicalName())||
                        activity.getComponentName().getClassName().equals(CleanShortNewVideoActivity.class.getCanonicalName())){
                Logger.i(Logger.TAG,"cleanlog","SwitchBackgroundCallbacks---onActivityDestroyed ---- 112 -- 清理glide 缓存");
                // Glide requires clearMemory on the main thread, where lifecycle callbacks run,
                // and clearDiskCache off it, hence the split between this call and the worker
                // task.
                Glide.get(activity).clearMemory();
                ThreadTaskUtil.executeNormalTask("clean glide", new Runnable() {
                    @Override
                    public void run() {
                        Glide.get(CleanAppApplication.getInstance()).clearDiskCache();
                    }
                });
                // The timestamp is taken once the disk clear has been queued, not when it
                // finishes, so the 30-second window starts now.
                lastClearMemoryTime = System.currentTimeMillis();
            }
        }
        // Runs for every destroyed activity, independent of the cache throttle above.
        InputMethodManagerLeakUtils.fixInputMethodManagerLeak(activity);
    }
}
