package com.seldeno.next.common.commonutils;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.os.Build;
import android.widget.RemoteViews;

import com.seldeno.next.R;

/**
 * 自定义通知栏布局的文字颜色适配：按系统通知的标题/正文样式取色，
 * 让自定义 RemoteViews 在深色、浅色通知栏上都看得清。
 * 另负责 Android O 以上的通知渠道创建。
 */
public class NotificationTextColorCompat {
    private final int titleColor;
    private final int contentColor;

    private NotificationTextColorCompat(int titleColor, int contentColor) {
        this.titleColor = titleColor;
        this.contentColor = contentColor;
    }

    /**
     * 从系统通知文字样式里读取标题、正文颜色
     */
    public static NotificationTextColorCompat byAuto(Context context) {
        int titleStyle;
        int contentStyle;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            titleStyle = android.R.style.TextAppearance_Material_Notification_Title;
            contentStyle = android.R.style.TextAppearance_Material_Notification;
        } else {
            titleStyle = android.R.style.TextAppearance_StatusBar_EventContent_Title;
            contentStyle = android.R.style.TextAppearance_StatusBar_EventContent;
        }
        return new NotificationTextColorCompat(readTextColor(context, titleStyle, Color.BLACK),
                readTextColor(context, contentStyle, Color.GRAY));
    }

    public NotificationTextColorCompat setContentTitleColor(RemoteViews views, int viewId) {
        views.setTextColor(viewId, titleColor);
        return this;
    }

    public NotificationTextColorCompat setContentTextColor(RemoteViews views, int viewId) {
        views.setTextColor(viewId, contentColor);
        return this;
    }

    /**
     * 普通消息通知渠道
     */
    public static void createNotificationChannel(Context context) {
        createChannel(context, context.getString(R.string.notification_channel_id), "消息通知",
                NotificationManager.IMPORTANCE_DEFAULT);
    }

    /**
     * 常驻服务通知渠道（低打扰）
     */
    public static void createServiceNotificationChannel(Context context) {
        createChannel(context, context.getString(R.string.notif_service_channel_id), "后台服务",
                NotificationManager.IMPORTANCE_LOW);
    }

    private static void createChannel(Context context, String id, String name, int importance) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return;
        }
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager != null && manager.getNotificationChannel(id) == null) {
            manager.createNotificationChannel(new NotificationChannel(id, name, importance));
        }
    }

    private static int readTextColor(Context context, int style, int defColor) {
        TypedArray a = context.obtainStyledAttributes(style, new int[]{android.R.attr.textColor});
        try {
            return a.getColor(0, defColor);
        } finally {
            a.recycle();
        }
    }
}
