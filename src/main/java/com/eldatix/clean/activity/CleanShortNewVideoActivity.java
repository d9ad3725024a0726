package com.eldatix.clean.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.FrameLayout;

import com.eldatix.clean.fragment.CleanShortVideoFragment;

/**
 * 短视频清理 on its own: hosts the short-video clean screen (CleanShortVideoFragment) without the
 * video feed below it.
 */
public class CleanShortNewVideoActivity extends FragmentActivity {

    private static final int CONTAINER_ID = View.generateViewId();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout container = new FrameLayout(this);
        container.setId(CONTAINER_ID);
        setContentView(container);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(CONTAINER_ID, new CleanShortVideoFragment()).commitAllowingStateLoss();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (isFinishing()) {
            CleanShortVideoFragment.cachedList.clear();
        }
    }
}
