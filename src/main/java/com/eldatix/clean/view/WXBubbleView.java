package com.eldatix.clean.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

/**
 * 清理头部的气泡：大小不一的半透明气泡从底部升起、边升边变淡。
 * stopAnim() 不再产生新气泡，已有的升完为止；stopAnimForce() 立刻清空。
 */
public class WXBubbleView extends View {
    private static final long SPAWN_INTERVAL_MILLIS = 180;
    private static final long FRAME_MILLIS = 16;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final List<Bubble> bubbles = new ArrayList<>();
    private final Random random = new Random();
    private boolean spawning;
    private boolean running;
    private long lastSpawn;
    private long lastFrame;

    private static class Bubble {
        float x;
        float y;
        float radius;
        float speed;
    }

    private final Runnable frame = new Runnable() {
        @Override
        public void run() {
            if (!running) {
                return;
            }
            step();
            invalidate();
            if (spawning || !bubbles.isEmpty()) {
                postDelayed(this, FRAME_MILLIS);
            } else {
                running = false;
            }
        }
    };

    public WXBubbleView(Context context) {
        this(context, null);
    }

    public WXBubbleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.WHITE);
    }

    public void startCleanAnim() {
        spawning = true;
        if (!running) {
            running = true;
            lastFrame = SystemClock.uptimeMillis();
            post(frame);
        }
    }

    public void stopAnim() {
        spawning = false;
    }

    public void stopAnimForce() {
        spawning = false;
        running = false;
        removeCallbacks(frame);
        bubbles.clear();
        invalidate();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopAnimForce();
    }

    private void step() {
        long now = SystemClock.uptimeMillis();
        float seconds = (now - lastFrame) / 1000f;
        lastFrame = now;
        if (spawning && getWidth() > 0 && now - lastSpawn >= SPAWN_INTERVAL_MILLIS) {
            lastSpawn = now;
            Bubble bubble = new Bubble();
            bubble.radius = Utils.dp2px(getResources(), 3 + random.nextInt(8));
            bubble.x = random.nextFloat() * getWidth();
            bubble.y = getHeight() + bubble.radius;
            bubble.speed = getHeight() * (0.3f + random.nextFloat() * 0.4f);
            bubbles.add(bubble);
        }
        Iterator<Bubble> iterator = bubbles.iterator();
        while (iterator.hasNext()) {
            Bubble bubble = iterator.next();
            bubble.y -= bubble.speed * seconds;
            if (bubble.y + bubble.radius < 0) {
                iterator.remove();
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int height = Math.max(1, getHeight());
        for (Bubble bubble : bubbles) {
            float visible = Math.max(0f, Math.min(1f, bubble.y / height));
            paint.setAlpha((int) (90 * visible));
            canvas.drawCircle(bubble.x, bubble.y, bubble.radius, paint);
        }
    }
}
