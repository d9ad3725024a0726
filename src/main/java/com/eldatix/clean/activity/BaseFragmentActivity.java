package com.eldatix.clean.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.seldeno.next.common.commonutils.immersionBar.ImmersionBar;

/**
 * Base of the screens that host fragments: doSomeThingBeforeSetContentView() runs first, then the
 * layout of getContentViewId() is set, the status bar tinted as the screen asked there, and
 * initView() and initData() run.
 */
public abstract class BaseFragmentActivity extends FragmentActivity {

    /** Colour resource of the status bar; 0 leaves the theme's colour. */
    private int statusBarColor;
    private boolean statusBarDark;
    /** false: the screen handles the status bar itself. */
    private boolean commonStatueBar = true;
    /** Whether the screen has been paused at least once since it was created. */
    protected boolean hasPaused;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        doSomeThingBeforeSetContentView();
        setContentView(getContentViewId());
        if (commonStatueBar) {
            initStatusBar();
        }
        initView();
        initData();
    }

    private void initStatusBar() {
        ImmersionBar bar = ImmersionBar.with(this);
        if (statusBarColor != 0) {
            bar.statusBarColor(statusBarColor);
        }
        bar.statusBarDarkFont(statusBarDark, 0.2f).init();
    }

    public abstract void doSomeThingBeforeSetContentView();

    public abstract int getContentViewId();

    public abstract void initView();

    public abstract void initData();

    public void setStatusBarColor(int colorRes) {
        this.statusBarColor = colorRes;
    }

    public void setStatusBarDark(boolean dark) {
        this.statusBarDark = dark;
    }

    public void setCommonStatueBar(boolean common) {
        this.commonStatueBar = common;
    }

    /** Sets the status bar's text dark or light at once. */
    public void changeStatusBarDark(boolean dark) {
        this.statusBarDark = dark;
        ImmersionBar.with(this).statusBarDarkFont(dark, 0.2f).init();
    }

    @Override
    protected void onPause() {
        super.onPause();
        hasPaused = true;
    }

    @Override
    protected void onDestroy() {
        if (commonStatueBar) {
            ImmersionBar.with(this).destroy();
        }
        super.onDestroy();
    }
}
