/*
 * A RelativeLayout that treats a touch arriving within 500 ms of an earlier one as a double tap,
 * notifies an optional listener, and drops a heart image at the touch point. The heart gets a
 * burst of scale, random rotation, fade and upward drift, and is removed when the animation ends.
 * The static helpers build linear ObjectAnimators with a duration and start delay. The last-touch
 * time is static, so every instance shares one timing window. An ad flag set from outside
 * suppresses the effect.
 */
package com.eldatix.clean.onlinevideo;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.TimeInterpolator;
import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.eldatix.toutiao.R;

import java.util.Random;

public class CleanClickShowLove extends RelativeLayout {

    /**
     * Optional; null means the double tap only shows the heart.
     */
    private LoveClickListener listener;

    public CleanClickShowLove(Context context) {
        super(context);
        initView(context);
    }

    public CleanClickShowLove(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public CleanClickShowLove(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Used to create each heart ImageView.
     */
    private Context mContext;

    private void initView(Context context) {
        mContext = context;
    }

    //上一次点击的时间
    private static long lastClickTime = 0;


    /**
     * 是否双击事件，快速点击
     *
     * @return
     */
    public static boolean isDoubleClick() {
        // A true result does not update lastClickTime, so the window is measured from the last
        // touch that returned false. Example: touches at t0, t0+300 and t0+700 give false (stores
        // t0), true, then false (stores t0+700). The first call compares against 0, so it is
        // always false.
        long time = System.currentTimeMillis();

        if (Math.abs(time - lastClickTime) <= 500L) {
            return true;
        }

        //快速点击间隔>500毫秒
        lastClickTime = time;

        return false;
    }

    /**
     * Candidate final rotation angles in degrees; one is picked at random per heart.
     */
    float[] num = {-30f, -20f, 0f, 20f, 30f};

    private boolean isAdClick = false;

    public boolean isAdClick() {
        return isAdClick;
    }

    public void setAdClick(boolean adClick) {
        isAdClick = adClick;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        /**
         * 双击时创建漫天飞舞的❤️
         */
        if (isDoubleClick() && !isAdClick()) {
            // The listener is told before the heart view is added.
            if (listener != null) listener.click();

            final ImageView loveView = new ImageView(mContext);

            // A 300x300 px view, centred horizontally on the touch and ending at it vertically.
            // Example: a touch at (400,900) gives left 250 and top 600, so the view spans x
            // 250–550 and y 600–900.
            LayoutParams lp = new LayoutParams(300, 300);
            lp.leftMargin = ((int) event.getX()) - 150;
            lp.topMargin = ((int) event.getY()) - 300;

            loveView.setImageDrawable(getResources().getDrawable(R.drawable.clean_love_for_click_icon));
            loveView.setLayoutParams(lp);
            this.addView(loveView);


            // Timeline in ms: 0–100 scale 2→0.9 and fade in; the rotation has zero duration and
            // jumps to the chosen angle at once; 150–200 scale 0.9→1; from 400, rise 600 px over
            // 800, fade out over 300 and grow 1→3 over 700.
            AnimatorSet animatorSet = new AnimatorSet();
            //心跳包含缩放 旋转 位移 透明度
            animatorSet.play(scale(loveView, "scaleX", 2f, 0.9f, 100, 0))
                    .with(scale(loveView, "scaleY", 2f, 0.9f, 100, 0))
                    .with(rotation(loveView, 0, 0, num[new Random().nextInt(num.length)]))
                    .with(alpha(loveView, 0f, 1f, 100, 0))
                    .with(scale(loveView, "scaleX", 0.9f, 1f, 50, 150))
                    .with(scale(loveView, "scaleY", 0.9f, 1f, 50, 150))
                    .with(translationY(loveView, 0, -600, 800, 400))
                    .with(alpha(loveView, 1f, 0f, 300, 400))
                    .with(scale(loveView, "scaleX", 1f, 3f, 700, 400))
                    .with(scale(loveView, "scaleY", 1f, 3f, 700, 400));


            //动画结束删除图片
            animatorSet.start();
            // Added after start() but still takes effect, because the animation ends on a later
            // frame; removeViewInLayout drops the heart without requesting a new layout pass.
            animatorSet.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    removeViewInLayout(loveView);
                }
            });

            // Returns false for the double tap that shows a heart, and for every other touch.
            // Under Android touch dispatch, returning false from ACTION_DOWN means the view gets
            // no further events of that gesture.
            return super.onTouchEvent(event);
        }

        return false;
    }

    /**
     * type names the float property to animate, such as "scaleX" or "scaleY".
     */
    public static ObjectAnimator scale(View view, String type, float from, float to, long duration,
                                       long delay) {
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(view, type, from, to);
        objectAnimator.setInterpolator(new LinearInterpolator());
        objectAnimator.setStartDelay(delay);
        objectAnimator.setDuration(duration);
        return objectAnimator;
    }

    public static ObjectAnimator translationX(View view, float from, float to,
                                              long duration, long delay) {
        ObjectAnimator translation = ObjectAnimator.ofFloat(view, "translationX", from, to);
        translation.setInterpolator(new LinearInterpolator());
        translation.setStartDelay(delay);
        translation.setDuration(duration);
        return translation;
    }

    public static ObjectAnimator translationY(View view, float from, float to, long duration,
                                              long delay) {
        ObjectAnimator translation = ObjectAnimator.ofFloat(view, "translationY", from, to);
        translation.setInterpolator(new LinearInterpolator());
        translation.setStartDelay(delay);
        translation.setDuration(duration);
        return translation;
    }

    public static ObjectAnimator alpha(View view, float from, float to, long duration, long delay) {
        ObjectAnimator alpha = ObjectAnimator.ofFloat(view, "alpha", from, to);
        alpha.setInterpolator(new LinearInterpolator());
        alpha.setStartDelay(delay);
        alpha.setDuration(duration);
        return alpha;
    }

    /**
     * The identity interpolator behaves like LinearInterpolator. With a single value, the
     * animation starts from the view's current rotation.
     */
    public static ObjectAnimator rotation(View view, long duration, long delay, float... values) {
        ObjectAnimator rotation = ObjectAnimator.ofFloat(view, "rotation", values);
        rotation.setDuration(duration);
        rotation.setStartDelay(delay);
        rotation.setInterpolator(new TimeInterpolator() {
            @Override
            public float getInterpolation(float v) {
                return v;
            }
        });
        return rotation;
    }


    /**
     * 加❤️时的回调
     */
    public void setLoveListener(LoveClickListener listener) {
        this.listener = listener;
    }

    /**
     * Package-private, so only classes in this package can implement it for setLoveListener.
     */
    interface LoveClickListener {
        void click();
    }

}
