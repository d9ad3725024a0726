package com.eldatix.clean.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 延时开始的扫光容器
 */
public class ShimmerDrawableLayout extends ShimmerLayout {
    private final Runnable startRunnable = new Runnable() {
        @Override
        public void run() {
            startShimmerAnimation();
        }
    };

    public ShimmerDrawableLayout(Context context) {
        super(context);
    }

    public ShimmerDrawableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void startAnimDelay(long delayMillis) {
        removeCallbacks(startRunnable);
        postDelayed(startRunnable, delayMillis);
    }

    public void cancelAnimation() {
        removeCallbacks(startRunnable);
        stopShimmerAnimation();
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(startRunnable);
        super.onDetachedFromWindow();
    }
}
