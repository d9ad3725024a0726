/*
 * A vertical layout that scrolls its own content by up to mTopViewHeight pixels, so a header view
 * collapses above an inner scrolling child and touches then pass to that child. The scroll range
 * comes from the header's measured height in onSizeChanged, or from setTopViewHeight.
 * onInterceptTouchEvent takes vertical drags while the header shows, or when the inner view is at
 * its top and the finger moves down. onTouchEvent scrolls the layout, then on release either
 * animates to fully collapsed (scrollToStop) or flings through the OverScroller, whose frames
 * computeScroll applies. Every position passes through scrollTo, which clamps it, updates
 * isTopHidden and notifies the OnToTopListener.
 */
package com.eldatix.clean.view;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.OverScroller;
import android.widget.ScrollView;

import com.seldeno.next.irecyclerview.IRecyclerView;
import com.eldatix.clean.util.Logger;
import com.eldatix.toutiao.R;

/**
 * 可粘性导航滚动布局
 */
public class StickyNavVideoLayout extends LinearLayout {
    /**
     * Set by setTopViewHeight; once true, onSizeChanged stops recomputing mTopViewHeight from the
     * header's measured height.
     */
    private boolean isManualSetHeight = false;
    /**
     * Largest scroll offset of this layout; scrollTo and fling clamp to 0..this value, and being
     * exactly at it means the header counts as hidden.
     */
    private int mTopViewHeight;
    /**
     * Header looked up by id after inflation; onSizeChanged reads its measured height, so the
     * inflated layout must contain that id.
     */
    private View mTop;
    /**
     * Last touch y in this view's coordinates, shared by dispatch, intercept and touch handling to
     * turn each event into a per-event dy.
     */
    private float mLastY;
    private OverScroller mScroller;
    private VelocityTracker mVelocityTracker;
    private int mTouchSlop;
    private int mMaximumVelocity, mMinimumVelocity;
    /**
     * True once a move passes the touch slop; onTouchEvent scrolls only while it is set, and on
     * release it helps decide between snapping and flinging.
     */
    private boolean mDragging;
    private boolean isTopHidden = false;
    /**
     * Marks that dispatchTouchEvent has already restarted the gesture for a downward pull, so the
     * restart happens once; onTouchEvent clears it when the header becomes fully hidden again.
     */
    private boolean isInControl = false;
    /**
     * When false, scrollTo ignores every call and onInterceptTouchEvent falls back to the default;
     * scrollToStop clears it at the end, scrollToExpand and setScrollable set it.
     */
    private boolean isScrollable = true;
    /**
     * Subtracted both from the header-derived scroll range and from the inner view's height,
     * leaving that many header pixels on screen when collapsed.
     */
    private int mCutScrollHeight;
    /**
     * Inner scrolling child supplied by setInnerScrollView; its concrete type decides how
     * "scrolled to its top" is tested.
     */
    private ViewGroup mInnerScrollView;
    private boolean isStikyable = true;
    /**
     * Subtracted only from the inner view's height in onMeasure.
     */
    private int mCutViewHeight;


