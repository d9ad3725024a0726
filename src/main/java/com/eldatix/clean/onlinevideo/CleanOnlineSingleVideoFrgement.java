/*
 * Drives a vertically paged feed of short videos with interleaved draw-feed ad entries and a
 * single image ad slot, inside a swipe-to-refresh RecyclerView. Video lists from
 * HttpClientController go into mListInfo. Entries of type 2 are ad placeholders that the
 * ADD_VIDEODATA handler message fills from mCacheAds or drops, and NOTIFYDATA then redraws the
 * adapter. The pager listener releases the page being left; for each newly selected page it either
 * resolves a play URL through getVideoUrl and hands it to playVideo, or schedules timed ad-view
 * changes through FragmentHandler. Most view work targets RecyclerView child 0 as the page on
 * screen, while currentPosition, videoView and imgPlay carry the playing page between lifecycle,
 * visibility and network callbacks.
 */
package com.eldatix.clean.onlinevideo;

import android.annotation.TargetApi;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import com.seldeno.next.common.commonutils.ToastUitl;
import com.seldeno.next.common.commonutils.immersionBar.ImmersionBar;
import com.seldeno.next.common.commonwidget.banner.DensityUtils;
import com.baidu.mobad.feeds.NativeResponse;
import com.bytedance.sdk.openadsdk.TTDrawFeedAd;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.bytedance.sdk.openadsdk.core.video.nativevideo.NativeDrawVideoTsView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.qq.e.ads.contentad.ContentAdData;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.eldatix.clean.activity.CleanAppApplication;
import com.eldatix.clean.activity.CleanWxShareChooseActivity;
import com.eldatix.clean.adhelper.AdController;
import com.eldatix.clean.adhelper.AdDrawVideoListener;
import com.eldatix.clean.adhelper.AdShowListener;
import com.eldatix.clean.adhelper.ToutiaoAdHelper;
import com.eldatix.clean.controler.BusinessAdController;
import com.eldatix.clean.entity.AdSwitchConfigInfo;
import com.eldatix.clean.entity.BrowserDataInfo;
import com.eldatix.clean.entity.EventToPermission;
import com.eldatix.clean.entity.VideoListInfo;
import com.eldatix.clean.fragment.BaseFragment;
import com.eldatix.clean.http.BaseResponseData;
import com.eldatix.clean.http.HttpClientController;
import com.eldatix.clean.util.AppUtil;
import com.eldatix.clean.util.CleanAnimHelper;
import com.eldatix.clean.util.CleanInterstitialAdShowUtil;
import com.eldatix.clean.util.ImageHelper;
import com.eldatix.clean.util.Logger;
import com.eldatix.clean.util.NetworkUtil;
import com.eldatix.clean.util.PrefsCleanUtil;
import com.eldatix.clean.util.TextUtil;
import com.eldatix.clean.util.ThreadTaskUtil;
import com.eldatix.clean.view.CleanOnlineVideoLoadingView;
import com.eldatix.clean.view.DouYinLoadingView;
import com.eldatix.clean.view.VideoLoadMoreView;
import com.eldatix.toutiao.R;

import de.greenrobot.event.EventBus;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.concurrent.CopyOnWriteArrayList;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * Implements the refresh, load-more, ad-switch and loading-view button callbacks itself, so this
 * instance is registered as the listener for each of them in initView and initTouTiaoAd.
 */
public class CleanOnlineSingleVideoFrgement extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener, BaseQuickAdapter.RequestLoadMoreListener, AdShowListener,CleanOnlineVideoLoadingView.btnClickListener {
    private RecyclerView mRecyclerView;
    private VideoLayoutManager videoLayoutManager;
    private CleanOnlineSingleVideoAdapter mAdapter;
    private CleanOnlineVideoLoadingView videoLoading;
    private boolean mHasLoadedOnce = false;
    private boolean isPrepared;
    /**
     * Last page index handled by onPageSelected; it starts at -1 so the first selection of
     * position 0 is not taken as a repeat.
     */
    private int oldPosition = -1;
    /**
     * Feed entries in display order, handed to the adapter in initView and changed by the network
     * callbacks and the ADD_VIDEODATA branch. Type 1 entries are played as videos and type 2
     * entries are handled as ad pages.
     */
    private List<VideoListInfo.VideoListBean> mListInfo = new ArrayList<>();
    /**
     * Message codes for FragmentHandler; showYellowBtn and showAdSmallWindow carry the page index
     * in arg1 and are cancelled in onPageHide.
     */
    private static final int NOTIFYDATA = 1;
    private static final int ADD_VIDEODATA = 2;
    private static final int showYellowBtn = 3;
    private static final int showAdSmallWindow = 4;
    /**
     * Player of the page last bound by playVideo; lifecycle and network callbacks pause and resume
     * it, and it stays null until a first video is bound.
     */
    FullScreenVideoView videoView;
    ImageView imgPlay;

    /**
     * Set by initTouTiaoAd and cleared by IsADShow or adState2Activiy, so at most one ad request
     * is outstanding at a time.
     */
    private boolean isToutiaoAdRequesting = false;
    private BusinessAdController mCleanBusinessAdControler = new BusinessAdController();
    /**
     * Latest ad batch; consumedCount indexes the next ad not yet attached to a placeholder. A new
     * batch replaces the old one as a whole.
     */
    private CopyOnWriteArrayList<TTDrawFeedAd> mCacheAds = new CopyOnWriteArrayList<>();

    public static final String KEY_LOADDATA_MODE = "key_loaddata_mode";
    public static final int KEY_LOADDATA_MODE_LAZY = 1;       /** 懒加载模式 */
    public static final int KEY_LOADDATA_MODE_DIRECT = 2;        /** 直接加载模式 */
    /**
     * Read from the arguments in initView; any value other than KEY_LOADDATA_MODE_DIRECT,
     * including 0 when no argument is given, takes the lazy path in lazyLoad.
     */
    int loadDataMode ;
    String comeFrom;
    /**
     * Entries passed in through setVideoList. A list of exactly one is put at the head of the
     * first fetched page in getVideoFromNet, and a non-empty list enables the one-time show report
     * for position 0 in playVideo.
     */
    private List<VideoListInfo.VideoListBean> videoList = new ArrayList<>();
    /**
     * Set by the EventToPermission event so that the next onResume returns without resuming
     * playback, once.
     */
    private boolean isToPermission = false;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    DouYinLoadingView douYinLoadingView;
    private int consumedCount = 0;
    /**
     * Static, so the double-tap window in isDoubleClick is shared by every instance of this
     * fragment.
     */
    private static long lastClickTime = 0;
    FragmentHandler mHandler;

    /**
     * Holds the fragment weakly, so delayed messages queued for up to 8 seconds do not keep a
     * destroyed fragment reachable; a message that arrives after the fragment is collected is
     * dropped.
     */
    static class FragmentHandler extends Handler{

        WeakReference<CleanOnlineSingleVideoFrgement> fragmentRef ;

        private FragmentHandler(CleanOnlineSingleVideoFrgement singleVideoFrgement) {
            fragmentRef = new WeakReference<>(singleVideoFrgement);
        }

        @Override
        public void handleMessage(Message msg) {
            if (fragmentRef!=null&&fragmentRef.get()!=null){
                fragmentRef.get().doHandlerMsg(msg);
            }
        }
    }

