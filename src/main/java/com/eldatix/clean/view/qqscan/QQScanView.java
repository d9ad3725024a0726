package com.eldatix.clean.view.qqscan;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.LinearInterpolator;

/**
 * QQ 清理的扫描动画：雷达式扫描扇面绕圆心旋转；scanFinish() 停止扫描，只留圆环和对勾。
 */
public class QQScanView extends View {
    private static final long ROUND_MILLIS = 1500;

    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint sweepPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint checkPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ValueAnimator animator;
    private float angle;
    private boolean finished;

    public QQScanView(Context context) {
        this(context, null);
    }

    public QQScanView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float stroke = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, getResources().getDisplayMetrics());
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(stroke);
        ringPaint.setColor(Color.argb(120, 255, 255, 255));
        checkPaint.setStyle(Paint.Style.STROKE);
        checkPaint.setStrokeWidth(stroke * 2);
        checkPaint.setStrokeCap(Paint.Cap.ROUND);
        checkPaint.setColor(Color.WHITE);
    }

    public void startScan() {
        finished = false;
        if (animator != null) {
            animator.cancel();
        }
        animator = ValueAnimator.ofFloat(0f, 360f);
        animator.setDuration(ROUND_MILLIS);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                angle = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    public void scanFinish() {
        finished = true;
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        invalidate();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float radius = Math.min(cx, cy) - ringPaint.getStrokeWidth();
        if (radius <= 0) {
            return;
        }
        canvas.drawCircle(cx, cy, radius, ringPaint);
        canvas.drawCircle(cx, cy, radius * 0.6f, ringPaint);
        if (finished) {
            float s = radius * 0.35f;
            canvas.drawLine(cx - s, cy, cx - s / 3f, cy + s * 0.6f, checkPaint);
            canvas.drawLine(cx - s / 3f, cy + s * 0.6f, cx + s, cy - s * 0.5f, checkPaint);
        } else if (animator != null) {
            sweepPaint.setShader(new SweepGradient(cx, cy, new int[]{Color.TRANSPARENT, Color.argb(150, 255, 255, 255)},
                    new float[]{0.75f, 1f}));
            canvas.save();
            canvas.rotate(angle, cx, cy);
            canvas.drawCircle(cx, cy, radius, sweepPaint);
            canvas.restore();
        }
    }
}
