/*
 * Draws an animated scan effect of small tinted shapes around a point near the top centre of the
 * screen. startAnimtion builds ten ScanFrag shapes and runs an endless ValueAnimator that only
 * triggers redraws; each onDraw moves every shape one step. Scan shapes fly inward with growing
 * speed and respawn on an outer arc. After scanFinish, each scan shape stops at its next respawn;
 * once all ten have stopped, ten FinishFrag shapes burst outward, slow down and fade out. When
 * they are gone, stopAnim recycles the shared bitmaps and clears the lists. The view's state lives
 * in these lists and counters, so the expected call order is startAnimtion, then scanFinish, with
 * the boolean checks available for polling.
 */
package com.eldatix.clean.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.support.annotation.ColorInt;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;

import com.seldeno.next.widget.fitpopupwindow.ScreenUtils;
import com.eldatix.clean.activity.CleanAppApplication;
import com.eldatix.clean.util.DisplayUtil;
import com.eldatix.toutiao.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * 描述：主页扫描中碎片View
 */

public class MainScaningFragView extends View {

    /**
     * 0 draws the orange bitmaps; any other value draws the red ones.
     */
    int colorStyle = 0;
    /**
     * Origin of the drawing frame; onDraw translates here, so shape left and top values are
     * offsets from this point.
     */
    int centerX;
    int centerY;
    int centerOralWidth = 0;
    // 碎片
    List<ScanFrag> scanFrags = new ArrayList<>();
    List<FinishFrag> finishFrags = new ArrayList<>();
    List<Bitmap> redBitmaps = new ArrayList<>();
    List<Bitmap> orangeBitmaps = new ArrayList<>();
    Paint mPaint;
    ValueAnimator valueAnimator;
    Random random = new Random();
    /**
     * Set to half of centerX in the constructor and used by initFragLocation as the left-offset
     * floor for its first branch.
     */
    int ignoreLeft = 0;

    // 初始化
    final int INIT_ALPHA = 50;
    final int INIT_SCAN_FRAG_SIZE = 10;
    final int INIT_FINISH_FRAG_SIZE = 10;

    int MAX_CAMERA_Y = 0;
    int iconWidth = 0;
    /**
     * Inner circle radius: a scan shape whose left or top falls to this value or below respawns.
     */
    int fragInOvalRadius;

    // 减量
    int decrement;
    int decrement2;
    /**
     * Per-frame speed factors: 1.03 speeds scan shapes up by 3% each frame, and 0.98 slows finish
     * shapes by 2% each frame.
     */
    float decrementD;
    float decrementD2;
    /**
     * Number of scan shapes that hit the inner radius after scanFinish and were retired; not reset
     * by scanFinish.
     */
    int scanFinishCount;
    /**
     * Number of finish shapes whose alpha has reached zero.
     */
    int smoothFinishCount;

    // 扫描结束动画
    boolean isScanFinish;

    public MainScaningFragView(Context context) {
        this(context, null);
    }

    public MainScaningFragView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MainScaningFragView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        mPaint = new Paint();
        mPaint.setColor(Color.parseColor("#FF4540"));

