/*
 * Draws one of two animated borders around the layout's children. In the lantern style,
 * onSizeChanged places 36 lamp points along the edges (11 on the top and bottom, 7 on each side)
 * in alternating colours. A background thread started by startAnim flips isSecondColor every 100
 * ms, so onDraw swaps each lamp's colour. In the neon style, onSizeChanged builds a
 * rounded-rectangle path and a sweep-gradient stroke, and a repeating 2-second ValueAnimator moves
 * mFloatPos from 0 to 1 so onDraw draws two trails half a lap apart. setStyle must come before the
 * view is sized, and stopAnim ends either animation.
 */
package com.eldatix.clean.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;
import android.widget.RelativeLayout;

import com.seldeno.next.common.commonutils.ImageLoaderUtils;
import com.seldeno.next.common.commonwidget.banner.DensityUtils;
import com.eldatix.clean.activity.CleanAppApplication;
import com.eldatix.clean.util.DisplayUtil;
import com.eldatix.toutiao.R;

import java.util.ArrayList;
import java.util.List;

public class LanternAnimView extends RelativeLayout {

    String adCode;
    /**
     * Values for style. The field defaults to 0, so a view whose style is never set uses the neon
     * style.
     */
    public static final int STYLE_NEON = 0;
    public static final int STYLE_LANTERN = 1;

    int style;
    /**
     * Number of lamps on each horizontal and each vertical edge. Each count must be at least 2,
     * because the spacing is divided by the count minus one.
     */
    int MAX_ROW_COUNT = 11;
    int MAX_COL_COUNT = 7;
    int width;
    int height;
    int centerX;
    int centerY;

    /**
     * raduisInner is the radius of the dot drawn on each lamp. raduisOuter is half the white lamp
     * bitmap's width and insets the lamp centres so the bitmaps stay inside the view.
     */
    int raduisInner;
    int raduisOuter;

    int lanternColor1 = Color.WHITE;
    int lanternColor2 = Color.parseColor("#FFE247");

    float paddingRow;
    float paddingCol;
    float padding;
    /**
     * True while no lantern thread should run. startAnim only starts a thread when this is true.
     */
    volatile boolean isFinish =true;
    List<LanternPoint> points = new ArrayList<>();
    /**
     * Flipped by the lantern thread and read by onDraw to choose each lamp's colour.
     */
    volatile boolean isSecondColor;
    /**
     * The thread that currently owns the blinking. An older thread that finds a different value
     * here exits.
     */
    private volatile Thread lanternThread;

    Paint mPaint;
    Bitmap bitmapWhite;
    Bitmap bitmapYellow;
    RectF rect;
    ValueAnimator valueAnimator;
    /**
     * Head of the neon trails as a fraction, from 0 to 1, of the path length; set by the animator.
     */
    private float mFloatPos = 0;
    private float strokeSize = DensityUtils.dp2px(CleanAppApplication.getInstance(),7);
    private float rounded = 16;
    /**
     * Length of each neon trail in pixels, set to 200dp once the view is sized.
     */
    float lineLenght = 0;
    /**
     * Gradient stops. The last one repeats the first, so the sweep has no colour seam where it
     * closes at 360 degrees.
     */
    int[] colors = new int[5];
    private Paint mNeonPaint;
    private Path mPath;
    private Path mDest;
    private Path mDestPart2;
    private Path mDest2;
    private Path mDest2Part2;
    private PathMeasure mPathMeasure;


    public LanternAnimView(Context context) {
        this(context, null);
    }

