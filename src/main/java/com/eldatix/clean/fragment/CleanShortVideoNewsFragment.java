/*
 * Shows a cleaning header (CleanShortVideoFragment) above a lower container inside a
 * StickyNavVideoLayout. The container holds a VideoMainFragment feed only when a network is
 * present and the stored news switch is on; otherwise it holds CleanShortVideoNoNetFragment.
 * Header callbacks pass the status bar height to the sticky layout and the container sizing, and
 * mark the clean as finished. The sticky layout's to-top callback sets toTop, which drives the
 * back icon, the status bar, the online-video button and the OnScrollToTopListener.
 * handleBackPressed then uses toTop and cleanFinished to decide whether a back press collapses the
 * page instead of leaving it.
 */
package com.eldatix.clean.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import com.seldeno.next.video.main.ui.VideoMainFragment;
import com.eldatix.clean.activity.CleanAppApplication;
import com.eldatix.clean.activity.CleanShortVideoActivity;
import com.eldatix.clean.model.MainHintColorController;
import com.eldatix.clean.onlinevideo.CleanOnlineVideoActivity;
import com.eldatix.clean.umeng.UmengAgent;
import com.eldatix.clean.util.Constants;
import com.eldatix.clean.util.Logger;
import com.eldatix.clean.util.NetworkUtil;
import com.eldatix.clean.util.PrefsCleanUtil;
import com.eldatix.clean.view.StickyNavVideoLayout;
import com.eldatix.toutiao.R;

public class CleanShortVideoNewsFragment extends BaseFragment {

    /**
     * Both child fragments are created with this fragment, but videoMainFragment is attached only
     * in the feed branch of initView, so the to-top handler checks isAdded() before touching it.
     */
    VideoMainFragment videoMainFragment = new VideoMainFragment();
    CleanShortVideoFragment shortVideoFragment = new CleanShortVideoFragment();
    StickyNavVideoLayout stickyNavLayout;
    /**
     * Set to true only by onCleanFinish; once true, handleBackPressed no longer consumes back
     * presses.
     */
    public boolean cleanFinished = false; // 清理完成
    /**
     * Holds the last value reported by the sticky layout's onToTop callback.
     */
    public boolean toTop = false; //清理页头部与视频信息流是否合并
    boolean hasNetwork = false;
    boolean newsSwitchEnabled = false; //是否开启清理完成资讯开关
    View newsFragmentContainer;
    int statusBarHeight = 0;
    /**
     * Layout height of the sticky layout minus statusBarHeight, measured once on first layout;
     * setAdaptiveListView resizes relative to it.
     */
    int fragmentContainerInitHeight = 0;
    private String comeFrom = "";
    View onlineVideoButton;

    /**
     * Back from the feed's header first tries to collapse this page; only if that is refused does
     * it forward to the host, and only when the host is a CleanShortVideoActivity.
     */
    VideoMainFragment.OnBackClickListener backListener = new VideoMainFragment.OnBackClickListener() {
        @Override
        public void onBackClick() {
            if (!handleBackPressed()) {
                if (getActivity() != null) {
                    if (getActivity() instanceof CleanShortVideoActivity) {
                        getActivity().onBackPressed();
                    }
                }
            }
        }
    };

    @Override
    public int getContentViewId() {
        return R.layout.fragment_shortvideo_news;
    }

    @Override
    protected boolean onBackPressed() {
        return false;
    }

    @Override
    protected void lazyLoad() {

    }

