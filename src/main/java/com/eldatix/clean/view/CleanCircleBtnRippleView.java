package com.eldatix.clean.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;

/**
 * 包着按钮的容器：在按钮背后画从按钮边缘向外扩散、逐渐变淡的波纹，吸引点击。
 */
public class CleanCircleBtnRippleView extends FrameLayout {
    private static final int RING_COUNT = 2;
    private static final long DURATION = 1500;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float spread;
    private ValueAnimator animator;
    private float progress;

    public CleanCircleBtnRippleView(Context context) {
        this(context, null);
    }

    public CleanCircleBtnRippleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        setClipChildren(false);
        paint.setColor(Color.WHITE);
        spread = Utils.dp2px(getResources(), 16);
    }

    public void startAnimation() {
        cancelAnimation();
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(DURATION);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                progress = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    public void cancelAnimation() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        invalidate();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        cancelAnimation();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        if (animator != null) {
            View target = getChildCount() > 0 ? getChildAt(0) : null;
            float left = target != null ? target.getLeft() : getPaddingLeft();
            float top = target != null ? target.getTop() : getPaddingTop();
            float right = target != null ? target.getRight() : getWidth() - getPaddingRight();
            float bottom = target != null ? target.getBottom() : getHeight() - getPaddingBottom();
            float cx = (left + right) / 2f;
            float cy = (top + bottom) / 2f;
            float baseRadius = Math.min(right - left, bottom - top) / 2f;
            for (int i = 0; i < RING_COUNT; i++) {
                float ring = (progress + (float) i / RING_COUNT) % 1f;
                paint.setAlpha((int) (120 * (1f - ring)));
                canvas.drawCircle(cx, cy, baseRadius + spread * ring, paint);
            }
        }
        super.dispatchDraw(canvas);
    }
}
