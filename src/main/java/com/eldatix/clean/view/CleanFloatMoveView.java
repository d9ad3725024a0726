/*
 * Floating, draggable ad icon inflated from a layout holding a picture and a close button.
 * onTouchEvent handles the whole gesture. A press notifies the focus listener, and a short, nearly
 * still press counts as a tap that goes to the click listener with the current isShowCancel flag.
 * A drag moves the view by the finger's movement while keeping it on screen and above a reserved
 * strip at the bottom, and stores the new position as margins in its RelativeLayout params. The
 * focus, click and close-button listeners must be set before the user can touch the view.
 */
package com.eldatix.clean.view;

import android.app.Activity;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.seldeno.next.common.commonutils.DisplayUtil;
import com.eldatix.clean.activity.CleanAppApplication;
import com.eldatix.clean.util.ImageHelper;
import com.eldatix.toutiao.R;

public class CleanFloatMoveView extends RelativeLayout {

    /**
     * Touch point inside the view at ACTION_DOWN. It is not updated on moves: the view follows the
     * finger, so the local offset from this point is each move's delta.
     */
    private int lastX;
    private int lastY;
    /**
     * View size, read once from the measured size on the first touch.
     */
    private int width;
    private int height;

    private int mScreenWidth;
    private int mScreenHeight;

    /**
     * Time of the last press, compared with the release time to tell a tap from a hold.
     */
    private long pressTime;

    private boolean isShowCancel = false;
    private boolean isHaveFouse ;
    FocusListenner mFocusListenner;

    ImageView iv_clean_main_float_ad_close;
    ImageView iv_clean_main_float_ad_pic;

    OnclickIcomClickListenner onclickListenner;
    OnLongClickListenner onlongclick;
    XIconClickListenner xIconClickListenner;
    private Activity mContext;
    private WindowManager.LayoutParams mFloatViewParams;
    private boolean isClick = false;

    public CleanFloatMoveView(Activity context, AttributeSet attrs, int defStyle){
        super(context, attrs, defStyle);
        mContext = context;
        init();
    }

    public CleanFloatMoveView(Activity context, AttributeSet attrs) {
        super(context, attrs, 0);
        mContext = context;
        init();


    }

    public CleanFloatMoveView(Activity context) {
        super(context);
        mContext = context;
        init();
    }

    float downX;
    float downY;

