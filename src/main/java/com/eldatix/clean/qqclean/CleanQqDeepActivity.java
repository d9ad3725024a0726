package com.eldatix.clean.qqclean;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eldatix.clean.entity.CleanWxEasyInfo;
import com.eldatix.clean.util.ThreadTaskUtil;
import com.eldatix.clean.wxclean.CleanWxContentFragment;

/**
 * QQ 深度清理：四个标签，clean_action 选开始的标签——0 聊天图片（类型 106）、1 小视频（类型 107）、
 * 2 语音（类型 111）、3 接收的文件（类型 108）。没有扫描在进行时，进页面会开始（或接着上次）扫描 QQ 文件。
 */
public class CleanQqDeepActivity extends FragmentActivity {

    private static final String[] TAB_TITLES = {"聊天图片", "小视频", "语音", "接收的文件"};
    private static final String[] TYPE_STRINGS = {"图片", "视频", "语音", "文件"};

    private final TextView[] tabViews = new TextView[TAB_TITLES.length];
    private int currentTab = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int padding = dp(15);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        TextView headView = new TextView(this);
        headView.setText("‹  QQ深度清理");
        headView.setTextColor(Color.parseColor("#333333"));
        headView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        headView.setPadding(padding, padding, padding, padding);
        headView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        root.addView(headView);

        LinearLayout tabs = new LinearLayout(this);
        for (int i = 0; i < TAB_TITLES.length; i++) {
            final int tab = i;
            tabViews[i] = new TextView(this);
            tabViews[i].setText(TAB_TITLES[i]);
            tabViews[i].setGravity(Gravity.CENTER);
            tabViews[i].setPadding(0, padding / 2, 0, padding / 2);
            tabViews[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showTab(tab);
                }
            });
            tabs.addView(tabViews[i], new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
        root.addView(tabs);

        FrameLayout container = new FrameLayout(this);
        container.setId(android.R.id.custom);
        root.addView(container, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);

        if (!QqCleanScanUtil.scanning) {
            final String comeFrom = getIntent().getStringExtra("clean_comefrom");
            ThreadTaskUtil.executeNormalTask("-CleanQqDeepActivity-startScan-", new Runnable() {
                @Override
                public void run() {
                    QqCleanScanUtil.getInstance().startScanQqGarbage(comeFrom, null);
                }
            });
        }
        int action = getIntent().getIntExtra("clean_action", 0);
        showTab(action >= 0 && action < TAB_TITLES.length ? action : 0);
    }

    private void showTab(int tab) {
        if (tab == currentTab) {
            return;
        }
        currentTab = tab;
        for (int i = 0; i < tabViews.length; i++) {
            tabViews[i].setTextColor(Color.parseColor(i == tab ? "#32bd7b" : "#666666"));
            tabViews[i].setTypeface(null, i == tab ? Typeface.BOLD : Typeface.NORMAL);
        }
        CleanWxEasyInfo info = tab == 0 ? QqCleanScanUtil.qqShortVideoInfo
                : tab == 1 ? QqCleanScanUtil.qqEmojiInfo
                : tab == 2 ? QqCleanScanUtil.qqOtherInfo : QqCleanScanUtil.qqPicCacheInfo;
        CleanWxContentFragment fragment = new CleanWxContentFragment();
        fragment.setFragmentList(info);
        fragment.setSubTitle(TAB_TITLES[tab]);
        fragment.setTypeString(TYPE_STRINGS[tab]);
        fragment.setTypeUnit(tab == 0 ? "张" : "个");
        fragment.setShowDeleteDialog(true);
        fragment.setShowCopyButton(tab < 2);
        fragment.setVisible(true);
        getSupportFragmentManager().beginTransaction()
                .replace(android.R.id.custom, fragment)
                .commitAllowingStateLoss();
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
