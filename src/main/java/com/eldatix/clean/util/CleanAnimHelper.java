/*
 * Builds Android animations for views. Four helpers return configured ObjectAnimators that have
 * not been started, for translation, alpha, rotation and color properties; the caller starts or
 * combines them. blinkAnimation attaches and starts a view animation itself and hides the view
 * when it ends.
 */
package com.eldatix.clean.util;

import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.animation.TimeInterpolator;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

public class CleanAnimHelper {

	/**
	 * 构造view translationX 值的属性动画
	 */
	public static ObjectAnimator translationX(View view, float from, float to, long duration, long startDelay) {
		ObjectAnimator animator = ObjectAnimator.ofFloat(view, "translationX", from, to);
		// Replaces ObjectAnimator's default accelerate-decelerate curve so the view moves at
		// constant speed; translationY and alpha below do the same.
		animator.setInterpolator(new LinearInterpolator());
		animator.setStartDelay(startDelay);
		animator.setDuration(duration);
		return animator;
	}
	public static ObjectAnimator translationY(View view, float from, float to, long duration, long startDelay) {
		ObjectAnimator animator = ObjectAnimator.ofFloat(view, "translationY", from, to);
		animator.setInterpolator(new LinearInterpolator());
		animator.setStartDelay(startDelay);
		animator.setDuration(duration);
		return animator;
	}

	public static ObjectAnimator alpha(View view, float from, float to, long duration, long startDelay) {
		ObjectAnimator animator = ObjectAnimator.ofFloat(view, "alpha", from, to);
		animator.setInterpolator(new LinearInterpolator());
		animator.setStartDelay(startDelay);
		animator.setDuration(duration);
		return animator;

	}

	/**
	 * 构造view rotation 值的属性动画
	 */
	public static ObjectAnimator rotation(View view, long duration, long startDelay, float... values) {
		ObjectAnimator animator = ObjectAnimator.ofFloat(view, "rotation", values);
		animator.setDuration(duration);
		animator.setStartDelay(startDelay);
		// An identity interpolator, equivalent to a linear one, so the rotation turns at a
		// constant rate through all the given values.
		animator.setInterpolator(new TimeInterpolator() {
			@Override
			public float getInterpolation(float input) {
				return input;
			}
		});
		return animator;
	}

	/**
	 * 构造view 颜色属性的属性动画
	 */
	public static ObjectAnimator colorChange(View view, String propertyName, int start, int end, int duration, int startDelay) {
		ObjectAnimator colorAnim = ObjectAnimator.ofInt(view, propertyName, start, end);
		colorAnim.setDuration(duration);
		// Without ArgbEvaluator the packed int colors would be interpolated as plain integers;
		// this blends the alpha, red, green and blue channels separately.
		colorAnim.setEvaluator(new ArgbEvaluator());
		colorAnim.setStartDelay(startDelay);
		return colorAnim;
	}


	public static void blinkAnimation(final ImageView view) {

		AlphaAnimation animation = new AlphaAnimation(0.1f, 1.0f);
		animation.setDuration(1000);
		// Ten repeats give eleven passes of 1000 ms, about 11 seconds; with REVERSE the odd count
		// makes the last pass a fade-in, so the view reaches full opacity just before it is
		// hidden.
		animation.setRepeatCount(10);
		animation.setRepeatMode(Animation.REVERSE);
		animation.setAnimationListener(new Animation.AnimationListener() {
			public void onAnimationStart(Animation animation) {
			}

			public void onAnimationEnd(Animation animation) {
				view.setVisibility(View.INVISIBLE);
			}

			public void onAnimationRepeat(Animation animation) {
			}
		});

		view.setAnimation(animation);
		animation.start();		

	}
}