    /**
     * 处理handler消息
     * @param msg
     */
    private void doHandlerMsg(Message msg){
        // Each message type runs on the looper mHandler was created with in initView, so list
        // edits and adapter notifications here happen one after another.
        switch (msg.what){
            case NOTIFYDATA:
                Logger.i(Logger.TAG,"acan","CleanOnlineSingleVideoFrgement doHandlerMsg notifyChange ");

                // A non-zero scroll state means the list is being dragged or settling; notifying
                // while RecyclerView computes layout throws IllegalStateException, so in that case
                // this message changes nothing.
                if (mRecyclerView.getScrollState() != 0) {
                    if (!mRecyclerView.isComputingLayout()) {
                        mAdapter.notifyDataSetChanged();
                    }
                } else {
                    mAdapter.notifyDataSetChanged();
                }
                break;
            case ADD_VIDEODATA:
                Logger.i(Logger.TAG,"acan","CleanOnlineSingleVideoFrgement doHandlerMsg ADD_VIDEODATA mCacheAds.size() "+mCacheAds.size() );
                // Fill branch, taken only while some cached ad is unattached. Example: two cached
                // ads, consumedCount 0 and three empty type-2 slots give the first two slots an ad
                // each, leave consumedCount at 2 and remove the third slot.
                if (mCacheAds.size() > 0 && consumedCount < mCacheAds.size() ) {
                    // Collected first and removed after the loop, because removing from mListInfo
                    // while iterating it would throw ConcurrentModificationException.
                    List<VideoListInfo.VideoListBean> removeAds = new ArrayList<>();
                    for (VideoListInfo.VideoListBean videoListBean : mListInfo) {
                        // Slots that already hold an ad match neither branch, so repeated messages
                        // never reassign them.
                        if (videoListBean.getType() == 2 && mCacheAds.size() > 0 && consumedCount < mCacheAds.size() && videoListBean.getmTTDrawFeedAd()==null) {
                            Logger.i(Logger.TAG,Logger.ZYTAG,"CleanOnlineSingleVideoFrgement doHandlerMsg 有广告返回，正在接入 ");
                            videoListBean.setmTTDrawFeedAd(mCacheAds.get(consumedCount));
                            // Gives the ad a like count from 10000 to 499999 for the like counter.
                            videoListBean.setDiggCount(new Random().nextInt(490000)+10000);
                            consumedCount ++ ;
                        }else if (videoListBean.getType() == 2 && consumedCount >= mCacheAds.size() && videoListBean.getmTTDrawFeedAd()==null){
                            Logger.i(Logger.TAG,Logger.ZYTAG,"CleanOnlineSingleVideoFrgement doHandlerMsg 有广告返回，但是用完了 ");
                            removeAds.add(videoListBean);
                            Logger.i(Logger.TAG,Logger.ZYTAG,"CleanOnlineSingleVideoFrgement-doHandlerMsg-170-- ");
                            // Called for each leftover slot, but initTouTiaoAd sends only when no
                            // request is in flight, so one pass starts at most one request.
                            initTouTiaoAd();
                        }
                    }
                    Logger.i(Logger.TAG,"acan","CleanOnlineSingleVideoFrgement doHandlerMsg 有广告返回 过滤前，mListInfo "+mListInfo.size());
                    if (removeAds.size() > 0) {
                        mListInfo.removeAll(removeAds);
                    }
                    Logger.i(Logger.TAG,"acan","CleanOnlineSingleVideoFrgement doHandlerMsg 有广告返回 过滤后，mListInfo "+mListInfo.size());
                } else {
                    Logger.i(Logger.TAG,"acan","CleanOnlineSingleVideoFrgement doHandlerMsg 无广告 mListInfo  "+mListInfo.size());
                    // No unattached ads left: every type-2 entry is collected for removal,
                    // including slots that already hold an ad.
                    List<VideoListInfo.VideoListBean> removeAds = new ArrayList<>();

                    if (mListInfo != null && mListInfo.size() > 0) {
                        for (VideoListInfo.VideoListBean videoListBean : mListInfo) {
                            if (videoListBean.getType() == 2) {
                                removeAds.add(videoListBean);
                            }
                        }
                    }

                    // Skipped when every entry is an ad slot, so this never empties the list; with
                    // three entries all of type 2, nothing is removed.
                    if (removeAds.size() < mListInfo.size()) {
                        mListInfo.removeAll(removeAds);
                    }
                    Logger.i(Logger.TAG,"acan","CleanOnlineSingleVideoFrgement doHandlerMsg 无广告过滤后 mListInfo  "+mListInfo.size());

                }


                // The redraw is queued so it runs after this pass has finished editing the list.
                mHandler.sendEmptyMessage(NOTIFYDATA);
                break;
            case showYellowBtn:
                Logger.i(Logger.TAG,Logger.ZYTAG,"CleanOnlineSingleVideoFrgement-doHandlerMsg-180-- "+msg.arg1);
                if (getActivity() != null && mAdapter != null && mAdapter.getData() != null) {
                    // Runs 4 seconds after an ad page is selected; the size and type checks skip
                    // the work if the list shrank or the slot at arg1 is no longer an ad.
                    if (mAdapter.getData().size() <=msg.arg1||getVideoBean(msg.arg1).getType()!=2 ){
                        return;
                    }
                    // Child 0 is tried first, and child 1 is used when child 0 has no ad button,
                    // covering the case where the ad page is the second attached child.
                    View itemView = mRecyclerView.getChildAt(0);
                    if (itemView != null){
                        View rl_ad_btn = itemView.findViewById(R.id.rl_ad_btn);
                        if (rl_ad_btn ==null){
                            itemView = mRecyclerView.getChildAt(1);
                        }
                        if (itemView !=null) {
                            rl_ad_btn = itemView.findViewById(R.id.rl_ad_btn);
                        }
                        if (rl_ad_btn !=null){
                            // Over 500 ms the button background moves from the resting colour that
                            // onPageHide restores to a highlight colour, while the text colour
                            // changes and the arrow fades out alongside.
                            CleanAnimHelper.colorChange(rl_ad_btn, "backgroundColor", 0x664E4E4E, 0xFFFF9900, 500, 0).start();

                            TextView tv_ad_btn = itemView.findViewById(R.id.tv_ad_btn);
                            if (tv_ad_btn !=null) {
                                CleanAnimHelper.colorChange(tv_ad_btn,"textColor", CleanAppApplication.getInstance().getResources().getColor(R.color.color_bbbbbb),CleanAppApplication.getInstance().getResources().getColor(com.seldeno.next.R.color.white)  , 500, 0).start();
                            }
                            ImageView iv_ad_arrow_gay = itemView.findViewById(R.id.iv_ad_arrow_gay);
                            if (iv_ad_arrow_gay !=null){
                                CleanAnimHelper.alpha(iv_ad_arrow_gay,1.0f,0f,500,0).start();
                            }
                        }

                        // Restores the header and hides the small ad window, the state that
                        // showAdSmallWindow later animates away from.
                        View ad_head_llyt = itemView.findViewById(R.id.ad_head_llyt);
                        if (ad_head_llyt!=null) {
                            ad_head_llyt.setVisibility(View.VISIBLE);
                        }
                        View rc_small_ad_view = itemView.findViewById(R.id.rc_small_ad_view);
                        if (rc_small_ad_view!=null){
                            rc_small_ad_view.setVisibility(View.GONE);
                        }
                    }
                }
                break;
            case showAdSmallWindow:
                Logger.i(Logger.TAG,Logger.ZYTAG,"CleanOnlineSingleVideoFrgement-doHandlerMsg-195-- "+msg.arg1);
                 if (getActivity() != null  && mAdapter != null && mAdapter.getData() != null) {
                    // Runs 8 seconds after selection, with the same bounds and type guard as
                    // showYellowBtn.
                    if (mAdapter.getData().size() <=msg.arg1 || getVideoBean(msg.arg1).getType()!=2){
                        return;
                    }
                    View itemView = mRecyclerView.getChildAt(0);

                    if (itemView != null) {
                        // Stored in fields, not locals, so the close listener below can reach
                        // them; the listener reads the fields when clicked, so a later message may
                        // have pointed them at another page's views.
                        ad_head_llyt = itemView.findViewById(R.id.ad_head_llyt);
                        rc_small_ad_view = itemView.findViewById(R.id.rc_small_ad_view);

                        if (ad_head_llyt == null || rc_small_ad_view ==null){
                            itemView = mRecyclerView.getChildAt(1);
                        }
                        if (itemView == null) {
                            return;
                        }
                        ad_head_llyt = itemView.findViewById(R.id.ad_head_llyt);
                        rc_small_ad_view = itemView.findViewById(R.id.rc_small_ad_view);
                        if (ad_head_llyt != null && rc_small_ad_view != null) {
                            // Slides the header out to the left and then the small window in,
                            // about one second in total.
                            animOldOutNewIn(ad_head_llyt, rc_small_ad_view);
                        }

                        // Closing swaps back to the header at once, without animation.
                        View iv_close  =itemView.findViewById(R.id.iv_close);
                        if (iv_close !=null){
                            iv_close.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    ad_head_llyt.setVisibility(View.VISIBLE);
                                    rc_small_ad_view.setVisibility(View.GONE);
                                }
                            });
                        }
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Receives the draw-feed ad batch requested in IsADShow. A non-null batch replaces the cache
     * and resets consumedCount to 0, and a null batch leaves the old cache. Placeholders are
     * filled only when a later ADD_VIDEODATA message runs, not here.
     */
    AdDrawVideoListener adState2Activiy=new AdDrawVideoListener() {
        @Override
        public void TTDrawVideoAdData(List<TTDrawFeedAd> ads, boolean isShow) {
            Logger.i(Logger.TAG,Logger.ZYTAG,"CleanOnlineSingleVideoFrgement-TTDrawVideoAdData-114-- ");
            if( ads !=null){
                Logger.i(Logger.TAG,Logger.ZYTAG,"CleanOnlineSingleVideoFrgement-TTDrawVideoAdData-115-- ");
                mCacheAds.clear();
                consumedCount = 0;
                Logger.i(Logger.TAG,Logger.ZYTAG,"CleanOnlineSingleVideoFrgement TTDrawVideoAdData 返回广告条数 "+ads.size());
                for (TTDrawFeedAd ad:ads){
                    ad.setActivityForDownloadApp(getActivity());
                    mCacheAds.add(ad);
                }
            }
            Logger.i(Logger.TAG,Logger.ZYTAG,"CleanOnlineSingleVideoFrgement-TTDrawVideoAdData-123-- ");
            // Cleared even when ads is null, so a failed batch does not block the next
            // initTouTiaoAd call.
            isToutiaoAdRequesting =false;
        }
    };
    /**
     * Set by loading-view button type 3. Once it is set, playVideo autostarts on a network that is
     * not Wi-Fi, and setNetWorkState stops pausing for that case.
     */
    boolean liuliangNoticed = false;
    @Override
    public void onRefresh() {
        Logger.i(Logger.TAG,Logger.ZYTAG,"CleanOnlineSingleVideoFrgement-onRefresh-265-- ");
        initTouTiaoAd();
        releaseVideo(0);
        mAdapter.setEnableLoadMore(false);

        HttpClientController.getVideoList("recommend", 0, new HttpClientController.RequestResultListener() {
            @Override
            public <T extends BaseResponseData> void onSuccess(T t) {
                VideoListInfo videoListInfo = (VideoListInfo) t;
                if (videoListInfo != null && videoListInfo.getVideoList() != null && videoListInfo.getVideoList().size() > 0) {
                    // New entries go to the front, so index 0 now names a fresh entry and the URL
                    // lookup below targets it; older entries follow it.
                    mListInfo.addAll(0, videoListInfo.getVideoList());
                    mHandler.sendEmptyMessage(ADD_VIDEODATA);
                    if (mListInfo.size() > 0) {
                        // The URL is read from index 0 immediately, before the queued
                        // ADD_VIDEODATA message has filtered the list.
                        getVideoUrl(getVideoBean(0).getVideoApiUrl(), 0);
                    }
                }
                mAdapter.loadMoreComplete();
                mSwipeRefreshLayout.setRefreshing(false);
                mAdapter.setEnableLoadMore(true);
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                Logger.i(Logger.TAG,Logger.ZYTAG,"CleanVideoMoreFragment-onError-162-- "+throwable);
                mAdapter.loadMoreFail();
                mSwipeRefreshLayout.setRefreshing(false);
                mAdapter.setEnableLoadMore(true);
            }
        });


    }

    @Override
    public void onLoadMoreRequested() {
        Logger.i(Logger.TAG,Logger.ZYTAG, "CleanOnlineSingleVideoFrgement-onLoadMoreRequested-298-- ");
        initTouTiaoAd();
        mSwipeRefreshLayout.setEnabled(false);

        HttpClientController.getVideoList("recommend", 0, new HttpClientController.RequestResultListener() {

            @Override
            public <T extends BaseResponseData> void onSuccess(T t) {
                VideoListInfo videoListInfo = (VideoListInfo) t;
                if (videoListInfo != null && videoListInfo.getVideoList() != null && videoListInfo.getVideoList().size() > 0) {
                    mListInfo.addAll(videoListInfo.getVideoList());
                    mHandler.sendEmptyMessage(ADD_VIDEODATA);
                }
                mAdapter.loadMoreComplete();
                mSwipeRefreshLayout.setEnabled(true);
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                Logger.i(Logger.TAG,"acan","CleanVideoMoreFragment-onError-155-- "+throwable);
                mAdapter.loadMoreFail();
                mSwipeRefreshLayout.setEnabled(true);
            }
        });
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public int getContentViewId() {
        isPrepared = true;
        return R.layout.fragement_clean_online_single_video;
    }

    @Override
    public void initView() {
        // Applied to the host window, so it affects every view of the activity, not only this
        // fragment.
        getActivity().getWindow().setFormat(PixelFormat.TRANSLUCENT);
        // Registered here and unregistered in onDestroy; it delivers EventToPermission to
        // onEventMainThread.
        EventBus.getDefault().register(this);
        View v_video_hint = obtainView(R.id.v_video_hint);
        if (getArguments() != null) {
             comeFrom = getArguments().getString("clean_comefrom");
             loadDataMode = getArguments().getInt(KEY_LOADDATA_MODE);
        }
        // Sizes the top spacer. At a value of 1 or below it matches the status bar height, above 1
        // it adds 50 dp, and at 0 or below it is left untouched. Example: a 72 px status bar,
        // density 3 and a value of 2 give 72 + 150 = 222 px.
        int androidVer = AppUtil.getScreenScale(getActivity());
        if (androidVer > 0) {
            ViewGroup.LayoutParams layoutParams = v_video_hint.getLayoutParams();
            int statusHeight = ImmersionBar.getStatusBarHeight(getActivity());
            if (androidVer <= 1)
                layoutParams.height = statusHeight;
            else {
                layoutParams.height = statusHeight + DensityUtils.dp2px(CleanAppApplication.getInstance(), 50);
            }
            v_video_hint.setLayoutParams(layoutParams);
        }
        // Created before any request is sent, since the network callbacks post to it.
        mHandler = new FragmentHandler(this);
        mRecyclerView = obtainView(R.id.recycler);
        // All item animations are zeroed and change animations are disabled, so
        // notifyDataSetChanged swaps pages without a fade or a move.
        mRecyclerView.getItemAnimator().setAddDuration(0);
        mRecyclerView.getItemAnimator().setChangeDuration(0);
        mRecyclerView.getItemAnimator().setMoveDuration(0);
        mRecyclerView.getItemAnimator().setRemoveDuration(0);
        ((SimpleItemAnimator)mRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);



        mSwipeRefreshLayout = obtainView(R.id.online_single_swipfresh);
        mSwipeRefreshLayout.setOnRefreshListener(this);

        mSwipeRefreshLayout.setColorSchemeColors(Color.rgb(47, 223, 189));
        videoLoading = obtainView(R.id.videoLoading);

        // VideoLayoutManager supplies the page-hide and page-selected callbacks wired in
        // initListener.
        videoLayoutManager = new VideoLayoutManager(getActivity(), OrientationHelper.VERTICAL, false);
        mAdapter = new CleanOnlineSingleVideoAdapter(mListInfo);
        mAdapter.setFromPosition(comeFrom);
        mAdapter.setOnLoadMoreListener(this,mRecyclerView);
        mAdapter.setLoadMoreView(new VideoLoadMoreView());
        // Load-more fires when the user is one item from the end of the list.
        mAdapter.setPreLoadNumber(1);

        mRecyclerView.setLayoutManager(videoLayoutManager);
        mRecyclerView.setAdapter(mAdapter);

        // First run only: the flag is stored before the type-1 loading view is shown, so later
        // runs hide the view instead. While that view is up, setNetWorkState leaves it in place
        // and marks isShowNoticeAnim.
        if (!PrefsCleanUtil.getInstance().getBoolean("clean_online_video_first_key", false)) {
            PrefsCleanUtil.getInstance().putBoolean("clean_online_video_first_key", true);
            videoLoading.showLoadingView(getActivity(), 1,CleanOnlineSingleVideoFrgement.this);

        } else {
            videoLoading.hideAll();
        }

    }

    @Override
    public void initData() {
        initListener();
    }
    @Override
    public boolean getUserVisibleHint() {
        return super.getUserVisibleHint();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        Logger.i(Logger.TAG,"acan","CleanOnlineSingleVideoFrgement setUserVisibleHint "+getUserVisibleHint()+" mListInfo "+mListInfo);
        if (getUserVisibleHint() && videoLoading!=null) {
            Logger.i(Logger.TAG,"acan","CleanOnlineSingleVideoFrgement setUserVisibleHint 可视 "+mListInfo);
            if (!NetworkUtil.isNetworkerConnect()) {
                     videoLoading.showLoadingView(getActivity(), 2,CleanOnlineSingleVideoFrgement.this);
           }else {
                Logger.i(Logger.TAG,"acan","CleanOnlineSingleVideoFrgement setUserVisibleHint 可视 videoView "+videoView);
                if (videoView!=null){
                    videoView.start();
                    if (imgPlay!=null){
                        imgPlay.animate().alpha(0.0f).start();
                    }
                }
           }
        }else {
            if (videoView!=null && videoView.isPlaying()){
                Logger.i(Logger.TAG,"acan","CleanOnlineSingleVideoFrgement setUserVisibleHint 不可视 videoView.isPlaying() "+videoView.isPlaying()+" videoView "+videoView);
                videoView.pause();
                if (imgPlay!=null){
                    imgPlay.animate().alpha(0.9f).start();
                }
            }
        }


    }


    @Override
    protected void lazyLoad() {
        if (loadDataMode != KEY_LOADDATA_MODE_DIRECT) {       //懒加载模式
            if (getParentFragment() != null && !getParentFragment().getUserVisibleHint()) {
                return;
            }
            if (!isPrepared || !isVisible || mHasLoadedOnce) {  //数据仅仅加载一次
                return;
            }
            mHasLoadedOnce = true;
        }
        if (mListInfo.size() == 0) {
            if (videoList !=null && videoList.size() > 0){
                Logger.i(Logger.TAG,"acan","CleanOnlineSingleVideoFrgement initData 初始化有传入数据 "+videoList.size());
            }
            Logger.i(Logger.TAG,Logger.ZYTAG,"CleanOnlineSingleVideoFrgement-initAllData-408-- ");
            // Ads are requested together with the first page, so the placeholders can be filled
            // when ADD_VIDEODATA runs.
            initTouTiaoAd();
            getVideoFromNet();
        }
    }

    @Override
    protected void onVisible() {
        super.onVisible();
    }


    @Override
    protected void onInvisible() {
        super.onInvisible();
    }

    private void initListener() {

        videoLayoutManager.setOnViewPagerListener(new VideoViewPagerListener() {

            @Override
            public void onInitComplete() {
                Logger.i(Logger.TAG,"acan","CleanOnlineSingleVideoFrgement onInitComplete ");
            }

            @Override
            public void onPageHide(boolean isNext, int position) {
                Logger.i(Logger.TAG,Logger.ZYTAG,"CleanOnlineSingleVideoFrgement-onPageHide-444-- 释放位置:" + position + " 下一页:" + isNext);

                int itemIndex = 0;
                if (!isNext){
                    itemIndex = 1;
                }

                if (mListInfo == null || mListInfo.size() <= position) {
                    return;
                }


                // Video page: releaseVideo stops playback and reports progress, using
                // currentPosition for the report rather than position.
                if (mListInfo.get(position).getType() == 1) {
                    releaseVideo(itemIndex);
                    mRecyclerView.getChildAt(itemIndex);
                } else if (mListInfo.get(position).getType() == 2) {
                    // Ad page: cancels the pending 4 s and 8 s messages so they cannot act on the
                    // next page, then resets every ad view to the resting state that showYellowBtn
                    // and showAdSmallWindow start from.
                    mHandler.removeMessages(showYellowBtn);
                    mHandler.removeMessages(showAdSmallWindow);
                    View childView = mRecyclerView.getChildAt(itemIndex);
                    if (childView != null) {
                        View rc_small_ad_view = childView.findViewById(R.id.rc_small_ad_view);
                        if (rc_small_ad_view != null) {
                            rc_small_ad_view.clearAnimation();
                            rc_small_ad_view.setVisibility(View.GONE);
                        }
                        View ad_head_llyt = childView.findViewById(R.id.ad_head_llyt);
                        if (ad_head_llyt != null) {
                            ad_head_llyt.clearAnimation();
                            ad_head_llyt.setVisibility(View.VISIBLE);
                        }
                        View rl_ad_btn = childView.findViewById(R.id.rl_ad_btn);
                        if (rl_ad_btn != null) {
                            rl_ad_btn.clearAnimation();
                            rl_ad_btn.setBackgroundColor(0x664E4E4E);
                        }
                        TextView tv_ad_btn = childView.findViewById(R.id.tv_ad_btn);
                        if (tv_ad_btn != null) {
                            tv_ad_btn.clearAnimation();
                            tv_ad_btn.setTextColor(CleanAppApplication.getInstance().getResources().getColor(R.color.color_bbbbbb));
                        }
                        ImageView iv_ad_arrow_gay = childView.findViewById(R.id.iv_ad_arrow_gay);
                        if (iv_ad_arrow_gay != null) {
                            iv_ad_arrow_gay.clearAnimation();
                            iv_ad_arrow_gay.setAlpha(1.0f);
                        }
                    }
                }
            }

            @Override
            public void onPageSelected(final int position, boolean isBottom) {
                Logger.i(Logger.TAG,Logger.ZYTAG,"CleanOnlineSingleVideoFrgement-onPageSelected-491-- 选择位置:" + position+" !oldPosition! "+oldPosition );

                if (oldPosition == position) {
                    return;
                } else {
                    oldPosition = position;
                }
                Logger.i(Logger.TAG,"acan","CleanOnlineSingleVideoFrgement onPageSelected oldPosition!=position !!!! "+oldPosition+" position "+position);
                // Both mListInfo and the adapter data must reach position before any entry is
                // read.
                if (mListInfo == null || mListInfo.size() <= position || mAdapter.getData() == null || mAdapter.getData().size() <= position) {
                    return;
                }
                View itemView = mRecyclerView.getChildAt(0);
                // The image ad slot is handled on every new page: requested on the first call,
                // refreshed afterwards.
                dealBusinnessAdData(itemView);

                // Video page: plays the URL saved on the entry when it has one, or else resolves
                // it over the network. Offline, the offline view is shown, and its button repeats
                // the same choice once a connection exists, or opens network settings while still
                // offline.
                if (mListInfo.get(position).getType() == 1) {
                     if (!NetworkUtil.isNetworkerConnect()) {
                          videoLoading.showLoadingView(getActivity(), 2, new CleanOnlineVideoLoadingView.btnClickListener() {
                            @Override
                            public void btnClick(int btnType) {
                                if (!NetworkUtil.isNetworkerConnect()) {
                                     NetworkUtil.enterNetWorkSetting(CleanAppApplication.getInstance());
                                } else {
                                    if (TextUtil.isEmpty(getVideoBean(position).getVideoHasShowUrl())) {
                                        Logger.i(Logger.TAG,"acan","CleanOnlineSingleVideoFrgement onPageSelected 无网络转有网 网络获取地址url ");
                                        getVideoUrl(getVideoBean(position).getVideoApiUrl(), position);
                                    } else {
                                        Logger.i(Logger.TAG,"acan","CleanOnlineSingleVideoFrgement onPageSelected 无网络转有网 已记录播放url "+getVideoBean(position).getVideoHasShowUrl());
                                        playVideo(getVideoBean(position).getVideoHasShowUrl(), position);
                                    }
                                }
                            }
                        });
                    }else {
                        if (!TextUtil.isEmpty(getVideoBean(position).getVideoHasShowUrl())) {
                            Logger.i(Logger.TAG,"acan","CleanOnlineSingleVideoFrgement onPageSelected 有网 已记录播放url "+getVideoBean(position).getVideoHasShowUrl());
                            playVideo(getVideoBean(position).getVideoHasShowUrl(), position);
                        } else {
                            Logger.i(Logger.TAG,"acan","CleanOnlineSingleVideoFrgement onPageSelected 有网 网络获取地址url ");
                            getVideoUrl(getVideoBean(position).getVideoApiUrl(), position);
                        }

                    }
                } else {
                    Logger.i(Logger.TAG,Logger.ZYTAG,"CleanOnlineSingleVideoFrgement-onPageSelected-417-- 展现广告");
                    // Ad page: oldPosition already equals position here. Like, image-ad and
                    // full-screen like handlers are bound to child 0, then the button highlight is
                    // scheduled for 4 s and the small window for 8 s.
                    loveClickLogic(oldPosition);
                    cpcClickLogic();
                    fullScreenLoveLogic(oldPosition);

                    Message showYellow = mHandler.obtainMessage();
                    showYellow.what = showYellowBtn;
                    showYellow.arg1 = position;
                    mHandler.sendMessageDelayed(showYellow,4000);

                    Message showAd = mHandler.obtainMessage();
                    showAd.what = showAdSmallWindow;
                    showAd.arg1 = position;
                    mHandler.sendMessageDelayed(showAd,8000);
                }
            }
        });

    }

    /**
     * 拉去网络数据
     */
    private void getVideoFromNet() {
        HttpClientController.getVideoList("recommend", 0, new HttpClientController.RequestResultListener() {
            @Override
            public <T extends BaseResponseData> void onSuccess(T t) {
                VideoListInfo videoListInfo = (VideoListInfo) t;
                Logger.i(Logger.TAG,"acan","CleanOnlineSingleVideoFrgement onSuccess 网络获取视频数据 ");
                if (videoListInfo != null && videoListInfo.getVideoList() != null && videoListInfo.getVideoList().size() > 0) {
                    if (videoList !=null && videoList.size() == 1){
                        mListInfo.addAll(videoList);
                    }
                    mListInfo.addAll(videoListInfo.getVideoList());
                    mHandler.sendEmptyMessage(ADD_VIDEODATA);
                }
            }
            @Override
            public void onError(Throwable throwable, boolean b) {
                Logger.i(Logger.TAG,"acan","CleanOnlineSingleVideoFrgement-onError-310-- "+throwable);
                if (videoList !=null && videoList.size() == 1){
                    mListInfo.addAll(videoList);
                    mHandler.sendEmptyMessage(NOTIFYDATA);
                }
            }

        });
    }

    /**
     * Stops the video in the given child and reports watch progress for currentPosition, the entry
     * last passed to playVideo. Does nothing when the child or its video container is missing, or
     * when the container's first child is not a VideoView.
     */
    private void releaseVideo(int index) {
        Logger.i(Logger.TAG,"acan","CleanOnlineSingleVideoFrgement releaseVideo 释放视频 releaseVideo index :" + index);
        View childView = mRecyclerView.getChildAt(index);
        if (childView != null) {
            FrameLayout video_bag_layout = (FrameLayout) childView.findViewById(R.id.video_layout);

            if (video_bag_layout != null&& video_bag_layout.getChildAt(0) instanceof VideoView) {
                VideoView videoViewChild = (VideoView) video_bag_layout.getChildAt(0);

                ImageView imgTumb = (ImageView) childView.findViewById(R.id.img_thumb);
                ImageView playImg = (ImageView) childView.findViewById(R.id.img_play);

                // Recomputed only while below 100, so a completion recorded by onCompletion
                // stands. Integer math: 15000 ms into a 60000 ms clip gives 25. If more wall time
                // than one clip length has passed since onPrepared stamped the start, it becomes
                // 100, which covers replays.
                if (getVideoBean(currentPosition).getPlayPercent() < 100) {
                    getVideoBean(currentPosition).setPlayPercent(videoViewChild.getCurrentPosition() * 100 / videoViewChild.getDuration());
                    if (System.currentTimeMillis()-getVideoBean(currentPosition).getStartPlayTime() > videoViewChild.getDuration()) {
                        getVideoBean(currentPosition).setPlayPercent(100);
                    }
                }
                // Reports action code 9 with the time elapsed since onPrepared, the percent above
                // and the play count.
                HttpClientController.reportVideoAction("9", "1", "0", "recommend", ""+comeFrom, ""+getVideoBean(currentPosition).getTitle(), ""+getVideoBean(currentPosition).getTitle(),
                        ""+getVideoBean(currentPosition).getDiggCount(), ""+getVideoBean(currentPosition).getShareCount(), ""+getVideoBean(currentPosition).getVideoDuration(),
                        ""+getVideoBean(currentPosition).getCallbackExtra(), ""+(System.currentTimeMillis() - getVideoBean(currentPosition).getStartPlayTime()),
                        ""+getVideoBean(currentPosition).getPlayPercent(), ""+getVideoBean(currentPosition).getPlayCount(), "0", "4");
                // After the report, playback stops and the thumbnail covers the page again with
                // the play icon hidden.
                videoViewChild.stopPlayback();
                imgTumb.animate().alpha(1.0f).start();
                playImg.animate().alpha(0.0f).start();
            }
        }
    }



    /**
     * 获取video 播放地址
     *
     * @param url
     */
    private void getVideoUrl(final String url,final int position) {
        ThreadTaskUtil.executeNormalTask("getVideoUrl---", new Runnable() {
            @Override
            public void run() {
                RequestParams params = new RequestParams(url);
                x.http().get(params, new Callback.CommonCallback<CleanOnlineVideoUrlInfo>() {
                    @Override
                    public void onSuccess(CleanOnlineVideoUrlInfo videoUrlInfo) {
                        if (videoUrlInfo != null) {
                            if (videoUrlInfo.getData() != null && videoUrlInfo.getData().getVideo_list()!=null) {
                                Logger.i(Logger.TAG,"acan", "CleanOnlineSingleVideoFrgement run 获取播放地址成功 videoUrl " + videoUrlInfo.getData().getVideo_list().get(0).getMain_http_url());
                                playVideo(videoUrlInfo.getData().getVideo_list().get(0).getMain_http_url(),position);
                            } else {
                                Logger.i(Logger.TAG,"acan","CleanOnlineSingleVideoFrgement-onSuccess-531-- ");
                            }
                        } else {
                            Logger.i(Logger.TAG,"acan","CleanOnlineSingleVideoFrgement-onSuccess-532-- ");
                        }
                    }

                    @Override
                    public void onError(Throwable throwable, boolean b) {
                        Logger.i(Logger.TAG,"acan","CleanOnlineSingleVideoFrgement onError !!! "+throwable.getMessage());
                    }

                    @Override
                    public void onCancelled(Callback.CancelledException e) {
                        Logger.i(Logger.TAG,"acan","CleanOnlineSingleVideoFrgement CancelledException arg0 !!! "+e.getMessage() );
                    }

                    @Override
                    public void onFinished() {
                        Logger.i(Logger.TAG,"acan","CleanOnlineSingleVideoFrgement onFinished  !!!! ");
                    }
                });
            }
        });

    }

    /**
     * True until the first page selection sends the image-ad request; until then onResume and
     * onPause return early.
     */
    boolean isFirstShowCPCAd = true;

    /**
     * The first call requests the image ad with irequestBackCall as the result handler; later
     * calls refresh the display state of img_ad in itemView. On the first call itemView is only
     * logged, so it may be null there.
     */
    private void dealBusinnessAdData(View itemView) {
        if (isFirstShowCPCAd) {
            isFirstShowCPCAd = false;
            Logger.i(Logger.TAG,"acan","CleanOnlineSingleVideoFrgement dealBusinnessAdData isFirst 开始请求广告 "+isFirstShowCPCAd+" itemView "+itemView);
            mCleanBusinessAdControler.requesBusinessAd(BusinessAdController.onlineVideoEvent, irequestBackCall);

        } else {
            Logger.i(Logger.TAG,"acan","CleanOnlineSingleVideoFrgement dealBusinnessAdData isFirst 刷新广告 "+isFirstShowCPCAd+" itemView "+itemView);
            ImageView mImageView = (ImageView) itemView.findViewById(R.id.img_ad);
            if (mImageView != null) {
                mCleanBusinessAdControler.dealBusinessAdShowStatus(false, BusinessAdController.onlineVideoEvent, mImageView, null,onResLoadListner);
            }
        }
    }


    /**
     * isDoubleClick holds the outcome of the latest tap on root_view. isFirstClick limits the
     * position-0 show report in playVideo to one send. currentPosition is the entry last passed to
     * playVideo and is read by its player callbacks and by releaseVideo.
     */
    boolean isDoubleClick = false;
    boolean isFirstClick = true;
    int currentPosition = 0;

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    private void playVideo(final String videoUrl, int currentPosition) {
        this.currentPosition = currentPosition;
        if (getActivity() instanceof CleanOnlineVideoActivity){
            Logger.i(Logger.TAG,"acan","CleanOnlineSingleVideoFrgement playVideo 播放前判断是否可视 "+isVisible);

            if (!isVisible){
                return;
            }
        }

        final VideoListInfo.VideoListBean videoListBean = getVideoBean(this.currentPosition);
        if (videoListBean.getType() == 2) {
            return;
        }
        Logger.i(Logger.TAG,"acan4","CleanOnlineSingleVideoFrgement playVideo isReportedShow "+videoListBean.isReportedShow());

        // When entries came in through setVideoList, the first play at position 0 sends the show
        // report and marks it, so the check below does not send it again.
        if (videoList.size() >0 && isFirstClick && this.currentPosition == 0){
            videoListBean.setReportedShow(true);
            isFirstClick = false;
            HttpClientController.reportShowVideo(videoListBean.getClickUrl());
        }

        // Each entry's show is reported once, with action code 7, guarded by its isReportedShow
        // flag.
        if (!videoListBean.isReportedShow()) {
            HttpClientController.reportShowVideo(videoListBean.getClickUrl());
            videoListBean.setReportedShow(true);
            HttpClientController.reportVideoAction("7", "1", "0", "recommend", comeFrom, getVideoBean(this.currentPosition).getTitle(), getVideoBean(this.currentPosition).getTitle(),
                     ""+getVideoBean(this.currentPosition).getDiggCount(), ""+getVideoBean(this.currentPosition).getShareCount(), getVideoBean(this.currentPosition).getVideoDuration(),
                     getVideoBean(this.currentPosition).getCallbackExtra(), "0", "0", ""+getVideoBean(this.currentPosition).getPlayCount(), "0", "3");
        }

        Logger.i(Logger.TAG,"acan","CleanOnlineSingleVideoFrgement playVideo 播放当前视频 playVideo currentPosition :" + this.currentPosition+" videoUrl "+videoUrl);

        // The page being played is taken to be child 0 of the RecyclerView.
        final View itemView = mRecyclerView.getChildAt(0);
        FrameLayout video_bag_layout = (FrameLayout) itemView.findViewById(R.id.video_layout);

        // A NativeDrawVideoTsView found in the container is removed along with everything else,
        // and getChildAt(0) below then yields null.
        if (video_bag_layout.getChildAt(0) instanceof NativeDrawVideoTsView) {
            video_bag_layout.removeAllViews();
        }
        // The cast expects the container's first child, when present, to be a FullScreenVideoView.
        videoView = (FullScreenVideoView) video_bag_layout.getChildAt(0);


        if (videoView != null) {
            try {
                // An exception while setting the URI is printed, and the listeners are still
                // attached after it.
                videoView.setVideoURI(Uri.parse(videoUrl));
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Returning true marks each error as handled, so VideoView shows no error dialog.
            videoView.setOnErrorListener(new android.media.MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    return true;
                }
            });
            imgPlay = (ImageView) itemView.findViewById(R.id.img_play);
            TextView video_tv_video_desc = (TextView) itemView.findViewById(R.id.video_tv_video_desc);
            video_tv_video_desc.setText(videoListBean.getTitle());
            douYinLoadingView = (DouYinLoadingView) itemView.findViewById(R.id.douyin_loadingview);
            final ImageView imgThumb = (ImageView) itemView.findViewById(R.id.img_thumb);

            RelativeLayout root_view = (RelativeLayout) itemView.findViewById(R.id.root_view);

            // Saving the URL lets onPageSelected and btnClick replay this entry without another
            // lookup.
            videoListBean.setVideoHasShowUrl(videoUrl);
            Logger.i(Logger.TAG,"acan","CleanOnlineSingleVideoFrgement playVideo 存入播放地址 "+videoUrl );

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                // On an info event, playback pauses if the fragment is hidden, the logo, loading
                // and thumbnail overlays go away, and the player is resized to the clip's ratio.
                videoView.setOnInfoListener(new MediaPlayer.OnInfoListener() {
                    @Override
                    public boolean onInfo(MediaPlayer mp, int what, int extra) {
                        if (!getUserVisibleHint() && mp != null) {
                            mp.pause();
                        }
                        Logger.i(Logger.TAG,"acan","CleanOnlineSingleVideoFrgement onInfo ");
                        View view = itemView.findViewById(R.id.iv_video_logo_bg);
                        if (view != null) {
                            view.setVisibility(View.GONE);
                        }
                        if (!getVideoBean(CleanOnlineSingleVideoFrgement.this.currentPosition).isReportedPlay()) {
                            getVideoBean(CleanOnlineSingleVideoFrgement.this.currentPosition).setReportedPlay(true);
                        }
                        douYinLoadingView.hideAll();
                        if (videoView.isPlaying()) {
                            imgPlay.animate().alpha(0.0f).start();
                        }
                        // Looping stays off so each pass reaches onCompletion, which counts the
                        // replay and restarts.
                        mp.setLooping(false);
                        imgThumb.animate().alpha(0).setDuration(0).start();
                        refreshPortraitScreen(mp.getVideoHeight(), mp.getVideoWidth());
                        return false;
                    }
                });
            }
            // Counts a completed pass, pins the percent at 100 and restarts playback by hand.
            videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    Logger.i(Logger.TAG,"acan","CleanOnlineSingleVideoFrgement-onCompletion-875--" );
                    getVideoBean(CleanOnlineSingleVideoFrgement.this.currentPosition).setPlayCount(getVideoBean(CleanOnlineSingleVideoFrgement.this.currentPosition).getPlayCount() + 1);
                    getVideoBean(CleanOnlineSingleVideoFrgement.this.currentPosition).setPlayPercent(100);
                    mediaPlayer.start();
                }
            });
            // Counts a play, stamps the start time that releaseVideo uses, and reports action code
            // 8.
            videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mediaPlayer) {
                    Logger.i(Logger.TAG,Logger.ZYTAG,"CleanOnlineSingleVideoFrgement-onPrepared-893--");
                    getVideoBean(CleanOnlineSingleVideoFrgement.this.currentPosition).setPlayCount(getVideoBean(CleanOnlineSingleVideoFrgement.this.currentPosition).getPlayCount() + 1);
                    getVideoBean(CleanOnlineSingleVideoFrgement.this.currentPosition).setStartPlayTime(System.currentTimeMillis());
                    HttpClientController.reportVideoAction("8", "1", "0", "recommend", ""+comeFrom, ""+getVideoBean(CleanOnlineSingleVideoFrgement.this.currentPosition).getTitle(),
                             ""+getVideoBean(CleanOnlineSingleVideoFrgement.this.currentPosition).getTitle(), ""+getVideoBean(CleanOnlineSingleVideoFrgement.this.currentPosition).getDiggCount(), ""+getVideoBean(CleanOnlineSingleVideoFrgement.this.currentPosition).getShareCount(),
                             ""+getVideoBean(CleanOnlineSingleVideoFrgement.this.currentPosition).getVideoDuration(), ""+getVideoBean(CleanOnlineSingleVideoFrgement.this.currentPosition).getCallbackExtra(), "0",
                             ""+getVideoBean(CleanOnlineSingleVideoFrgement.this.currentPosition).getPlayPercent(), ""+getVideoBean(CleanOnlineSingleVideoFrgement.this.currentPosition).getPlayCount(), "0", "3");
                }
            });

            // The play icon forwards taps to the page root, so both share the tap logic below.
            imgPlay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    root_view.performClick();
                }
            });

            // A single tap toggles play and pause after 500 ms unless a second tap came meanwhile.
            // Example: taps at 0 and 300 ms make the first set isDoubleClick false and the second
            // set it true, so the runnables due at 500 and 800 ms both find true and skip the
            // toggle.
            root_view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            Logger.i(Logger.TAG,"acan","CleanOnlineSingleVideoFrgement run 是否有双击 "+isDoubleClick);
                            if (!isDoubleClick) {
                                if (videoView.isPlaying()){
                                    imgPlay.animate().alpha(0.9f).start();
                                    videoView.pause();

                                }else {
                                    imgPlay.animate().alpha(0.0f).start();
                                    videoView.start();
                                }
                            }

                        }
                    }, 500);
                    if (isDoubleClick()) {
                        isDoubleClick= true;
                    }else {
                        isDoubleClick= false;
                    }
                }
            });

            // Like, share and image-ad handlers are bound to child 0 for this entry.
            fullScreenLoveLogic(this.currentPosition);
            loveClickLogic(this.currentPosition);
            shareClickLogic(this.currentPosition);
            cpcClickLogic();

            // Autostarts only with a network and either Wi-Fi or earlier acceptance of mobile
            // data, and not while isShowNoticeAnim marks the first-run view as holding playback.
            if (NetworkUtil.hasNetWork() && (NetworkUtil.isWifi() || liuliangNoticed ) ) {
                if (!isShowNoticeAnim){
                    Logger.i(Logger.TAG,"acan","CleanOnlineSingleVideoFrgement playVideo 开始播放了！！！ ");
                    videoView.start();
                    Logger.i(Logger.TAG,"acan","CleanOnlineSingleVideoFrgement playVideo 走了播放方法 ");
                }

            }

        }
    }

    /**
     * EventBus delivers this on the main thread; it makes the next onResume skip resuming
     * playback.
     */
    public void onEventMainThread(EventToPermission eventToPermission){
            isToPermission = true;
    }

    /**
     * Scales the player to screen width while keeping the clip's ratio. Example: on a 1080 px wide
     * screen a 720 by 1280 clip gets a 1080 by 1920 px surface and a measure ratio of about 1.78.
     * Nothing changes if either size is 0.
     */
    public void refreshPortraitScreen(int videoHeight, int videoWidth) {
        int screenWidth = CleanAppApplication.getMetrics().widthPixels;// 屏幕宽度
        int screenHight = CleanAppApplication.getMetrics().heightPixels;// 屏幕高度
        if (videoHeight > 0 && videoWidth > 0) {
                videoView.getHolder().setFixedSize(screenWidth, (int) ((float) screenWidth * ((float) videoHeight / videoWidth)));
                videoView.setMeasure((float) videoHeight / videoWidth);
                videoView.requestLayout();
        }
    }

    /**
     * True within 500 ms of the last tap that was not a double. Such taps do not move
     * lastClickTime, so with taps at 0, 400 and 800 ms all are timed from 0 and the third is not a
     * double. Math.abs also counts a clock set back by up to 500 ms as a double.
     */
    public static boolean isDoubleClick() {
        long currentTime = System.currentTimeMillis();
        long timeD = currentTime - lastClickTime;
        if (Math.abs(timeD) <= 500) {
            return true;
        }
        lastClickTime = currentTime;
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isFirstShowCPCAd){
            return;
        }
        if (isToPermission){
            isToPermission=false;
            return;
        }
        if (videoView!=null){
            if (getActivity() != null && getActivity() instanceof CleanOnlineVideoActivity){
                Logger.i(Logger.TAG,"acan","CleanOnlineSingleVideoFrgement onResume 有推荐页面 isVisible "+isVisible);
                if (!isVisible){
                    return;
                }
            }
            Logger.i(Logger.TAG,"acan","CleanOnlineSingleVideoFrgement onResume 视频继续 " );
            videoView.start();
            if (imgPlay!=null){
                imgPlay.animate().alpha(0.0f).start();
            }
        }

        View itemView = mRecyclerView.getChildAt(0);

        if (itemView!=null){
            Logger.i(Logger.TAG,"acan","CleanOnlineSingleVideoFrgement onResume itemView "+itemView);
            ImageView mImageView = (ImageView) itemView.findViewById(R.id.img_ad);
            if (mImageView!=null) {
                mCleanBusinessAdControler.dealBusinessAdShowStatus(false, BusinessAdController.onlineVideoEvent, mImageView, null,onResLoadListner);
            }
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        Logger.i(Logger.TAG,"acan","CleanOnlineSingleVideoFrgement onPause 视频暂停 videoView "+videoView );
        if (isFirstShowCPCAd){
            return;
        }

        if (videoView != null  ) {
            Logger.i(Logger.TAG,"acan","CleanOnlineSingleVideoFrgement onPause 视频暂停 " );
            videoView.pause();

            if (imgPlay!=null) {
                imgPlay.animate().alpha(0.9f).start();
            }
        }

        View itemView = mRecyclerView.getChildAt(0);
        if (itemView!=null) {
            Logger.i(Logger.TAG,"acan","CleanOnlineSingleVideoFrgement onPause itemView "+itemView);
            ImageView mImageView = (ImageView) itemView.findViewById(R.id.img_ad);
            if (mCleanBusinessAdControler !=null && mImageView!=null){
                mCleanBusinessAdControler.setViewStatues(false, (ImageView) itemView.findViewById(R.id.img_ad),null);
            }
        }
    }

    @Override
    protected boolean onBackPressed() {
        return false;
    }


    @Override
    public void btnClick(int btnType) {
        if (btnType == 1){
            videoLoading.hideAll();
            isShowNoticeAnim = false;
            if (videoView !=null) {
                // imgPlay is set in the same playVideo pass that sets videoView.
                imgPlay.animate().alpha(0.0f).start();
                videoView.start();
            }

        }else if (btnType == 2){
             if (NetworkUtil.hasNetWork()){
                 videoLoading.hideAll();
             }else {
                 NetworkUtil.enterNetWorkSetting(CleanAppApplication.getInstance());
             }
        } else if (btnType == 3){
            liuliangNoticed = true;
            videoLoading.hideAll();
            if (mListInfo !=null && mListInfo.size() >0){
                if (!TextUtil.isEmpty(getVideoBean(0).getVideoHasShowUrl())){
                    playVideo(getVideoBean(0).getVideoHasShowUrl(),0);
                }else {
                    getVideoUrl(getVideoBean(0).getVideoApiUrl(),0);
                }
            }
        }
    }
    /**
     * The loading view is cleared first so that only the view for the new state remains. State 0
     * shows the offline view and pauses. State 1 resumes, unless the first-run view (loading state
     * 1) is up, in which case it only marks isShowNoticeAnim. Any other value pauses and shows the
     * type-3 prompt, unless mobile data was accepted or the current page is an ad.
     */
    public void setNetWorkState(int netState) {

        if (videoLoading!=null){
            videoLoading.hideAll();
        }
        if (netState == 0) {
            if (videoLoading!=null){
                videoLoading.showLoadingView(getActivity(),2,CleanOnlineSingleVideoFrgement.this);
            }

            if (videoView!=null && videoView.isPlaying()){
                imgPlay.animate().alpha(0.9f).start();
                videoView.pause();
            }
        } else if (netState == 1) {
            if (videoLoading!=null){
                if (videoLoading.getLoadingState()==1){
                    isShowNoticeAnim = true;
                    Logger.i(Logger.TAG,"acan","CleanOnlineSingleVideoFrgement setNetWorkState 有网的通知不抵消首次滑动 ");
                    return;
                }
                videoLoading.hideAll();
            }
            if (videoView!=null) {
                Logger.i(Logger.TAG,"acan","CleanOnlineSingleVideoFrgement setNetWorkState CLEAN_NET_WIFI videoView!=null ");
                imgPlay.animate().alpha(0.0f).start();
                videoView.start();
            }
        } else {
            // Java binds && tighter than ||, so liuliangNoticed alone is enough to return;
            // otherwise the adapter checks and the type of the entry at oldPosition decide.
            if (mAdapter !=null && mAdapter.getData() !=null && getVideoBean(oldPosition).getType() == 2 || liuliangNoticed) {
                return;
            } else {
                if (videoView!=null) {
                    imgPlay.animate().alpha(0.9f).start();
                    videoView.pause();
                }

                if (videoLoading!=null) {
                    videoLoading.showLoadingView(getActivity(), 3,CleanOnlineSingleVideoFrgement.this);
                }
            }
        }
    }
    /**
     * Result handler for the image-ad request sent in dealBusinnessAdData; each branch acts on
     * img_ad in child 0, the page on screen when the result arrives.
     */
    BusinessAdController.AdRequestCallback irequestBackCall = new BusinessAdController.AdRequestCallback() {

        @Override
        public void showRequestSuccess(String adId,String imgaddress) {
            View itemView = mRecyclerView.getChildAt(0);
            Logger.i(Logger.TAG,"acan","CleanOnlineSingleVideoFrgement showRequestSuccess itemView "+itemView);
            if (itemView !=null) {
                ImageView mImageView = (ImageView) itemView.findViewById(R.id.img_ad);
                if (mImageView != null) {
                    mImageView.setVisibility(View.VISIBLE);
                }
                Logger.i(Logger.TAG,"acan","CleanOnlineSingleVideoFrgement showRequestSuccess  ((ImageView) itemView.findViewById(R.id.img_ad)) "+(ImageView) itemView.findViewById(R.id.img_ad));
                Logger.i(Logger.TAG,"acan","CleanOnlineSingleVideoFrgement showRequestSuccess imgUrl "+imgaddress);
                // onResLoadListner sets the visibility again once the image load succeeds or
                // fails.
                ImageHelper.displayImageWithNoCacheNoPlaceHolder((ImageView) itemView.findViewById(R.id.img_ad), imgaddress, CleanAppApplication.getInstance(), onResLoadListner,adId);
            }
        }

        @Override
        public void showRequestFail(String adId) {
            Logger.i(Logger.TAG,"acan","CleanOnlineSingleVideoFrgement showRequestFail ");
            View itemView = mRecyclerView.getChildAt(0);
            if (itemView != null) {
                ImageView ad_img = (ImageView) itemView.findViewById(R.id.img_ad);
                if (ad_img !=null){
                    ad_img.setVisibility(View.GONE);
                }
            }

        }

        @Override
        public void showRequestEmpty(String adId) {
            Logger.i(Logger.TAG,"acan","CleanOnlineSingleVideoFrgement showRequestEmpty ");
            View itemView = mRecyclerView.getChildAt(0);
            if (itemView != null) {
                ImageView ad_img = (ImageView) itemView.findViewById(R.id.img_ad);
                if (ad_img !=null){
                    ad_img.setVisibility(View.GONE);
                }
            }
        }
    };


    /**
     * Appends to videoList, not mListInfo; these entries reach the feed only through
     * getVideoFromNet, and only when there is exactly one.
     */
    public void setVideoList(List<VideoListInfo.VideoListBean> videoList) {
        if (videoList !=null) {
            this.videoList.addAll(videoList);
            if (mAdapter!=null){
                mAdapter.notifyDataSetChanged();
            }
        }
    }



    /**
     * 获取VideoBean
     * @param position
     */
    private VideoListInfo.VideoListBean getVideoBean(int position){
        // Returns the adapter item at position, or a newly built bean when mAdapter is null or
        // getItem throws, so callers need no try block of their own.
        VideoListInfo.VideoListBean videoListBean = new VideoListInfo.VideoListBean();

        if (mAdapter !=null){
         try {
             videoListBean = mAdapter.getItem(position);
         }catch (Exception e){
             e.printStackTrace();
         }
        }
        return videoListBean;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (douYinLoadingView!=null){
            douYinLoadingView.hideAll();
        }
        if (videoLoading!=null){
            videoLoading.hideAll();
        }
        CleanInterstitialAdShowUtil.getInstance().release();
    }

    /**
     * Shows img_ad on child 0 when its image loads and hides it on failure; the request, refresh
     * and click paths all share it.
     */
    ImageHelper.onResLoadListner onResLoadListner = new ImageHelper.onResLoadListner() {
        @Override
        public void onLoadSuccess(String url) {

            View itemView = mRecyclerView.getChildAt(0);
            if (itemView !=null) {
                Logger.i(Logger.TAG,"acan","CleanOnlineSingleVideoFrgement onLoadSuccess "+ (ImageView) itemView.findViewById(R.id.img_ad));
                ImageView ad_img = (ImageView) itemView.findViewById(R.id.img_ad);
                if (ad_img !=null){
                    ad_img.setVisibility(View.VISIBLE);
                }
            }

        }

        @Override
        public void onLoadFail(String url) {
            View itemView = mRecyclerView.getChildAt(0);
            if (itemView !=null) {
                Logger.i(Logger.TAG,"acan","CleanOnlineSingleVideoFrgement onLoadFail "+ (ImageView) itemView.findViewById(R.id.img_ad));
                ImageView ad_img = (ImageView) itemView.findViewById(R.id.img_ad);
                if (ad_img !=null){
                    ad_img.setVisibility(View.GONE);
                }
            }

        }
    };

    /**
     * True while the first-run view holds playback: setNetWorkState sets it when that view is
     * showing, button type 1 clears it, and playVideo checks it before autostart.
     */
    boolean isShowNoticeAnim = false;

    @Override
    public void ADonSuccessShowView(int videoPosition) {


    }

    @Override
    public void ADonFailedHideView(int videoPosition) {

    }

    @Override
    public void ADonDismissHideView(int videoPosition) {

    }
    /**
     * 开始拉广告
     */
    private void initTouTiaoAd() {
        if (consumedCount >= mCacheAds.size() && !isToutiaoAdRequesting) {
            isToutiaoAdRequesting = true;
            AdController.getInstance().isShowAd("clean_housshortvideo_draw",this);
        }
    }

    @Override
    public void IsADShow(boolean isADShow, AdSwitchConfigInfo adConfig) {
        if (adConfig != null && adConfig.getDetail()!=null ) {
            if (!isADShow){
                Logger.i(Logger.TAG,Logger.ZYTAG,"CleanOnlineSingleVideoFrgement-IsADShow-1278-- close");
            }else {
                switch (adConfig.getDetail().getResource()) {
                    case 1:
                    case 2:
                    case 4:
                    case 6:
                        Logger.i(Logger.TAG,Logger.ZYTAG,"CleanOnlineSingleVideoFrgement-IsADShow-1268-- not_support");
                        break;
                    case 10:
                        Logger.i(Logger.TAG,Logger.ZYTAG,"CleanOnlineSingleVideoFrgement-IsADShow-1267-- 头条");
                        if (adConfig.getDetail().getAdType() == 10) {
                            //获取头条 draw 视频广告
                            ToutiaoAdHelper.getTTDrawVideoAd(adConfig.getDetail().getCommonSwitch().get(0).getAdsId(), 1080, 1920, adConfig.getDetail().getAdCount(), adState2Activiy);
                            return;
                        }else {
                            Logger.i(Logger.TAG,Logger.ZYTAG,"CleanOnlineSingleVideoFrgement-IsADShow-1274-- not_support");
                            break;
                        }
                    default:
                        Logger.i(Logger.TAG,Logger.ZYTAG,"CleanOnlineSingleVideoFrgement-IsADShow-1276-- not_support");
                        break;
                }

            }

        }
        Logger.i(Logger.TAG,Logger.ZYTAG,"CleanOnlineSingleVideoFrgement-IsADShow-1281-- data_error");
        isToutiaoAdRequesting = false;

    }

    @Override
    public void BaiduAdRequest(boolean isADSuccess, List<NativeResponse> nrAd, AdSwitchConfigInfo adConfig) {

    }

    @Override
    public void BaiduMediaAdRequest(boolean isADSuccess, List<NativeResponse> nrAd, AdSwitchConfigInfo adConfig) {

    }

    @Override
    public void GDTAdRequest(boolean isADSuccess, List<NativeUnifiedADData> nativeADList, AdSwitchConfigInfo adConfig) {

    }

    @Override
    public void GDTMediaAdRequest(boolean isADSuccess, List<NativeExpressADView> list, AdSwitchConfigInfo adConfig) {

    }
    @Override
    public void GDTContentAdRequest(boolean isADSuccess, List<ContentAdData> list, ContentAdData errorAdData, AdSwitchConfigInfo adConfigInfo) {

    }

    @Override
    public void ToutiaoAdRequest(boolean isADSuccess, List<TTNativeAd> listAd, AdSwitchConfigInfo adConfig) {

    }

    @Override
    public void TouTiaoTempAdRequest(boolean isADSuccess, List<TTNativeExpressAd> adList, AdSwitchConfigInfo adConfigInfo) {

    }
    /**
     * Binds the share button on child 0. A click stops with a toast when AppUtil.hasInstalled
     * reports the package missing; otherwise it builds a BrowserDataInfo from the entry at
     * position, with a default title when the entry has none, and opens CleanWxShareChooseActivity
     * with it.
     */
    private void shareClickLogic(int position){
        View itemView = mRecyclerView.getChildAt(0);
        ImageView img_share = (ImageView) itemView.findViewById(R.id.img_share);
        if (img_share !=null){
            img_share.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (!AppUtil.hasInstalled("com.tencent.mm")){
                        ToastUitl.show("请安装微信", Toast.LENGTH_SHORT);
                        return;
                    }

                    BrowserDataInfo mBrowserDataInfo = new BrowserDataInfo();
                    mBrowserDataInfo.setUrl(getVideoBean(position).getShareUrl());
                    mBrowserDataInfo.setShareImageUrl(getVideoBean(position).getCover());
                    mBrowserDataInfo.setShareTitle(  TextUtils.isEmpty(getVideoBean(position).getTitle()) ? "快来点击播放" : getVideoBean(position).getTitle());
                    mBrowserDataInfo.setShareDesc("发现更多好玩的小视频");
                    mBrowserDataInfo.setShowShareIcon(1);

                    Intent shareIntent = new Intent(getActivity(), CleanWxShareChooseActivity.class);
                    shareIntent.putExtra("clean_data", mBrowserDataInfo);
                    startActivity(shareIntent);
                }
            });
        }
    }
    /**
     * Routes taps on the image ad in child 0 to the controller's click handling.
     */
    private void cpcClickLogic(){
        View itemView = mRecyclerView.getChildAt(0);
        final ImageView img_ad = (ImageView) itemView.findViewById(R.id.img_ad);
        if (img_ad !=null) {
            img_ad.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mCleanBusinessAdControler.ClickAdDealData(getActivity(), BusinessAdController.onlineVideoEvent, img_ad, null ,onResLoadListner);
                }
            });
        }
    }
    /**
     * Binds the like button on child 0 to toggle the entry's liked state and count, returning
     * without binding when the button or counter is missing. Counts of 10000 or more are shown as
     * whole ten-thousands with a w suffix: 25300 shows 2w.
     */
    private void loveClickLogic(final int position){
        View itemView = mRecyclerView.getChildAt(0);
        ImageView img_ad = (ImageView) itemView.findViewById(R.id.img_ad);
        final ImageView img_love = (ImageView) itemView.findViewById(R.id.img_love);
        final TextView tv_love_num = (TextView) itemView.findViewById(R.id.tv_love_num);
        if (img_love ==null || tv_love_num==null){
            return;
        }
        tv_love_num.setText(getVideoBean(position).getDiggCount()>=10000 ? getVideoBean(position).getDiggCount()/10000+"w":String.valueOf(getVideoBean(position).getDiggCount()));
        img_love.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getVideoBean(position).isLoved()){
                    getVideoBean(position).setLoved(false);
                    img_love.setImageDrawable(getResources().getDrawable(R.drawable.clean_online_video_love_big_icon));
                    // The label is computed from the new count before that count is saved on the
                    // entry.
                    tv_love_num.setText(getVideoBean(position).getDiggCount()>=10000 ? (getVideoBean(position).getDiggCount()-1)/10000+"w":String.valueOf(getVideoBean(position).getDiggCount()-1));
                    getVideoBean(position).setDiggCount(getVideoBean(position).getDiggCount()-1);
                }else {
                    getVideoBean(position).setLoved(true);
                    img_love.setImageDrawable(getResources().getDrawable(R.drawable.clean_online_video_love_after));
                    tv_love_num.setText(getVideoBean(position).getDiggCount()>=10000 ? (getVideoBean(position).getDiggCount()+1)/10000+"w":String.valueOf(getVideoBean(position).getDiggCount()+1));
                    getVideoBean(position).setDiggCount(getVideoBean(position).getDiggCount()+1);
                }
            }
    });


    }

    /**
     * Binds the full-screen like gesture of CleanClickShowLove on child 0; unlike the button it
     * only sets liked and adds one, and never undoes.
     */
    private void fullScreenLoveLogic(final int position){
        View itemView = mRecyclerView.getChildAt(0);
        CleanClickShowLove clean_love_show = (CleanClickShowLove) itemView.findViewById(R.id.clean_love_show);
        final ImageView img_love = (ImageView) itemView.findViewById(R.id.img_love);
        final TextView tv_love_num = (TextView) itemView.findViewById(R.id.tv_love_num);
        if (img_love ==null || tv_love_num==null){
            return;
        }
        clean_love_show.setLoveListener(new CleanClickShowLove.LoveClickListener() {
            @Override
            public void click() {
                if (!getVideoBean(position).isLoved()){
                    getVideoBean(position).setLoved(true);
                    img_love.setImageDrawable(getResources().getDrawable(R.drawable.clean_online_video_love_after));
                    tv_love_num.setText(getVideoBean(position).getDiggCount()>=10000 ? (getVideoBean(position).getDiggCount()+1)/10000+"w":String.valueOf(getVideoBean(position).getDiggCount()+1));
                    getVideoBean(position).setDiggCount(getVideoBean(position).getDiggCount()+1);
                }
            }
        });
    }
    /**
     * 控件从原始位置移动到滚动窗口
     * @param oldView 原始位置
     */
    private void animOldOutNewIn(final View oldView, final View newView){
        AnimationSet setLeft = new AnimationSet(true);
        TranslateAnimation translateLeft = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, -1.0f,
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f);
        translateLeft.setDuration(500);
        AlphaAnimation alphaOut = new AlphaAnimation(1f, 0.1f);
        alphaOut.setDuration(500);
        setLeft.addAnimation(alphaOut);
        setLeft.addAnimation(translateLeft);
        setLeft.setInterpolator(new AccelerateDecelerateInterpolator());

        setLeft.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {

                // Switching here keeps newView hidden until oldView has finished leaving.
                oldView.setVisibility(View.GONE);
                newView.setVisibility(View.VISIBLE);
                AnimationSet setRight = new AnimationSet(true);


                TranslateAnimation translateRight = new TranslateAnimation(Animation.RELATIVE_TO_SELF, -1f,
                        Animation.RELATIVE_TO_SELF, 0,
                        Animation.RELATIVE_TO_SELF, 0.0f,
                        Animation.RELATIVE_TO_SELF, 0.0f);
                translateRight.setDuration(500);
                AlphaAnimation alphaIn = new AlphaAnimation(0.5f, 1f);
                alphaIn.setDuration(500);
                setRight.addAnimation(alphaIn);
                setRight.addAnimation(translateRight);

                setRight.setInterpolator(new AccelerateDecelerateInterpolator());

                setRight.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {


                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
                newView.startAnimation(setRight);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        oldView.startAnimation(setLeft);
    }

    /**
     * Views of the ad page last handled by showAdSmallWindow, kept as fields for its close
     * listener.
     */
    private View ad_head_llyt;
    private View rc_small_ad_view;
}
