package com.eldatix.clean.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * 主页底部标签栏：子 View 是各个标签，点击时回调（原位置, 新位置）。
 * 位置只按可见的标签计数，隐藏的标签不占位置。
 */
public class MainBottomBar extends LinearLayout {

    public interface CallBack {
        void call(int oldPostion, int newPostion);
    }

    private CallBack callBack;
    private int currentPosition;

    public MainBottomBar(Context context) {
        super(context);
    }

    public MainBottomBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = visiblePositionOf(v);
                    if (position < 0) {
                        return;
                    }
                    int old = currentPosition;
                    setSelected(position);
                    if (callBack != null) {
                        callBack.call(old, position);
                    }
                }
            });
        }
    }

    public void setCallBack(CallBack callBack) {
        this.callBack = callBack;
    }

    /**
     * 选中第 position 个可见标签（不回调）
     */
    public void setSelected(int position) {
        currentPosition = position;
        int visibleIndex = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == VISIBLE) {
                child.setSelected(visibleIndex == position);
                visibleIndex++;
            }
        }
    }

    private int visiblePositionOf(View tab) {
        int visibleIndex = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child == tab) {
                return visibleIndex;
            }
            if (child.getVisibility() == VISIBLE) {
                visibleIndex++;
            }
        }
        return -1;
    }
}
