package com.seldeno.next.common.base;

import android.content.Context;

import com.seldeno.next.common.baserx.RxManager;

/**
 * MVP 中 Presenter 的基类：持有 View、Model 和宿主 Context，
 * 订阅统一放进 mRxManage，onDestroy 时一并取消。
 */
public abstract class BasePresenter<T, E> {
    public Context mContext;
    public T mView;
    public E mModel;
    public RxManager mRxManage = new RxManager();

    public void setVM(T view, E model) {
        this.mView = view;
        this.mModel = model;
        onStart();
    }

    public void onStart() {
    }

    public void onDestroy() {
        mRxManage.clear();
    }
}
