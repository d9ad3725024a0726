/*
 * Wraps a scanning animation in a FrameLayout: on the first startAnim it inflates a layout and
 * adds it to itself, spins a tinted ring image endlessly and starts the MainScaningFragView inside
 * it. setColor swaps the ring tint, the header background and the inner view's color style;
 * scanFinish slows the spin and forwards the finish. scanFinish needs startAnim to have run first,
 * because the animation and the inner view are created there, and setColor does nothing before it.
 */
package com.eldatix.clean.view;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.eldatix.toutiao.R;

public class CleanMainScanCircleView2 extends FrameLayout
{
    public final static int YellowColor = 2;
    public final static int RedColor = 3;
    ImageView iv_circle;
    ImageView iv_landscape;

    MainScaningFragView mMainScaningFragView;
    View scanRootView;

    public CleanMainScanCircleView2(Context context)
    {
        this(context, null);
    }

    public CleanMainScanCircleView2(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public void startAnim()
    {
        if (scanRootView == null)
        {
            // With no parent passed, the root's layout attributes are not applied; addView then
            // gives it FrameLayout's default match-parent params.
            scanRootView = LayoutInflater.from(getContext()).inflate(R.layout.layout_home_scaning_anim, null);
            addView(scanRootView);
            mMainScaningFragView = (MainScaningFragView) scanRootView.findViewById(R.id.fragView);
            iv_circle = (ImageView) scanRootView.findViewById(R.id.iv_circle);
            iv_landscape = (ImageView) scanRootView.findViewById(R.id.iv_landscape);
            iv_circle.setVisibility(GONE);
            iv_landscape.setVisibility(GONE);
        }
        // Built once and reused on later starts, pivoting on the image's center.
        if (circleAnimation == null)
        {
            circleAnimation = new RotateAnimation(0, 360,
                    Animation.RELATIVE_TO_SELF, 0.5f , // 相对于自己的X坐标。0.5f是相对于自己X坐标的一半
                    Animation.RELATIVE_TO_SELF, 0.5f);// 相对于自己的Y坐标。0.5f是相对于自己Y坐标的一半
            circleAnimation.setDuration(1000);
            circleAnimation.setInterpolator(new LinearInterpolator());
            circleAnimation.setRepeatMode(Animation.RESTART);
            circleAnimation.setRepeatCount(Animation.INFINITE);
        }
        // Reset on each start because scanFinish stretches the duration; 1000 ms is one full turn
        // per second.
        circleAnimation.setDuration(1000);
        iv_landscape.setVisibility(VISIBLE);
        iv_circle.setVisibility(VISIBLE);
        iv_circle.setColorFilter(ContextCompat.getColor(getContext(),R.color.clean_home_scaning_orange));
        iv_circle.startAnimation(circleAnimation);
        if (mMainScaningFragView != null)
        {
            mMainScaningFragView.setColorStyle(0);
            mMainScaningFragView.startAnimtion();
        }
    }

    Animation circleAnimation;

    /**
     * At 3000 ms the ring turns once every three seconds, and restarting applies the new duration.
     */
    public void scanFinish()
    {
        circleAnimation.setDuration(3000);
        circleAnimation.start();
        mMainScaningFragView.scanFinish();
    }

    public void setColor(int colorStyle)
    {
        if(iv_circle==null||iv_landscape==null)
            return;
        // Only YellowColor gives orange and style 0; any other value, RedColor included, gives red
        // and style 1.
        if(colorStyle==YellowColor){
            iv_circle.setColorFilter(ContextCompat.getColor(getContext(),R.color.clean_home_scaning_orange));
            mMainScaningFragView.setColorStyle(0);
            iv_landscape.setBackgroundResource(R.drawable.bg_home_scaning_header_orage);
        }else{
            iv_circle.setColorFilter(ContextCompat.getColor(getContext(),R.color.clean_home_scaning_red));
            mMainScaningFragView.setColorStyle(1);
            iv_landscape.setBackgroundResource(R.drawable.bg_home_scaning_header_red);
        }
    }

    /**
     * Null checks let this run safely before startAnim has built anything.
     */
    public void stopAnim()
    {
        if (circleAnimation != null)
        {
            circleAnimation.cancel();
        }
        if(mMainScaningFragView!=null){
            mMainScaningFragView.stopAnim();
        }
    }
}
