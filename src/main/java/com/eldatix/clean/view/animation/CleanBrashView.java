/*
 * Plays a staged cleaning animation: a spinning circle, a bouncing junk icon and a size readout
 * counting down from the junk size, then a scale-and-fade of the brush layout, then a "like" pop
 * with blinking stars and a ripple, and finally a listener callback. startAnimation runs the first
 * stage and queues a main-looper message that starts the second after 60% of the given duration.
 * The end of that second stage cancels the spin and bounce and starts the like stage, which posts
 * onFinish 1600 ms later. setJunkSize must come before startAnimation. cancelAnimation stops every
 * stage and drops pending messages.
 */
package com.eldatix.clean.view.animation;

import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.OvershootInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.eldatix.clean.util.AppUtil;
import com.eldatix.clean.util.DisplayUtil;
import com.eldatix.clean.util.Logger;
import com.eldatix.toutiao.R;

import java.util.HashSet;
import java.util.Set;

public class CleanBrashView extends FrameLayout {

	
	View mBrashLayout;
	
	View mLayoutBrash;
	
	View mLikeView;
	
	ImageView iv_circle;
	
	ImageView iv_brash;
	
	RotateAnimation circleAnimation;
	
	RotateAnimation likeRotateAnimation;
	
	CleanJunkIconView v_icon;
	
	TextView mTvSize;
	
	long mMaxProgress;
	
	ValueAnimator mSizeAnimator;
	
	ValueAnimator mSwirlAnimator;
	
	ImageView iv_like;
	
	ImageView mStar1;
	
	ImageView mStar2;
	ImageView mStar3;
	ImageView mStar4;
	
	CleanLikeCircleRippleView mRippleView;
	
	AnimationSet mScaleAnimationSet;
	
	/**
	 * Start value of the size countdown, read only when startSizeAnimation builds its animator.
	 * With zero the readout stays at zero throughout.
	 */
	long mJunkSize;
	
	int mScaleProgressLimit;
	
	int mNoProvideBubbleLimit;
	
	/**
	 * Created only when v_icon's posted runnable runs, so it is null until then.
	 */
	ValueAnimator heightAnimator;
	
    OnCleanAnimationListener mOnCleanAnimationListener;
    
    //保存所有的动画使用
    Set<Animation> startAnimators = new HashSet<Animation>();
	
	public CleanBrashView(Context context) {
		super(context);
		init(null, 0);
	}
	
