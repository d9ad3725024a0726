package com.silence.queen.util;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.telephony.TelephonyManager;

import java.util.Locale;

/**
 * Stand-in for the big-data SDK's NotificationChannelHelper (not served here): the notification
 * channel for the app's foreground services, a permission check and the telephony manager of the
 * last context it was given. The SDK's own product service does not exist here.
 */
public class NotificationChannelHelper {

    private static final String CHANNEL_ID = "clean_service";
    private static final String CHANNEL_NAME = "Service";

    private static Context appContext;

    /** Makes (once) a low-importance channel for foreground-service notifications and gives its id. */
    public static String getNotificationChannelId(Context context) {
        remember(context);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            if (manager.getNotificationChannel(CHANNEL_ID) == null) {
                manager.createNotificationChannel(
                        new NotificationChannel(CHANNEL_ID, CHANNEL_NAME, NotificationManager.IMPORTANCE_LOW));
            }
        }
        return CHANNEL_ID;
    }

    public static void startAggProductService() {
    }

    public static boolean checkPermission(Context context, String permission) {
        remember(context);
        return context.checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    /** The telephony manager of the last context given to this helper, or null before any. */
    public static TelephonyManager getTelephonyManager() {
        return appContext == null ? null : (TelephonyManager) appContext.getSystemService(Context.TELEPHONY_SERVICE);
    }

    public static Locale getDefaultLoacle() {
        return Locale.getDefault();
    }

    private static void remember(Context context) {
        appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }
}
