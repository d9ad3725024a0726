package com.eldatix.clean.view;

/**
 * TextBannerView 的回调：点击某条文字；轮播到某条文字
 */
public interface ITextBannerItemClickListener {
    void onItemClick(String data, int position);

    void onCurrentView(String currentView);
}
