package com.eldatix.clean.service;

import android.app.Notification;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.IBinder;
import android.provider.Settings;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.eldatix.clean.activity.CleanShortcutActivity;
import com.eldatix.clean.receiver.CleanActionReceiver;
import com.eldatix.clean.util.AppUtil;
import com.eldatix.clean.util.Constants;
import com.eldatix.clean.util.DisplayUtil;
import com.eldatix.clean.util.Logger;
import com.eldatix.clean.util.PrefsCleanUtil;
import com.eldatix.clean.util.ServiceUtil;
import com.silence.queen.util.NotificationChannelHelper;

/**
 * 桌面悬浮球：显示内存占用百分比，可拖动，松手后贴到左或右边，位置记在 floatservice_floatview_isright /
 * floatservice_floatview_y。点击进入一键加速（CleanShortcutActivity type 1）。
 * 接收 SHYZ_TOUTIAO 广播：makeFloat 带来最新的内存占用和可释放大小，changeFloatState 在清理后刷新。
 * 没有悬浮窗权限时不显示。
 */
public class FloatService extends Service {

    private WindowManager windowManager;
    private TextView floatView;
    private WindowManager.LayoutParams params;

    private final CleanActionReceiver actionReceiver = new CleanActionReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) {
                return;
            }
            String key = intent.getStringExtra("key");
            if ("makeFloat".equals(key)) {
                long garbageSize = intent.getLongExtra("garbageSize", 0);
                PrefsCleanUtil.getInstance().putLong(Constants.CLEAN_FLOAT_CLICK_MEMORY_SIZE_DISK, garbageSize);
                showMemoryPer(intent.getIntExtra("memoryPer", AppUtil.getMemoryPer()));
            } else if ("changeFloatState".equals(key)) {
                Logger.i(Logger.TAG, Logger.ZYTAG, "FloatService changeFloatState " + intent.getStringExtra("action"));
                showMemoryPer(AppUtil.getMemoryPer());
            }
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        if (ServiceUtil.isAbTestForeground()) {
            startForeground(2323, new Notification.Builder(this, NotificationChannelHelper.getNotificationChannelId(this)).build());
        }
        registerReceiver(actionReceiver, new IntentFilter(Constants.ACTION_SHYZ_TOUTIAO));
        if (Settings.canDrawOverlays(this)) {
            addFloatView();
        } else {
            Logger.i(Logger.TAG, Logger.ZYTAG, "FloatService no overlay permission");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterReceiver(actionReceiver);
        if (floatView != null && windowManager != null) {
            try {
                windowManager.removeView(floatView);
            } catch (Exception ignored) {
            }
            floatView = null;
        }
    }

    private void addFloatView() {
        windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        int size = DisplayUtil.dip2px(this, 48);
        floatView = new TextView(this);
        floatView.setGravity(Gravity.CENTER);
        floatView.setTextColor(Color.WHITE);
        floatView.setTextSize(12);
        GradientDrawable background = new GradientDrawable();
        background.setShape(GradientDrawable.OVAL);
        background.setColor(0xCC22B573);
        floatView.setBackground(background);

        params = new WindowManager.LayoutParams(size, size,
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                        : WindowManager.LayoutParams.TYPE_PHONE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
        params.gravity = Gravity.TOP | Gravity.START;
        int screenWidth = getResources().getDisplayMetrics().widthPixels;
        boolean isRight = PrefsCleanUtil.getInstance().getBoolean(Constants.FLOATSERVICE_FLOATVIEW_ISRIGHT, true);
        params.x = isRight ? screenWidth - size : 0;
        params.y = PrefsCleanUtil.getInstance().getInt(Constants.FLOATSERVICE_FLOATVIEW_Y, getResources().getDisplayMetrics().heightPixels / 3);
        floatView.setOnTouchListener(new DragListener(size, screenWidth));
        showMemoryPer(AppUtil.getMemoryPer());
        try {
            windowManager.addView(floatView, params);
        } catch (Exception e) {
            Logger.iCatch(Logger.TAG, Logger.ZYTAG, "FloatService addFloatView ", e);
            floatView = null;
        }
    }

    private void showMemoryPer(int memoryPer) {
        if (floatView != null) {
            floatView.setText(memoryPer + "%");
        }
    }

    private void openSpeedUp() {
        Intent intent = new Intent(this, CleanShortcutActivity.class);
        intent.putExtra("type", 1);
        intent.putExtra("clean_comefrom", "clean_comefrom_float");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    /**
     * 拖动时跟随手指，松手贴边并保存位置；几乎没有移动时视为点击
     */
    private class DragListener implements View.OnTouchListener {
        private final int size;
        private final int screenWidth;
        private final int touchSlop;
        private float downRawX;
        private float downRawY;
        private int downX;
        private int downY;

        DragListener(int size, int screenWidth) {
            this.size = size;
            this.screenWidth = screenWidth;
            this.touchSlop = DisplayUtil.dip2px(FloatService.this, 4);
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    downRawX = event.getRawX();
                    downRawY = event.getRawY();
                    downX = params.x;
                    downY = params.y;
                    return true;
                case MotionEvent.ACTION_MOVE:
                    params.x = downX + (int) (event.getRawX() - downRawX);
                    params.y = downY + (int) (event.getRawY() - downRawY);
                    windowManager.updateViewLayout(floatView, params);
                    return true;
                case MotionEvent.ACTION_UP:
                    if (Math.abs(event.getRawX() - downRawX) < touchSlop && Math.abs(event.getRawY() - downRawY) < touchSlop) {
                        params.x = downX;
                        params.y = downY;
                        windowManager.updateViewLayout(floatView, params);
                        openSpeedUp();
                        return true;
                    }
                    boolean isRight = params.x + size / 2 > screenWidth / 2;
                    params.x = isRight ? screenWidth - size : 0;
                    windowManager.updateViewLayout(floatView, params);
                    PrefsCleanUtil.getInstance().putBoolean(Constants.FLOATSERVICE_FLOATVIEW_ISRIGHT, isRight);
                    PrefsCleanUtil.getInstance().putInt(Constants.FLOATSERVICE_FLOATVIEW_Y, params.y);
                    return true;
                default:
                    return false;
            }
        }
    }
}
