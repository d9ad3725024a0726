/*
 * Draws two glowing arcs that chase each other around the border of a rounded rectangle.
 * onSizeChanged computes the inset rectangle, the corner basis, the 200dp arc length and the
 * gradient colours. readDrawView then builds the stroke paint and its sweep gradient from those
 * values, so it must run after the size is known. startAnim drives mFloatPos from 0 to 1 every two
 * seconds. Each onDraw turns that fraction into a distance along the outline and extracts two arcs
 * half a perimeter apart.
 */
package com.eldatix.clean.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.seldeno.next.common.commonwidget.banner.DensityUtils;
import com.eldatix.clean.activity.CleanAppApplication;
import com.eldatix.clean.util.DisplayUtil;
import com.eldatix.clean.util.Logger;
import com.eldatix.toutiao.R;

public class CleanFinishDoneAdStyleTwoBgLight extends View {
    private Path mPath = new Path();
    private Path mDest = new Path();
    private Path mDestPart2 = new Path(); //总有当头部位置小于segment长度的时候，需要绘制mDestPart2，路径分为头和尾
    private Path mDest2 = new Path();
    private Path mDest2Part2 = new Path();
    private Paint mNeonPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private PathMeasure mPathMeasure = new PathMeasure();
    private float mFloatPos = 0;
    ValueAnimator valueAnimator;
    private float strokeSize = DensityUtils.dp2px(CleanAppApplication.getInstance(), 7f);
    /**
     * Divisor for the corner radius: the radius is the shorter side over 16.
     */
    private float rounded =  16;
    /**
     * Length of each glowing arc along the outline, in pixels, set in onSizeChanged.
     */
    float lineLenght = 0f;
    private int centerY;
    private int centerX;
    private int smaller;
    RectF rect;
    public CleanFinishDoneAdStyleTwoBgLight(Context context) {
        super(context);
    }

