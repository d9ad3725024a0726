/*
 * Animates six filled circles in two phases, driven by a loop on a worker task. While scanning,
 * each circle spawns at a jittered spot near a corner or side, drifts toward the view centre while
 * shrinking, and respawns partway there. A large number and a smaller unit string are drawn at the
 * centre. After stopAnimWithOrder the same loop slides six fixed-size circles from the edges to
 * resting points and then bobs them up and down. The worker writes the arrays and flags, and
 * onDraw reads them on the UI thread after each postInvalidate.
 */
package com.eldatix.clean.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import com.seldeno.next.common.commonutils.DisplayUtil;
import com.seldeno.next.common.commonwidget.banner.DensityUtils;
import com.eldatix.clean.activity.CleanAppApplication;
import com.eldatix.clean.util.Logger;
import com.eldatix.clean.util.ThreadTaskUtil;
import com.eldatix.toutiao.R;

import java.util.Random;

public class CleanMainScanCircleViewNew extends View {

    private Paint circlePaint;
    private int circleColor;
    /**
     * When true, the loop and onDraw switch from the scanning circles to the finish circles.
     */
    private boolean stopScanAnim=false;
    /**
     * When true, the worker loop in startAnim exits at its next check.
     */
    private boolean stopAllAnim=false;
    private float centerX=0;
    private float centerY=0;
    private int minR= DensityUtils.dp2px(CleanAppApplication.getInstance(),10);
    /**
     * Scanning-phase state per circle, indexed 0 to 5 by spawn edge: current position and radius,
     * per-frame move and shrink, and frames left before reaching the centre.
     */
    private float[] setX=new float[]{0,0,0,0,0,0};
    private float[] setY=new float[]{0,0,0,0,0,0};
    private float[] setR=new float[]{0,0,0,0,0,0};
    private float[] reduceX=new float[]{0,0,0,0,0,0};
    private float[] reduceY=new float[]{0,0,0,0,0,0};
    private float[] reduceR=new float[]{0,0,0,0,0,0};
    private int[] reduceLastStep=new int[]{0,0,0,0,0,0};
    private Random mRandom = new Random();
    private Paint mTextPaint;
    int bigTextPx=DisplayUtil.dp2px(getContext(),90);
    int smallTextPx=DisplayUtil.dp2px(getContext(),30);
    float bigTextLong;
    float smallTextLong=DisplayUtil.dp2px(getContext(),30);
    /**
     * Inset from the right and bottom edges, so spawn points stay inside the view.
     */
    private int viewWidth = DensityUtils.dp2px(CleanAppApplication.getInstance(),20);
    /**
     * Exclusive upper bound of the random jitter added to spawn positions.
     */
    private int maxRandomXY=DensityUtils.dp2px(CleanAppApplication.getInstance(),10);
    boolean numChanged=false;
    String bigText="";
    String smallText="";
    /**
     * Set once in startAnim, and chooses whether each frame's leftover time is busy-waited or
     * slept.
     */
    boolean sleepToLong=false;
    /**
     * Finish-phase state per circle: current position, resting position, fixed radius, per-frame
     * step and ARGB colour.
     */
    private float[] setScanFinishX=new float[]{0,0,0,0,0,0};
    private float[] setScanFinishY=new float[]{0,0,0,0,0,0};
    private float[] setScanFinishStopX=new float[]{0,0,0,0,0,0};
    private float[] setScanFinishStopY=new float[]{0,0,0,0,0,0};
    private int[] setScanFinishR=new int[]{0,0,0,0,0,0};
    private float[] reduceScanFinishX=new float[]{0,0,0,0,0,0};
    private float[] reduceScanFinishY=new float[]{0,0,0,0,0,0};
    private int[] scanFinishCircleColor=new int[]{0,0,0,0,0,0};

    public CleanMainScanCircleViewNew(Context context) {
        super(context, null);
    }

