package com.eldatix.clean.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.seldeno.next.common.commonutils.immersionBar.ImmersionBar;
import com.eldatix.toutiao.R;

/**
 * Base of the app's single screens: sets the layout that getContentViewId() names, tints the status
 * bar as the screen asked there (setStatusBarColor / setStatusBarDark / setCommonStatueBar), then
 * lets the screen set up its views and data in initViewAndData().
 */
public abstract class BaseActivity extends FragmentActivity {

    /** Colour resource of the status bar; 0 leaves the theme's colour. */
    private int statusBarColor;
    private boolean statusBarDark;
    /** false: the screen handles the status bar itself (e.g. full screen). */
    private boolean commonStatueBar = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getContentViewId());
        if (commonStatueBar) {
            initStatusBar();
        }
        initViewAndData();
    }

    private void initStatusBar() {
        ImmersionBar bar = ImmersionBar.with(this);
        if (statusBarColor != 0) {
            bar.statusBarColor(statusBarColor);
        }
        bar.statusBarDarkFont(statusBarDark, 0.2f).init();
    }

    public abstract int getContentViewId();

    public abstract void initViewAndData();

    public void setStatusBarColor(int colorRes) {
        this.statusBarColor = colorRes;
    }

    public void setStatusBarDark(boolean dark) {
        this.statusBarDark = dark;
    }

    public void setCommonStatueBar(boolean common) {
        this.commonStatueBar = common;
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T obtainView(int id) {
        return (T) findViewById(id);
    }

    /** Shows the title in the title bar and lets its back area close the screen. */
    public void setBackTitle(int titleRes) {
        TextView title = (TextView) findViewById(R.id.tv_title);
        title.setText(titleRes);
        findViewById(R.id.rl_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    protected void onDestroy() {
        if (commonStatueBar) {
            ImmersionBar.with(this).destroy();
        }
        super.onDestroy();
    }
}
