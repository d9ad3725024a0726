/*
 * Hosts a single CleanOnlineVideoFragment and passes it three intent extras: the source tag
 * clean_comefrom, the start tab clean_action and an optional serialized videoDataList. Two more
 * boolean extras decide what a back press does: whether to open FragmentViewPagerMainActivity
 * first, and whether to play the slide-out-to-bottom exit animation.
 */
package com.eldatix.clean.onlinevideo;

import android.content.Intent;

import com.seldeno.next.common.commonutils.LogUtils;
import com.eldatix.clean.activity.BaseFragmentActivity;
import com.eldatix.clean.activity.FragmentViewPagerMainActivity;
import com.eldatix.clean.entity.VideoListInfo;
import com.eldatix.toutiao.R;

import java.io.Serializable;
import java.util.List;

/**
 * @Description: 在线视频总Actiivty
 */
public class CleanOnlineVideoActivity extends BaseFragmentActivity{
    private boolean isBackToMain = false;
    private boolean isOpenBackAnim = true;
    @Override
    public void doSomeThingBeforeSetContentView() {

    }

    @Override
    public int getContentViewId() {
        setStatusBarColor(R.color.transparanet);
        setStatusBarDark(false);
        return R.layout.activity_online_video;
    }

    @Override
    public void initView() {
        LogUtils.e("CleanAd","CleanOnlineVideoActivity initView getIntent() "+getIntent());
        if (getIntent() != null) {
            LogUtils.e("CleanAd", "CleanOnlineVideoActivity initView getExtras "+getIntent().getExtras());
        }
        int action = 0;
        // Stays null when the intent carries no list; newInstance then puts no list in the
        // fragment's arguments.
        List<VideoListInfo.VideoListBean> videoDalist=null;
        // This default is kept unless the intent carries a clean_comefrom value.
        String comeFrom = "dspzqfcrk";
        if (getIntent()!=null&&getIntent().getExtras()!=null){
            comeFrom = getIntent().getExtras().getString("clean_comefrom", comeFrom);
            // Any exception while reading the tab index leaves action at 0, the first tab.
            try {
                action = getIntent().getExtras().getInt("clean_action",0);
            }catch (Exception e){
            }
            Serializable serializableExtra = getIntent().getSerializableExtra("videoDataList");
            if (serializableExtra!=null){
                videoDalist = (List<VideoListInfo.VideoListBean>) serializableExtra;
            }
        }
        CleanOnlineVideoFragment cleanOnlineVideoFragment = CleanOnlineVideoFragment.newInstance(comeFrom,action,videoDalist);
        // commitAllowingStateLoss lets the add go ahead even if the activity's state has already
        // been saved.
        getSupportFragmentManager().beginTransaction().add(R.id.fragment_container,cleanOnlineVideoFragment).commitAllowingStateLoss();
    }

    @Override
    public void initData() {
        if (getIntent()!=null){
            // With no extras, a back press only closes this activity and the exit animation is on.
            isBackToMain = getIntent().getBooleanExtra("clean_show_video_msg_backto_main",false);
            isOpenBackAnim = getIntent().getBooleanExtra("clean_open_show_video_msg_back_anim",true);
        }
    }

    @Override
    public void onBackPressed() {
        if (isBackToMain){
            startActivity(new Intent(this, FragmentViewPagerMainActivity.class));
        }
        // The transition override comes after super.onBackPressed so it applies to this activity
        // closing. When isBackToMain is set, the main activity is started before that close.
        super.onBackPressed();
        if (isOpenBackAnim){
            overridePendingTransition(R.anim.no_anim,R.anim.slide_out_to_bottom_180);
        }
    }
}
