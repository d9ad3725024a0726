/*
 * Hosts one CleanOnlineSingleVideoFrgement that shows a list of videos. The list comes from a
 * serializable "videoDataList" extra, and one extra item built from flat extras is put in front of
 * it. A later intent delivered to the running screen prepends again and hands the list back to the
 * fragment. A connectivity receiver, registered in initView and unregistered in onDestroy, passes
 * network states to the fragment. Back, from the button or the key, may open the main screen
 * first, then finishes.
 */
package com.eldatix.clean.onlinevideo;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.seldeno.next.common.commonutils.immersionBar.ImmersionBar;
import com.eldatix.clean.activity.BaseFragmentActivity;
import com.eldatix.clean.activity.FragmentViewPagerMainActivity;
import com.eldatix.clean.entity.VideoListInfo;
import com.eldatix.clean.util.NetworkUtil;
import com.eldatix.toutiao.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class CleanOnlineSingleVideoActivity extends BaseFragmentActivity implements View.OnClickListener {


    /**
     * Read from the "clean_comefrom" extra, forwarded to the fragment's arguments, and compared in
     * goBack.
     */
    String mComeFrom;
    NetChangeReceiver mNetChangeReceiver;
    private CleanOnlineSingleVideoFrgement cleanOnlineSingleVideoFrgement;


    /**
     * The same list object is handed to the fragment via setVideoList and returned by
     * getVideoList.
     */
    private List<VideoListInfo.VideoListBean> videoList = new ArrayList<>();

    @Override
    public void doSomeThingBeforeSetContentView() {

    }

    @Override
    public int getContentViewId() {
        setStatusBarColor(R.color.transparanet);
        setStatusBarDark(false);
        return R.layout.activity_online_single_video;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Only the single item built from flat extras is taken here; a "videoDataList" extra in
        // the new intent is not read.
        List<VideoListInfo.VideoListBean> listBeen = getDataFromUmeng(intent);
        if (listBeen != null && listBeen.size() > 0) {
            if (videoList == null) {
                videoList = new ArrayList<>();
            }
            // Index 0 places the new item ahead of the existing videos.
            videoList.addAll(0, listBeen);
            if (cleanOnlineSingleVideoFrgement != null) {
                //重新设置数据
                cleanOnlineSingleVideoFrgement.setVideoList(videoList);
            }
        }
        super.onNewIntent(intent);
    }

    @Override
    public void initView() {
        ImmersionBar.with(this);
        ImmersionBar.setStatusBarView(this, findViewById(R.id.v_tong_zhi_lan));
        RelativeLayout rlBack = (RelativeLayout) findViewById(R.id.rl_back);
        if (getIntent() != null) {
            mComeFrom = getIntent().getStringExtra("clean_comefrom");
            List<VideoListInfo.VideoListBean> listBeen = (List<VideoListInfo.VideoListBean>) getIntent().getSerializableExtra("videoDataList");
            // Replaces the initial empty list and becomes null when the extra is absent. The block
            // below creates a list only if a flat item exists, so videoList can stay null.
            videoList = listBeen;
        }
        List<VideoListInfo.VideoListBean> listBeen = getDataFromUmeng(getIntent());
        if (listBeen != null && listBeen.size() > 0) {
            if (videoList == null) {
                videoList = new ArrayList<>();
            }
            videoList.addAll(0, listBeen);
        }

        mNetChangeReceiver = new NetChangeReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        // Dynamic registration is needed for CONNECTIVITY_ACTION; it is undone in onDestroy.
        registerReceiver(mNetChangeReceiver, filter);

        cleanOnlineSingleVideoFrgement = new CleanOnlineSingleVideoFrgement();
        Bundle tmp = new Bundle();
        tmp.putString("clean_comefrom", mComeFrom);
        tmp.putInt("key_loaddata_mode", 2);
        cleanOnlineSingleVideoFrgement.setArguments(tmp);
        cleanOnlineSingleVideoFrgement.setVideoList(videoList);
        // commitAllowingStateLoss avoids the IllegalStateException a plain commit throws after
        // state has been saved.
        getSupportFragmentManager().beginTransaction().replace(com.seldeno.next.R.id.container, cleanOnlineSingleVideoFrgement).commitAllowingStateLoss();
        rlBack.setOnClickListener(this);
    }


    public List<VideoListInfo.VideoListBean> getVideoList() {
        return videoList;
    }


    @Override
    public void initData() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_back:
                goBack();
                break;
        }
    }

    public void goBack() {
        //如果是从推送进来的，那么退出视频页的时候，检查是否首页活着，如果没有就创建首页
        if ("clean_comefrom_function_push".equals(mComeFrom)) {
            // Reads a static flag on the main activity, so the main screen is started only when
            // the user arrived via that source and it is not alive.
            if (!FragmentViewPagerMainActivity.isMainActivityAlive) {  //如果首页没有被创建
                Intent intent = new Intent(this, FragmentViewPagerMainActivity.class);
                startActivity(intent);
            }
        }
        finish();
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumes the back key so that goBack, not the default finish, decides where the user
        // lands.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    public class NetChangeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Ignores any broadcast other than the connectivity change it was registered for.
            if (intent == null || !ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
                return;
            }
            //0：无网络，1：WiFi，2：移动网络
            if (!NetworkUtil.hasNetWork()) {
                if (cleanOnlineSingleVideoFrgement != null) {
                    cleanOnlineSingleVideoFrgement.setNetWorkState(0);
                }
            } else if (NetworkUtil.isWifi()) {
                // hasNetWork is tested first, so Wi-Fi (1) is reported only with a connection, and
                // any other connected case is treated as mobile (2).
                if (cleanOnlineSingleVideoFrgement != null) {
                    cleanOnlineSingleVideoFrgement.setNetWorkState(1);
                }
            } else {
                if (cleanOnlineSingleVideoFrgement != null) {
                    cleanOnlineSingleVideoFrgement.setNetWorkState(2);
                }

            }

        }
    }

    @Override
    protected void onDestroy() {
        try {
            unregisterReceiver(mNetChangeReceiver);
        } catch (Exception e) { // 未注册时注销会抛异常
        }
        super.onDestroy();
    }

    private List<VideoListInfo.VideoListBean> getDataFromUmeng(Intent intent) {
        // Stays null when the intent or its extras are missing, the key set is empty, or "cover"
        // is empty.
        List<VideoListInfo.VideoListBean> list = null;
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                // Every intent with extras gets a bean built, but the "cover" check below decides
                // whether it is returned.
                VideoListInfo.VideoListBean videoListBean = new VideoListInfo.VideoListBean();
                Set<String> set = bundle.keySet();
                if (set != null && set.size() > 0) {
                    videoListBean.setCover(bundle.getString("cover"));
                    videoListBean.setTitle(bundle.getString("title"));
                    // Bundle.getInt returns 0 for missing keys and getString returns null, so
                    // absent fields end up as 0 or null.
                    videoListBean.setDiggCount(bundle.getInt("diggCount"));
                    videoListBean.setCommentCount(bundle.getInt("commentCount"));
                    videoListBean.setShareCount(bundle.getInt("shareCount"));
                    videoListBean.setShareUrl(bundle.getString("shareUrl"));
                    videoListBean.setUsername(bundle.getString("username"));
                    videoListBean.setUserAvatar(bundle.getString("userAvatar"));
                    videoListBean.setVideoApiUrl(bundle.getString("videoApiUrl"));
                    videoListBean.setVideoShowUrl(bundle.getString("videoShowUrl"));
                    videoListBean.setVideoDuration(bundle.getString("videoDuration"));
                    videoListBean.setType(bundle.getInt("type"));
                    videoListBean.setClickUrl(bundle.getString("clickUrl"));
                    videoListBean.setWidth(bundle.getInt("width"));
                    videoListBean.setHeight(bundle.getInt("height"));
                    videoListBean.setVideoid(bundle.getString("videoid"));

                    // "cover" is the only gate. Example: an intent carrying just "clean_comefrom"
                    // and "videoDataList" has keys but no cover, so null is returned and nothing
                    // is prepended.
                    if (!TextUtils.isEmpty(bundle.getString("cover"))) {
                        list = new ArrayList();
                        list.add(videoListBean);
                    }


                }

            }
        }
        return list;
    }
}