    public CleanMainScanCircleViewNew(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Logger.i(Logger.TAG, Logger.ZYTAG, "CleanMainScanCircleViewNew-onDraw-85--");
        // Each finish circle has its own colour, so a colour of 0 draws it fully transparent.
        if(stopScanAnim){
            for(int i=0;i<setScanFinishX.length;i++){
                if(circlePaint!=null) {
                    circlePaint.setColor(scanFinishCircleColor[i]);
                    canvas.drawCircle(setScanFinishX[i], setScanFinishY[i], setScanFinishR[i], circlePaint);
                }
            }
        }else {
            // circlePaint and mTextPaint are created only in readyViewDraw, so the scanning branch
            // needs that call first.
            circlePaint.setColor(circleColor);
            for(int i=0;i<setX.length;i++){
                if(circlePaint!=null) {
                    canvas.drawCircle(setX[i], setY[i], setR[i], circlePaint);
                }
            }
            // Text is drawn only after setTopNum has supplied it, and only in the scanning phase.
            if(numChanged){
                //绘制总数
                mTextPaint.setTextSize(bigTextPx);
                bigTextLong = mTextPaint.measureText(bigText);
                // The paint is centre-aligned, so the number is centred smallTextPx/1.8 left of
                // the view centre with its baseline bigTextPx/3 below it. At density 2 (180px and
                // 60px) that is 33px left and 60px down.
                canvas.drawText(bigText, 0, bigText.length(), centerX-smallTextPx/1.8f, centerY+bigTextPx/3f, mTextPaint);
                //绘制单位
                mTextPaint.setTextSize(smallTextPx);
                // The unit is centred at centerX plus half the number's width, smallTextPx/1.8
                // beyond the number's right edge, and raised bigTextPx/2.8 above centre.
                canvas.drawText(smallText, 0, smallText.length(), centerX+bigTextLong/2f, centerY-bigTextPx/2.8f, mTextPaint);

            }
        }
    }

    /**
     * Reads getWidth and getHeight, so it must run after layout. Called earlier, the centre is
     * (0,0) and the circles converge on the top-left corner.
     */
    public void readyViewDraw(){
        circleColor=CleanAppApplication.getInstance().getResources().getColor(R.color.clean_circle_green_color);

        centerX=getWidth()/2f;
        centerY=getHeight()/2f;
        circlePaint = new Paint();
        circlePaint.setAntiAlias(false);
        circlePaint.setStyle(Paint.Style.FILL);
        mTextPaint=new Paint();
        mTextPaint.setColor(Color.WHITE);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mTextPaint.setAntiAlias(true);
    }

    /**
     * A circle whose step count has fallen below 50 is respawned; otherwise it moves one step and
     * shrinks. Because createNewCircle sets 100 to 149 steps, a circle given 120 moves 71 steps
     * (71/120 of the way) before respawning.
     */
    private void startScanAnim(){
            if(!stopScanAnim) {
                for (int i = 0; i < setX.length; i++) {
                    if (reduceLastStep[i] < 50) {
                        createNewCircle(i);
                    } else {
                        setY[i]=setY[i]+reduceY[i];
                        setX[i]=setX[i]+reduceX[i];
                        setR[i]=setR[i]-reduceR[i];
                        reduceLastStep[i]=reduceLastStep[i]-1;
                    }
                }
            }
    }

    /**
     * Spawn edges are 0 top-left, 1 top-right, 2 bottom-right, 3 bottom-left, 4 left middle, 5
     * right middle. The steps computed at the end would bring the circle to the centre at radius
     * minR.
     */
    private void createNewCircle(int position){
        // Only case 0 uses this coin flip: the top-left circle spreads either along the top edge
        // or down the left edge, up to five times the jitter.
        int left2top=mRandom.nextInt(2);
        switch (position){
            case 0:
                if(left2top==0){
                    setX[position]=maxRandomXY+mRandom.nextInt(maxRandomXY)*5;
                    setY[position]=mRandom.nextInt(maxRandomXY);
                }
                else{
                    setX[position]=maxRandomXY+mRandom.nextInt(maxRandomXY);
                    setY[position]=mRandom.nextInt(maxRandomXY)*5;
                }
                break;
            case 1:
                // Subtracting viewWidth and a jitter keeps the right-side spawn at least viewWidth
                // from the edge.
                setX[position]=getWidth()-viewWidth
                              -mRandom.nextInt(maxRandomXY);
                setY[position]=mRandom.nextInt(maxRandomXY);
                break;
            case 2:
                setX[position]=getWidth()-viewWidth
                                -mRandom.nextInt(maxRandomXY);
                setY[position]=getHeight()-viewWidth
                                 -mRandom.nextInt(maxRandomXY);
                break;
            case 3:
                setX[position]=mRandom.nextInt(maxRandomXY);
                setY[position]=getHeight()-viewWidth
                                -mRandom.nextInt(maxRandomXY);
                break;
            case 4:
                setX[position]=mRandom.nextInt(maxRandomXY);
                if(mRandom.nextInt(2)==1){
                    setY[position]=getHeight()/2f-mRandom.nextInt(maxRandomXY);
                }else{
                    setY[position]=getHeight()/2f+mRandom.nextInt(maxRandomXY);
                }
                break;
            case 5:
                setX[position]=getWidth()-viewWidth
                                -mRandom.nextInt(maxRandomXY);
                if(mRandom.nextInt(2)==1){
                    setY[position]=getHeight()/2f-mRandom.nextInt(maxRandomXY);
                }else{
                    setY[position]=getHeight()/2f+mRandom.nextInt(maxRandomXY);
                }
                break;
        }
        // Total steps, from 100 to 149. For example, a 300px offset over 120 steps moves 2.5px per
        // frame.
        reduceLastStep[position]=mRandom.nextInt(50)+100;
        reduceX[position]=(centerX-setX[position])/reduceLastStep[position];
        reduceY[position]=(centerY-setY[position])/reduceLastStep[position];
        // The start radius lies between minR and 1.5*minR, and reduceR shrinks it linearly toward
        // minR.
        setR[position]=minR+mRandom.nextInt(minR)/2f;
        reduceR[position]=(setR[position]-minR)/reduceLastStep[position];
    }


