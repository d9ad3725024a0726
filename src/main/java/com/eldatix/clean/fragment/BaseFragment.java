package com.eldatix.clean.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Base of the app's fragments: inflates getContentViewId(), runs initView() and initData() once the
 * view exists, and calls lazyLoad() each time the fragment becomes visible to the user once its
 * view is ready.
 */
public abstract class BaseFragment extends Fragment {

    /** Title shown by the tab strip that holds this fragment. */
    public String fragmentTitle;
    /** Whether the fragment is visible to the user, as told by setUserVisibleHint. */
    protected boolean isVisible;
    /** Whether the view has been built (initView and initData have run). */
    protected boolean isPrepared;
    /** Whether lazyLoad has run at least once. */
    protected boolean mHasLoadedOnce;
    protected View rootView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(getContentViewId(), container, false);
            initView();
            initData();
            isPrepared = true;
        } else if (rootView.getParent() != null) {
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        }
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (getUserVisibleHint()) {
            isVisible = true;
            onVisible();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (getUserVisibleHint()) {
            isVisible = true;
            onVisible();
        } else {
            isVisible = false;
            onInvisible();
        }
    }

    @SuppressWarnings("unchecked")
    protected <T extends View> T obtainView(int id) {
        return (T) rootView.findViewById(id);
    }

    protected void onVisible() {
        if (isPrepared) {
            lazyLoad();
            mHasLoadedOnce = true;
        }
    }

    protected void onInvisible() {
    }

    public abstract int getContentViewId();

    public abstract void initView();

    public abstract void initData();

    protected abstract void lazyLoad();

    /** Returns true when the fragment used the back key itself. */
    protected abstract boolean onBackPressed();
}