        iconWidth = context.getResources().getDimensionPixelOffset(R.dimen.scaning_home_icon_size);
        // Uses the screen width rather than the view's measured width, so the view is centred only
        // if it spans the screen; onSizeChanged doesn't update this.
        centerX = ScreenUtils.getScreenWidth(context) / 2;
        centerOralWidth = getResources().getDimensionPixelSize(R.dimen.scaning_home_anim_header_landscape) / 2;
        // Vertical centre sits half the header dimension plus 17dp below the view's top.
        centerY = centerOralWidth + DisplayUtil.dip2px(getContext(), 17);
        decrement = DisplayUtil.dip2px(getContext(), 0.5f);
        decrement2 = DisplayUtil.dip2px(getContext(), 2);
        decrementD = 1.03f;
        decrementD2 = 0.98f;
        MAX_CAMERA_Y = DisplayUtil.dip2px(getContext(), 5);
        ignoreLeft = centerX / 2;
        fragInOvalRadius = DisplayUtil.dip2px(getContext(), 20);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }

    /**
     * Resets both phases and rebuilds the scan shapes before starting, so it can be called again
     * to restart; any running animator is cancelled first.
     */
    public void startAnimtion() {
        scanFinishCount = 0;
        isScanFinish = false;
        scanFrags.clear();
        finishFrags.clear();
        initScanFrag();
        if (valueAnimator != null) {
            valueAnimator.cancel();
        }
        // The animated value is never read; each tick just posts a redraw. Shapes advance once per
        // onDraw, so their speed follows the frame rate, not the 1000ms duration.
        valueAnimator = ValueAnimator.ofInt(1, 1000);
        valueAnimator.setDuration(1000);
        valueAnimator.setRepeatMode(ValueAnimator.RESTART);
        valueAnimator.setRepeatCount(ValueAnimator.INFINITE);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                postInvalidate();
            }
        });
        valueAnimator.start();
    }

    /**
     * Recycles the shared bitmaps and empties every list; the next startAnimtion or scanFinish
     * rebuilds the bitmaps through initBitmaps.
     */
    public void stopAnim() {
        if (valueAnimator != null) {
            valueAnimator.cancel();
        }
        if (orangeBitmaps != null) {
            for (Bitmap bitmap : orangeBitmaps) {
                bitmap.recycle();
            }
            orangeBitmaps.clear();
        }
        if (redBitmaps != null) {
            for (Bitmap bitmap : redBitmaps) {
                bitmap.recycle();
            }
            redBitmaps.clear();
        }
        if (scanFrags != null) {
            scanFrags.clear();
        }
        if (finishFrags != null) {
            finishFrags.clear();
        }
    }

    /**
     * Builds the finish shapes right away so they are ready when the last scan shape retires;
     * onDraw switches to them only after isAllScanFragSmoothFinish is true.
     */
    public void scanFinish() {
        initFinishFrag();
        isScanFinish = true;
        smoothFinishCount = 0;
    }

    /**
     * True once all ten scan shapes have retired after scanFinish.
     */
    public boolean isAllScanFragSmoothFinish() {
        return scanFinishCount >= INIT_SCAN_FRAG_SIZE;
    }

    public boolean isAllFinishFragSmoothFinish() {
        return smoothFinishCount >= INIT_FINISH_FRAG_SIZE;
    }

    /**
     * Each shape starts at alpha 50 and picks a random one of the four shapes and a random
     * rotation; scale is set here but the scan branch of onDraw doesn't apply it.
     */
    private void initScanFrag() {
        initBitmaps();
        for (int i = 0; i < INIT_SCAN_FRAG_SIZE; i++) {
            ScanFrag frag = new ScanFrag();
            frag.alpha = INIT_ALPHA;
            frag.scale = random.nextInt(4) + 1;
            // The same index picks both tints, because initBitmaps adds the red and orange
            // versions of each shape in the same order.
            frag.bitmapIndex = random.nextInt(orangeBitmaps.size());
            frag.bitmapOrange = orangeBitmaps.get(frag.bitmapIndex);
            frag.bitmapRed = redBitmaps.get(frag.bitmapIndex);
            frag.bitmapDegrees = random.nextInt(360);
            initFragLocation(frag);
            scanFrags.add(frag);
        }
    }

    /**
     * Places ten shapes in a fan. Indexes 0 and 5 sit on the horizontal axis at angle 0 and scale
     * 1.3. Indexes 1–4 use 15°, and 6–9 use 30° (15 + (i/5)*15 with integer division). i%5 then
     * picks a quadrant: 1 up-left, 2 down-left, 3 down-right, 4 up-right.
     */
    private void initFinishFrag() {
        initBitmaps();
        for (int i = 0; i < INIT_FINISH_FRAG_SIZE; i++) {
            FinishFrag frag = new FinishFrag();
            frag.alpha = 255;
            frag.bitmapIndex = random.nextInt(orangeBitmaps.size());
            frag.bitmapOrange = orangeBitmaps.get(frag.bitmapIndex);
            frag.bitmapRed = redBitmaps.get(frag.bitmapIndex);
            frag.bitmapDegrees = random.nextInt(360);
            if (i == 0 || i == INIT_FINISH_FRAG_SIZE / 2) {
                frag.degrees = 0;
                frag.scale = 1.3f;
            } else {
                frag.degrees = 15 + (i / (INIT_FINISH_FRAG_SIZE / 2)) * 15;
                // The cosine of 1.3 times the angle (in degrees) shrinks the farther shapes: 15°
                // gives cos(19.5°)*1.3 ≈ 1.23, and 30° gives cos(39°)*1.3 ≈ 1.01.
                frag.scale = (float) (Math.cos(Math.toRadians(frag.degrees * 1.3f)) * 1.3f);
            }
            // Start distance is a third of centerX (integer division) projected on x, shifted left
            // by half an icon. With centerX 540 and 15°, that is 180*cos(15°) ≈ 174 minus
            // iconWidth/2.
            float tempLeft = (float) Math.cos(Math.toRadians(frag.degrees)) * (centerX / 3);
            frag.left = tempLeft - iconWidth / 2;
            // Indexes 0 and 5 give 0 and fall to the default branch, keeping the directions set
            // just above.
            int tempIndex = i % (INIT_FINISH_FRAG_SIZE / 2);
            if (i == 0) {
                frag.leftOrRight = true;
                frag.topOrBottom = true;
            }
            if (i == (INIT_FINISH_FRAG_SIZE / 2)) {
                frag.leftOrRight = false;
                frag.topOrBottom = true;
            }
            switch (tempIndex) {
                case 1:
                    frag.topOrBottom = true;
                    frag.leftOrRight = true;
                    break;
                case 2:
                    frag.topOrBottom = false;
                    frag.leftOrRight = true;
                    break;
                case 3:
                    frag.topOrBottom = false;
                    frag.leftOrRight = false;
                    break;
                case 4:
                    frag.topOrBottom = true;
                    frag.leftOrRight = false;
                    break;
                default:
                    break;
            }
            // Start speed is decrement2 times the cosine of 1.5 times the angle, so 15° moves at
            // about 0.92 of decrement2 and 30° at about 0.71.
            frag.leftDecrement = (float) (decrement2 * Math.cos(Math.toRadians(frag.degrees * 1.5)));
            // The two axis shapes keep top and topDecrement at 0 and move only horizontally. The
            // others get a y offset and a y speed in the same ratio as top to left, so they travel
            // along a straight line from the centre.
            if (i == 0 || i == INIT_FINISH_FRAG_SIZE / 2) {
            } else {
                frag.top = (float) ((centerX / 3)
                        * Math.sin(Math.toRadians(frag.degrees)));
                frag.topDecrement = (frag.leftDecrement) * (frag.top / frag.left);
            }
            finishFrags.add(frag);
        }
    }

    /**
     * Builds the eight shared bitmaps (four shapes, each in red and orange) only when either list
     * is empty, so restarts reuse them until stopAnim clears them. The first two shapes get a 1dp
     * tinted stroke; the last two are fully tinted.
     */
    private void initBitmaps() {
        if (redBitmaps.size() == 0 || orangeBitmaps.size() == 0) {
            Drawable drawableO = getResources().getDrawable(R.drawable.icon_home_scaning_frag_o);
            Bitmap orangeO = drawableToBitmap(drawableO, ContextCompat.getColor(getContext(), R.color.clean_home_scaning_red));
            redBitmaps.add(orangeO);
            Bitmap orangeO2 = drawableToBitmap(drawableO, ContextCompat.getColor(getContext(), R.color.clean_home_scaning_orange));
            orangeBitmaps.add(orangeO2);

            Drawable drawableSquare = getResources().getDrawable(R.drawable.icon_home_scaning_frag_square);
            Bitmap orangeSquare = drawableToBitmap(drawableSquare, ContextCompat.getColor(getContext(), R.color.clean_home_scaning_red));
            redBitmaps.add(orangeSquare);
            Bitmap orangeSquare2 = drawableToBitmap(drawableSquare, ContextCompat.getColor(getContext(), R.color.clean_home_scaning_orange));
            orangeBitmaps.add(orangeSquare2);

            Drawable drawableOrangeO2 = getResources().getDrawable(R.drawable.icon_home_scaning_frag_o2);
            Bitmap bitmapO2Square = drawableToBitmapColorFilter(drawableOrangeO2, ContextCompat.getColor(getContext(), R.color.clean_home_scaning_red));
            redBitmaps.add(bitmapO2Square);
            Bitmap bitmapOrigralO2Square = drawableToBitmapColorFilter(drawableOrangeO2, ContextCompat.getColor(getContext(), R.color.clean_home_scaning_orange));
            orangeBitmaps.add(bitmapOrigralO2Square);

            Drawable drawableOrangeT = getResources().getDrawable(R.drawable.icon_home_scaning_frag_triangle);
            Bitmap redT = drawableToBitmapColorFilter(drawableOrangeT, ContextCompat.getColor(getContext(), R.color.clean_home_scaning_red));
            redBitmaps.add(redT);
            Bitmap orangeT = drawableToBitmapColorFilter(drawableOrangeT, ContextCompat.getColor(getContext(), R.color.clean_home_scaning_orange));
            orangeBitmaps.add(orangeT);
        }
    }

    /**
     * left is random in [iconWidth/2, centerX + iconWidth/2) in the second branch. top is then
     * chosen so (left, top) lies on a circle of radius centerX, or 1.2*centerX for shapes drawn
     * below the centre. For centerX 540, left 300 and radius 540, top = sqrt(291600 − 90000) ≈
     * 449.
     */
    private void initFragLocation(ScanFrag frag) {
        if (centerX - ignoreLeft <= 0) {
            frag.left = random.nextInt(centerX - ignoreLeft) + ignoreLeft + iconWidth / 2;
        } else {
            frag.left = random.nextInt(centerX) + iconWidth / 2;
        }
        frag.leftOrRight = random.nextInt(2) == 0;
        frag.topOrBottom = random.nextInt(2) == 0;
        float tempX = (!frag.topOrBottom ? centerX * 1.2f : centerX);
        // When left exceeds the radius the root is NaN, the int cast gives 0, and the shape
        // respawns on its next frame.
        frag.top = (int) Math.sqrt(Math.pow(tempX, 2)
                - Math.pow(frag.left, 2));
        frag.leftDecrement = decrement;
        // Keeping the y speed in the top/left ratio makes the shape head straight toward the
        // centre. For left 300 and top 449, y moves about 1.5 times as fast as x.
        frag.topDecrement = (frag.leftDecrement) * (frag.top / frag.left);
    }

    /**
     /y
     |
     |
     |_ _ _ _ _ _ _ _  x
     /


     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Moves the canvas origin to the centre point so the signed left and top offsets draw
        // around it.
        canvas.translate(centerX, centerY);

        // Scan shapes keep drawing until scanFinish has been called and all ten have retired; only
        // then do the finish shapes take over.
        if (!isScanFinish || !isAllScanFragSmoothFinish()) {
            for (ScanFrag scanFrag : scanFrags) {
                if (scanFrag.smoothFinish) {
                    continue;
                }
                mPaint.setAlpha(scanFrag.alpha);
                canvas.save();
                // The canvas is rotated by the shape's random angle before drawing, so left and
                // top are offsets in that rotated frame and each path on screen is turned by that
                // angle.
                canvas.rotate(scanFrag.bitmapDegrees);
                // Recycled bitmaps are skipped, because stopAnim may have recycled them while a
                // redraw was still queued.
                Bitmap scanBitmap = colorStyle == 0 ? scanFrag.bitmapOrange : scanFrag.bitmapRed;
                if (!scanBitmap.isRecycled()) {
                    try {
                        canvas.drawBitmap(scanBitmap,
                                (scanFrag.leftOrRight ? -scanFrag.left
                                        : scanFrag.left),
                                (scanFrag.topOrBottom ? -scanFrag.top
                                        : scanFrag.top), mPaint);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                canvas.restore();
                scanFrag.nextFrame();
            }
        } else {
            if (isScanFinish && !isAllFinishFragSmoothFinish()) {
                for (FinishFrag finishFrag : finishFrags) {
                    mPaint.setAlpha(finishFrag.alpha);
                    try {
                        canvas.save();
                        canvas.rotate(finishFrag.bitmapDegrees);
                        // Finish shapes are scaled about the centre, which also scales their
                        // offsets, so larger shapes sit farther out.
                        canvas.scale(finishFrag.scale, finishFrag.scale);
                        if (!(colorStyle == 0 ? finishFrag.bitmapOrange : finishFrag.bitmapRed).isRecycled()) {
                            try {
                                canvas.drawBitmap((colorStyle == 0 ? finishFrag.bitmapOrange : finishFrag.bitmapRed),
                                        (finishFrag.leftOrRight ? -finishFrag.left
                                                : finishFrag.left),
                                        (finishFrag.topOrBottom ? -finishFrag.top
                                                : finishFrag.top), mPaint);

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        canvas.restore();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    finishFrag.nextFrame();
                }
            } else {
                // Both phases are over, so resources are released. Later redraws land here again,
                // and stopAnim then only works on empty lists.
                stopAnim();
            }
        }
    }


    public void setColorStyle(int colorStyle) {
        this.colorStyle = colorStyle;
    }

    /**
     * A BitmapDrawable returns its own bitmap, and the colour is ignored. Any other drawable is
     * drawn into a new ARGB_8888 bitmap at its intrinsic size, and a GradientDrawable first gets a
     * 1dp stroke in the given colour.
     */
    public static Bitmap drawableToBitmap(Drawable drawable, @ColorInt int stroke) {
        Bitmap bitmap = null;
        if (drawable instanceof BitmapDrawable) {
            BitmapDrawable bd = (BitmapDrawable) drawable;
            bitmap = bd.getBitmap();
        } else {
            if (drawable instanceof GradientDrawable) {
                ((GradientDrawable) drawable).setStroke(DisplayUtil.dip2px(CleanAppApplication.getInstance(), 1), stroke);
            }
            bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(),
                    Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
            drawable.draw(canvas);
        }
        return bitmap;
    }

    /**
     * Like drawableToBitmap, but non-bitmap drawables are tinted with SRC_IN, so every opaque
     * pixel takes the given colour while transparency is kept.
     */
    public static Bitmap drawableToBitmapColorFilter(Drawable drawable, @ColorInt int stroke) {
        Bitmap bitmap = null;
        if (drawable instanceof BitmapDrawable) {
            BitmapDrawable bd = (BitmapDrawable) drawable;
            bitmap = bd.getBitmap();
        } else {
            bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(),
                    Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
            drawable.setColorFilter(stroke, PorterDuff.Mode.SRC_IN);
            drawable.draw(canvas);
        }
        return bitmap;
    }

    /**
     * One inward-flying scan shape, with its offsets from the centre, per-frame speeds, fade-in
     * alpha and a shared pair of tinted bitmaps.
     */
    class ScanFrag {
        float degrees;
        int alpha;
        float scale;
        float left;
        float top;
        float leftDecrement;
        float topDecrement;
        int bitmapIndex;
        Bitmap bitmapRed;
        Bitmap bitmapOrange;
        int bitmapDegrees;
        boolean leftOrRight = false;
        boolean topOrBottom = false;
        boolean smoothFinish = false;

        /**
         * Called once per draw. Each call moves the shape toward the centre, speeds it up and
         * fades it in until it respawns or is retired.
         */
        public void nextFrame() {
            if (!smoothFinish) {
                left -= leftDecrement;
                top -= topDecrement;
                // Both speeds grow by the same factor, so the direction holds; after about 24
                // frames the speed has doubled (1.03^24 ≈ 2.03).
                leftDecrement *= decrementD;
                topDecrement *= decrementD;
                if (alpha < 255) {
                    // Starting from 50, full opacity is reached after 41 frames (50 + 5*41 = 255).
                    alpha += 5;
                    if (alpha >= 255) {
                        alpha = 255;
                    }
                }
                // Respawning resets the alpha, position and speed. Once scanFinish has been
                // called, the shape is also marked done, and from then on it is neither moved nor
                // drawn.
                if (left <= fragInOvalRadius || top <= fragInOvalRadius) {
                    alpha = INIT_ALPHA;
                    initFragLocation(this);
                    if (isScanFinish) {
                        smoothFinish = true;
                        scanFinishCount++;
                    }
                }
            }
        }

        @Override
        public String toString() {
            return "ScanFrag{" +
                    "degrees=" + degrees +
                    ", alpha=" + alpha +
                    ", scale=" + scale +
                    ", left=" + left +
                    ", top=" + top +
                    ", leftDecrement=" + leftDecrement +
                    ", topDecrement=" + topDecrement +
                    ", bitmapIndex=" + bitmapIndex +
                    ", bitmapRed=" + bitmapRed +
                    ", bitmapOrange=" + bitmapOrange +
                    ", bitmapDegrees=" + bitmapDegrees +
                    ", leftOrRight=" + leftOrRight +
                    ", topOrBottom=" + topOrBottom +
                    ", smoothFinish=" + smoothFinish +
                    '}';
        }
    }

    /**
     * One outward-bursting finish shape, placed by initFinishFrag and faded out by nextFrame.
     */
    class FinishFrag {
        float degrees;
        int alpha;
        float scale;
        float left;
        float top;
        float leftDecrement;
        float topDecrement;
        int bitmapIndex;
        Bitmap bitmapRed;
        Bitmap bitmapOrange;
        int bitmapDegrees;
        boolean leftOrRight = false;
        boolean topOrBottom = false;
        boolean smoothFinish = false;

        /**
         * Moves the shape outward at a speed that drops 2% per frame while fading it. Alpha goes
         * 255, 252, … 0 over 85 frames, and the next call marks the shape done and counts it.
         */
        public void nextFrame() {
            if (!smoothFinish) {
                if (alpha > 0) {
                    left += leftDecrement;
                    top += topDecrement;
                    leftDecrement *= decrementD2;
                    topDecrement *= decrementD2;
                    alpha -= 3;
                } else {
                    smoothFinish = true;
                    smoothFinishCount++;
                }
            }
        }

        @Override
        public String toString() {
            return "FinishFrag{" +
                    "degrees=" + degrees +
                    ", alpha=" + alpha +
                    ", scale=" + scale +
                    ", left=" + left +
                    ", top=" + top +
                    ", leftDecrement=" + leftDecrement +
                    ", topDecrement=" + topDecrement +
                    ", bitmapIndex=" + bitmapIndex +
                    ", leftOrRight=" + leftOrRight +
                    ", topOrBottom=" + topOrBottom +
                    ", smoothFinish=" + smoothFinish +
                    '}';
        }
    }
}
