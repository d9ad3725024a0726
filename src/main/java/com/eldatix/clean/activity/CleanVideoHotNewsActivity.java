package com.eldatix.clean.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.FrameLayout;

import com.seldeno.next.video.main.ui.VideoMainFragment;

/**
 * 视频热点: the video news feed (VideoMainFragment) of channel scheme "key_channel_scheme"
 * (1 when not given). With "clean_show_video_msg_backto_main", leaving it returns to the home page
 * if that is no longer running.
 */
public class CleanVideoHotNewsActivity extends FragmentActivity {

    private static final int CONTAINER_ID = View.generateViewId();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout container = new FrameLayout(this);
        container.setId(CONTAINER_ID);
        setContentView(container);
        if (savedInstanceState == null) {
            VideoMainFragment videoFragment = new VideoMainFragment();
            Bundle args = new Bundle();
            args.putBoolean("key_show_back_icon", true);
            args.putInt("key_back_icon_res", com.seldeno.next.R.drawable.cleanapp_icon_back);
            args.putInt("key_channel_scheme", getIntent().getIntExtra("key_channel_scheme", 1));
            videoFragment.setArguments(args);
            videoFragment.setBackListener(new VideoMainFragment.OnBackClickListener() {
                @Override
                public void onBackClick() {
                    onBackPressed();
                }
            });
            getSupportFragmentManager().beginTransaction().add(CONTAINER_ID, videoFragment).commitAllowingStateLoss();
        }
    }

    @Override
    public void onBackPressed() {
        if (getIntent().getBooleanExtra("clean_show_video_msg_backto_main", false) && !FragmentViewPagerMainActivity.isMainActivityAlive) {
            startActivity(new Intent(this, FragmentViewPagerMainActivity.class));
        }
        finish();
    }
}
