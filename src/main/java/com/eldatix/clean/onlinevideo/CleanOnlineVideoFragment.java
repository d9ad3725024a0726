/*
 * Two-tab video screen: a ViewPager holds the recommend feed (CleanOnlineSingleVideoFrgement) and
 * CleanVideoMoreFragment, switched by swiping or by tapping the two tab labels. newInstance packs
 * the source tag, start tab and optional video list into arguments. initView finds the views,
 * reads the source tag and registers a connectivity receiver. initData then uses those views to
 * build both pages and open the chosen tab, so it must run after initView. Visibility and network
 * changes are forwarded to the recommend page only, and the receiver is unregistered in onDestroy.
 */
package com.eldatix.clean.onlinevideo;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.seldeno.next.common.commonutils.immersionBar.ImmersionBar;
import com.eldatix.clean.activity.CleanAppApplication;
import com.eldatix.clean.adapter.FragmentPagerAdapter;
import com.eldatix.clean.entity.VideoListInfo;
import com.eldatix.clean.fragment.BaseFragment;
import com.eldatix.clean.umeng.UmengEventReporter;
import com.eldatix.clean.util.AppUtil;
import com.eldatix.clean.util.Logger;
import com.eldatix.clean.util.NetworkUtil;
import com.eldatix.toutiao.R;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 在线视频总Fragment
 */
public class CleanOnlineVideoFragment extends BaseFragment implements View.OnClickListener {
    /**
     * 推荐Fragment
     */
    private CleanOnlineSingleVideoFrgement fragmentVideo;
    /**
     * 更多Fragment
     */
    private CleanVideoMoreFragment fragmentMore;

    /**
     * Viewpager
     */
    private ViewPager viewPager;
    /**
     * Tab labels; changeTextColor restyles them whenever the current page changes.
     */
    private TextView mTv_tab_1, mTv_tab_2;
    private ArrayList<Fragment> mFragments;
    private String mComeFrom;
    FragmentPagerAdapter fragmnetpageradapter;
    NetChangeReceiver mNetChangeReceiver;
    /**
     * 进来时的页面
     */
    private int page = 0;
    /**
     * Created in initView; it hands messages back to this fragment only while the fragment is
     * still reachable.
     */
    WeakFragmentHandler mHandler;

    public static final int REQUEST_HOT_NEWS_CODE = 34;
    private final int refresh_ui = 1;
    /**
     * Starts empty and is replaced by the list from the arguments when one was passed. The
     * recommend page receives this same list object.
     */
    private List<VideoListInfo.VideoListBean> videoList = new ArrayList<>();

    @Override
    protected boolean onBackPressed() {
        return false;
    }


    /**
     * Holds the fragment weakly, so a queued message does not keep a destroyed fragment alive;
     * messages that arrive after the fragment is collected are dropped.
     */
    static class WeakFragmentHandler extends Handler {
        WeakReference<CleanOnlineVideoFragment> fragmentRef;

        private WeakFragmentHandler(CleanOnlineVideoFragment fragment) {
            this.fragmentRef = new WeakReference<CleanOnlineVideoFragment>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            if (fragmentRef != null && fragmentRef.get() != null) {
                fragmentRef.get().doHandlerMsg(msg);
            }
        }
    }

    private void doHandlerMsg(Message msg) {
        switch (msg.what) {

        }
    }

    @Override
    public int getContentViewId() {
        return R.layout.fragment_online_video;
    }

