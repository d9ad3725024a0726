package com.eldatix.clean.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * 视频页的状态浮层：1 首次使用提示、2 无网络、3 非 WiFi 流量提醒，各带一个按钮，
 * 点按钮回调 btnClick(状态)。hideAll() 隐藏并回到 0。默认深色（盖在视频上），setDarkMode(false) 为浅色。
 */
public class CleanOnlineVideoLoadingView extends RelativeLayout {
    public static final int STATE_HIDE = 0;
    public static final int STATE_NOTICE = 1;
    public static final int STATE_NO_NET = 2;
    public static final int STATE_MOBILE_DATA = 3;

    public interface btnClickListener {
        void btnClick(int btnType);
    }

    private final TextView messageView;
    private final TextView button;
    private int state = STATE_HIDE;
    private boolean darkMode = true;
    private btnClickListener listener;

    public CleanOnlineVideoLoadingView(Context context) {
        this(context, null);
    }

    public CleanOnlineVideoLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER_HORIZONTAL);
        messageView = new TextView(context);
        messageView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        messageView.setGravity(Gravity.CENTER);
        content.addView(messageView);
        button = new TextView(context);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        button.setTextColor(Color.WHITE);
        button.setGravity(Gravity.CENTER);
        int padH = (int) Utils.dp2px(getResources(), 24);
        int padV = (int) Utils.dp2px(getResources(), 8);
        button.setPadding(padH, padV, padH, padV);
        GradientDrawable buttonBg = new GradientDrawable();
        buttonBg.setColor(Color.parseColor("#32BD7B"));
        buttonBg.setCornerRadius(Utils.dp2px(getResources(), 18));
        button.setBackground(buttonBg);
        LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        buttonParams.topMargin = (int) Utils.dp2px(getResources(), 16);
        content.addView(button, buttonParams);
        button.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.btnClick(state);
                }
            }
        });
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.addRule(CENTER_IN_PARENT);
        addView(content, params);
        // 拦住点击，浮层下面的视频不响应
        setClickable(true);
        applyMode();
    }

    /**
     * @param activity 宿主页面（为空时不显示）
     * @param state    1 首次提示、2 无网络、3 流量提醒
     */
    public void showLoadingView(Activity activity, int state, btnClickListener listener) {
        if (activity == null) {
            return;
        }
        this.listener = listener;
        this.state = state;
        switch (state) {
            case STATE_NOTICE:
                messageView.setText("上下滑动切换视频");
                button.setText("我知道了");
                break;
            case STATE_NO_NET:
                messageView.setText("网络不给力，请检查网络设置");
                button.setText("设置网络");
                break;
            case STATE_MOBILE_DATA:
                messageView.setText("正在使用非WiFi网络，播放将产生流量费用");
                button.setText("继续播放");
                break;
            default:
                hideAll();
                return;
        }
        setVisibility(VISIBLE);
    }

    public void hideAll() {
        state = STATE_HIDE;
        setVisibility(GONE);
    }

    public int getLoadingState() {
        return state;
    }

    public void setDarkMode(boolean dark) {
        darkMode = dark;
        applyMode();
    }

    private void applyMode() {
        setBackgroundColor(darkMode ? Color.parseColor("#CC000000") : Color.WHITE);
        messageView.setTextColor(darkMode ? Color.WHITE : Color.parseColor("#666666"));
    }
}
