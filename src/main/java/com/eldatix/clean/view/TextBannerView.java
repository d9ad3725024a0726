package com.eldatix.clean.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;
import android.widget.ViewFlipper;

import java.util.ArrayList;
import java.util.List;

/**
 * 文字轮播条：每隔 3 秒从下往上换一条，点击回调当前文字，换到新的一条时回调 onCurrentView。
 */
public class TextBannerView extends ViewFlipper {
    private static final int INTERVAL_MILLIS = 3000;
    private static final int ANIM_MILLIS = 500;

    private final List<String> datas = new ArrayList<>();
    private ITextBannerItemClickListener listener;
    private boolean running;

    public TextBannerView(Context context) {
        this(context, null);
    }

    public TextBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFlipInterval(INTERVAL_MILLIS);
        setInAnimation(slide(1f, 0f));
        setOutAnimation(slide(0f, -1f));
        getInAnimation().setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                notifyCurrent();
            }

            @Override
            public void onAnimationEnd(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }

    public void setDatas(List<String> datas) {
        this.datas.clear();
        if (datas != null) {
            this.datas.addAll(datas);
        }
        stopFlipping();
        removeAllViews();
        for (int i = 0; i < this.datas.size(); i++) {
            final int position = i;
            TextView textView = new TextView(getContext());
            textView.setText(this.datas.get(i));
            textView.setSingleLine(true);
            textView.setEllipsize(TextUtils.TruncateAt.END);
            textView.setGravity(Gravity.CENTER_VERTICAL);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            textView.setTextColor(Color.parseColor("#333333"));
            textView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onItemClick(TextBannerView.this.datas.get(position), position);
                    }
                }
            });
            addView(textView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        notifyCurrent();
        if (running) {
            startViewAnimator();
        }
    }

    public void setItemOnClickListener(ITextBannerItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * 开始轮播（多于一条时）
     */
    public void startViewAnimator() {
        running = true;
        if (datas.size() > 1 && !isFlipping()) {
            startFlipping();
        }
    }

    public void stopViewAnimator() {
        running = false;
        stopFlipping();
    }

    private void notifyCurrent() {
        int index = getDisplayedChild();
        if (listener != null && index >= 0 && index < datas.size()) {
            listener.onCurrentView(datas.get(index));
        }
    }

    private static Animation slide(float fromY, float toY) {
        TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, fromY, Animation.RELATIVE_TO_SELF, toY);
        animation.setDuration(ANIM_MILLIS);
        return animation;
    }
}
