/*
 * Static helpers that decide which runtime permissions the cleaning features still need, and that
 * open the system app settings page. The three public arrays define the permission groups, and the
 * list builders and checks index them by position, so their order is part of the contract. Group
 * checks return true below Android 6.0; the phone check also returns true when the app targets
 * below API 23, and on one device brand it further requires the phone identifiers to be readable
 * and non-empty. The list builders call these checks to return only the names still missing.
 */
package com.eldatix.clean.sdk23permission;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.telephony.TelephonyManager;

import com.eldatix.clean.activity.CleanAppApplication;
import com.eldatix.clean.util.PrefsCleanUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PermissionUtils {

    /**
     * All five names across the three groups, in storage, phone, location order.
     */
    public static String[] getCleanAllSdk23Permission() {

        return new String[]{storagePermissions[0], storagePermissions[1], phonePermissions[0], locationPermissions[0], locationPermissions[1]};
    }

    /**
     * Storage and phone only; location is left out of the necessary set.
     */
    public static String[] getCleanNecessaryPermission() {

        return new String[]{storagePermissions[0], storagePermissions[1], phonePermissions[0]};
    }

    /**
     * Adds a group only while it is ungranted, and storage goes in as a pair when either half is
     * missing. Returns an empty array once both groups are granted, and always below Android 6.0.
     */
    public static String[] getCleanSurplusNecessaryPermission() {
        List<String> result = new ArrayList<>();
        if (!isGrantedStoragePermission()) {
            result.add(storagePermissions[0]);
            result.add(storagePermissions[1]);
        }

        if (!isGrantedPhonePermission()) {
            result.add(phonePermissions[0]);
        }
        return result.toArray(new String[0]);
    }

    public static String[] getCleanSurplusAllPermissionWithDayTime() {

        List<String> result = new ArrayList<>();
        if (!isGrantedStoragePermission()) {
            result.add(storagePermissions[0]);
            result.add(storagePermissions[1]);
        }

        if (!isGrantedPhonePermission()) {
            result.add(phonePermissions[0]);
        }

        
        // The stored time defaults to 0 when the key is absent, so location then passes the
        // 24-hour test whenever it is ungranted.
        long requestLocationTime = PrefsCleanUtil.getInstance().getLong("clean_request_location_permission_time2",0);
        long currentTime = System.currentTimeMillis();

        // 24*60*60*1000 is 86,400,000 ms, one day, and the gap must exceed it: a time stored at t
        // and checked at t + 86,400,000 leaves location out, while at t + 86,400,001 both location
        // names are added.
        if (!isGrantedLocationPermission() && (currentTime - requestLocationTime) > 24*60*60*1000) {
            result.add(locationPermissions[0]);
            result.add(locationPermissions[1]);
        }
        return result.toArray(new String[0]);
    }

    //存储
    public static String[] storagePermissions = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE
    };
    //电话
    public static String[] phonePermissions = {
            Manifest.permission.READ_PHONE_STATE
    };

    //定位
    public static String[] locationPermissions = {
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION
    };

    /**
     * Stops at the first name not granted; an empty array yields true. Unlike the group checks, it
     * has no special case for devices below Android 6.0.
     */
    public static boolean isGrantedRequestPermissions(String[] permissions) {
        boolean result = true;
        for (String permission : permissions) {
            if (ActivityCompat.checkSelfPermission(CleanAppApplication.getInstance(), permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return result;
    }

    /**
     * Exact, case-sensitive match of one name against the array.
     */
    public static boolean isContainPermission(String [] permissions, String permission) {
        return  Arrays.asList(permissions).contains(permission);
    }


    /**
     * 判断就读使用的权限有没有开启（包括存储和电话）
     */
    public static boolean isGrantedCleanNecessaryPermission() {
        // Storage is checked first, and phone only if storage is granted.
        if (isLowMarshmallow()) {
            return true;
        }

        if (!isGrantedStoragePermission()) {
            return false;
        }

        if (!isGrantedPhonePermission()) {
            return false;
        }
        return true;
    }

    public static boolean isGrantedStoragePermission() {
        if (isLowMarshmallow()) {
            return true;
        }

        // Both read and write must be granted; either one alone counts as not granted.
        if ((ActivityCompat.checkSelfPermission(CleanAppApplication.getInstance(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED)
                && (ActivityCompat.checkSelfPermission(CleanAppApplication.getInstance(), Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 查看phone是否有权限或者被禁用
     * vivo手机需要判断 imei imsi iccid，任一获取为空即算被禁用
     */
    public static boolean isGrantedPhonePermission() {


        // The target-SDK test comes first and wins over the brand branch, so with a target below
        // 23 this returns true on any device.
        if (isTargetLow23()) {
            return true;
        }

        // The brand branch applies only from Android 6.0 up, so any device below 6.0 reaches the
        // else branch and returns true.
        if (isVivoMarshmallow()) {
            if (ActivityCompat.checkSelfPermission(CleanAppApplication.getInstance(), Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                return false;
            } else {
                // With the permission granted, any of the three identifiers being empty or
                // unreadable makes the group count as denied.
                return !isVivoImeiEmptyString() && !isVivoImsiEmptyString() && !isVivoIccidEmptyString();
            }

        } else {
            if (isLowMarshmallow()) {
                return true;
            } else {
                if ((ActivityCompat.checkSelfPermission(CleanAppApplication.getInstance(), Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED)) {
                    return true;
                } else {
                    return false;
                }
            }
        }
    }

    //判断手机是否是vivo MARSHMALLOW以上
    public static boolean isVivoMarshmallow() {
        // Lowercasing lets the comparison ignore the case used in the manufacturer string.
        String brand = Build.MANUFACTURER.toLowerCase();
        return brand.equals("vivo")
                && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }



    /**
     * 手机目标sdk版本是否小于 23
     **/
    public static boolean isTargetLow23() {
        // This is the app's declared target, not the device version that isLowMarshmallow checks.
        return CleanAppApplication.getInstance().getApplicationInfo().targetSdkVersion < 23;
    }


    /**
     * True only when the permission is granted and the call either returns exactly an empty string
     * or throws; without the permission it returns false, and a null return also counts as not
     * empty.
     */
    public static boolean isVivoImeiEmptyString() {
        boolean isVivoImeiEmptyString = false;
        if (ActivityCompat.checkSelfPermission(CleanAppApplication.getInstance(), Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {

            TelephonyManager telephonyManager = (TelephonyManager) CleanAppApplication.getInstance().getSystemService(Context.TELEPHONY_SERVICE);
            try {

                isVivoImeiEmptyString = ("").equals(telephonyManager.getDeviceId());
                return isVivoImeiEmptyString;

            } catch (Exception e) {
                e.printStackTrace();
                // Any failure here, such as a SecurityException, is treated as an empty value.
                isVivoImeiEmptyString = true;
            }

        }

        return isVivoImeiEmptyString;
    }


    /**
     * Same rules as isVivoImeiEmptyString, applied to the subscriber ID.
     */
    public static boolean isVivoImsiEmptyString() {

        long current = System.currentTimeMillis();
        boolean isVivoImsiEmptyString = false;
        if (ActivityCompat.checkSelfPermission(CleanAppApplication.getInstance(), Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {

            TelephonyManager telephonyManager = (TelephonyManager) CleanAppApplication.getInstance().getSystemService(Context.TELEPHONY_SERVICE);
            try {

                isVivoImsiEmptyString = ("").equals(telephonyManager.getSubscriberId());
                return isVivoImsiEmptyString;

            } catch (Exception e) {
                e.printStackTrace();
                isVivoImsiEmptyString = true;
            }

        }

        return isVivoImsiEmptyString;
    }

    /**
     * Same rules as isVivoImeiEmptyString, applied to the SIM serial number.
     */
    public static boolean isVivoIccidEmptyString() {

        long current = System.currentTimeMillis();
        boolean isVivoIccidEmptyString = false;
        if (ActivityCompat.checkSelfPermission(CleanAppApplication.getInstance(), Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
            TelephonyManager telephonyManager = (TelephonyManager) CleanAppApplication.getInstance().getSystemService(Context.TELEPHONY_SERVICE);
            try {

                isVivoIccidEmptyString = ("").equals(telephonyManager.getSimSerialNumber());
                return isVivoIccidEmptyString;

            } catch (Exception e) {
                e.printStackTrace();
                isVivoIccidEmptyString = true;
            }

        }

        return isVivoIccidEmptyString;
    }








    public static boolean isGrantedLocationPermission() {
        if (isLowMarshmallow()) {
            return true;
        }
        // Only fine location is checked, so coarse location alone counts as not granted.
        if (ActivityCompat.checkSelfPermission(CleanAppApplication.getInstance(), Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        return false;
    }

    public static boolean isLowMarshmallow() {
        // Device API level below 23; the group checks use this to skip runtime checks.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M;
    }

    /**
     * Opens the system app-details page for this package through a package: URI, in a new task and
     * without animation. Any exception, such as no activity handling the action, is logged and
     * swallowed so the caller carries on.
     */
    public static void startApplicationDetailsSettings(Activity activity) {
        try {
            Intent intent = new Intent();
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_NO_ANIMATION);
            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);

            intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
            activity.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens the same page for a result, with flag as the request code returned to the activity's
     * onActivityResult. NEW_TASK is left off because with it the result would come back as
     * cancelled at once, and no exception is caught here.
     */
    public static void startForResultApplicationDetailsSettings(Activity activity, int flag) {
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
        activity.startActivityForResult(intent, flag);
    }

}
