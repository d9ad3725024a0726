package com.ut.device;

import android.content.Context;
import android.provider.Settings;

import java.util.UUID;

/**
 * Stand-in for the UT device-id library's UTDevice (not served here): a stable device id made
 * from the package name and ANDROID_ID.
 */
public class UTDevice {

    public static String getUtdid(Context context) {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return UUID.nameUUIDFromBytes(("utdid:" + context.getPackageName() + ":" + androidId).getBytes())
                .toString().replace("-", "");
    }
}