    public void setCircleColor(int color){
        this.circleColor=color;
    }

    /**
     * The redraw is skipped in the finish phase because onDraw shows no text there.
     */
    public void setTopNum(String bigS,String smallS){
        this.bigText=bigS;
        this.smallText=smallS;
        this.numChanged=true;
        if(!stopScanAnim) {
            postInvalidate();
        }
    }

    /**
     * Each call starts a new frame loop on a worker task, and loops end only through stopAllAnim.
     */
    public void startAnim(){
        stopAllAnim=false;
        stopScanAnim=false;
        setVisibility(VISIBLE);
        ThreadTaskUtil.executeNormalTask("-216-" ,new Runnable() {
            @Override
            public void run() {
                long beginTime=System.currentTimeMillis();
                // If the timed 15ms sleep takes more than 12ms, frames are paced by spinning
                // instead of sleeping.
                SystemClock.sleep(15);
                sleepToLong=(System.currentTimeMillis()-beginTime)>12;
                for(int i=0;i<setX.length;i++){
                    createNewCircle(i);
                }
                // Target frame period in milliseconds.
                final int refreshTime=12;
                Logger.i(Logger.TAG, Logger.ZYTAG, "CleanMainScanCircleViewNew-run-205--");
                while(!stopAllAnim){
                    long currentTime=System.currentTimeMillis();
                    if(stopScanAnim) {
                        startScanFinishAnim();
                    }else {
                        startScanAnim();
                    }
                    postInvalidate();
                    // Time left in the 12ms frame; if the update took 5ms, 7 remain.
                    long costT=refreshTime-(System.currentTimeMillis()-currentTime);
                    // Spins re-reading the clock until the period has elapsed, and skips the wait
                    // when costT is not positive.
                    if(sleepToLong) {
                        while (costT>0){
                            costT=refreshTime-(System.currentTimeMillis()-currentTime);
                        }
                    }else{
                        SystemClock.sleep(costT);
                    }
                }
            }
        });
    }

    /**
     * Ends the worker loop after its current frame and leaves onDraw in the finish branch.
     */
    public void stopAllAnim(){
        stopAllAnim=true;
        stopScanAnim=true;
    }

    /**
     * A colour of 0 is fully transparent, so the finish circles vanish on the next draw while
     * keeping their positions.
     */
    public void hideAllCaves(){
        for(int i=0;i<scanFinishCircleColor.length;i++){
            scanFinishCircleColor[i]=0;
        }
        postInvalidate();
    }

