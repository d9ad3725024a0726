package com.eldatix.clean.util;

import android.content.Context;
import android.location.LocationManager;

public class LocationUtil {

    /**
     * targetSdk 低于 23 时没有运行时权限，以系统定位是否打开代替：网络或 GPS 定位可用时为 true
     */
    public static boolean enableLocationBelowTarget23(Context context) {
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (lm == null) {
            return false;
        }
        return lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER) || lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }
}
