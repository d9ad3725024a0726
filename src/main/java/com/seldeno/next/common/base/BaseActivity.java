package com.seldeno.next.common.base;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.seldeno.next.common.commonutils.immersionBar.ImmersionBar;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * MVP Activity 基类：按泛型参数创建 Presenter（T）与 Model（E），
 * 依次 setContentView(getLayoutId()) → initImmersionBar() → initPresenter() → initView()。
 */
public abstract class BaseActivity<T extends BasePresenter, E extends BaseModel> extends FragmentActivity {
    public T mPresenter;
    public E mModel;
    public Context mContext;
    protected ImmersionBar mImmersionBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        mContext = this;
        mPresenter = newTypeArgument(0);
        mModel = newTypeArgument(1);
        if (mPresenter != null) {
            mPresenter.mContext = this;
        }
        initImmersionBar();
        initPresenter();
        initView();
    }

    protected void initImmersionBar() {
        mImmersionBar = ImmersionBar.with(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.onDestroy();
        }
        if (mImmersionBar != null) {
            mImmersionBar.destroy();
        }
    }

    public abstract int getLayoutId();

    /**
     * 把 View、Model 交给 Presenter
     */
    public abstract void initPresenter();

    public abstract void initView();

    /**
     * 用子类声明的第 index 个泛型实参的无参构造创建实例；没有声明时返回 null
     */
    @SuppressWarnings("unchecked")
    private <O> O newTypeArgument(int index) {
        Type type = getClass().getGenericSuperclass();
        if (!(type instanceof ParameterizedType)) {
            return null;
        }
        Type[] args = ((ParameterizedType) type).getActualTypeArguments();
        if (index >= args.length || !(args[index] instanceof Class)) {
            return null;
        }
        try {
            return (O) ((Class<?>) args[index]).newInstance();
        } catch (InstantiationException | IllegalAccessException e) {
            throw new IllegalStateException("cannot create " + args[index], e);
        }
    }
}