    /**
     * Start points lie on the left and right edges, and resting points are fractions of the view
     * size. Each step is set so a circle arrives in totalCount frames before bobbing starts.
     * Colours come only from setStopColor and are 0 (invisible) until it is called.
     */
    public void stopAnimWithOrder(){
        floatCurrentCount=floatTotalCount;
        totalCount=30;
        setScanFinishX[0]=0;
        setScanFinishY[0]=0;
        // These expressions are ints, so the fractions use integer division; a 1000x700 view rests
        // circle 0 at (250, 50).
        setScanFinishStopX[0]=(getRight()-getLeft())/4;
        setScanFinishStopY[0]=(getBottom()-getTop())/14;
        setScanFinishR[0]= DensityUtils.dp2px(getContext(),8);
        setScanFinishX[1]=0;
        setScanFinishY[1]=(getBottom()-getTop())/2;
        setScanFinishStopX[1]=(getRight()-getLeft())/8;
        setScanFinishStopY[1]=(getBottom()-getTop())/4;
        setScanFinishR[1]= DensityUtils.dp2px(getContext(),12);
        setScanFinishX[2]=0;
        setScanFinishY[2]=getHeight();
        setScanFinishStopX[2]=(getRight()-getLeft())/4;
        setScanFinishStopY[2]=(getBottom()-getTop())*3/5;
        setScanFinishR[2]= DensityUtils.dp2px(getContext(),7);
        setScanFinishX[3]=getWidth();
        setScanFinishY[3]=getHeight();
        setScanFinishStopX[3]=(getRight()-getLeft())*3/4;
        setScanFinishStopY[3]=(getBottom()-getTop())*3/6;
        setScanFinishR[3]= DensityUtils.dp2px(getContext(),12);
        setScanFinishX[4]=getWidth();
        setScanFinishY[4]=(getBottom()-getTop())*3/5;
        setScanFinishStopX[4]=(getRight()-getLeft())*13/16;
        setScanFinishStopY[4]=(getBottom()-getTop())*5/16;
        setScanFinishR[4]= DensityUtils.dp2px(getContext(),7);
        setScanFinishX[5]=getWidth();
        setScanFinishY[5]=0;
        setScanFinishStopX[5]=(getRight()-getLeft())*3/4;
        setScanFinishStopY[5]=(getBottom()-getTop())/12;
        setScanFinishR[5]= DensityUtils.dp2px(getContext(),8);
        // For circle 0 in a 1000x700 view, the step is 250/30 ≈ 8.33px right and 50/30 ≈ 1.67px
        // down per frame.
        for (int i=0;i<setScanFinishX.length;i++){
            reduceScanFinishX[i]=(setScanFinishStopX[i]-setScanFinishX[i])/totalCount;
            reduceScanFinishY[i]=(setScanFinishStopY[i]-setScanFinishY[i])/totalCount;

        }
        // Set last, so the loop sees the finish phase only once the steps above are ready.
        stopScanAnim=true;
    }

    /**
     * setStopColor checks only RedColor; every other value, GreenColor and YellowColor included,
     * gets the other palette.
     */
    public static final int GreenColor=0;
    public static final int YellowColor=2;
    public static final int RedColor=3;
    /**
     * Each palette keeps one hue and varies the alpha per circle.
     */
    public void setStopColor(int color){
        if(color==RedColor){
            scanFinishCircleColor[0]=0x38FF3B30;
            scanFinishCircleColor[1]=0x80FF3B30;
            scanFinishCircleColor[2]=0x33FF3B30;
            scanFinishCircleColor[3]=0x4DFF3B30;
            scanFinishCircleColor[4]=0x38FF3B30;
            scanFinishCircleColor[5]=0x66FF3B30;
        }else{
            scanFinishCircleColor[0]=0x38FF9900;
            scanFinishCircleColor[1]=0x80FF9900;
            scanFinishCircleColor[2]=0x33FF9900;
            scanFinishCircleColor[3]=0x4DFF9900;
            scanFinishCircleColor[4]=0x38FF9900;
            scanFinishCircleColor[5]=0x66FF9900;
        }
    }

    /**
     * Runs once per frame in the finish phase; after stopAllAnim it only clears the colours.
     */
    public void startScanFinishAnim(){
        if(stopAllAnim){
            for(int i=0;i<scanFinishCircleColor.length;i++){
                scanFinishCircleColor[i]=0;
            }
            return;
        }

        // For the first totalCount frames the circles slide to rest. They then bob: 40 frames down
        // by 0.2px (8px), one turning frame at zero, 40 frames up, and so on.
        if(totalCount>0){
            totalCount--;
            for (int i=0;i<setScanFinishX.length;i++){
                setScanFinishX[i]=setScanFinishX[i]+reduceScanFinishX[i];
                setScanFinishY[i]=setScanFinishY[i]+reduceScanFinishY[i];
            }
        }else{
            if(floatCurrentCount>0){//drift down
                floatCurrentCount--;
                for (int i=0;i<setScanFinishX.length;i++){
                    setScanFinishY[i]=(float) (setScanFinishY[i]+0.2);
                }
            }else if(floatCurrentCount==0){
                if(resetDirect)
                    floatCurrentCount=floatTotalCount;
                else
                    floatCurrentCount=-floatTotalCount;
                resetDirect=!resetDirect;
            }else{//drift up
                floatCurrentCount++;
                for (int i=0;i<setScanFinishX.length;i++){
                    setScanFinishY[i]=(float) (setScanFinishY[i]-0.2);
                }
            }
        }
    }
    /**
     * Frames left in the slide to the resting points.
     */
    int totalCount;
    /**
     * Positive while drifting down, negative while drifting up, zero on the turning frame.
     */
    int floatCurrentCount;
    int floatTotalCount=40;
    boolean resetDirect=false;
}
