package com.eldatix.clean.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.eldatix.clean.util.NetworkUtil;

/**
 * 通用加载状态页：加载中、无网络、加载失败可刷新、无数据，hide() 隐藏。
 * reloading(context) 之后，点无网络/加载失败页会在有网时切回加载中并回调 RefreshListener，无网时提示。
 */
public class CleanCommenLoadingView extends RelativeLayout {

    public interface RefreshListener {
        void onLoadingRefresh();
    }

    private final ProgressBar progressBar;
    private final TextView messageView;
    private RefreshListener refreshListener;
    private Context reloadContext;
    private boolean clickToReload;

    public CleanCommenLoadingView(Context context) {
        this(context, null);
    }

    public CleanCommenLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER_HORIZONTAL);
        progressBar = new ProgressBar(context);
        content.addView(progressBar);
        messageView = new TextView(context);
        messageView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        messageView.setTextColor(Color.parseColor("#999999"));
        messageView.setGravity(Gravity.CENTER);
        messageView.setPadding(0, (int) Utils.dp2px(getResources(), 12), 0, 0);
        content.addView(messageView);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.addRule(CENTER_IN_PARENT);
        addView(content, params);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!clickToReload || reloadContext == null) {
                    return;
                }
                if (NetworkUtil.hasNetWork()) {
                    showLoadingView();
                    if (refreshListener != null) {
                        refreshListener.onLoadingRefresh();
                    }
                } else {
                    Toast.makeText(reloadContext, "网络不可用，请检查网络设置", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    public void setRefreshListener(RefreshListener listener) {
        refreshListener = listener;
    }

    /**
     * 允许点击无网络/加载失败页重新加载，提示用 context 显示
     */
    public void reloading(Context context) {
        reloadContext = context;
    }

    public void showLoadingView() {
        show(true, "正在加载...", false);
    }

    public void showNoNetView() {
        show(false, "网络不给力，点击重试", true);
    }

    public void showRefreshView() {
        show(false, "加载失败，点击刷新", true);
    }

    public void showEmptyDataView() {
        show(false, "暂无数据", false);
    }

    public void hide() {
        clickToReload = false;
        setVisibility(GONE);
    }

    private void show(boolean loading, String message, boolean reloadable) {
        setVisibility(VISIBLE);
        progressBar.setVisibility(loading ? VISIBLE : GONE);
        messageView.setText(message);
        clickToReload = reloadable;
    }
}
