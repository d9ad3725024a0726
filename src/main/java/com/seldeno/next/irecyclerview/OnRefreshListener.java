package com.seldeno.next.irecyclerview;

/**
 * 下拉刷新的回调
 */
public interface OnRefreshListener {
    void onRefresh();
}