    /**
     * The only constructor takes an AttributeSet, so the view is meant to be inflated from XML;
     * slop and fling velocity limits are cached in pixels for the touch code.
     */
    public StickyNavVideoLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mScroller = new OverScroller(context);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mMaximumVelocity = ViewConfiguration.get(context).getScaledMaximumFlingVelocity();
        mMinimumVelocity = ViewConfiguration.get(context).getScaledMinimumFlingVelocity();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mTop = findViewById(R.id.clean_finish_head_rlyt);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        //使内部scrollleview的高度充满整个屏幕
        if (mInnerScrollView != null) {
            // Written after this pass has already measured the children, so the new height is used
            // from the next measure pass on. Example: measured height 1920, cut view 100, cut
            // scroll 150 gives an inner height of 1670.
            mInnerScrollView.getLayoutParams().height = getMeasuredHeight() - mCutViewHeight - mCutScrollHeight;
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (!isManualSetHeight) {
            // Example: a 600 px header with mCutScrollHeight 150 gives a range of 450, so 150 px
            // of header stay visible when fully scrolled.
            this.mTopViewHeight = mTop.getMeasuredHeight() - mCutScrollHeight;
        }
        Logger.i(Logger.TAG, "StickyNavVideoLayout", "StickyNavVideoLayout---onSizeChanged ---- 88 -- mTop.getId() = " + (mTop.getId()));
        Logger.i(Logger.TAG, "StickyNavVideoLayout", "StickyNavVideoLayout---onSizeChanged ---- 88 -- mTop.getClass().getCanonicalName() = " + (mTop.getClass().getCanonicalName()));
        Logger.i(Logger.TAG, "StickyNavVideoLayout", "StickyNavVideoLayout---onSizeChanged ---- 88 -- mTop.getMeasuredHeight() = " + (mTop.getMeasuredHeight()));
        Logger.i(Logger.TAG, "StickyNavVideoLayout", "StickyNavVideoLayout---onSizeChanged ---- 88 -- mTop.getHeight() = " + (mTop.getHeight()));
        Logger.i(Logger.TAG, "StickyNavVideoLayout", "StickyNavVideoLayout---onSizeChanged ---- 89 -- mCutScrollHeight = " + (mCutScrollHeight));
        Logger.i(Logger.TAG, "StickyNavVideoLayout", "StickyNavVideoLayout---onSizeChanged ---- 90 -- mTopViewHeight = " + (mTopViewHeight));

    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getAction();
        boolean result;

        // The handoff logic below runs when scrolling is enabled or an inner view is set;
        // otherwise events go straight to the default dispatch.
        if (isScrollable || mInnerScrollView != null) {
            switch (action) {
                case MotionEvent.ACTION_DOWN:
                    // DOWN records the start y and resets the drag total, then shares the
                    // ACTION_UP break, so it is never altered here.
                    mLastY = ev.getY();
                    moveY = 0;
                case MotionEvent.ACTION_UP:
                    break;
                case MotionEvent.ACTION_MOVE:
                    // Positive dy means the finger moved down since mLastY; this method does not
                    // update mLastY on moves, the intercept and touch handlers do.
                    float dy = ev.getY() - mLastY;
                    getCurrentScrollView();
                    // Each branch tests "inner content at its top" in its own way: scrollY of 0
                    // for ScrollView, WebView and NestedScrollView, first visible child's top of 0
                    // for GridView and IRecyclerView, and no test at all for
                    // CleanCommenLoadingView.
                    if (mInnerScrollView instanceof ScrollView) {
                        // With the header hidden, the inner view at its top and the finger moving
                        // down, the gesture is restarted: the event goes through as CANCEL so the
                        // child drops it, then a copy goes through as DOWN so
                        // onInterceptTouchEvent can claim the following moves and expand the
                        // header.
                        if (mInnerScrollView.getScrollY() == 0 && isTopHidden && dy > 0 && !isInControl) {
                            isInControl = true;
                            ev.setAction(MotionEvent.ACTION_CANCEL);
                            // The copy is taken after the action became CANCEL, which is why its
                            // action is reset to DOWN before it is dispatched; it is recycled here
                            // because this method owns it.
                            MotionEvent ev1 = MotionEvent.obtain(ev);
                            dispatchTouchEvent(ev);
                            ev1.setAction(MotionEvent.ACTION_DOWN);
                            boolean handled = dispatchTouchEvent(ev1);
                            ev1.recycle();
                            return handled;
                        }
                    } else if (mInnerScrollView instanceof GridView) {
                        GridView gridView = (GridView) mInnerScrollView;
                        // The null check covers an empty grid, where no first child exists.
                        View view = gridView.getChildAt(gridView.getFirstVisiblePosition());
                        if (!isInControl && view != null && view.getTop() == 0 && isTopHidden && dy > 0) {
                            isInControl = true;
                            ev.setAction(MotionEvent.ACTION_CANCEL);
                            MotionEvent ev1 = MotionEvent.obtain(ev);
                            dispatchTouchEvent(ev);
                            ev1.setAction(MotionEvent.ACTION_DOWN);
                            boolean handled = dispatchTouchEvent(ev1);
                            ev1.recycle();
                            return handled;
                        }
                    } else if (mInnerScrollView instanceof IRecyclerView) {
                        IRecyclerView recyclerView = ((IRecyclerView) mInnerScrollView);
                        // The layout manager is cast to LinearLayoutManager, so an IRecyclerView
                        // with any other manager throws ClassCastException here.
                        View view = recyclerView.getChildAt(((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition());
                        if (!isInControl && view != null && view.getTop() == 0 && isTopHidden && dy > 0) {
                            isInControl = true;
                            ev.setAction(MotionEvent.ACTION_CANCEL);
                            MotionEvent ev1 = MotionEvent.obtain(ev);
                            dispatchTouchEvent(ev);
                            ev1.setAction(MotionEvent.ACTION_DOWN);
                            boolean handled = dispatchTouchEvent(ev1);
                            ev1.recycle();
                            return handled;
                        }
                    } else if (mInnerScrollView instanceof CleanCommenLoadingView) {
                        // A loading view has no scroll position, so any downward move with the
                        // header hidden hands the gesture back to this layout.
                        if (!isInControl && isTopHidden && dy > 0) {
                            isInControl = true;
                            ev.setAction(MotionEvent.ACTION_CANCEL);
                            MotionEvent ev1 = MotionEvent.obtain(ev);
                            dispatchTouchEvent(ev);
                            ev1.setAction(MotionEvent.ACTION_DOWN);
                            boolean handled = dispatchTouchEvent(ev1);
                            ev1.recycle();
                            return handled;
                        }
                    } else if (mInnerScrollView instanceof WebView) {
                        if (mInnerScrollView.getScrollY() == 0 && isTopHidden && dy > 0 && !isInControl) {
                            isInControl = true;
                            ev.setAction(MotionEvent.ACTION_CANCEL);
                            MotionEvent ev1 = MotionEvent.obtain(ev);
                            dispatchTouchEvent(ev);
                            ev1.setAction(MotionEvent.ACTION_DOWN);
                            boolean handled = dispatchTouchEvent(ev1);
                            ev1.recycle();
                            return handled;
                        }
                    } else if (mInnerScrollView instanceof NestedScrollView) {
                        if (mInnerScrollView.getScrollY() == 0 && isTopHidden && dy > 0 && !isInControl) {
                            isInControl = true;
                            ev.setAction(MotionEvent.ACTION_CANCEL);
                            MotionEvent ev1 = MotionEvent.obtain(ev);
                            dispatchTouchEvent(ev);
                            ev1.setAction(MotionEvent.ACTION_DOWN);
                            boolean handled = dispatchTouchEvent(ev1);
                            ev1.recycle();
                            return handled;
                        }
                    }
                    break;
            }
            // Reached for every event not restarted above, including the CANCEL and DOWN copies
            // sent by the recursive calls.
            result = super.dispatchTouchEvent(ev);
        } else {
            result = super.dispatchTouchEvent(ev);
        }
        return result;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // With scrolling disabled, children receive the whole gesture.
        if (!isScrollable) {
            return super.onInterceptTouchEvent(ev);
        }
        int action = ev.getAction();
        float y = ev.getY();
        boolean result;
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // DOWN is never intercepted, so children always see the start of a gesture and
                // keep it unless a later move is taken.
                mLastY = y;
                result = super.onInterceptTouchEvent(ev);
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = y - mLastY;
                getCurrentScrollView();
                // Moves within the slop never intercept, which keeps taps and small jitters with
                // the children.
                if (Math.abs(dy) > mTouchSlop) {
                    // Set here so onTouchEvent scrolls on the very first taken move without
                    // checking the slop again.
                    mDragging = true;
                    if (mInnerScrollView instanceof ScrollView) {
                        // Intercepts while the header shows, in either direction, or when it is
                        // hidden, the inner view is at its top and the finger moves down. Example:
                        // header hidden, inner view scrolled 300 px, finger moving up: the child
                        // keeps the gesture.
                        if (isTopHidden && !(mInnerScrollView.getScrollY() == 0 && isTopHidden && dy > 0)) {
                            result = super.onInterceptTouchEvent(ev);
                        } else {
                            // The taken event seeds the velocity tracker, and mLastY is reset so
                            // onTouchEvent's first dy starts here rather than at DOWN, avoiding a
                            // jump by the slop distance.
                            initVelocityTrackerIfNotExists();
                            mVelocityTracker.addMovement(ev);
                            mLastY = y;
                            result = true;
                        }
                    } else if (mInnerScrollView instanceof GridView) {
                        GridView gridView = (GridView) mInnerScrollView;
                        View view = gridView.getChildAt(gridView.getFirstVisiblePosition());
                        if (isTopHidden && !(view != null && view.getTop() == 0 && isTopHidden && dy > 0)) {
                            result = super.onInterceptTouchEvent(ev);
                        } else {
                            initVelocityTrackerIfNotExists();
                            mVelocityTracker.addMovement(ev);
                            mLastY = y;
                            result = true;
                        }
                    } else if (mInnerScrollView instanceof IRecyclerView) {
                        IRecyclerView recyclerView = ((IRecyclerView) mInnerScrollView);
                        View view = recyclerView.getChildAt(((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition());
                        if (isTopHidden && !(view != null && view.getTop() == 0 && isTopHidden && dy > 0)) {
                            result = super.onInterceptTouchEvent(ev);
                        } else {
                            initVelocityTrackerIfNotExists();
                            mVelocityTracker.addMovement(ev);
                            mLastY = y;
                            result = true;
                        }
                    } else if (mInnerScrollView instanceof CleanCommenLoadingView) {
                        // For the loading view this reduces to: intercept when the header shows or
                        // the finger moves down.
                        if (isTopHidden && !(isTopHidden && dy > 0)) {
                            result = super.onInterceptTouchEvent(ev);
                        } else {
                            initVelocityTrackerIfNotExists();
                            mVelocityTracker.addMovement(ev);
                            mLastY = y;
                            result = true;
                        }
                    } else if (mInnerScrollView instanceof WebView) {
                        if (isTopHidden && !(mInnerScrollView.getScrollY() == 0 && isTopHidden && dy > 0)) {
                            result = super.onInterceptTouchEvent(ev);
                        } else {
                            initVelocityTrackerIfNotExists();
                            mVelocityTracker.addMovement(ev);
                            mLastY = y;
                            result = true;
                        }
                    } else if (mInnerScrollView instanceof NestedScrollView) {
                        // Same rule as the other branches, written with the intercept case first.
                        if (!isTopHidden || (mInnerScrollView.getScrollY() == 0 && isTopHidden && dy > 0)) {
                            initVelocityTrackerIfNotExists();
                            mVelocityTracker.addMovement(ev);
                            mLastY = y;
                            result = true;
                        } else {
                            result = super.onInterceptTouchEvent(ev);
                        }
                    } else {
                        // Any other inner view type, or none set, is never intercepted here.
                        result = super.onInterceptTouchEvent(ev);
                    }
                } else {
                    result = super.onInterceptTouchEvent(ev);
                }
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                // Clears drag state at the end of a gesture that the children kept.
                mDragging = false;
                recycleVelocityTracker();
                result = super.onInterceptTouchEvent(ev);
                break;
            default:
                result = super.onInterceptTouchEvent(ev);
                break;
        }
        return result;
    }

    private void getCurrentScrollView() {
    }

    /**
     * Signed drag total since DOWN; negative when the finger ended up higher, which lets a release
     * snap the header closed.
     */
    int moveY = 0;

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every event, DOWN included, is added so the velocity on release covers the whole drag.
        initVelocityTrackerIfNotExists();
        mVelocityTracker.addMovement(event);
        int action = event.getAction();
        float y = event.getY();
        boolean result;
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // A new touch stops a running fling so the content stays under the finger;
                // returning true keeps the rest of the gesture coming here.
                if (!mScroller.isFinished()) {
                    mScroller.abortAnimation();
                }
                mLastY = y;
                moveY = 0;
                return true;
            case MotionEvent.ACTION_MOVE:
                float dy = y - mLastY;
                // Compound assignment into an int truncates each step, so moves under one pixel
                // add nothing. Example: dy of -12.7 lowers moveY by 12.
                moveY += dy;
                Log.e("TAG", "dy = " + dy + " , y = " + y + " , mLastY = " + mLastY);
                if (!mDragging && Math.abs(dy) > mTouchSlop) {
                    mDragging = true;
                }
                if (mDragging) {
                    // The sign is flipped so moving the finger up raises scrollY and collapses the
                    // header; scrollTo clamps any overshoot.
                    scrollBy(0, (int) -dy);
                    // Once the header is fully hidden while the finger still moves up, the event
                    // is re-dispatched as DOWN so the inner view starts its own gesture and keeps
                    // scrolling with the finger; isInControl is cleared so a later downward pull
                    // can hand back.
                    if (getScrollY() == mTopViewHeight && dy < 0) {
                        Log.e("StickyNavVideoLayout", "StickyNavLayout getScrollY()--->" + getScrollY());
                        Log.e("StickyNavVideoLayout", "StickyNavLayout mTopViewHeight()--->" + mTopViewHeight);
                        event.setAction(MotionEvent.ACTION_DOWN);
                        dispatchTouchEvent(event);
                        isInControl = false;
                    }
                }

                // Updated after every move so the next dy is a per-event delta, not a total.
                mLastY = y;
                break;
            case MotionEvent.ACTION_UP:
                boolean wasDragging = mDragging;
                mDragging = false;
                Logger.i(Logger.TAG, "devlog", "StickyNavVideoLayout---onTouchEvent ---- 334 -- moveY = " + moveY);
                // With stickiness on, a real drag that ended net upward animates to fully
                // collapsed. Example: moveY of -40 snaps. Otherwise the release flings if fast
                // enough.
                if (isStikyable && wasDragging && moveY < 0) {
                    scrollToStop();
                } else {
                    // Velocity is in pixels per second, capped at the system maximum; it is
                    // negated for fling because an upward finger gives negative velocity but must
                    // raise scrollY.
                    mVelocityTracker.computeCurrentVelocity(1000, mMaximumVelocity);
                    int yVelocity = (int) mVelocityTracker.getYVelocity();
                    Logger.i(Logger.TAG, "devlog", "StickyNavVideoLayout---onTouchEvent ---- 330 -- moveY = " + moveY);
                    if (Math.abs(yVelocity) > mMinimumVelocity) {
                        fling(-yVelocity);
                    }
                    recycleVelocityTracker();
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                mDragging = false;
                recycleVelocityTracker();
                // A cancelled gesture also stops any fling in progress.
                if (!mScroller.isFinished()) {
                    mScroller.abortAnimation();
                }
                break;
            default:
                break;
        }
        // Every event except DOWN also reaches the base LinearLayout handling.
        result = super.onTouchEvent(event);
        return result;
    }

    public void fling(int velocityY) {
        // The fling is bounded to 0..mTopViewHeight; invalidate starts the computeScroll frames
        // that apply it.
        mScroller.fling(0, getScrollY(), 0, velocityY, 0, 0, 0, mTopViewHeight);
        invalidate();
    }

    @Override
    public void scrollTo(int x, int y) {
        // When scrolling is disabled every position request is ignored, including fling and
        // animation frames.
        if (isScrollable) {
            // Clamp to the valid range. Example: with a range of 450, y of -20 becomes 0 and y of
            // 500 becomes 450.
            if (y < 0) {
                y = 0;
            }
            if (y > mTopViewHeight) {
                y = mTopViewHeight;
            }
            if (y != getScrollY()) {
                super.scrollTo(x, y);
            }
            // The hidden flag and listener run on every call, even when the position did not
            // change.
            isTopHidden = getScrollY() == mTopViewHeight;
            if (mOnToTopListener != null) {
                mOnToTopListener.onToTop(isTopHidden);
            }
        }
    }

    @Override
    public void computeScroll() {
        // Each frame advances the scroller, applies its position through the clamped scrollTo and
        // asks for another frame until the fling ends.
        if (mScroller.computeScrollOffset()) {
            scrollTo(0, mScroller.getCurrY());
            invalidate();
        }
    }

    private void initVelocityTrackerIfNotExists() {
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }
    }

    private void recycleVelocityTracker() {
        if (mVelocityTracker != null) {
            mVelocityTracker.recycle();
            // Nulled after recycling so the next gesture obtains a fresh tracker.
            mVelocityTracker = null;
        }
    }

    public void scrollToStop() {
        Logger.i(Logger.TAG, "devlog", "StickyNavVideoLayout---scrollToStop ---- 406 -- mScroller.getCurrY() = " + mScroller.getCurrY());
        // Animates from the current offset to fully collapsed over 300 ms, applying each frame
        // through scrollTo.
        ValueAnimator animator = ValueAnimator.ofInt(getScrollY(), mTopViewHeight).setDuration(300);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int value = (int) animation.getAnimatedValue();
                scrollTo(getScrollX(), value);
            }
        });
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Afterwards the layout ignores scroll requests and stops intercepting, leaving
                // touches to the children until scrollToExpand or setScrollable(true).
                StickyNavVideoLayout.this.isScrollable = false;
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        animator.start();
    }

    public void scrollToExpand() {
        // Enabled before starting, otherwise scrollTo would ignore every frame.
        isScrollable = true;
        // Always starts from the full range, not the current offset, and reaches 0 after 200 ms.
        ValueAnimator animator = ValueAnimator.ofInt(mTopViewHeight, 0).setDuration(200);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int value = (int) animation.getAnimatedValue();
                // Reset on every frame, so a setScrollable(false) during the animation does not
                // stop it.
                isScrollable = true;
                Logger.i(Logger.TAG, "devlog", "StickyNavVideoLayout---onAnimationUpdate ---- 409 -- value = " + value);
                scrollTo(mScroller.getCurrX(), value);
            }
        });
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                isScrollable = true;
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        animator.start();
    }

    public void setCutScrollHeight(int cutScrollHeight) {
        this.mCutScrollHeight = cutScrollHeight;
        // Lowers the current range directly; a later onSizeChanged recomputes it from the header
        // unless the height was set manually.
        mTopViewHeight -= cutScrollHeight;
    }

    public void setTopViewHeight(int topViewHeight) {
        Logger.i(Logger.TAG, "devlog", "StickyNavVideoLayout---setTopViewHeight ---- 528 -- topViewHeight = " + topViewHeight);
        // Pins the range so later size changes do not replace it.
        isManualSetHeight = true;
        this.mTopViewHeight = topViewHeight;
    }

    public void setIsTopHidden(boolean isTopHidden) {
        // Only changes the flag used by the touch decisions; no scrolling happens, and the next
        // scrollTo recomputes it.
        this.isTopHidden = isTopHidden;
    }

    public void setCutViewHeight(int cutViewHeight) {
        this.mCutViewHeight = cutViewHeight;
    }

    /**
     * Receives the hidden state after each scrollTo call made while scrolling is enabled.
     */
    public interface OnToTopListener {
        public void onToTop(boolean isTopHidden);
    }

    private OnToTopListener mOnToTopListener;

    public void setOnToTopListener(OnToTopListener onToTopListener) {
        mOnToTopListener = onToTopListener;
    }


    public void setScrollable(boolean scrollable) {
        isScrollable = scrollable;
    }

    /**
     * Also the view whose height onMeasure rewrites.
     */
    public void setInnerScrollView(ViewGroup innerScrollView) {
        mInnerScrollView = innerScrollView;
    }

    public void setStikyable(boolean stikyable) {
        // When false, upward releases fling instead of snapping closed.
        isStikyable = stikyable;
    }
}
