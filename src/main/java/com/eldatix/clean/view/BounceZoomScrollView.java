package com.eldatix.clean.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;

/**
 * 顶部下拉放大的 ScrollView：滚到顶后继续下拉，把 setDropRlView 给的头部按下拉距离放大，
 * 松手后弹回。滚动位置通过 OnScrollListener.onScroll 回调，下拉开始/结束通过 onScrollStickChange 回调。
 */
public class BounceZoomScrollView extends ScrollView {
    /** 手指移动距离换算成下拉距离的比例 */
    private static final float PULL_RATIO = 0.5f;
    private static final float MAX_SCALE = 1.5f;
    private static final long RESTORE_MILLIS = 250;

    public interface OnScrollListener {
        void onScroll(int l, int t);

        void onScrollStickChange(boolean isPull);
    }

    private OnScrollListener onScrollListener;
    private View dropView;
    private float startY = -1;
    private boolean pulling;
    private ValueAnimator restoreAnimator;

    public BounceZoomScrollView(Context context) {
        super(context);
    }

    public BounceZoomScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnScrollListener(OnScrollListener listener) {
        onScrollListener = listener;
    }

    /**
     * 下拉时放大的头部
     */
    public void setDropRlView(View view) {
        dropView = view;
    }

    public void scrollTop() {
        smoothScrollTo(0, 0);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (onScrollListener != null) {
            onScrollListener.onScroll(l, t);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (dropView == null) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                if (getScrollY() > 0) {
                    startY = -1;
                    break;
                }
                if (startY < 0) {
                    startY = ev.getY();
                }
                float distance = (ev.getY() - startY) * PULL_RATIO;
                if (distance > 0) {
                    if (!pulling) {
                        pulling = true;
                        if (restoreAnimator != null) {
                            restoreAnimator.cancel();
                        }
                        if (onScrollListener != null) {
                            onScrollListener.onScrollStickChange(true);
                        }
                    }
                    setDropScale(Math.min(MAX_SCALE, 1f + distance / Math.max(1, dropView.getHeight())));
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                startY = -1;
                if (pulling) {
                    pulling = false;
                    restore();
                    if (onScrollListener != null) {
                        onScrollListener.onScrollStickChange(false);
                    }
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onTouchEvent(ev);
    }

    private void setDropScale(float scale) {
        dropView.setPivotX(dropView.getWidth() / 2f);
        dropView.setPivotY(0);
        dropView.setScaleX(scale);
        dropView.setScaleY(scale);
    }

    private void restore() {
        restoreAnimator = ValueAnimator.ofFloat(dropView.getScaleY(), 1f);
        restoreAnimator.setDuration(RESTORE_MILLIS);
        restoreAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setDropScale((float) animation.getAnimatedValue());
            }
        });
        restoreAnimator.start();
    }
}