	public CleanBrashView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs, 0);
    }
	
	public CleanBrashView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs, defStyle);
    }
	
	private void init(AttributeSet attrs, int defStyle) {
		// Inflated without a parent, so the XML root's layout attributes are not applied. The view
		// is then added here, stacking both layouts in this FrameLayout with the like layout on
		// top. The lookups below search both trees.
		mBrashLayout = LayoutInflater.from(getContext()).inflate(R.layout.view_cleaning_brash, null);
		addView(mBrashLayout);
		mLikeView = LayoutInflater.from(getContext()).inflate(R.layout.view_cleaning_like, null);
		addView(mLikeView);
		iv_circle = (ImageView) findViewById(R.id.iv_circle);
		iv_brash = (ImageView) findViewById(R.id.iv_brash);
		v_icon = (CleanJunkIconView) findViewById(R.id.v_icon);
		mTvSize = (TextView) findViewById(R.id.tv_size);
		mLayoutBrash = findViewById(R.id.v_brash_anim);
		iv_like = (ImageView) findViewById(R.id.iv_like);
		mStar1 = (ImageView) findViewById(R.id.star1);
		mStar2 = (ImageView) findViewById(R.id.star2);
		mStar3 = (ImageView) findViewById(R.id.star3);
		mStar4 = (ImageView) findViewById(R.id.star4);
		mRippleView = (CleanLikeCircleRippleView) findViewById(R.id.rippleView);
	}

	final String TAG = getClass().getSimpleName();
	
	public void startAnimation(long maxProgress){
		mMaxProgress = maxProgress;
		// 90% and 55% of maxProgress, truncated to int: 2000 gives 1800 and 1100.
		mScaleProgressLimit = (int) (maxProgress / 10.f * 9);
		mNoProvideBubbleLimit = (int) (maxProgress / 20.f * 11);
		// One full turn per second around the view's center, repeating until the scale-out end or
		// cancelAnimation cancels it.
		circleAnimation = new RotateAnimation(0,360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		circleAnimation.setDuration(1000);
		circleAnimation.setInterpolator(new LinearInterpolator());
		circleAnimation.setRepeatMode(Animation.RESTART);
		circleAnimation.setRepeatCount(Animation.INFINITE);
		iv_circle.startAnimation(circleAnimation);
		
		// Deferred until the icon has been laid out, because getHeight returns 0 before measuring.
		// The bounce then shrinks the icon by 20 dp and back, 300 ms each way, without end.
		v_icon.post(new Runnable() {
			
			@Override
			public void run() {
				heightAnimator = ValueAnimator.ofInt(v_icon.getHeight(),
						v_icon.getHeight() - DisplayUtil.dip2px(getContext(), 20));
				heightAnimator.setInterpolator(new LinearInterpolator());
				heightAnimator.setRepeatCount(Animation.INFINITE);
				heightAnimator.setRepeatMode(Animation.REVERSE);
				heightAnimator.setDuration(300);
				heightAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
					
					@Override
					public void onAnimationUpdate(ValueAnimator animation) {
						// Writes the animated height straight into the layout params, so the icon
						// is laid out again on every frame.
						int height = (Integer) animation.getAnimatedValue();
						ViewGroup.LayoutParams lp = v_icon.getLayoutParams();
						lp.height = height;
						v_icon.setLayoutParams(lp);
					}
				});
				heightAnimator.start();
			}
		});
		// Multiplied before dividing so small values keep precision: 2000 gives 1200 ms, 5 gives
		// 3.
		final long scaleDuration = maxProgress*6/10;
		
		// The countdown and the scale-out trigger share this duration, so the readout reaches zero
		// as the brush layout starts to shrink.
		handler.sendEmptyMessageDelayed(START_SCALE_ANIM, scaleDuration);
		startSizeAnimation(scaleDuration);
	}
	
	
	
	private void startSizeAnimation(long scaleDuration) {
		mSizeAnimator = ValueAnimator.ofFloat(mJunkSize, 0);
		mSizeAnimator.setDuration(scaleDuration);
		mSizeAnimator.setRepeatMode(Animation.REVERSE);
		mSizeAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				float value = (Float) animation.getAnimatedValue();
				String size = AppUtil.formetSizeThreeNumber(Float.valueOf(value).longValue());
				// The zero check makes sure the final value is always written.
				if(value == 0 || (System.currentTimeMillis() - setTextLastTime) > 50){
					mTvSize.setText(size);
				}
			}
		});
		mSizeAnimator.setInterpolator(new LinearInterpolator());
		mSizeAnimator.start();
	}
	
	private void startLikeAnimation(){
		mLikeView.setVisibility(View.VISIBLE);
		
		AnimationSet likeAnimationSet = new AnimationSet(false);
		// The heart grows from 30% to full size about its center while fading in, over 300 ms with
		// an overshoot.
		ScaleAnimation scaleAnimation = new ScaleAnimation(0.3f, 1f, 0.3f, 1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		AlphaAnimation alphaAnimation = new AlphaAnimation(0f, 1f);
		
		likeAnimationSet.addAnimation(scaleAnimation);
		likeAnimationSet.addAnimation(alphaAnimation);
		
		likeAnimationSet.setDuration(300);
		likeAnimationSet.setInterpolator(new OvershootInterpolator());
		likeAnimationSet.setAnimationListener(new Animation.AnimationListener() {
			
			@Override
			public void onAnimationStart(Animation animation) {
			}
			
			@Override
			public void onAnimationRepeat(Animation animation) {
			}
			
			@Override
			public void onAnimationEnd(Animation animation) {
				startStarAnimation();
				// After the pop, the heart tilts from 360 to 345 degrees and back once, 800 ms in
				// all, and the stars start at the same moment.
				likeRotateAnimation = new RotateAnimation(360f, 345f,RotateAnimation.RESTART,0f, RotateAnimation.RESTART,0.7f);
				likeRotateAnimation.setDuration(400);
				likeRotateAnimation.setRepeatCount(1);
				likeRotateAnimation.setRepeatMode(RotateAnimation.REVERSE);
				likeRotateAnimation.setAnimationListener(new Animation.AnimationListener() {
					
					@Override
					public void onAnimationStart(Animation animation) {
						
					}
					
					@Override
					public void onAnimationRepeat(Animation animation) {
						
					}
					
					@Override
					public void onAnimationEnd(Animation animation) {
					}
				});
				iv_like.startAnimation(likeRotateAnimation);
			}
		});
		mLikeView.startAnimation(likeAnimationSet);
		
		// Timed from the start of the like stage: onFinish comes 1600 ms after the brush layout
		// finished shrinking. cancelAnimation removes this runnable if it is still pending.
		handler.postDelayed(new Runnable() {
			
			@Override
			public void run() {
				if(mOnCleanAnimationListener != null){
					mOnCleanAnimationListener.onFinish();
				}
			}
		}, 1600);
	}
	/**
	 * Message codes for handler; only START_SCALE_ANIM does work.
	 */
	final int START_SCALE_ANIM = 1,START_LIKE_ANIM = 2;
	
	/**
	 * Bound to the main looper, so the delayed stage change runs on the UI thread.
	 */
	Handler handler = new Handler(Looper.getMainLooper()){
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			switch(msg.what){
			case START_SCALE_ANIM:
				// Shares the set's interpolator between both children. The brush layout fades out
				// and shrinks to 30% about its center in 200 ms.
				mScaleAnimationSet = new AnimationSet(true);
				//scale
				ScaleAnimation scaleAnimation = new ScaleAnimation(1, 0.3f, 1, 0.3f,RotateAnimation.RESTART,0.5f, RotateAnimation.RESTART,0.5f);
				scaleAnimation.setFillAfter(true);
				scaleAnimation.setDuration(200);
				scaleAnimation.setRepeatCount(0);
				
				AlphaAnimation alphaAnimation = new AlphaAnimation(1f, 0f);
				alphaAnimation.setFillAfter(true);
				alphaAnimation.setDuration(200);
				alphaAnimation.setRepeatCount(0);
				
				mScaleAnimationSet.addAnimation(alphaAnimation);
				mScaleAnimationSet.addAnimation(scaleAnimation);

				mScaleAnimationSet.setAnimationListener(new Animation.AnimationListener() {

					@Override
					public void onAnimationStart(Animation animation) {
					}

					@Override
					public void onAnimationRepeat(Animation animation) {
					}

					@Override
					public void onAnimationEnd(Animation animation) {
						Logger.i(Logger.TAG, "developer", "CleanBrashView---onAnimationEnd ---- 133 -- ");
						// The bounce and spin are cancelled before the like stage begins. The
						// brush layout is hidden and then removed, leaving only the like layout in
						// this view.
						mBrashLayout.setVisibility(View.GONE);
						if (v_icon != null) {
							v_icon.destroy();
						}
						heightAnimator.cancel();
						circleAnimation.cancel();
						startLikeAnimation();
						if(mBrashLayout != null)
							removeView(mBrashLayout);
						
					}
				});

				mLayoutBrash.startAnimation(mScaleAnimationSet);
			
				break;
			case START_LIKE_ANIM:
				break;
			}
			
		};
	};
	
	long setTextLastTime = 0;
	
	/**
	 * Each star blinks on its own period (1000, 800, 700, 500 ms), so they stay out of step. The
	 * ripple is skipped once cancelAnimation has cleared it.
	 */
	private void startStarAnimation() {
		mStar1.setVisibility(View.VISIBLE);
		mStar2.setVisibility(View.VISIBLE);
		mStar3.setVisibility(View.VISIBLE);
		mStar4.setVisibility(View.VISIBLE);
		provideStarAnimator(mStar1,1000);
		provideStarAnimator(mStar2,800);
		provideStarAnimator(mStar3,700);
		provideStarAnimator(mStar4,500);
		if(mRippleView != null)
			mRippleView.startAnimation();
	}
	
	private AlphaAnimation provideStarAnimator(View v,long duration){
		AlphaAnimation alphaAnimation = new AlphaAnimation(0f, 1f);
		alphaAnimation.setDuration(duration);
		alphaAnimation.setRepeatMode(ValueAnimator.RESTART);
		alphaAnimation.setRepeatCount(Animation.INFINITE);
		// Kept so cancelAnimation can stop these endless blinks.
		startAnimators.add(alphaAnimation);
		v.startAnimation(alphaAnimation);
		return alphaAnimation;
	}
	
	/**
	 * Only stores the value; it takes effect on the next startAnimation.
	 */
	public void setJunkSize(long size){
		mJunkSize = size;
	}
	
	/**
	 * Every animator is null-checked, so this can run before startAnimation or at any stage after
	 * it.
	 */
	public void cancelAnimation(){
		if(mSwirlAnimator != null)
			mSwirlAnimator.cancel();
		if(mSizeAnimator!= null)
			mSizeAnimator.cancel();
		// The scale-out end would cancel this endless bounce; that message is dropped below.
		if(heightAnimator != null)
			heightAnimator.cancel();
		if(mScaleAnimationSet != null){
			mScaleAnimationSet.cancel();
			mScaleAnimationSet = null;
		}
		// After the scale-out cancel: its end callback starts the like animation, which posts onFinish.
		handler.removeCallbacksAndMessages(null);
		if(mRippleView != null){
			mRippleView.cancelAnimation();
			// Cleared so a later startStarAnimation skips the ripple.
			mRippleView = null;
		}
		for (Animation animator : startAnimators) {
			animator.cancel();
		}
		
		if(v_icon != null)
			v_icon.destroy();
		if(likeRotateAnimation != null)
			likeRotateAnimation.cancel();
	}
	
	public ValueAnimator getAnimator() {
		return mSwirlAnimator;
	}
	
	/**
	 * Replaces any previous listener. Null turns the onFinish callback off, since the posted
	 * runnable checks for null.
	 */
	public void setOnCleanAnimationListener(OnCleanAnimationListener l){
		mOnCleanAnimationListener = l;
	}
	
	public interface OnCleanAnimationListener{
		
		public void onFinish();
		
	}
	
}