    public LanternAnimView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LanternAnimView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setAdCode(String adCode) {
        this.adCode = adCode;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Only the active style's state is built here, which is why setStyle has to be called
        // first.
        if (style == STYLE_LANTERN) {
            setBackgroundResource(R.drawable.bg_theme_9_coner);
            raduisInner = DisplayUtil.dip2px(getContext(), 3);
            paddingRow = DisplayUtil.dip2px(getContext(), 10);
            paddingCol = DisplayUtil.dip2px(getContext(), 25);
            padding = DisplayUtil.dip2px(getContext(), 2);

            mPaint = new Paint();
            mPaint.setAntiAlias(true);
            mPaint.setColor(Color.BLACK);
            mPaint.setStyle(Paint.Style.FILL);

            width = w;
            height = h;
            centerX = w / 2;
            centerY = h / 2;
            // The bitmaps load only once, and raduisOuter is taken only at that load.
            if (bitmapWhite == null) {
                bitmapWhite = ImageLoaderUtils.loadDrawableToBitmap(getContext(), R.drawable.bg_lantern_white);
                raduisOuter = bitmapWhite.getWidth() / 2;
            }
            if (bitmapYellow == null) {
                bitmapYellow = ImageLoaderUtils.loadDrawableToBitmap(getContext(), R.drawable.bg_lantern_yellow);
            }
            points.clear();

            float left = padding;
            float right = padding;
            float bottom = padding;
            float top = padding;

            // Lamp spacing comes from the span left after both paddings, split into
            // count-minus-one integer gaps. For example, with width 1000, paddingRow 30 and
            // padding 6, the span is 1000-60-12=928 and offsetRow is 928/10=92, so the top lamps
            // sit at x=36, 128, … 956.
            int lineRowWidth = (int) (width - paddingRow * 2 - left - right);
            int lineColumnHeight = (int) (height - paddingCol * 2 - top - bottom);
            int offsetRow = lineRowWidth / (MAX_ROW_COUNT - 1);
            int offsetCol = lineColumnHeight / (MAX_COL_COUNT - 1);
            for (int i = 0; i < MAX_ROW_COUNT; i++) {
                LanternPoint pointTop = new LanternPoint();
                pointTop.pointX = (int) (paddingRow + i * offsetRow + left);
                pointTop.pointY = (int) (raduisOuter + top);
                // Even positions on the top and bottom start white, while even positions on the
                // sides start yellow. Each lamp's secondColor is the other colour.
                if (i % 2 == 0) {
                    pointTop.color = lanternColor1;
                    pointTop.secondColor = lanternColor2;
                } else {
                    pointTop.color = lanternColor2;
                    pointTop.secondColor = lanternColor1;
                }
                points.add(pointTop);
                LanternPoint pointBottom = new LanternPoint();
                pointBottom.pointX = (int) (paddingRow + i * offsetRow + left);
                pointBottom.pointY = (int) (height - bottom - raduisOuter);
                if (i % 2 == 0) {
                    pointBottom.color = lanternColor1;
                    pointBottom.secondColor = lanternColor2;
                } else {
                    pointBottom.color = lanternColor2;
                    pointBottom.secondColor = lanternColor1;
                }
                points.add(pointBottom);
            }

            for (int i = 0; i < MAX_COL_COUNT; i++) {
                LanternPoint pointLeft = new LanternPoint();
                pointLeft.pointX = (int) (raduisOuter + left);
                pointLeft.pointY = (int) (paddingCol + i * offsetCol + top);
                if (i % 2 == 0) {
                    pointLeft.color = lanternColor2;
                    pointLeft.secondColor = lanternColor1;
                } else {
                    pointLeft.color = lanternColor1;
                    pointLeft.secondColor = lanternColor2;
                }
                points.add(pointLeft);
                LanternPoint pointRight = new LanternPoint();
                pointRight.pointX = (int) (width - right - raduisOuter);
                pointRight.pointY = (int) (paddingCol + i * offsetCol + top);
                if (i % 2 == 0) {
                    pointRight.color = lanternColor2;
                    pointRight.secondColor = lanternColor1;
                } else {
                    pointRight.color = lanternColor1;
                    pointRight.secondColor = lanternColor2;
                }
                points.add(pointRight);
            }
        } else {//霓虹
            setBackgroundResource(R.color.transparanet);
            mPath = new Path();
            mDest = new Path();
            mDestPart2 = new Path();
            mDest2 = new Path();
            mDest2Part2 = new Path();

            mPathMeasure = new PathMeasure();

            rounded = DisplayUtil.dip2px(getContext(), 9);

            centerX = getMeasuredWidth() / 2;
            centerY = getMeasuredHeight() / 2;

            rect = new RectF();
            // Inset by half the stroke width so the stroke, which is centred on the path, stays
            // within the view.
            rect.set(strokeSize / 2, strokeSize / 2, getMeasuredWidth() - strokeSize / 2 + 0.5f, getMeasuredHeight() - strokeSize / 2 + 0.5f);
            lineLenght = DisplayUtil.dip2px(getContext(), 200);

            colors[0] = getContext().getResources().getColor(R.color.clean_neon_light_color1);
            colors[1] = getContext().getResources().getColor(R.color.clean_neon_light_color2);
            colors[2] = getContext().getResources().getColor(R.color.clean_neon_light_color3);
            colors[3] = getContext().getResources().getColor(R.color.clean_neon_light_color4);
            colors[4] = getContext().getResources().getColor(R.color.clean_neon_light_color1);
            mNeonPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            mNeonPaint.setStrokeWidth(strokeSize);// 设置画笔宽度
            mNeonPaint.setStyle( Paint.Style.STROKE);
            mNeonPaint.setStrokeCap(Paint.Cap.ROUND);// 笔触让线头为圆心
            // The stop positions 0.1 to 1 spread the colours around the centre, and the matrix
            // rotates where the sweep starts by 130 degrees.
            SweepGradient sweepGradient = new SweepGradient(getWidth() / 2,getHeight() / 2,colors,new float[]{0.1f,0.2f,0.5f,0.8f,1});
            Matrix matrix = new Matrix();
            matrix.setRotate(130, (getMeasuredWidth() - 40)/2, (getMeasuredHeight() - 40)/2);
            sweepGradient.setLocalMatrix(matrix);
            mNeonPaint.setShader(sweepGradient);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (style == STYLE_LANTERN) {
            for (LanternPoint point : points) {
                // When isSecondColor is false the lamp shows secondColor, so every tick swaps
                // every lamp. The bitmap follows the colour: white for lanternColor1, yellow for
                // any other colour.
                int color = isSecondColor ? point.color : point.secondColor;
                Bitmap bitmap = color == lanternColor1 ? bitmapWhite : bitmapYellow;
                mPaint.setColor(color);
                // After detroy the bitmaps are recycled, so only the inner dot is drawn.
                if (!bitmap.isRecycled()) {
                    canvas.drawBitmap(bitmap, point.pointX - bitmap.getWidth() / 2, point.pointY - bitmap.getHeight() / 2, mPaint);
                }
                canvas.drawCircle(point.pointX, point.pointY, raduisInner, mPaint);
            }
        } else {
            try {
                mPath.addRoundRect(rect, rounded, rounded, Path.Direction.CW);
                mPathMeasure.setPath(mPath, true);
                float length = mPathMeasure.getLength();

                mDest.reset();
                mDestPart2.reset();

                // The first trail ends at limit and reaches back lineLenght. When limit is shorter
                // than lineLenght, the rest is drawn from the end of the path so the trail wraps
                // past the start. For example, with length 3000, lineLenght 600 and mFloatPos 0.1,
                // limit is 300, giving segments [0,300] and [2700,3000].
                float limit = mFloatPos * length;
                float startD = limit < lineLenght ? 0 : limit - lineLenght;
                float stopD = limit;
                mPathMeasure.getSegment(startD, stopD, mDest, true);

                canvas.drawPath(mDest, mNeonPaint);
                //包含0点时
                if (stopD < lineLenght) {
                    startD = length - (lineLenght - stopD);
                    stopD = length;
                    mPathMeasure.getSegment(startD, stopD, mDestPart2, true);
                    canvas.drawPath(mDestPart2, mNeonPaint);
                }

                //相隔半周的第二段
                mDest2.reset();
                mDest2Part2.reset();
                // The second trail's head is half a lap ahead, wrapped past the path end. For
                // example, with mFloatPos 0.6, 1500+1800=3300 exceeds 3000, so stopD is 300 and
                // the segment is [0,300]; the wrap check below then adds [2700,3000].
                limit = mFloatPos * length;
                if (length / 2 + limit > length) {
                    startD = (length / 2 + limit - length) < lineLenght ? 0 : length / 2 + limit - length - lineLenght;
                    stopD = length / 2 + limit - length;
                } else {
                    startD = length / 2 + limit < lineLenght ? 0 : limit + length / 2 - lineLenght;
                    stopD = limit + length / 2;
                }
                mPathMeasure.getSegment(startD, stopD, mDest2, true);

                canvas.drawPath(mDest2, mNeonPaint);
                //包含0点时
                if (stopD < lineLenght) {
                    startD = length - (lineLenght - stopD);
                    stopD = length;
                    mPathMeasure.getSegment(startD, stopD, mDest2Part2, true);
                    canvas.drawPath(mDest2Part2, mNeonPaint);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    public void startAnim() {
        if (style == STYLE_LANTERN) {
            // A call while the lantern thread is already running does nothing.
            if (isFinish) {
                isFinish = false;
                Thread thread = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // Comparing against lanternThread lets a stop followed by a restart within
                        // one sleep work. The old thread wakes, sees it was replaced and exits
                        // instead of doubling the flip rate.
                        while (!isFinish && lanternThread == Thread.currentThread()) {
                            try {
                                Thread.sleep(100);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                            // Checked again after sleeping, so a stop during the sleep causes no
                            // further flip.
                            if (isFinish || lanternThread != Thread.currentThread()) {
                                break;
                            }
                            isSecondColor = !isSecondColor;
                            postInvalidate();
                        }
                    }
                });
                lanternThread = thread;
                thread.start();
            }
        } else {//霓虹
            // Any running animator is cancelled and replaced, so a repeated call restarts the
            // trails from the start of the path.
            if (valueAnimator != null) {
                valueAnimator.cancel();
                valueAnimator =null;
            }
            if (valueAnimator == null) {

                valueAnimator = ValueAnimator.ofFloat(0, 1);
                valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        mFloatPos = (float) animation.getAnimatedValue();
                        postInvalidate();
                    }
                });
                valueAnimator.setDuration(2000);
                valueAnimator.setRepeatCount(ValueAnimator.INFINITE);
                valueAnimator.setInterpolator(new LinearInterpolator());
                valueAnimator.start();
            }
        }

    }

