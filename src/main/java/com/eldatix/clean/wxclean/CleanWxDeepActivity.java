package com.eldatix.clean.wxclean;

import android.content.Intent;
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
import com.eldatix.clean.util.AppUtil;
import com.eldatix.clean.util.ThreadTaskUtil;

/**
 * 微信深度清理：四个标签，clean_action 选开始的标签——0 聊天图片（类型 5）、1 聊天视频（类型 6）、
 * 2 语音（类型 8）、3 文件与相册（接收的文件、收藏的表情、拍摄及保存的图片和视频，各自打开
 * CleanWxContentActivity）。没有扫描在进行时，进页面会开始（或接着上次）扫描微信文件，
 * clean_comefrom 作为扫描来源。
 */
public class CleanWxDeepActivity extends FragmentActivity implements WxNotifyRefrshReceiver.RefreshListener {

    private static final String[] TAB_TITLES = {"聊天图片", "聊天视频", "语音", "文件与相册"};
    /** The content pages of tab 3, by the label CleanWxContentActivity takes as "clean_content". */
    private static final String[] CONTENT_LABELS = {"接收的文件", "收藏的表情", "拍摄及保存的图片", "拍摄及保存的视频"};

    private final TextView[] tabViews = new TextView[TAB_TITLES.length];
    private final TextView[] contentRows = new TextView[CONTENT_LABELS.length];
    private LinearLayout contentGroup;
    private FrameLayout fragmentContainer;
    private WxNotifyRefrshReceiver refreshReceiver;
    private int currentTab = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int padding = dp(15);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        TextView headView = new TextView(this);
        headView.setText("‹  微信深度清理");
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

        FrameLayout content = new FrameLayout(this);
        fragmentContainer = new FrameLayout(this);
        fragmentContainer.setId(android.R.id.custom);
        content.addView(fragmentContainer, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        contentGroup = new LinearLayout(this);
        contentGroup.setOrientation(LinearLayout.VERTICAL);
        for (int i = 0; i < CONTENT_LABELS.length; i++) {
            final String label = CONTENT_LABELS[i];
            contentRows[i] = new TextView(this);
            contentRows[i].setTextColor(Color.parseColor("#333333"));
            contentRows[i].setPadding(padding, padding, padding, padding);
            contentRows[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(CleanWxDeepActivity.this, CleanWxContentActivity.class).putExtra("clean_content", label));
                }
            });
            contentGroup.addView(contentRows[i]);
        }
        content.addView(contentGroup, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        root.addView(content, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);

        if (!WxCleanScanner.scanning) {
            final String comeFrom = getIntent().getStringExtra("clean_comefrom");
            ThreadTaskUtil.executeNormalTask("-CleanWxDeepActivity-startScan-", new Runnable() {
                @Override
                public void run() {
                    WxCleanScanner.getInstance().startScanWxGarbage(comeFrom, null);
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
        if (tab == 3) {
            fragmentContainer.setVisibility(View.GONE);
            contentGroup.setVisibility(View.VISIBLE);
            updateContentRows();
            return;
        }
        contentGroup.setVisibility(View.GONE);
        fragmentContainer.setVisibility(View.VISIBLE);
        CleanWxEasyInfo info = tab == 0 ? WxCleanScanner.typeFiveInfo
                : tab == 1 ? WxCleanScanner.typeSixInfo : WxCleanScanner.typeEightInfo;
        CleanWxContentFragment fragment = new CleanWxContentFragment();
        fragment.setFragmentList(info);
        fragment.setSubTitle(TAB_TITLES[tab]);
        fragment.setTypeString(tab == 0 ? "图片" : tab == 1 ? "视频" : "语音");
        fragment.setTypeUnit(tab == 0 ? "张" : "个");
        fragment.setShowDeleteDialog(true);
        fragment.setShowCopyButton(tab != 2);
        fragment.setVisible(true);
        getSupportFragmentManager().beginTransaction()
                .replace(android.R.id.custom, fragment)
                .commitAllowingStateLoss();
    }

    private void updateContentRows() {
        CleanWxEasyInfo[] infos = {WxCleanScanner.typeTenInfo, WxCleanScanner.typeSevenInfo,
                WxCleanScanner.typeNineInfo, WxCleanScanner.typeElevenInfo};
        for (int i = 0; i < infos.length; i++) {
            contentRows[i].setText(CONTENT_LABELS[i] + "    " + infos[i].getTotalNum() + "个  "
                    + AppUtil.formetFileSize(infos[i].getTotalSize(), false) + "  ›");
        }
    }

    @Override
    public void onRefresh(int data) {
        if (currentTab == 3) {
            updateContentRows();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        refreshReceiver = new WxNotifyRefrshReceiver(this);
        refreshReceiver.register(this);
        if (currentTab == 3) {
            updateContentRows();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (refreshReceiver != null) {
            refreshReceiver.unregister(this);
            refreshReceiver = null;
        }
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
