/*
 * A RelativeLayout that draws a soft shadow ellipse along its bottom, then a full ring and a
 * progress arc over that ring for a percentage. onSizeChanged derives the drawing geometry from
 * the view size, setPercent clamps the value and asks for a redraw, and onDraw combines both.
 */
package com.eldatix.clean.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.eldatix.clean.activity.CleanAppApplication;
import com.eldatix.clean.util.DisplayUtil;
import com.eldatix.clean.util.Logger;

public class StoragePercentView extends RelativeLayout {
    /**
     * Cached view size, filled in by onSizeChanged and read by onDraw.
     */
    int w = 0, h = 0;
    int oralMargin;    //椭圆的左右边距
    int circleMargin;  //圆的左右边距
    int oralHeight;    //椭圆的高
    int centerOralX;   //椭圆中心点的x坐标
    int centerOralY;   //椭圆中心点的y坐标

    int percent = 0;   //百分比

    Paint mPaint1 = new Paint();  //画笔
    Paint mPaint2 = new Paint();  //画笔

    public StoragePercentView(Context context) {
        super(context);

        init();
    }

    public StoragePercentView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        mPaint1.setAntiAlias(true);  //抗锯齿
        mPaint1.setColor(Color.parseColor("#23000000"));
        mPaint2.setAntiAlias(true);
        mPaint2.setStrokeCap(Paint.Cap.ROUND);  //设置边角为圆形
        // The stroke is 5 dp, converted with the application context.
        mPaint2.setStrokeWidth(DisplayUtil.dip2px(CleanAppApplication.getInstance(), 5));

        setWillNotDraw(false);  //默认情况下，不会调用ViewGroup的ondraw方法，需要调用该方法，才能调用ondraw方法
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        this.w = w;
        this.h = h;

        Logger.d(Logger.TAG, "devlog", "StoragePercentView---onSizeChanged ---- 48 -- ");

        //初始化辅助字段
        oralMargin = w / 10;
        // Example: a 400 x 400 view gives oralMargin 40, circleMargin 10, centerOralX 200,
        // oralHeight 40 and centerOralY 380.
        circleMargin = w / 40;
        centerOralX = w / 2;
        oralHeight = h / 10;
        centerOralY = h - (oralHeight / 2);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Logger.d(Logger.TAG, "devlog", "StoragePercentView---onDraw ---- 63 -- ");
        //绘制背景阴影
        canvas.drawOval(new RectF(oralMargin, h - oralHeight, w - oralMargin, h), mPaint1);
        //先绘制静态圆环
        RectF rectF = new RectF(circleMargin + oralHeight / 2, circleMargin + oralHeight / 2, w - circleMargin - oralHeight / 2, h - circleMargin - oralHeight / 2);
        mPaint2.setStyle(Paint.Style.STROKE);   //设置画笔为空心模式
        mPaint2.setColor(Color.parseColor("#82EAB9"));
        canvas.drawOval(rectF, mPaint2);

        //再绘制动态圆弧
        RectF rectF2 = new RectF(circleMargin + oralHeight / 2, circleMargin + oralHeight / 2, w - circleMargin - oralHeight / 2, h - circleMargin - oralHeight / 2);
        // White for 1 to 69 percent, yellow for 0 and for 70 and above; at 0 the sweep is zero, so
        // nothing shows.
        if (percent > 0 && percent < 70) {
            mPaint2.setColor(Color.parseColor("#ffffff"));
        } else {
            mPaint2.setColor(Color.parseColor("#FEFF3F"));
        }
        // The angle 270 points to the top in Android's clockwise angles measured from three
        // o'clock; each percent sweeps 3.6 degrees, so 100 closes the ring.
        canvas.drawArc(rectF2, 270, percent * 3.6f, false, mPaint2);
    }

    public void setPercent(int pe) {
        // Clamps to 0..100; for example 130 becomes 100 and -5 becomes 0.
        if (pe < 0) {
            percent = 0;
        } else if (pe > 100) {
            percent = 100;
        } else {
            percent = pe;
        }
        // postInvalidate asks for a redraw and may also be called from a thread other than the UI
        // thread.
        postInvalidate();  //重绘
    }
}
