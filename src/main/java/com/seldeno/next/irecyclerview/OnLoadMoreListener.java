package com.seldeno.next.irecyclerview;

import android.view.View;

/**
 * 列表滑到底部（加载更多）的回调
 */
public interface OnLoadMoreListener {
    /**
     * @param loadMoreView 列表底部的加载更多 View
     */
    void onLoadMore(View loadMoreView);
}
