/*
 * Animates six filled circles, in two phases. While scanning, each circle appears at a random
 * point on a ring around the center and steps toward the center, shrinking as it goes, and
 * reappears elsewhere once it is within 100 px. After stopAnimWithOrder, six circles slide in from
 * the edges to fixed spots and then bob up and down. A self-rescheduling Handler redraws every 12
 * ms, and the update callbacks of an endless ValueAnimator advance the positions; onDraw only
 * paints the current arrays. Call readyViewDraw after layout and before startAnim, and call
 * setStopColor so the finish circles get visible colors.
 */
package com.eldatix.clean.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.seldeno.next.common.commonwidget.banner.DensityUtils;
import com.eldatix.clean.activity.CleanAppApplication;
import com.eldatix.toutiao.R;

import java.util.Random;

public class CleanMainScanCircleView extends View
{

    /**
     * Distance from the center to a corner, set by readyViewDraw.
     */
    private int maxR;
    /**
     * Base circle radius in pixels, 10dp; spawned radii range from this value up to a third
     * larger.
     */
    private int radial;
    private ValueAnimator animator;
    /**
     * Inner edge of the spawn ring: half the shorter side minus half of radial.
     */
    private int minR;
    boolean needRelocate;
    private Paint paint;
    /**
     * Chooses which set of arrays onDraw paints and which step each animator tick runs.
     */
    private boolean stopScanAnim = false;
    /**
     * Once set, onAttachedToWindow no longer restarts anything, and the finish step only clears
     * colors.
     */
    private boolean stopAllAnim = false;
    private int circleColor;
    private int centerWidth, centerHeight;
    /**
     * Width of the spawn band; getRandomCoordinate passes it to Random.nextInt, which throws when
     * it is zero, so readyViewDraw must run on a laid-out view first.
     */
    int tempR = 1;//渐变范围
    /**
     * Per-circle state for the scan phase, indexed 0 to 5; reduceX and reduceY hold each circle's
     * per-tick step.
     */
    private float[] setX = { 0, 0, 0, 0, 0, 0 };
    private float[] setY = { 0, 0, 0, 0, 0, 0 };
    private int[] setR = { 0, 0, 0, 0, 0, 0 };
    private float[] reduceX = { 0, 0, 0, 0, 0, 0 };
    private float[] reduceY = { 0, 0, 0, 0, 0, 0 };

    private int[] oneCircleColor = { 0, 0, 0, 0, 0, 0 };

    private int hideCircle = DensityUtils.dp2px(getContext(), 30);

    public CleanMainScanCircleView(Context context)
    {
        super(context, null);
        radial = DensityUtils.dp2px(getContext(), 10);
    }

