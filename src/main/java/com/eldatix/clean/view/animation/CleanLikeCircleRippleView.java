package com.eldatix.clean.view.animation;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 清理完成“点赞”后的扩散波纹
 */
public class CleanLikeCircleRippleView extends CleanCircleRippleView {

    public CleanLikeCircleRippleView(Context context) {
        super(context);
    }

    public CleanLikeCircleRippleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
