package com.eldatix.clean.view.animation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.eldatix.clean.util.AppUtil;

import java.util.Random;

/**
 * 清理中的动画：中间的圆环转动，圆内数字从垃圾大小（或通知条数）倒数到 0，
 * 气泡从四周被吸进圆心；倒数结束后稍停，显示对勾和清理结果，再回调 onFinish。
 * style：0 默认、1 微信清理、2 图片缓存，决定圆环与气泡的颜色；cleanType：0 按大小显示，1 按条数显示。
 */
public class CleanView extends View {
    private static final long RESULT_SHOW_MILLIS = 1600;
    private static final float DEFAULT_RATE = 1f;
    private static final int DEFAULT_BUBBLE_NUM = 20;
    private static final int[] STYLE_COLORS = {Color.WHITE, Color.parseColor("#E6FFF0"), Color.parseColor("#E0FFFB")};

    public interface OnCleanAnimationListener {
        void onFinish();
    }

    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint bubblePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF arcRect = new RectF();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Random random = new Random();

    private int style;
    private int cleanType;
    private long junkSize;
    private String junkContent = "";
    private String trophyContent = "";
    private float rate = DEFAULT_RATE;
    private int bubbleNum = DEFAULT_BUBBLE_NUM;
    private float[] bubbleAngles = new float[0];
    private float[] bubblePhases = new float[0];
    private OnCleanAnimationListener listener;

    private ValueAnimator animator;
    private float progress;
    private long elapsed;
    private boolean showResult;

    public CleanView(Context context) {
        this(context, null);
    }

    public CleanView(Context context, AttributeSet attrs) {
        super(context, attrs);
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeCap(Paint.Cap.ROUND);
        ringPaint.setStrokeWidth(dp(4));
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setStyle(int style) {
        this.style = style;
        invalidate();
    }

    public void setCleanType(int cleanType) {
        this.cleanType = cleanType;
    }

    /**
     * 回到初始状态：数字未开始倒数，不显示结果
     */
    public void init() {
        cancelAnimation();
        progress = 0f;
        elapsed = 0L;
        showResult = false;
        invalidate();
    }

    public void setJunkSize(long junkSize) {
        this.junkSize = junkSize;
        invalidate();
    }

    public void setJunkContent(String junkContent) {
        this.junkContent = junkContent == null ? "" : junkContent;
        invalidate();
    }

    public void setTrophyContent(String trophyContent) {
        this.trophyContent = trophyContent == null ? "" : trophyContent;
    }

    /**
     * 气泡被吸入的速度倍数
     */
    public void setRate(float rate) {
        this.rate = rate;
    }

    public void setBubbleNum(int bubbleNum) {
        this.bubbleNum = bubbleNum;
    }

    public void setOnCleanAnimationListener(OnCleanAnimationListener listener) {
        this.listener = listener;
    }

    /**
     * @param duration    倒数清理的时长
     * @param resultDelay 倒数结束到显示结果的间隔
     */
    public void startAnimation(long duration, final long resultDelay) {
        cancelAnimation();
        bubbleAngles = new float[bubbleNum];
        bubblePhases = new float[bubbleNum];
        for (int i = 0; i < bubbleNum; i++) {
            bubbleAngles[i] = (float) (random.nextFloat() * 2 * Math.PI);
            bubblePhases[i] = random.nextFloat();
        }
        showResult = false;
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(duration);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                progress = (float) animation.getAnimatedValue();
                elapsed = animation.getCurrentPlayTime();
                invalidate();
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            private boolean cancelled;

            @Override
            public void onAnimationCancel(Animator animation) {
                cancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (cancelled) {
                    return;
                }
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        showResult = true;
                        invalidate();
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (listener != null) {
                                    listener.onFinish();
                                }
                            }
                        }, RESULT_SHOW_MILLIS);
                    }
                }, resultDelay);
            }
        });
        animator.start();
    }

    public void cancelAnimation() {
        handler.removeCallbacksAndMessages(null);
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        cancelAnimation();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float radius = Math.min(cx, cy) * 0.55f;
        if (radius <= 0) {
            return;
        }
        int color = STYLE_COLORS[Math.max(0, Math.min(style, STYLE_COLORS.length - 1))];
        ringPaint.setColor(color);
        bubblePaint.setColor(color);

        if (showResult) {
            ringPaint.setAlpha(255);
            canvas.drawCircle(cx, cy, radius, ringPaint);
            float s = radius * 0.4f;
            canvas.drawLine(cx - s, cy - s * 0.1f, cx - s / 4f, cy + s * 0.6f, ringPaint);
            canvas.drawLine(cx - s / 4f, cy + s * 0.6f, cx + s, cy - s * 0.6f, ringPaint);
            textPaint.setTextSize(sp(16));
            canvas.drawText(trophyContent, cx, cy + radius + sp(36), textPaint);
            return;
        }

        // 被吸入圆心的气泡
        float outer = Math.max(cx, cy);
        float seconds = elapsed / 1000f;
        for (int i = 0; i < bubbleAngles.length; i++) {
            float f = (seconds * rate * 0.8f + bubblePhases[i]) % 1f;
            float distance = radius + (outer - radius) * (1f - f);
            float x = cx + (float) Math.cos(bubbleAngles[i]) * distance;
            float y = cy + (float) Math.sin(bubbleAngles[i]) * distance;
            bubblePaint.setAlpha((int) (200 * (1f - f)));
            canvas.drawCircle(x, y, dp(3) + dp(3) * (1f - f), bubblePaint);
        }

        // 转动的圆环
        ringPaint.setAlpha(80);
        canvas.drawCircle(cx, cy, radius, ringPaint);
        ringPaint.setAlpha(255);
        arcRect.set(cx - radius, cy - radius, cx + radius, cy + radius);
        canvas.drawArc(arcRect, 360f * 3 * progress - 90f, 90f, false, ringPaint);

        // 倒数的数字
        long remain = (long) (junkSize * (1f - progress));
        String number = cleanType == 1 ? remain + "条" : AppUtil.formetSizeThreeNumber(remain);
        textPaint.setTextSize(sp(34));
        canvas.drawText(number, cx, cy + sp(12), textPaint);
        textPaint.setTextSize(sp(14));
        canvas.drawText(junkContent, cx, cy + radius + sp(30), textPaint);
    }

    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    private float sp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, value, getResources().getDisplayMetrics());
    }
}