    /**
     * Without a context the view hides itself and inflates nothing, so the image and close-button
     * methods need a non-null context at construction.
     */
    private  void  init(){
        if(mContext == null){
            setVisibility(GONE);
        }else {
            mScreenHeight = CleanAppApplication.getMetrics().heightPixels;
            mScreenWidth = CleanAppApplication.getMetrics().widthPixels;
            //加载视图
            View view =  View.inflate(mContext, R.layout.clean_main_float_view, null);
            iv_clean_main_float_ad_close =  view.findViewById(R.id.iv_clean_main_float_ad_close);
            iv_clean_main_float_ad_pic =  view.findViewById(R.id.iv_clean_main_float_ad_pic);
            addView(view);

            // mMaxY reserves 70dp at the bottom of the screen and mMid keeps a 3dp edge margin;
            // both bound the drag area.
            mMaxY =  DisplayUtil.dp2px(CleanAppApplication.getInstance(),70);

            mMid =  DisplayUtil.dp2px(CleanAppApplication.getInstance(),3);

            iv_clean_main_float_ad_close.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Close clicks go straight to xIconClickListenner, which must be set by then.
                    xIconClickListenner.xIconClick();
                }
            });
        }
    }

    public void setImageResorce(String url){
        ImageHelper.displayImageWithNoDefalutPicIdWithSmallFail(iv_clean_main_float_ad_pic, url,mContext, R.drawable.clean_default_gay_coner);
        // Loading a picture also shows the close button.
        iv_clean_main_float_ad_close.setVisibility(VISIBLE);
    }

    private int mMaxY;
    private int mMid;

    public XIconClickListenner getxIconClickListenner() {
        return xIconClickListenner;
    }

    public void setxIconClickListenner(XIconClickListenner xIconClickListenner) {
        this.xIconClickListenner = xIconClickListenner;
    }

    public static interface  OnclickIcomClickListenner{
        public void doSomething(boolean isShowCancel);
    }

    public static interface OnLongClickListenner{
        public void isShowCancel(boolean showTUi);
    }

    public static interface XIconClickListenner{
        public void xIconClick();
    }

    public static interface FocusListenner{
        public void focusenable(boolean enable);
    }

    public boolean isShowCancel() {
        return isShowCancel;
    }

    public void setShowCancel(boolean showCancel) {
        isShowCancel = showCancel;
    }

    public void showErroeiCon(){
        iv_clean_main_float_ad_close.setVisibility(VISIBLE);
    }

    public void hideErroeiCon(){
        // Hiding the close button also clears isShowCancel, the flag that taps report to the click
        // listener.
        isShowCancel = false;
        iv_clean_main_float_ad_close.setVisibility(GONE);
    }

    public OnLongClickListenner getOnlongclick() {
        return onlongclick;
    }

    public void setOnlongclick(OnLongClickListenner onlongclick) {
        this.onlongclick = onlongclick;
    }

    public OnclickIcomClickListenner getOnclickListenner() {
        return onclickListenner;
    }

    public void setOnclickListenner(OnclickIcomClickListenner onclickListenner) {
        this.onclickListenner = onclickListenner;
    }

    public boolean isHaveFouse() {
        return isHaveFouse;
    }

    public void setHaveFouse(boolean haveFouse) {
        isHaveFouse = haveFouse;
    }

    public FocusListenner getmFocusListenner() {
        return mFocusListenner;
    }

    public void setmFocusListenner(FocusListenner mFocusListenner) {
        this.mFocusListenner = mFocusListenner;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if(width == 0){
            width = this.getMeasuredWidth();
            height = this.getMeasuredHeight();
        }
        int ea = event.getAction();
        // rawX and rawY are view-local coordinates despite their names; the screen coordinates
        // from getRawX and getRawY are used only for the tap test.
        int rawX = (int)event.getX();
        int rawY = (int)event.getY();

        switch (ea) {
            case MotionEvent.ACTION_DOWN:
                lastX = rawX;
                lastY = rawY;
                downX = event.getRawX();
                downY = event.getRawY();
                pressTime= System.currentTimeMillis();
                isHaveFouse = true;
                mFocusListenner.focusenable(true);
                break;
            case  MotionEvent.ACTION_UP:
                // A tap needs the finger to end under 30 px from the press point on both axes and
                // to lift within 800 ms; e.g. 12 px of drift in 500 ms counts, while 40 px or 900
                // ms does not.
                if(Math.abs(event.getRawX() - downX) < 30 && Math.abs(event.getRawY() - downY) < 30){
                    ///移动的幅度很小
                    //移动的时间比较小
                    if((System.currentTimeMillis() - pressTime) < 800){
                        onclickListenner.doSomething(isShowCancel);
                    }
                    pressTime =  System.currentTimeMillis();
                }
                isHaveFouse = false;
                mFocusListenner.focusenable(false);
                break;
            case MotionEvent.ACTION_CANCEL:
                isHaveFouse = false;
                mFocusListenner.focusenable(false);
                break;
            case MotionEvent.ACTION_MOVE:
                float y = event.getRawY();
                float x = event.getRawX();
                // Movement toward an edge is dropped when the view is already within mMid of it;
                // movement away from that edge still applies.
                int offsetX = (getLeft() <= mMid && rawX - lastX <= 0) || (getRight() >= mScreenWidth - mMid && rawX - lastX >=0) ? 0 : rawX - lastX;
                // The bottom limit is the screen height minus the reserved strip, the edge margin
                // and the view's height.
                int offsetY = (getTop() <= mMid && rawY - lastY <= 0) || (getTop() >= mScreenHeight - mMaxY - mMid - height && rawY - lastY >=0 ) ? 0 : rawY - lastY;

                // The new corner is then clamped into 0 to screen width minus width and 0 to the
                // bottom limit, catching moves large enough to overshoot an edge.
                drawTopX = getLeft() + offsetX;
                drawTopY = getTop() +offsetY;
                if(drawTopX <0){
                    drawTopX =0;
                }
                else if(drawTopX+ width > mScreenWidth){
                    drawTopX =mScreenWidth- width;
                }
                if(drawTopY <0){
                    drawTopY =0;
                }
                else if(drawTopY + height > mScreenHeight - mMaxY - mMid){
                    drawTopY = mScreenHeight - mMaxY - mMid - height;
                }
                // layout moves the view at once; the margins set below keep that position when the
                // parent next lays it out. The cast requires the view's params to be
                // RelativeLayout params.
                this.layout(drawTopX,drawTopY,drawTopX+width,drawTopY+height);

                LayoutParams params =  (LayoutParams) this.getLayoutParams();
                // Both sides apply the same rule: the left margin is the current left, and the top
                // margin is the current top capped at the bottom limit.
                if(this.getLeft() < mScreenWidth / 2){
                    //左边
                    if(getTop() >=  mScreenHeight - mMaxY - mMid - height){
                        params.setMargins(this.getLeft(), mScreenHeight - mMaxY - mMid - height, 0, 0);
                    }else{
                        params.setMargins(this.getLeft(), this.getTop(), 0, 0);
                    }
                }
                else{
                    //右边
                    if(getTop() >=  mScreenHeight - mMaxY - mMid - height){
                        params.setMargins(this.getLeft(), mScreenHeight - mMaxY - mMid - height, 0, 0);
                    }else{
                        params.setMargins(this.getLeft(), this.getTop(), 0, 0);
                    }
                }
                this.setLayoutParams(params);
                break;
        }
        // Consuming every event keeps the move and up events of a gesture coming to this view.
        return true;

    }

    private int drawTopX;

    private int drawTopY;
}
