package com.eldatix.clean.view;

import com.chad.library.adapter.base.loadmore.LoadMoreView;

/**
 * 视频列表的加载更多行。项目资源里没有它的布局，所以不指定布局和状态 View，
 * 由列表适配器放一个空行占位（加载状态仍由适配器记录）。
 */
public class VideoLoadMoreView extends LoadMoreView {

    @Override
    public int getLayoutId() {
        return 0;
    }

    @Override
    protected int getLoadingViewId() {
        return 0;
    }

    @Override
    protected int getLoadFailViewId() {
        return 0;
    }

    @Override
    protected int getLoadEndViewId() {
        return 0;
    }
}