    public CleanFinishDoneAdStyleTwoBgLight(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CleanFinishDoneAdStyleTwoBgLight(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        centerX = getMeasuredWidth() / 2;
        centerY = getMeasuredHeight() / 2;

        // smaller is the shorter side after halving and doubling; e.g. a 300x200 view gives
        // centerX 150, centerY 100, smaller 200 and a corner radius of 12.5.
        smaller = centerX > centerY ? (centerY * 2) : (centerX * 2);

        rect = new RectF();
        float hafeStork = strokeSize / 2.0f;
        Logger.i(Logger.TAG, "devuser", "CleanFinishDoneAdStyleTwoBgLight---onSizeChanged ---- 73 -- getMeasuredWidth() - hafeStork = " + (getMeasuredWidth() - hafeStork));
        Logger.i(Logger.TAG, "devuser", "CleanFinishDoneAdStyleTwoBgLight---onSizeChanged ---- 73 -- getMeasuredWidth()  = " + (getMeasuredWidth()));
        Logger.i(Logger.TAG, "devuser", "CleanFinishDoneAdStyleTwoBgLight---onSizeChanged ---- 73 -- hafeStork  = " + hafeStork);
        Logger.i(Logger.TAG, "devuser", "CleanFinishDoneAdStyleTwoBgLight---onSizeChanged ---- 73 -- w  = " + w);
        // Inset by half the stroke so the full stroke width stays inside the view's bounds.
        rect.set(hafeStork, hafeStork, (getMeasuredWidth()) - hafeStork + 0.5f, (getMeasuredHeight()) - hafeStork + 0.5f);

        lineLenght =  DisplayUtil.dip2px(getContext(), 200);

        // The fifth colour repeats the first so the sweep gradient ends where it began, with no
        // seam at the wrap-around.
        colors[0] = getContext().getResources().getColor(R.color.clean_neon_light_color1);
        colors[1] = getContext().getResources().getColor(R.color.clean_neon_light_color2);
        colors[2] = getContext().getResources().getColor(R.color.clean_neon_light_color3);
        colors[3] = getContext().getResources().getColor(R.color.clean_neon_light_color4);
        colors[4] = getContext().getResources().getColor(R.color.clean_neon_light_color1);
    }

    public void readDrawView(){
        // Stroke width, stroke style, round caps and the shader are applied only here, so until
        // this runs onDraw uses a paint with none of them.
        mNeonPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mNeonPaint.setStrokeWidth(strokeSize);
        mNeonPaint.setStyle(Paint.Style.STROKE);
        mNeonPaint.setStrokeCap(Paint.Cap.ROUND);

        SweepGradient sweepGradient = new SweepGradient(getWidth() / 2,
                getHeight() / 2, colors, new float[] { 0.1f, 0.2f, 0.5f, 0.8f, 1.0f });
        Matrix matrix = new Matrix();
        // Rotates the gradient's start by 130 degrees about a point 20px left of and above the
        // centre.
        matrix.setRotate(130, (getMeasuredWidth() -40)/2, (getMeasuredHeight() -40)/2);
        sweepGradient.setLocalMatrix(matrix);
        mNeonPaint.setShader(sweepGradient);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
    /**
     * Filled in onSizeChanged; all zeros before that.
     */
    int[] colors = new int[5];

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        try {
            mPath.reset();
            mPath.addRoundRect(rect, smaller / rounded, smaller / rounded, Path.Direction.CW);
            mPathMeasure.setPath(mPath, true);

            float length = mPathMeasure.getLength();

            mDest.reset();
            mDestPart2.reset();
            //头
            float fstop = mFloatPos * length;
            // The head arc ends at the animated distance and reaches back lineLenght, cut off at
            // the path start.
            float fstart = fstop < lineLenght ? 0 : fstop - lineLenght;

            mPathMeasure.getSegment(fstart, fstop, mDest, true);
            canvas.drawPath(mDest, mNeonPaint);

            //要是头小于了线条长度，把另一半补齐
            if (fstop < lineLenght) {
                //尾
                float fstartTail = length - (lineLenght - fstop);
                // When the head is nearer the start than the arc length, the remainder comes from
                // the end of the path so the arc keeps its full length across the seam; e.g. with
                // length 1000, lineLenght 200 and mFloatPos 0.1, the head covers 0–100 and this
                // part 900–1000.
                mPathMeasure.getSegment(fstartTail, length, mDestPart2, true);
                canvas.drawPath(mDestPart2, mNeonPaint);
            }

            // 绘制对称点 小细节：到了百分之50的时候两个头会绘制在一起
            mDest2.reset();
            mDest2Part2.reset();

            // The second arc runs half a perimeter ahead, wrapped back into range; e.g. fstop 600
            // on a 1000 outline gives f2stop 100.
            float f2stop = (fstop + length / 2) > length ? (fstop + length / 2 - length) : (fstop + length / 2);
            float f2start = f2stop < lineLenght ? 0 : f2stop - lineLenght;

            mPathMeasure.getSegment(f2start, f2stop, mDest2, true);
            canvas.drawPath(mDest2, mNeonPaint);

            if (f2stop < lineLenght) {
                //对称点尾
                float fstart2Tail = length - (lineLenght - f2stop);
                // Same seam split as for the first arc.
                mPathMeasure.getSegment(fstart2Tail, length, mDest2Part2, true);
                canvas.drawPath(mDest2Part2, mNeonPaint);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 开始动画
     */
    public void startAnim(){
        // The guard keeps repeat calls from starting a second animator while one exists.
        if(valueAnimator == null){
            // One cycle is a full lap: 0 to 1 linearly over 2000 ms, repeating without end, with a
            // redraw on each frame.
            valueAnimator = ValueAnimator.ofFloat(0, 1);
            valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    mFloatPos = (float) animation.getAnimatedValue();
                    invalidate();
                }
            });
            valueAnimator.setDuration(2000);
            valueAnimator.setRepeatCount(ValueAnimator.INFINITE);
            valueAnimator.setInterpolator(new LinearInterpolator());
            valueAnimator.start();
        }
    }

    /**
     * 停止动画
     */
    public void stopAnim(){
        if(valueAnimator != null){
            // Clearing the reference lets a later startAnim build a fresh animator.
            valueAnimator.cancel();
            valueAnimator = null;
        }
    }
}