    public void stopAnim() {
        // The lantern thread notices this after its current sleep, up to 100 ms later.
        isFinish = true;
        if (valueAnimator != null) {
            valueAnimator.cancel();
            valueAnimator = null;
        }
    }

    /**
     * onSizeChanged does not reload the recycled bitmaps, because it loads them only when the
     * fields are null.
     */
    public void detroy() {
        if (bitmapWhite != null) {
            bitmapWhite.recycle();
        }
        if (bitmapYellow != null) {
            bitmapYellow.recycle();
        }
    }

    /**
     * One lamp centre and the two colours it alternates between.
     */
    class LanternPoint {
        int pointX;
        int pointY;
        int color;
        int secondColor;

        @Override
        public String toString() {
            return "Point{" +
                    "color = " + color +
                    ",secondColor = " + secondColor +
                    ", x = " + pointX +
                    ", y = " + pointY +
                    "}";
        }
    }

    /**
     * Also sets padding of 6dp for neon and 14dp for lantern. The geometry for a style is built
     * only in onSizeChanged.
     */
    public void setStyle(int style) {
        this.style = style;
        int dp = 14;
        if (style == STYLE_NEON) {
            dp = 6;
        }
        int padding = DisplayUtil.dip2px(getContext(), dp);
        setPadding(padding, padding, padding, padding);
    }
}