    public CleanMainScanCircleView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        radial = DensityUtils.dp2px(getContext(), 10);
    }

    /**
     * Redraw loop: each message invalidates and schedules the next one, so it runs until its
     * messages are removed.
     */
    Handler handler = new Handler()
    {
        @Override
        public void handleMessage(Message msg)
        {
            invalidate();
            // 每隔12ms执行一次

            handler.sendEmptyMessageDelayed(1, 12);
        }
    };

    @Override
    protected void onAttachedToWindow()
    {
        super.onAttachedToWindow();
        // Resumes only an animation that was started and not fully stopped; removing pending
        // messages first keeps two redraw loops from running at once.
        if (animator != null && !stopAllAnim)
        {
            handler.removeMessages(1);
            handler.sendEmptyMessage(1);
            animator.resume();
        }
    }

    @Override
    protected void onDetachedFromWindow()
    {
        handler.removeCallbacksAndMessages(null);
        // The endless animator would otherwise keep ticking and hold this view while detached.
        if (animator != null)
        {
            animator.pause();
        }
        super.onDetachedFromWindow();
    }

    /**
     * Builds the fill paint; until this runs, paint is null and onDraw draws nothing.
     */
    private void initView()
    {
        circleColor = CleanAppApplication.getInstance().getResources().getColor(R.color.clean_circle_green_color);
        paint = new Paint();
        paint.setAntiAlias(false);
        paint.setStyle(Paint.Style.FILL);
    }

    //在布局加载后调用，这样获得的宽高为真实宽高
    public void readyViewDraw()
    {
        initView();
        // Fallback radius for when the dp conversion yields zero or less.
        if (radial <= 0)
        {
            radial = 30;
        }
        centerWidth = (getRight() - getLeft()) / 2;
        centerHeight = (getBottom() - getTop()) / 2;
        if (centerWidth > centerHeight)
        {
            minR = centerHeight - (radial / 2);
        } else
        {
            minR = centerWidth - (radial / 2);
        }

        //斜三角形斜边长度
        maxR = (int) Math.sqrt(centerHeight * centerHeight + centerWidth * centerWidth);
        //渐变范围
        tempR = Math.abs(maxR - minR);
    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        // The finish phase draws its own arrays, so the scan circles vanish as soon as
        // stopAnimWithOrder sets the flag.
        if (stopScanAnim)
        {
            for (int i = 0; i < setScanFinishX.length; i++)
            {
                if (paint != null)
                {
                    paint.setColor(scanFinishCircleColor[i]);
                    canvas.drawCircle((float) setScanFinishX[i], setScanFinishY[i], setScanFinishR[i], paint);
                }
            }
        } else
        {
            for (int i = 0; i < setX.length; i++)
            {
                if (paint != null)
                {
                    paint.setColor(oneCircleColor[i]);
                    canvas.drawCircle(setX[i], setY[i], setR[i], paint);
                }
            }
        }

    }

    /**
     * Shared by all six circles rather than kept per circle, so with six moving circles two radii
     * shrink by 1 on each tick, and which two depends on the counter's phase.
     */
    int stepCounter = 0;

    private void startScanAnim()
    {
        if (!stopScanAnim)
        {
            for (int i = 0; i < setX.length; i++)
            {
                needRelocate = shouldHide(setX[i], setY[i]);//判断是否已经到达中心点，是则重新生成
                if (needRelocate)
                {
                    getRandomCoordinate(i);
                } else
                {
                    // Each axis moves toward the center independently, so a circle heads inward
                    // from any quadrant.
                    if (setY[i] > centerHeight)
                    {
                        setY[i] -= reduceY[i];
                    } else
                    {
                        setY[i] += reduceY[i];
                    }
                    if (setX[i] > centerWidth)
                    {
                        setX[i] -= reduceX[i];
                    } else
                    {
                        setX[i] += reduceX[i];
                    }
                    stepCounter++;
                    if (stepCounter >= 3)
                    {
                        stepCounter = 0;
                        setR[i] -= 1;
                    }
                }
            }
        }

    }

    /**
     * 是否应该隐藏依据：勾股定理
     * @param x
     * @param y
     * @return
     */
    private boolean shouldHide(float x, float y)
    {
        if (((int) Math.sqrt(Math.abs(centerWidth - x) * Math.abs(centerWidth - x) + Math.abs(centerHeight - y) * (Math.abs(centerHeight - y))) - 100 < 0))
        {
            return true;
        } else
        {
            return false;
        }

    }

    //分出第几象限区间
    private void getRandomCoordinate(int i)
    {
        Random r = new Random();
        setR[i] = radial + (r.nextInt(radial / 3));
        int quadrant = r.nextInt(360);//象限区间
        int inCircleSmallR = minR;//内圆半径
        int distence = inCircleSmallR + new Random().nextInt(tempR);//三角形变量一边长度
        int jiao = quadrant % 90;
        if (jiao <= 20)
        {
            jiao += 10;
        } else if (jiao >= 70)
        {
            jiao -= 10;
        }
        int x = (int) (distence * Math.sin(jiao * (Math.PI / 180))); //x 边长
        int y = (int) (distence * Math.cos(jiao * (Math.PI / 180))); //y 边长
        // Integer division, so a component under 50 px gives a step of 0 on that axis. Example:
        // distance 200 at 30 degrees gives x 100 and y 173, so the steps are 2 and 3.
        reduceX[i] = x / 50;
        reduceY[i] = y / 50;
        // Screen y grows downward, so angles below 90 place the circle to the right of and below
        // the center.
        if (quadrant < 90)
        {
            setX[i] = centerWidth + x;
            setY[i] = centerHeight + y;
        } else if (quadrant < 180)
        {
            setX[i] = centerWidth - x;
            setY[i] = centerHeight + y;
        } else if (quadrant < 270)
        {
            setX[i] = centerWidth - x;
            setY[i] = centerHeight - y;
        } else
        {
            setX[i] = centerWidth + x;
            setY[i] = centerHeight - y;
        }
        // The color is copied at spawn, so setCircleColor affects each circle only from its next
        // respawn.
        oneCircleColor[i] = circleColor;
    }

    public void setCircleColor(int color)
    {
        this.circleColor = color;
    }

    /**
     * Seeds all six circles before starting both the redraw loop and the tick source.
     */
    public void startAnim()
    {

        setVisibility(VISIBLE);
        for (int i = 0; i < setX.length; i++)
        {
            getRandomCoordinate(i);
        }
        handler.sendEmptyMessage(1);
        stopAllAnim = false;
        stopScanAnim = false;

        // The animated value is never read; each update callback advances one step of whichever
        // phase is active.
        animator = ValueAnimator.ofInt(1, 1000);
        animator.setDuration(2000);
        animator.setInterpolator(new LinearInterpolator());
        animator.setRepeatMode(ValueAnimator.RESTART);
        animator.setRepeatCount(ValueAnimator.INFINITE); // 设置动画重复次数，这里-1代表无限

        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener()
        {
            @Override
            public void onAnimationUpdate(ValueAnimator arg0)
            {
                if (stopScanAnim)
                {
                    startScanFinishAnim();
                } else
                {
                    startScanAnim();
                }
            }
        });
        animator.start(); //启动执行动画
    }

    /**
     * Stops both drivers; detaching the listener first keeps a late tick from moving anything.
     */
    public void stopAllAnim()
    {
        stopAllAnim = true;
        stopScanAnim = true;
        handler.removeCallbacksAndMessages(null);
        if (animator != null)
        {
            animator.removeAllUpdateListeners();
            animator.cancel();
        }
    }

    /**
     * Color 0 is fully transparent, so this hides the finish circles; postInvalidate allows the
     * call from off the UI thread.
     */
    public void hideAllCaves()
    {
        for (int i = 0; i < scanFinishCircleColor.length; i++)
        {
            scanFinishCircleColor[i] = 0;
        }
        postInvalidate();
    }

    /**
     * setStopColor tests only for RedColor; any other value selects the second palette.
     */
    public final static int GreenColor = 0;
    public final static int YellowColor = 2;
    public final static int RedColor = 3;

    /**
     * Finish-phase state; Y is float so the 0.2 px bobbing steps add up, while X stays int.
     */
    private int[] setScanFinishX = { 0, 0, 0, 0, 0, 0 };
    private float[] setScanFinishY = { 0, 0, 0, 0, 0, 0 };
    private int[] setScanFinishStopX = { 0, 0, 0, 0, 0, 0 };
    private int[] setScanFinishStopY = { 0, 0, 0, 0, 0, 0 };
    private int[] setScanFinishR = { 0, 0, 0, 0, 0, 0 };
    private int[] reduceScanFinishX = { 0, 0, 0, 0, 0, 0 };
    private float[] reduceScanFinishY = { 0, 0, 0, 0, 0, 0 };
    private int[] scanFinishCircleColor = { 0, 0, 0, 0, 0, 0 };
    /**
     * Positive values count down while the circles move down, negative values count up while they
     * move up; totalCount holds the slide ticks left.
     */
    int floatCurrentCount, floatTotalCount = 40;
    int totalCount;
    boolean resetDirect = false;

    /**
     * Each circle starts on an edge or corner and gets a stop point as a fraction of the view
     * size, and its step covers the gap in 30 ticks. X steps use integer division: at width 610,
     * circle 0 stops at 152 with a step of 5 and ends at 150. Y division is float, so Y lands on
     * its stop.
     */
    public void stopAnimWithOrder()
    {
        floatCurrentCount = floatTotalCount;
        totalCount = 30;
        setScanFinishX[0] = 0;
        setScanFinishY[0] = 0;
        setScanFinishStopX[0] = (getRight() - getLeft()) / 4;
        setScanFinishStopY[0] = (getBottom() - getTop()) / 14;
        setScanFinishR[0] = DensityUtils.dp2px(getContext(), 8);

        setScanFinishX[1] = 0;
        setScanFinishY[1] = (getBottom() - getTop()) / 2;
        setScanFinishStopX[1] = (getRight() - getLeft()) / 8;
        setScanFinishStopY[1] = (getBottom() - getTop()) / 4;
        setScanFinishR[1] = DensityUtils.dp2px(getContext(), 12);

        setScanFinishX[2] = 0;
        setScanFinishY[2] = getBottom() - getTop();
        setScanFinishStopX[2] = (getRight() - getLeft()) / 4;
        setScanFinishStopY[2] = (getBottom() - getTop()) * 3 / 5;
        setScanFinishR[2] = DensityUtils.dp2px(getContext(), 7);

        setScanFinishX[3] = getRight() - getLeft();
        setScanFinishY[3] = getBottom() - getTop();
        setScanFinishStopX[3] = (getRight() - getLeft()) * 3 / 4;
        setScanFinishStopY[3] = (getBottom() - getTop()) * 3 / 6;
        setScanFinishR[3] = DensityUtils.dp2px(getContext(), 12);

        setScanFinishX[4] = getRight() - getLeft();
        setScanFinishY[4] = (getBottom() - getTop()) * 3 / 5;
        setScanFinishStopX[4] = (getRight() - getLeft()) * 13 / 16;
        setScanFinishStopY[4] = (getBottom() - getTop()) * 5 / 16;
        setScanFinishR[4] = DensityUtils.dp2px(getContext(), 7);

        setScanFinishX[5] = getRight() - getLeft();
        setScanFinishY[5] = 0;
        setScanFinishStopX[5] = (getRight() - getLeft()) * 3 / 4;
        setScanFinishStopY[5] = (getBottom() - getTop()) / 12;
        setScanFinishR[5] = DensityUtils.dp2px(getContext(), 8);

        for (int i = 0; i < setScanFinishX.length; i++)
        {
            reduceScanFinishX[i] = (setScanFinishStopX[i] - setScanFinishX[i]) / totalCount;
            reduceScanFinishY[i] = (setScanFinishStopY[i] - setScanFinishY[i]) / totalCount;
        }
        // Set last, so the animator switches to the finish step only after every array is filled.
        stopScanAnim = true;
    }

    /**
     * The finish colors start at 0 (transparent), so the circles stay invisible until this is
     * called.
     */
    public void setStopColor(int colorStyle)
    {
        if (colorStyle == RedColor)
        {
            scanFinishCircleColor[0] = 956250928;
            scanFinishCircleColor[1] = -2130756816;
            scanFinishCircleColor[2] = 872364848;
            scanFinishCircleColor[3] = 1308572464;
            scanFinishCircleColor[4] = 956250928;
            scanFinishCircleColor[5] = 1728002864;
        } else
        {
            scanFinishCircleColor[0] = 956274944;
            scanFinishCircleColor[1] = -2130732800;
            scanFinishCircleColor[2] = 872388864;
            scanFinishCircleColor[3] = 1308596480;
            scanFinishCircleColor[4] = 956274944;
            scanFinishCircleColor[5] = 1728026880;
        }
    }

    /**
     * Runs the slide for totalCount ticks, then bobs: 40 ticks down by 0.2 (8 px), one idle tick
     * at zero that flips to -40, 40 ticks back up, another idle tick that flips to +40, and so on.
     */
    public void startScanFinishAnim()
    {
        if (stopAllAnim)
        {
            for (int i = 0; i < scanFinishCircleColor.length; i++)
            {
                scanFinishCircleColor[i] = 0;
            }
            return;
        }
        if (totalCount > 0)
        {
            totalCount--;
            for (int i = 0; i < setScanFinishX.length; i++)
            {
                setScanFinishX[i] += reduceScanFinishX[i];
                setScanFinishY[i] += reduceScanFinishY[i];
            }
        } else if (floatCurrentCount > 0)
        {
            floatCurrentCount--;
            for (int i = 0; i < setScanFinishX.length; i++)
            {
                setScanFinishY[i] += 0.2;
            }
        } else if (floatCurrentCount == 0)
        {
            if (resetDirect)
            {
                floatCurrentCount = floatTotalCount;
            } else
            {
                floatCurrentCount = -floatTotalCount;
            }
            resetDirect = !resetDirect;
        } else
        {
            floatCurrentCount++;
            for (int i = 0; i < setScanFinishX.length; i++)
            {
                setScanFinishY[i] -= 0.2;
            }
        }
    }

}
