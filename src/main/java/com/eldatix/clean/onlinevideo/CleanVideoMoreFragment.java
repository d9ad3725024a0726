/*
 * Shows a two-column grid of "more" videos and keeps it filled from the network. The first load
 * happens once, from lazyLoad, after the layout is prepared and the fragment is visible. Later
 * loads come from pull-to-refresh (new items go to the front), load-more (new items go to the
 * end), or a connectivity broadcast when the list is still empty. Every successful response first
 * passes through fiterSameVideo and then addAdToList before being merged into mListInfo, the list
 * the adapter displays. Redraws are posted through FragmentHandler to doHandlerMsg. The comeFrom
 * argument chooses between a white (light) and a black (dark) look.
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
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.seldeno.adlibrary.AggAdManager;
import com.seldeno.adlibrary.bean.AggAd;
import com.seldeno.next.common.commonutils.immersionBar.ImmersionBar;
import com.seldeno.next.common.commonwidget.banner.DensityUtils;
import com.seldeno.next.widget.GridSpacingItemDecoration;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.eldatix.clean.activity.CleanAppApplication;
import com.eldatix.clean.ad.CleanAdManager;
import com.eldatix.clean.entity.VideoListInfo;
import com.eldatix.clean.fragment.BaseFragment;
import com.eldatix.clean.http.BaseResponseData;
import com.eldatix.clean.http.HttpClientController;
import com.eldatix.clean.util.Logger;
import com.eldatix.clean.util.NetworkUtil;
import com.eldatix.clean.view.CleanOnlineVideoLoadingView;
import com.eldatix.clean.view.VideoLoadMoreView;
import com.eldatix.toutiao.R;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class CleanVideoMoreFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener,
		BaseQuickAdapter.RequestLoadMoreListener, CleanOnlineVideoLoadingView.btnClickListener{
	private SwipeRefreshLayout mSwipeRefreshLayout;
	NetChangeReceiver mNetChangeReceiver;
	private CleanOnlineVideoLoadingView videoLoading;
	/**
	 * Set before the fetch starts, so lazyLoad starts at most one initial load even if that
	 * request fails; any later load comes from refresh, load-more or the network receiver.
	 */
	private boolean mHasLoadedOnce = false;//是否已经加载过一次
	private static final int notifyChange = 1;
	CleanOnlineVideoMoreAdapter mAdapter;
	private RecyclerView rv_list;
	private boolean isPrepared;//视图初始化完成
	/**
	 * This is the same list instance handed to the adapter in initView, so addAll here followed by
	 * notifyDataSetChanged is enough to show new items.
	 */
	private List<VideoListInfo.VideoListBean> mListInfo;
	/**
	 * Guards only getVideoFromNet against overlapping calls; both of its callbacks clear it.
	 * Refresh and load-more do not check it.
	 */
	boolean requestDataing = false;
	ImageView iv_loading_icon_bg;
	FragmentHandler mHandler;
	String comeFrom;
	@Override
	public int getContentViewId() {
		// Marks the view as prepared as soon as the layout id is requested; lazyLoad refuses to
		// run until this is true.
		isPrepared = true;
		return R.layout.fragment_clean_video_more;
	}

	@Override
	protected boolean onBackPressed() {

		return false;
	}

	@Override
	protected void lazyLoad() {
		Logger.i(Logger.TAG, "devuser", "CleanVideoMoreFragment---lazyLoad ---- 117 -- comeFrom = " + comeFrom);
		// Returns without setting mHasLoadedOnce while the parent is hidden, so a later visible
		// call can still perform the first load.
		if ((getParentFragment() != null && !getParentFragment().getUserVisibleHint()) ) {
			return;
		}
		// Relies on initView having already assigned videoLoading and iv_loading_icon_bg, because
		// both branches below use them.
		if (!isPrepared || !isVisible || mHasLoadedOnce) {//添加标记，是否已经加载过一次fragment
			return;
		}else{
			mHasLoadedOnce = true;

			if (NetworkUtil.hasNetWork()) {
				getVideoFromNet();
				CleanAdManager.getInstance().requestAd("clean_housshortvideo_more_listingad");
			} else {
				// Loading view type 2 is the no-network state; its button calls back into
				// btnClick(2) on this fragment.
				videoLoading.showLoadingView(getActivity(), 2, this);
				iv_loading_icon_bg.setVisibility(View.GONE);
			}

		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if(getArguments() != null){
			comeFrom = getArguments().getString("clean_comefrom");
		}
	}

	@Override
	public void initView() {
		ImmersionBar.with(this);
		ImmersionBar.setStatusBarView(getActivity(), obtainView(R.id.v_tong_zhi_lan));
		if ("CleanMainFragment".equals(comeFrom)) {
			Logger.i(Logger.TAG, "devuser", "CleanVideoMoreFragment---initView --117-- 设置白色背景");
			obtainView(R.id.v_big_hint).setVisibility(View.GONE);
			obtainView(R.id.rl_video_more_bg_all).setBackgroundResource(com.seldeno.next.R.color.white);
		}else{
			obtainView(R.id.rl_video_more_bg_all).setBackgroundResource(com.seldeno.next.R.color.black);
		}
		// Created before any request is made, since every success path posts notifyChange through
		// it.
		mHandler = new FragmentHandler(this);
		videoLoading = obtainView(R.id.videoLoading);
		iv_loading_icon_bg = obtainView(R.id.iv_loading_icon_bg);
		if ("CleanMainFragment".equals(comeFrom)) {
			videoLoading.setDarkMode(false);
			iv_loading_icon_bg.setImageResource(R.drawable.clean_video_loading_light_icon);
		}
		videoLoading.hideAll();
		mListInfo = new ArrayList<>();
		rv_list = obtainView(R.id.rv_list);
		mSwipeRefreshLayout = obtainView(R.id.swipeLayout);
		mSwipeRefreshLayout.setOnRefreshListener(this);
		mSwipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.clean_theme_color));

		mAdapter = new CleanOnlineVideoMoreAdapter(mListInfo);
		mAdapter.setFromPosition(comeFrom);
		mAdapter.setOnLoadMoreListener(CleanVideoMoreFragment.this, rv_list);
		mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
				Intent intent = new Intent(getActivity(), CleanOnlineSingleVideoActivity.class);
				Bundle bundle = new Bundle();
				// If position is outside mListInfo, get throws and the exception is caught here,
				// so the activity still starts but without a videoDataList extra.
				try {
					if (mListInfo != null) {
						List<VideoListInfo.VideoListBean> videoDataList = new ArrayList<>();
						videoDataList.add(mListInfo.get(position));
						bundle.putSerializable("videoDataList", (Serializable) videoDataList);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				intent.putExtras(bundle);
				intent.putExtra("clean_comefrom", comeFrom);
				getActivity().startActivity(intent);
				// Reads the fields through getVideoBean, which falls back to an empty bean when
				// the adapter is null or the lookup throws.
				HttpClientController.reportVideoAction("5", "1", "0", "more", comeFrom, getVideoBean(position).getTitle(),
						getVideoBean(position).getTitle(), "" + getVideoBean(position).getDiggCount(),
						"" + getVideoBean(position).getShareCount(),
						getVideoBean(position).getVideoDuration(), getVideoBean(position).getCallbackExtra(), "0", "0", "0","1","0");

			}
		});
		if ("CleanMainFragment".equals(comeFrom)) {
			mAdapter.setDarkBg(false);
		}
		GridLayoutManager manager = new GridLayoutManager(getActivity(), 2);
		// Items with any of these four view types take both columns (full width); every other item
		// takes one of the two cells.
		manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
			@Override
			public int getSpanSize(int position) {
				return (mAdapter.getItemViewType(position) == 0x555 ||
						mAdapter.getItemViewType(position) == 0x333 ||
						mAdapter.getItemViewType(position) == 0x111 ||
						mAdapter.getItemViewType(position) == 0x222
				) ? 2 : 1;
			}
		});
		rv_list.setAdapter(mAdapter);
		rv_list.setLayoutManager(manager);
		// Two columns with 1dp spacing between cells and no spacing on the outer edges.
		rv_list.addItemDecoration(new GridSpacingItemDecoration(2, DensityUtils.dp2px(CleanAppApplication.getInstance(),1), false));
		mAdapter.setLoadMoreView(new VideoLoadMoreView());
		mNetChangeReceiver = new NetChangeReceiver();
		IntentFilter filter = new IntentFilter();
		filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
		// Registered on the activity rather than the fragment; onDestroy unregisters it.
		getActivity().registerReceiver(mNetChangeReceiver, filter);
	}

	@Override
	public void initData() {

	}

	private void getVideoFromNet() {
		if ((getParentFragment() != null && !getParentFragment().getUserVisibleHint()) ) {
			return;
		}
		// Shown even when the request below is skipped because one is already pending.
		iv_loading_icon_bg.setVisibility(View.VISIBLE);
		if (!requestDataing) {
			requestDataing = true;
			Logger.i(Logger.TAG,Logger.ZYTAG,"CleanVideoMoreFragment-getVideoFromNet-148-- ");
			// All three loaders request page 1 with the same key, so repeated results are removed
			// by fiterSameVideo against what is already listed.
			HttpClientController.getVideoList("more", 1, new HttpClientController.RequestResultListener() {
				@Override
				public <T extends BaseResponseData> void onSuccess(T data) {
					requestDataing = false;
					VideoListInfo videoListInfo = (VideoListInfo) data;
					// Duplicates are removed before the ad pass, and the emptiness check runs
					// afterwards. If every returned item was a duplicate or was dropped, the user
					// gets the error toast.
					fiterSameVideo(videoListInfo);
					addAdToList(videoListInfo);
					if (videoListInfo == null || videoListInfo.getVideoList() == null || videoListInfo.getVideoList().size() == 0) {
						if (getActivity() != null) {
							Toast.makeText(getActivity(), "网络异常，请稍后重试", Toast.LENGTH_SHORT).show();
						}
					} else {
						mListInfo.addAll(videoListInfo.getVideoList());
						// Redraws through the handler message rather than calling the adapter
						// directly, so doHandlerMsg also stops scrolling and hides the loading
						// image.
						mHandler.sendEmptyMessage(notifyChange);
					}

				}

				@Override
				public void onError(Throwable throwable, boolean isNetWorkError) {
					requestDataing = false;
					Logger.i(Logger.TAG,Logger.ZYTAG,"CleanVideoMoreFragment-onError-108-- " + throwable);
					if (getActivity() != null) {
						Toast.makeText(getActivity(), "网络异常，请稍后重试", Toast.LENGTH_SHORT).show();
					}
				}
			});
		}

	}

	@Override
	public void onRefresh() {
		obtainView(R.id.rl_video_more_bg_all);
		Logger.i(Logger.TAG,Logger.ZYTAG,"CleanVideoMoreFragment-onRefresh-209-- ");
		// Load-more is turned off while a refresh is in flight; both callbacks turn it back on.
		mAdapter.setEnableLoadMore(false);
		HttpClientController.getVideoList("more", 1, new HttpClientController.RequestResultListener() {
			@Override
			public <T extends BaseResponseData> void onSuccess(T data) {
				VideoListInfo videoListInfo = (VideoListInfo) data;
				fiterSameVideo(videoListInfo);
				addAdToList(videoListInfo);
				if (videoListInfo == null || videoListInfo.getVideoList() == null || videoListInfo.getVideoList().size() == 0) {
					if (getActivity() != null) {
						Toast.makeText(getActivity(), "网络异常，请稍后重试", Toast.LENGTH_SHORT).show();
					}
				} else {
					// Refreshed items go to the front, so the newest results appear at the top of
					// the grid.
					mListInfo.addAll(0, videoListInfo.getVideoList());
					mHandler.sendEmptyMessage(notifyChange);
				}

				mAdapter.loadMoreComplete();
				mSwipeRefreshLayout.setRefreshing(false);
				mAdapter.setEnableLoadMore(true);
			}

			@Override
			public void onError(Throwable throwable, boolean isNetWorkError) {
				Logger.i(Logger.TAG,Logger.ZYTAG,"CleanVideoMoreFragment-onError-162-- " + throwable);
				if (getActivity() != null) {
					Toast.makeText(getActivity(), "网络异常，请稍后重试", Toast.LENGTH_SHORT).show();
				}
				mAdapter.loadMoreFail();
				mSwipeRefreshLayout.setRefreshing(false);
				mAdapter.setEnableLoadMore(true);
			}
		});
	}


	@Override
	public void onLoadMoreRequested() {
		Logger.i(Logger.TAG,Logger.ZYTAG,"CleanVideoMoreFragment-onLoadMoreRequested-250-- ");
		// Pull-to-refresh is turned off while a page is loading; both callbacks turn it back on.
		mSwipeRefreshLayout.setEnabled(false);
		HttpClientController.getVideoList("more", 1, new HttpClientController.RequestResultListener() {
			@Override
			public <T extends BaseResponseData> void onSuccess(T data) {
				VideoListInfo videoListInfo = (VideoListInfo) data;
				// When the response reports no more data, loadMoreEnd is called and nothing is
				// added, even if the response still carries items.
				if(videoListInfo != null && videoListInfo.isHasMore()){
					fiterSameVideo(videoListInfo);
					addAdToList(videoListInfo);
					if (videoListInfo.getVideoList() != null) {
						mListInfo.addAll(videoListInfo.getVideoList());
					}
					mHandler.sendEmptyMessage(notifyChange);
					mAdapter.loadMoreComplete();
				}else{
					mAdapter.loadMoreEnd();
				}
				mSwipeRefreshLayout.setEnabled(true);
			}

			@Override
			public void onError(Throwable throwable, boolean isNetWorkError) {
				Logger.i(Logger.TAG,Logger.ZYTAG,"CleanVideoMoreFragment-onError-155-- " + throwable);
				if (getActivity() != null) {
					Toast.makeText(getActivity(), "网络异常，请稍后重试", Toast.LENGTH_SHORT).show();
				}
				// Posts a redraw even on failure so the grid reflects the current mListInfo.
				mHandler.sendEmptyMessage(notifyChange);
				mAdapter.loadMoreFail();
				mSwipeRefreshLayout.setEnabled(true);
			}
		});
	}

	@Override
	public void btnClick(int type) {
		// If there is still no network (or the view is gone), the button opens the system network
		// settings; otherwise it only dismisses the loading view.
		if (type == 2) {//网络设置
			if (!NetworkUtil.hasNetWork()||videoLoading == null) {
				NetworkUtil.enterNetWorkSetting(CleanAppApplication.getInstance());
			} else {
				videoLoading.hideAll();
			}
		}
	}

	/**
	 * Maps each connectivity broadcast to 1 for Wi-Fi, 2 for other networks and 0 for none before
	 * calling setNetWorkState.
	 */
	public class NetChangeReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent == null) {
				return;
			}
			String action = intent.getAction();
			if (!ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {
				return;
			}
			if (NetworkUtil.hasNetWork()) {
				if (NetworkUtil.isWifi()) {
					setNetWorkState(1);
				} else {
					setNetWorkState(2);
				}
			} else {
				setNetWorkState(0);
			}
		}
	}

	/**
	 * Re-checks connectivity itself. When a network is present, it hides the loading view and
	 * fetches only if nothing has loaded yet; getVideoFromNet may still skip the fetch if the
	 * parent is hidden or a request is pending.
	 */
	public void setNetWorkState(int netWorkState) {
		if (NetworkUtil.hasNetWork()) {
			if (videoLoading != null) {
				videoLoading.hideAll();
			}
			if(mListInfo == null || mListInfo.size() == 0){
				getVideoFromNet();
			}
		}
	}


	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// Both fields are null until initView runs, and visibility hints can arrive before then.
		if (mAdapter != null) {
			mAdapter.setFragmentShowState(isVisibleToUser);
		}
		if(mHandler != null){
			mHandler.sendEmptyMessage(notifyChange);
		}
	}


	@Override
	public void onResume() {
		super.onResume();
		if (mAdapter != null && getUserVisibleHint()) {
			mAdapter.setFragmentShowState(true);
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// unregisterReceiver throws when the receiver was never registered (for example, if
		// initView did not run); the catch also covers a null activity.
		try {
			getActivity().unregisterReceiver(mNetChangeReceiver);
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (mAdapter != null) {
			mAdapter.doInOnDestory();
		}
		ImmersionBar.with(this).destroy();
	}

	/**
	 * Redraws only when the adapter holds data, which also hides the loading image. In light mode
	 * it applies the white background again.
	 */
	private void doHandlerMsg(Message message) {
		switch (message.what) {
			case notifyChange:
				if(rv_list != null){
					rv_list.stopScroll();
				}
				if (mAdapter != null && mAdapter.getData() != null && mAdapter.getData().size() > 0) {
					iv_loading_icon_bg.setVisibility(View.GONE);
					mAdapter.notifyDataSetChanged();
				}

				if ("CleanMainFragment".equals(comeFrom)) {
					Logger.i(Logger.TAG, "devuser", "CleanVideoMoreFragment---doHandlerMsg --86-- 设置白色背景");
					obtainView(R.id.v_big_hint).setVisibility(View.GONE);
					obtainView(R.id.rl_video_more_bg_all).setBackgroundResource(com.seldeno.next.R.color.white);
				}
				break;


		}
	}
	public void getAd() {
	}



	/**
	 * Always returns a bean instance when the adapter is null or getItem throws, so the report
	 * call in the click handler has fields to read in those cases.
	 */
	private VideoListInfo.VideoListBean getVideoBean(int position) {
		VideoListInfo.VideoListBean videoListBean = new VideoListInfo.VideoListBean();
		if (mAdapter != null) {
			try {
				videoListBean = (VideoListInfo.VideoListBean) mAdapter.getItem(position);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		return videoListBean;
	}

	/**
	 * Holds the fragment only weakly, so queued messages do not keep it alive; messages that
	 * arrive after it is collected are dropped.
	 */
	static class FragmentHandler extends android.os.Handler {
		WeakReference<CleanVideoMoreFragment> fragmentWeakReference;

		private FragmentHandler(CleanVideoMoreFragment fragment) {
			this.fragmentWeakReference = new WeakReference<>(fragment);
		}

		@Override
		public void handleMessage(Message msg) {
			if (fragmentWeakReference != null && fragmentWeakReference.get() != null) {
				fragmentWeakReference.get().doHandlerMsg(msg);
			}
		}
	}

	/**
	 * Removes from the response every item whose shareUrl matches a non-empty shareUrl already in
	 * mListInfo. For example, existing [a, b] and new [b, c, b] leaves [c]. The i-- after each
	 * removal makes the loop check the item that shifted into index i.
	 */
	private void fiterSameVideo(VideoListInfo videoListInfo) {
		if (videoListInfo != null && videoListInfo.getVideoList() != null && videoListInfo.getVideoList().size() > 0) {
			for (VideoListInfo.VideoListBean videoListBean1 : mListInfo) {
				for (int i = 0; i < videoListInfo.getVideoList().size(); i++) {
					if (!TextUtils.isEmpty(videoListBean1.getShareUrl()) && videoListBean1.getShareUrl().equals(videoListInfo.getVideoList().get(i).getShareUrl())) {
						videoListInfo.getVideoList().remove(i);
						i--;
					}
				}
			}
		}

	}

	/**
	 * Filters the response in place. Null items are removed, type 1 items are kept, type 2 items
	 * are kept only if they already have an ad or a native ad can be attached, and all other types
	 * are removed. For example, [type1, type2, type3, null] with no ad available becomes [type1].
	 * Each removal is followed by i-- so the next item is not skipped.
	 */
	private void addAdToList(VideoListInfo videoListInfo) {

		if (videoListInfo != null && videoListInfo.getVideoList() != null){

			for (int i = 0; i < videoListInfo.getVideoList().size(); i++){
				VideoListInfo.VideoListBean videoListBean = videoListInfo.getVideoList().get(i);
				if (videoListBean == null){
					videoListInfo.getVideoList().remove(i);
					i--;
					continue;
				}
				if (videoListBean.getType() == 1){
					continue;
				}else if (videoListBean.getType() == 2){
					//广告
					AggAd aggAd = AggAdManager.get().getNativeAd(2, "clean_housshortvideo_more_listingad",true,false);
					// A native ad is requested for every type 2 item, but it is attached only when
					// the item has none; an item with no ad available is removed.
					if (videoListBean.getAggAd() == null){
						if (aggAd == null ||aggAd.getOriginAd() == null){
							//移除空的
							videoListInfo.getVideoList().remove(i);
							i--;
						}else{
							videoListBean.setAggAd(aggAd);
						}
					}

				}else{
					videoListInfo.getVideoList().remove(i);
					i--;
				}

			}

		}


	}
}
