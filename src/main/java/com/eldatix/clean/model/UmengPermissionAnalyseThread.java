/*
 * Reports analytics events about the app's target SDK level and the permissions held at start. For
 * target 21 or 26 it sends a start event on every run, plus a first-start event once, guarded by a
 * stored boolean. For target 23 and above it samples the permission checks into fields at once.
 * Three seconds later, on the main thread, it reports each permission event at most once, gated by
 * stored marker strings and one overall done flag. The fields carry the sampled results from run
 * into the delayed task.
 */
package com.eldatix.clean.model;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.eldatix.clean.activity.CleanAppApplication;
import com.eldatix.clean.sdk23permission.PermissionUtils;
import com.eldatix.clean.umeng.UmengEventReporter;
import com.eldatix.clean.util.Logger;
import com.eldatix.clean.util.PrefsCleanUtil;

public class UmengPermissionAnalyseThread implements Runnable {
    /**
     * 是否拥有全部权限
     */
    boolean isGrantedAllPermission = false;
    /**
     * 是否只拥有 定位权限
     */
    boolean isOnlyGrantedLocationPermission = false;
    /**
     * 是否只拥有 清理必要权限
     */
    boolean isOnlyGrantedCleanNecessaryPermission = false;
    /**
     * 是否只拥有 SD卡存储 权限
     */
    boolean isOnlyGrantedStoragePermission = false;
    /**
     * 是否只拥有 READ_PHONE_STATE 权限
     */
    boolean isOnlyGrantedPhonePermission = false;
    @Override
    public void run() {
        Logger.i(Logger.TAG, "umeng", "UmengPermissionAnalyseThread---umengPermission --238-- 搜集初始拥有权限");

        // This is the app's own manifest targetSdkVersion, not the device's OS level.
        int value = CleanAppApplication.getInstance().getApplicationInfo().targetSdkVersion;
        if (value == 21) {
            UmengEventReporter.onEvent(CleanAppApplication.getInstance(), UmengEventReporter.TARGET_SDK_21_START);
            // The stored flag lets the first-start event fire only while the flag is unset;
            // putBoolean then records it, so later runs send only the plain start event.
            if (!PrefsCleanUtil.getConfigPrefsUtil().getBoolean(UmengEventReporter.TARGET_SDK_21_FIRST_START)) {
                UmengEventReporter.onEvent(CleanAppApplication.getInstance(), UmengEventReporter.TARGET_SDK_21_FIRST_START);
                PrefsCleanUtil.getConfigPrefsUtil().putBoolean(UmengEventReporter.TARGET_SDK_21_FIRST_START, true);
            }
        } else if (value == 26) {
            UmengEventReporter.onEvent(CleanAppApplication.getInstance(), UmengEventReporter.TARGET_SDK_26_START);
            if (!PrefsCleanUtil.getConfigPrefsUtil().getBoolean(UmengEventReporter.TARGET_SDK_26_FIRST_START)) {
                UmengEventReporter.onEvent(CleanAppApplication.getInstance(), UmengEventReporter.TARGET_SDK_26_FIRST_START);
                PrefsCleanUtil.getConfigPrefsUtil().putBoolean(UmengEventReporter.TARGET_SDK_26_FIRST_START, true);
            }
        }

        //targetApi >= 23 时，3 秒后上报一次初始的各种权限拥有情况
        if (value >= 23) {
            try {
                // Computed from the same two checks that fill the next two fields, so it is true
                // exactly when both of those fields are true.
                isGrantedAllPermission = PermissionUtils.isGrantedCleanNecessaryPermission()
                        && PermissionUtils.isGrantedLocationPermission();
                // Despite the "only" in the names, each of these fields holds the plain result of
                // one permission check, not an exclusive one; a user with everything granted has
                // all of them true.
                isOnlyGrantedLocationPermission = PermissionUtils.isGrantedLocationPermission();
                isOnlyGrantedCleanNecessaryPermission = PermissionUtils.isGrantedCleanNecessaryPermission();
                isOnlyGrantedStoragePermission = PermissionUtils.isGrantedStoragePermission();
                isOnlyGrantedPhonePermission = PermissionUtils.isGrantedPhonePermission();
                // A main-looper Handler runs the delayed report on the main thread, whatever
                // thread run() is executed on.
                Handler handler = new Handler(Looper.getMainLooper());
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Once this stored flag is true, the whole block is skipped, so the
                        // delayed report does work on only one launch per install data.
                        if (!PrefsCleanUtil.getInstance().getBoolean("clean_init_permission_uploaded",false)) {
                            // Each event name doubles as its own marker key. The marker is written
                            // whether or not the event fired, so each event is decided on a single
                            // launch and never re-evaluated.
                            if (TextUtils.isEmpty(PrefsCleanUtil.getInstance().getString("clean_allpermissionbox_haveusers",null))){
                                if (isGrantedAllPermission) {
                                    UmengEventReporter.onEvent(CleanAppApplication.getInstance(),"clean_allpermissionbox_haveusers");
                                    isGrantedAllPermission = true;
                                }
                                PrefsCleanUtil.getInstance().putString("clean_allpermissionbox_haveusers", "clean_allpermissionbox_haveusers");
                            }

                            // Location and necessary-permission events are considered only when
                            // not everything is granted. Example: location granted, necessary not
                            // granted, so the all-granted result is false, the location event
                            // fires and the necessary event does not.
                            if (!isGrantedAllPermission) {
                                if (TextUtils.isEmpty(PrefsCleanUtil.getInstance().getString("clean_location_permissionbox_haveusers",null))){
                                    if (isOnlyGrantedLocationPermission) {
                                        UmengEventReporter.onEvent(CleanAppApplication.getInstance(),"clean_location_permissionbox_haveusers");
                                    }
                                    PrefsCleanUtil.getInstance().putString("clean_location_permissionbox_haveusers", "clean_location_permissionbox_haveusers");
                                }

                                if (TextUtils.isEmpty(PrefsCleanUtil.getInstance().getString("clean_necessary_permissionbox_haveusers",null))){
                                    if (isOnlyGrantedCleanNecessaryPermission) {
                                        UmengEventReporter.onEvent(CleanAppApplication.getInstance(),"clean_necessary_permissionbox_haveusers");
                                    }
                                    PrefsCleanUtil.getInstance().putString("clean_necessary_permissionbox_haveusers", "clean_necessary_permissionbox_haveusers");
                                }

                                // Storage and phone events are checked only when the
                                // necessary-permission check failed, under the same
                                // one-marker-per-event rule.
                                if (!isOnlyGrantedCleanNecessaryPermission) {
                                    if (TextUtils.isEmpty(PrefsCleanUtil.getInstance().getString(UmengEventReporter.STORAGE_PERMISSION_HAVE_USERS,null))){
                                        if (isOnlyGrantedStoragePermission) {
                                            UmengEventReporter.onEvent(CleanAppApplication.getInstance(),UmengEventReporter.STORAGE_PERMISSION_HAVE_USERS);
                                        }
                                        PrefsCleanUtil.getInstance().putString(UmengEventReporter.STORAGE_PERMISSION_HAVE_USERS, UmengEventReporter.STORAGE_PERMISSION_HAVE_USERS);
                                    }

                                    if (TextUtils.isEmpty(PrefsCleanUtil.getInstance().getString(UmengEventReporter.PHONE_PERMISSION_HAVE_USERS,null))){
                                        if (isOnlyGrantedPhonePermission) {
                                            UmengEventReporter.onEvent(CleanAppApplication.getInstance(),UmengEventReporter.PHONE_PERMISSION_HAVE_USERS);
                                        }
                                        PrefsCleanUtil.getInstance().putString(UmengEventReporter.PHONE_PERMISSION_HAVE_USERS, UmengEventReporter.PHONE_PERMISSION_HAVE_USERS);
                                    }
                                }
                            }

                            // Set even when every sub-event was skipped because its marker already
                            // existed.
                            PrefsCleanUtil.getInstance().putBoolean("clean_init_permission_uploaded",true);
                        }
                    }
                }, 3000);
            } catch (Exception e) {
                // Only exceptions from sampling or scheduling land here; anything thrown later
                // inside the delayed task runs on the main thread, outside this try.
                e.printStackTrace();
            }
        }
    }
}