    /**
     * Mirrors the activity's extras into arguments. The list is stored only when non-null, so
     * otherwise initData keeps its empty default.
     */
    public static CleanOnlineVideoFragment newInstance(String comeFrom,int action,List<VideoListInfo.VideoListBean> videoDataList) {
        Bundle bundle = new Bundle();
        bundle.putString("clean_comefrom", comeFrom);
        bundle.putInt("clean_action", action);
        if (videoDataList!=null){
            bundle.putSerializable("videoDataList", (Serializable)videoDataList);
        }
        CleanOnlineVideoFragment fragment = new CleanOnlineVideoFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void initView() {
        ImmersionBar.with(this);
        ImmersionBar.setStatusBarView(getActivity(), obtainView(R.id.v_tong_zhi_lan));
        if (getArguments() != null) {
            mComeFrom = getArguments().getString("clean_comefrom");
        }
        mHandler = new WeakFragmentHandler(this);

        ((RelativeLayout) obtainView(R.id.rl_back)).setOnClickListener(this);
        mTv_tab_1 = (TextView) obtainView(R.id.tv_tab_1);
        mTv_tab_2 = (TextView) obtainView(R.id.tv_tab_2);
        viewPager = (ViewPager) obtainView(R.id.packpage_vPager);
        mTv_tab_1.setOnClickListener(this);
        mTv_tab_2.setOnClickListener(this);

        // Registered against the activity, so onDestroy must unregister the same instance, which
        // is kept in mNetChangeReceiver.
        mNetChangeReceiver = new NetChangeReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        getActivity().registerReceiver(mNetChangeReceiver, filter);
    }


    @Override
    public void initData() {
        // Reuses the list if initData runs again, clearing it so the adapter never holds pages
        // from an earlier run.
        if (mFragments == null) {
            mFragments = new ArrayList<>();
        } else {
            mFragments.clear();
        }

        if (getArguments() != null) {
            // clean_action picks the start tab: 0 for recommend, 1 for more. ViewPager clamps any
            // other value into that range, but changeTextColor ignores it, so neither tab is
            // restyled.
            page = getArguments().getInt("clean_action", 0);
            Serializable videoDataList = getArguments().getSerializable("videoDataList");
            if (videoDataList!=null){
                videoList = (List<VideoListInfo.VideoListBean>) videoDataList;
            }
        }
        // The recommend page gets the list through a setter and the source tag through its
        // arguments; the more page gets only the source tag.
        fragmentVideo = new CleanOnlineSingleVideoFrgement();
        fragmentVideo.setVideoList(videoList);
        Bundle bundle = new Bundle();
        bundle.putString("clean_comefrom", mComeFrom);
        fragmentVideo.setArguments(bundle);
        mFragments.add(fragmentVideo);
        fragmentMore = new CleanVideoMoreFragment();
        bundle = new Bundle();
        bundle.putString("clean_comefrom", mComeFrom);
        fragmentMore.setArguments(bundle);
        mFragments.add(fragmentMore);

        fragmnetpageradapter = new FragmentPagerAdapter(getChildFragmentManager(), mFragments);
        // A limit of 2 is more than the one neighbour a two-page pager needs, so both pages stay
        // created whichever tab is shown.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setAdapter(fragmnetpageradapter);
        viewPager.setOnPageChangeListener(new MyOnPageChangeListener());
        // For page 0 the pager sees no change and fires no onPageSelected, so the tab styling and
        // the recommend event are applied here directly. Starting on page 1 does change the item,
        // so that event comes from onPageSelected.
        viewPager.setCurrentItem(page, false);
        changeTextColor(page);

        if (page==0){
            UmengEventReporter.onEvent(CleanAppApplication.getInstance(),"clean_vssvideo_commend_click");
        }

    }

    @Override
    protected void lazyLoad() {
    }

    public CleanOnlineVideoFragment() {
    }

    /**
     * This can be called before initView has created the pager, hence the null checks. The hint
     * reaches the recommend page only while it is the current tab.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        Logger.i(Logger.TAG, "devuser", "CleanOnlineVideoFragment---setUserVisibleHint ---- 167 -- ");
        if (viewPager!=null&&viewPager.getCurrentItem() == 0&&fragmentVideo!=null) {
            fragmentVideo.setUserVisibleHint(isVisibleToUser);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        Logger.i(Logger.TAG, "devuser", "CleanOnlineVideoFragment---onHiddenChanged ---- 180 -- hidden = " + hidden);
        // isAdded keeps the hint from being forwarded to a recommend page that is not attached.
        if (hidden) {
            if (viewPager.getCurrentItem() == 0&&fragmentVideo!=null&& fragmentVideo.isAdded()) {
                fragmentVideo.setUserVisibleHint(false);
            }
        } else {
            if (viewPager.getCurrentItem() == 0&&fragmentVideo!=null && fragmentVideo.isAdded()) {
                fragmentVideo.setUserVisibleHint(true);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Taps that come too soon after the previous one are dropped, so a double tap cannot
        // trigger back or a tab switch twice.
        if (AppUtil.isFastClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.rl_back:
                getActivity().onBackPressed();
                break;
            case R.id.tv_tab_1:
                viewPager.setCurrentItem(0, false);
                break;
            case R.id.tv_tab_2:
                viewPager.setCurrentItem(1, false);
                break;
        }

    }

    /**
     * The selected tab becomes white, fake-bold and bigText (19); the other becomes color_bbbbbb,
     * regular and smallText (17). requestLayout lets each label's width follow its new size.
     */
    private void changeTextColor(int position) {
        switch (position) {
            case 0:
                mTv_tab_1.setTextColor(getResources().getColor(com.seldeno.next.R.color.white));
                mTv_tab_1.getPaint().setFakeBoldText(true);
                mTv_tab_1.setTextSize(bigText);
                mTv_tab_1.requestLayout();
                mTv_tab_2.setTextColor(getResources().getColor(R.color.color_bbbbbb));
                mTv_tab_2.getPaint().setFakeBoldText(false);
                mTv_tab_2.setTextSize(smallText);
                mTv_tab_2.requestLayout();

                break;
            case 1:
                mTv_tab_1.setTextColor(getResources().getColor(R.color.color_bbbbbb));
                mTv_tab_1.getPaint().setFakeBoldText(false);
                mTv_tab_1.setTextSize(smallText);
                mTv_tab_1.requestLayout();
                mTv_tab_2.setTextColor(getResources().getColor(com.seldeno.next.R.color.white));
                mTv_tab_2.getPaint().setFakeBoldText(true);
                mTv_tab_2.setTextSize(bigText);
                mTv_tab_2.requestLayout();
                break;
            default:
                break;
        }
    }

    public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrollStateChanged(int arg0) {
        }
        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
            viewPager.requestLayout();
        }
        @Override
        public void onPageSelected(int arg0) {
            // Each tab selection sends its own analytics event, so swipes and tab taps are both
            // counted.
            if (arg0 == 0) {
                changeTextColor(0);
                UmengEventReporter.onEvent(CleanAppApplication.getInstance(),"clean_vssvideo_commend_click");
            } else if (arg0 == 1) {
                changeTextColor(1);
                UmengEventReporter.onEvent(CleanAppApplication.getInstance(),"clean_vssvideo_more_click");
            }
        }

    }

    public class NetChangeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Acts only on connectivity broadcasts that carry extras. The recommend page gets 1
            // for Wi-Fi, 2 for any other connection and 0 for none; nothing is sent before
            // fragmentVideo exists.
            if (intent != null && ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())
                    && intent.getExtras() != null) {
                if (NetworkUtil.hasNetWork()) {
                    if (NetworkUtil.isWifi()) {
                        if (fragmentVideo!=null){
                            fragmentVideo.setNetWorkState(1);
                        }
                    } else {
                        if (fragmentVideo!=null){
                            fragmentVideo.setNetWorkState(2);
                        }
                    }
                } else {
                    if (fragmentVideo!=null){
                        fragmentVideo.setNetWorkState(0);
                    }
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        // unregisterReceiver throws when the receiver was never registered, for example if
        // initView did not run. The empty catch lets onDestroy finish anyway.
        try {
            getActivity().unregisterReceiver(mNetChangeReceiver);
        } catch (Exception e) {
        }
        super.onDestroy();
    }

    /**
     * Tab text sizes used by changeTextColor; TextView.setTextSize(float) reads them as sp.
     */
    float smallText = 17;
    float bigText = 19;
}
