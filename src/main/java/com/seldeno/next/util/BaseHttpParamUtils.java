package com.seldeno.next.util;

import android.content.Context;
import android.telephony.CellLocation;
import android.telephony.TelephonyManager;
import android.telephony.gsm.GsmCellLocation;

import com.seldeno.next.common.baseapp.BaseApplication;

/**
 * 请求公共参数：GSM 基站位置区码（lac）与小区号（cellid）。
 * 取不到（无权限、非 GSM 网络）时 lac 为空串，cellid 为 0。
 */
public class BaseHttpParamUtils {

    public static String getGSMLac() {
        GsmCellLocation location = getGsmCellLocation();
        return location == null ? "" : String.valueOf(location.getLac());
    }

    public static int getGSMCellid() {
        GsmCellLocation location = getGsmCellLocation();
        return location == null ? 0 : location.getCid();
    }

    @SuppressWarnings("deprecation")
    private static GsmCellLocation getGsmCellLocation() {
        Context context = BaseApplication.getAppContext();
        if (context == null) {
            return null;
        }
        try {
            TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            CellLocation location = manager == null ? null : manager.getCellLocation();
            return location instanceof GsmCellLocation ? (GsmCellLocation) location : null;
        } catch (SecurityException e) {
            return null;
        }
    }
}