    @Override
    public void initView() {
        stickyNavLayout = (StickyNavVideoLayout) obtainView(R.id.myStickLayout);

        shortVideoFragment.setOnViewChangeListener(new CleanShortVideoFragment.OnViewChangeListener() {
            @Override
            public void onCenterFuncLoadSuccess() {
            }

            @Override
            public void onMeasureStatusBarHeight(int height) {
                statusBarHeight = height;

                Logger.i(Logger.TAG, "jsmith", "CleanShortVideoNewsFragment---onMeasureStatusBarHeight ---- 43 -- height = " + height);
                // The sticky layout stops scrolling this many pixels short, so the header's status
                // bar strip stays visible.
                stickyNavLayout.setCutScrollHeight(height);
                stickyNavLayout.postInvalidate();
                shortVideoFragment.setStatusBarHeight(height);
            }
        });

        shortVideoFragment.setOnCleanFinishListener(new CleanShortVideoFragment.OnCleanFinishListener() {
            @Override
            public void onCleanFinish() {
                Logger.i(Logger.TAG, "jsmith", "CleanShortVideoNewsFragment---onCleanFinish ---- 58 --  ");

                cleanFinished = true;
                // Pins the page in the middle state so the user stays on the clean result.
                stickyNavLayout.scrollToStop(); // 这时要固定住清理页到中心的状态

                MainHintColorController.getInstance().nextHintItem(2); // 提示下一个标签
            }
        });
        // commitAllowingStateLoss lets this run even after the activity saved its state, at the
        // cost of the transaction possibly not being restored.
        getChildFragmentManager().beginTransaction().add(R.id.clean_finish_head_rlyt, shortVideoFragment).commitAllowingStateLoss();

        newsFragmentContainer = obtainView(R.id.news_fragment_container);
        newsFragmentContainer.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        //测量高度--更新主页头部距离離顶部高度
                        int measuredHeight = stickyNavLayout.getHeight();
                        Logger.i(Logger.TAG, "jsmith", "CleanShortVideoNewsFragment---initView ---- 40 -- measuredHeight = " + measuredHeight);
                        // For example, a sticky layout 1920 px high with a 72 px status bar gives
                        // 1848. If the header has not reported the status bar height yet,
                        // statusBarHeight is still 0 and the container takes the full height.
                        fragmentContainerInitHeight = measuredHeight - statusBarHeight;
                        newsFragmentContainer.getLayoutParams().height = fragmentContainerInitHeight;
                        newsFragmentContainer.requestLayout();
                        // Removing the listener limits the measurement to the first layout pass;
                        // later size changes go through setAdaptiveListView.
                        newsFragmentContainer.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    }
                });

        //判断网络环境
        hasNetwork = NetworkUtil.hasNetWork();
        //判斷资讯开关
        newsSwitchEnabled = PrefsCleanUtil.getInstance().getBoolean(Constants.CLEAN_FINISHDONE_NEWS_SWITCH, false);
        // Network state and the switch are read once here, so a later change does not swap the
        // container's content.
        if (hasNetwork && newsSwitchEnabled) {
            Bundle bundle = new Bundle();
            // The feed starts without a back icon; onToTop shows it once the page reaches the top.
            bundle.putBoolean("key_show_back_icon", false);
            bundle.putInt("key_back_icon_res", com.seldeno.next.R.drawable.cleanapp_icon_back);
            videoMainFragment.setBackListener(backListener);
            videoMainFragment.setArguments(bundle);
            getChildFragmentManager().beginTransaction().add(R.id.news_fragment_container, videoMainFragment).commitAllowingStateLoss();
            videoMainFragment.setOnScrollViewChangeListener(new VideoMainFragment.OnScrollViewChangeListener() {
                @Override
                public void onViewChange(ViewGroup innerScrollView) {
                    Logger.i(Logger.TAG, "jsmith", "CleanShortVideoNewsFragment---onViewChange ---- 43 -- ");
                    // Lets the sticky layout coordinate its own scrolling with the feed's current
                    // inner scroll view.
                    stickyNavLayout.setInnerScrollView(innerScrollView);
                }
            });
        } else {
            // Without a feed there is nothing to scroll into, so the header stays fixed.
            stickyNavLayout.setScrollable(false);
            getChildFragmentManager().beginTransaction().add(R.id.news_fragment_container, new CleanShortVideoNoNetFragment()).commitAllowingStateLoss();
        }

        onlineVideoButton = obtainView(R.id.iv_online_video_btn);
        onlineVideoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UmengAgent.onEvent(CleanAppApplication.getInstance(), "clean_vssvideo_close_click");
                startActivity(new Intent(getContext(), CleanOnlineVideoActivity.class).putExtra("clean_open_show_video_msg_back_anim", false).putExtra("clean_comefrom", "dspzqfcrk"));
            }
        });

        stickyNavLayout.setOnToTopListener(new StickyNavVideoLayout.OnToTopListener() {
            @Override
            public void onToTop(boolean isToTop) {
                Logger.i(Logger.TAG, "jsmith", "CleanShortVideoNewsFragment---onToTop ---- 51 -- isToTop = " + isToTop);
                toTop = isToTop;
                if (isToTop) {
                    //在顶部的情况，下面允许被滚动
                    stickyNavLayout.setScrollable(false);
                    //显示头部返回按钮
                    if (videoMainFragment.isAdded()) {
                        videoMainFragment.setShowBackIcon(true);
                    }
                    // 现在只能返回- 则状态栏需要显示
                    shortVideoFragment.setStatusBarVisiable(true);

                    if (scrollToTopListener != null) {
                        scrollToTopListener.onScrollToTop(true);
                    }
                    // The button is toggled only when this preference is true; otherwise it keeps
                    // the visibility set by the layout.
                    if (PrefsCleanUtil.getInstance().getBoolean("clean_shortviedo_hotshanviedo_icon", false)) {
                        onlineVideoButton.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (videoMainFragment.isAdded()) {
                        videoMainFragment.setShowBackIcon(false);
                    }
                    shortVideoFragment.setStatusBarVisiable(false);
                    if (scrollToTopListener != null) {
                        scrollToTopListener.onScrollToTop(false);
                    }
                    if (PrefsCleanUtil.getInstance().getBoolean("clean_shortviedo_hotshanviedo_icon", false)) {
                        onlineVideoButton.setVisibility(View.GONE);
                    }
                }
            }
        });
    }

    public boolean handleBackPressed() {
        Logger.i(Logger.TAG, "jsmith", "CleanShortVideoNewsFragment---handleBackPressed ---- 160 -- ");
        // Back is consumed only when the page is at the top and cleaning is still running: the
        // page expands back to the middle state and the feed scrolls to its top. Otherwise false
        // lets the caller handle back.
        if (toTop && !cleanFinished) { //滚动条在顶部了 只返回到中部状态
            stickyNavLayout.scrollToExpand();
            videoMainFragment.scrollAllToTop();
            return true;
        }
        return false;
    }

    @Override
    public void initData() {

    }

    OnScrollToTopListener scrollToTopListener;

    public interface OnScrollToTopListener {
        // 上拉到页面顶部的监听
        void onScrollToTop(boolean toTop);
    }

    public void setOnScrollToTopListener(OnScrollToTopListener listener) {
        scrollToTopListener = listener;
    }

    public void setAdaptiveListView(int height) {
        Logger.i(Logger.TAG, "jsmith",
                "CleanShortVideoNewsFragment---setAdaptiveListView ---- 189 -- tabBarHeight = " + height);
        Logger.i(Logger.TAG, "jsmith",
                "CleanShortVideoNewsFragment---setAdaptiveListView ---- 189 -- fragmentContainerInitHeight = " + fragmentContainerInitHeight);
        // Zero or positive heights restore the initial height. A negative value shrinks it; for
        // example, 1848 with -150 gives 1698. initView must have run first so
        // newsFragmentContainer is set.
        if (height == 0) {
            newsFragmentContainer.getLayoutParams().height = fragmentContainerInitHeight;
        } else if (height > 0) {
            newsFragmentContainer.getLayoutParams().height = fragmentContainerInitHeight;
        } else {
            newsFragmentContainer.getLayoutParams().height = fragmentContainerInitHeight + height;
        }
        newsFragmentContainer.requestLayout();

        Logger.i(Logger.TAG, "jsmith", "CleanShortVideoNewsFragment---setAdaptiveListView ---- 188 -- id_news_fragment_container.getLayoutParams().height = " + newsFragmentContainer.getLayoutParams().height);
    }


    public void setComeFrom(String comeFrom){
        this.comeFrom = comeFrom;
    }
}
