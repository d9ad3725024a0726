package com.eldatix.clean.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * 水波：前后两层正弦波，按水位（waterLevelRatio）、振幅（amplitudeRatio）、水平位移（waveShiftRatio）画出，
 * 形状可为圆形或矩形，可加边框。WaveHelper 负责让它动起来。
 */
public class WaveView extends View {

    public enum ShapeType {
        CIRCLE, SQUARE
    }

    private static final float DEFAULT_AMPLITUDE_RATIO = 0.05f;
    private static final float DEFAULT_WATER_LEVEL_RATIO = 0.5f;

    private final Paint behindPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint frontPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private final Path clip = new Path();
    private ShapeType shapeType = ShapeType.CIRCLE;
    private float amplitudeRatio = DEFAULT_AMPLITUDE_RATIO;
    private float waterLevelRatio = DEFAULT_WATER_LEVEL_RATIO;
    private float waveShiftRatio;

    public WaveView(Context context) {
        this(context, null);
    }

    public WaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        behindPaint.setColor(Color.parseColor("#28FFFFFF"));
        frontPaint.setColor(Color.parseColor("#3CFFFFFF"));
        borderPaint.setStyle(Paint.Style.STROKE);
    }

    public void setWaveColor(int behindWaveColor, int frontWaveColor) {
        behindPaint.setColor(behindWaveColor);
        frontPaint.setColor(frontWaveColor);
        invalidate();
    }

    public void setBorder(int width, int color) {
        borderPaint.setStrokeWidth(width);
        borderPaint.setColor(color);
        invalidate();
    }

    public void setShapeType(ShapeType shapeType) {
        this.shapeType = shapeType;
        invalidate();
    }

    public float getWaveShiftRatio() {
        return waveShiftRatio;
    }

    /**
     * 水平位移，0 到 1 为一个波长
     */
    public void setWaveShiftRatio(float waveShiftRatio) {
        this.waveShiftRatio = waveShiftRatio;
        invalidate();
    }

    public float getWaterLevelRatio() {
        return waterLevelRatio;
    }

    /**
     * 水位，0 为底部，1 为顶部
     */
    public void setWaterLevelRatio(float waterLevelRatio) {
        this.waterLevelRatio = waterLevelRatio;
        invalidate();
    }

    public float getAmplitudeRatio() {
        return amplitudeRatio;
    }

    /**
     * 振幅占高度的比例
     */
    public void setAmplitudeRatio(float amplitudeRatio) {
        this.amplitudeRatio = amplitudeRatio;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();
        if (width == 0 || height == 0) {
            return;
        }
        int save = canvas.save();
        if (shapeType == ShapeType.CIRCLE) {
            clip.reset();
            clip.addCircle(width / 2f, height / 2f, Math.min(width, height) / 2f, Path.Direction.CW);
            canvas.clipPath(clip);
        }
        drawWave(canvas, behindPaint, waveShiftRatio + 0.25f);
        drawWave(canvas, frontPaint, waveShiftRatio);
        canvas.restoreToCount(save);

        float border = borderPaint.getStrokeWidth();
        if (border > 0) {
            if (shapeType == ShapeType.CIRCLE) {
                canvas.drawCircle(width / 2f, height / 2f, (Math.min(width, height) - border) / 2f, borderPaint);
            } else {
                canvas.drawRect(border / 2f, border / 2f, width - border / 2f, height - border / 2f, borderPaint);
            }
        }
    }

    private void drawWave(Canvas canvas, Paint paint, float shift) {
        int width = getWidth();
        int height = getHeight();
        float amplitude = height * amplitudeRatio;
        float level = height * (1f - waterLevelRatio);
        double omega = 2 * Math.PI / width;
        path.reset();
        path.moveTo(0, height);
        for (int x = 0; x <= width; x += 2) {
            float y = (float) (level + amplitude * Math.sin(omega * x + 2 * Math.PI * shift));
            path.lineTo(x, y);
        }
        path.lineTo(width, height);
        path.close();
        canvas.drawPath(path, paint);
    }
}
