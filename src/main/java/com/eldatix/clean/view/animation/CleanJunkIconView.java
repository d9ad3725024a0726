package com.eldatix.clean.view.animation;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 清理动画中被“刷走”的垃圾图标：轮流显示几个已安装应用的图标，图标按 View 的当前大小居中缩放。
 * destroy() 停止轮换并释放图标。
 */
public class CleanJunkIconView extends View {
    private static final int MAX_ICONS = 8;
    private static final long SWITCH_MILLIS = 150;

    private final List<Drawable> icons = new ArrayList<>();
    private int current;
    private boolean destroyed;

    private final Runnable switcher = new Runnable() {
        @Override
        public void run() {
            if (destroyed || icons.isEmpty()) {
                return;
            }
            current = (current + 1) % icons.size();
            invalidate();
            postDelayed(this, SWITCH_MILLIS);
        }
    };

    public CleanJunkIconView(Context context) {
        this(context, null);
    }

    public CleanJunkIconView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (destroyed) {
            return;
        }
        if (icons.isEmpty()) {
            loadIcons();
        }
        removeCallbacks(switcher);
        postDelayed(switcher, SWITCH_MILLIS);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        removeCallbacks(switcher);
    }

    public void destroy() {
        destroyed = true;
        removeCallbacks(switcher);
        icons.clear();
        invalidate();
    }

    private void loadIcons() {
        PackageManager pm = getContext().getPackageManager();
        for (ApplicationInfo info : pm.getInstalledApplications(0)) {
            if ((info.flags & ApplicationInfo.FLAG_SYSTEM) != 0 || getContext().getPackageName().equals(info.packageName)) {
                continue;
            }
            icons.add(info.loadIcon(pm));
            if (icons.size() >= MAX_ICONS) {
                break;
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (icons.isEmpty()) {
            return;
        }
        Drawable icon = icons.get(current % icons.size());
        int size = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(), getHeight() - getPaddingTop() - getPaddingBottom());
        if (size <= 0) {
            return;
        }
        int left = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - size) / 2;
        int top = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom() - size) / 2;
        icon.setBounds(left, top, left + size, top + size);
        icon.draw(canvas);
    }
}
