package com.eldatix.clean.permissionrepair;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Build;
import android.text.Html;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.eldatix.clean.util.CleanFloatPermissionUtil;

/**
 * Shows the repair steps in an overlay window on top of the system settings page, while the user
 * is there. Needs the float window permission; without it the guide activity is used instead.
 */
public class FloatGuideHelper {

    private WindowManager windowManager;
    private TextView guideView;

    /** The overlay can be drawn over other apps only with the float window permission. */
    public static boolean canUseFloatGuide() {
        return CleanFloatPermissionUtil.isHaveFloatPermission();
    }

    /** The step text for a repair item type (see PermissionRepairItem). */
    static String guideText(Context context, int type) {
        String appName = String.valueOf(context.getApplicationInfo().loadLabel(context.getPackageManager()));
        String app = "<font color='#32bd7b'>[" + appName + "]</font>";
        switch (type) {
            case 1:
                return "找到 " + app + "，开启 <font color='#32bd7b'>[显示悬浮窗]</font>";
            case 2:
                return "找到 " + app + "，开启 <font color='#32bd7b'>[后台弹出界面]</font>";
            case 3:
                return "找到 " + app + "，开启 <font color='#32bd7b'>[允许查看使用情况]</font>";
            case 4:
                return "找到 " + app + "，开启 <font color='#32bd7b'>[允许通知]</font>";
            default:
                return "找到 " + app + "，开启对应权限";
        }
    }

    public void ready(Activity activity) {
        Context context = activity.getApplicationContext();
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        guideView = new TextView(context);
        guideView.setBackgroundColor(Color.WHITE);
        guideView.setTextColor(Color.parseColor("#333333"));
        guideView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16,
                context.getResources().getDisplayMetrics());
        guideView.setPadding(padding, padding, padding, padding);
        guideView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public void showGuide(int type) {
        if (windowManager == null || guideView == null) {
            return;
        }
        dismiss();
        guideView.setText(Html.fromHtml(guideText(guideView.getContext(), type)));
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                : WindowManager.LayoutParams.TYPE_PHONE;
        params.format = PixelFormat.TRANSLUCENT;
        params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.BOTTOM;
        try {
            windowManager.addView(guideView, params);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void dismiss() {
        if (windowManager != null && guideView != null && guideView.getParent() != null) {
            try {
                windowManager.removeView(guideView);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void destory(Activity activity) {
        dismiss();
        guideView = null;
        windowManager = null;
    }
}
