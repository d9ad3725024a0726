package com.eldatix.clean.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

/**
 * “无需清理”页中间的背景圆：两层半透明白色圆，大小随时间缓慢呼吸。
 * 作为 Runnable 在自己的线程里驱动重绘，justStopAnim(true) 后线程结束。
 */
public class CleanNoGarbageBgCircle extends View implements Runnable {
    private static final long FRAME_MILLIS = 16;
    private static final long PERIOD_MILLIS = 2000;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private volatile boolean stopped;
    private volatile float phase;
    private int smallR;
    private int smallR2;

    public CleanNoGarbageBgCircle(Context context) {
        this(context, null);
    }

    public CleanNoGarbageBgCircle(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.WHITE);
    }

    /**
     * 内圆半径（像素）
     */
    public void setSmallR(int radius) {
        smallR = radius;
        invalidate();
    }

    /**
     * 外圆半径（像素）
     */
    public void setSmallR2(int radius) {
        smallR2 = radius;
        invalidate();
    }

    public void justStopAnim(boolean stop) {
        stopped = stop;
    }

    @Override
    public void run() {
        long start = SystemClock.uptimeMillis();
        while (!stopped) {
            long elapsed = SystemClock.uptimeMillis() - start;
            phase = (float) Math.sin(2 * Math.PI * (elapsed % PERIOD_MILLIS) / PERIOD_MILLIS);
            postInvalidate();
            SystemClock.sleep(FRAME_MILLIS);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float breath = Utils.dp2px(getResources(), 4) * phase;
        if (smallR2 > 0) {
            paint.setAlpha(40);
            canvas.drawCircle(cx, cy, smallR2 + breath, paint);
        }
        if (smallR > 0) {
            paint.setAlpha(60);
            canvas.drawCircle(cx, cy, smallR + breath / 2f, paint);
        }
    }
}
