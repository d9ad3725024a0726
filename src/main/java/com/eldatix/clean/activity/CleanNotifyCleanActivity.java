/*
 * Shows the notification-cleaning screen: a list of collected notifications, a one-tap clean
 * button, a per-item popup for deleting or no longer collecting an app's notifications, and a
 * scrolling text ad line. The list and its count live in the static fields
 * NotifyCleanService.notifyList and NotifyCleanService.notifyNumber, which this class changes
 * directly and then redraws with refreshCleanState plus notifyDataSetChanged. getContentViewId
 * first routes the user elsewhere when the permission, the switch or the count rule out this
 * screen. initViewAndData binds the views, builds the list and registers with EventBus. Later
 * events post a refresh through a weak-referenced Handler running on the main thread.
 */
package com.eldatix.clean.activity;

import android.annotation.TargetApi;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.seldeno.next.common.commonutils.LogUtils;
import com.baidu.mobad.feeds.NativeResponse;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.eldatix.clean.ad.AdRequestManager;
import com.eldatix.clean.ad.callback.FeedAdListener;
import com.eldatix.clean.adapter.CleanNotifyListAdapter;
import com.eldatix.clean.controler.ItemDragListener;
import com.eldatix.clean.controler.NotifyDeleteListener;
import com.eldatix.clean.controler.SimpleItemTouchHelperCallback;
import com.eldatix.clean.entity.CleanNotifyEvent;
import com.eldatix.clean.entity.CleanNotifyListHeadInfo;
import com.eldatix.clean.notify.NotifyManager;
import com.eldatix.clean.service.NotifyCleanService;
import com.eldatix.clean.umeng.UmengEventReporter;
import com.eldatix.clean.util.AppUtil;
import com.eldatix.clean.util.CleanFunNotifyUtil;
import com.eldatix.clean.util.Constants;
import com.eldatix.clean.util.Logger;
import com.eldatix.clean.util.NetworkUtil;
import com.eldatix.clean.util.NotifyPushDataUtil;
import com.eldatix.clean.util.PrefsCleanUtil;
import com.eldatix.clean.util.TextUtil;
import com.eldatix.clean.view.ITextBannerItemClickListener;
import com.eldatix.clean.view.TextBannerView;
import com.eldatix.clean.view.Utils;
import com.eldatix.toutiao.R;

import de.greenrobot.event.EventBus;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public class CleanNotifyCleanActivity extends BaseActivity implements View.OnClickListener, NotifyDeleteListener,ItemDragListener {

	private TextView btnTextView,notBindView;//一键清理按钮文字
	private Button fastCleanButton;//快速清理
	private RecyclerView notifyRecyclerView;//列表
	private TextView emptyTextView;//背景文字
	/**
	 * Created at the start of initViewAndData, before EventBus registration in initNotifyList, so
	 * onEvent always has a handler to post to.
	 */
	ActivityHandler handler;
	private RelativeLayout bottomButtonLayout;//清理布局
	private View bigEmptyView;//状态非常干净
	private TextView bigNumView;//通知数量
	private RelativeLayout settingLayout;//设置
	private CleanNotifyListAdapter notifyAdapter;
	private View popupView;
	private PopupWindow popupWindow;
	private ItemTouchHelper itemTouchHelper;
	/**
	 * getStringExtra may replace this default with null; the check in initViewAndData calls equals
	 * on the literal, so null is harmless there.
	 */
	String comeFrom = "" ;
	String content = "" ;
	private ViewStub topNoticeStub;
	private final int msgRefresh = 0;

	@Override
	public int getContentViewId() {
		/**
		 * 刚进入第二级条目
		 * 1.没有通知栏权限跳转到 CleanNotifyCleanFirstActivity
		 * 2.没有开启清理开关跳转到 CleanNotifySetting
		 * 3.没有可清理通知且有网络时跳转到 CleanNoGarbageAnimActivity
		 * 否则进入CleanNotifyCleanActivity
		 */
		routeToNextPage();

		setStatusBarColor(R.color.clean_theme_white);
		return R.layout.activity_notify_clean;
	}

	/**
	 * The screen stays open only when the permission is granted, the switch is on, and either
	 * notifyNumber is above zero or there is no network. Example: permission and switch on,
	 * notifyNumber 0, offline: no branch starts another activity and the empty view is shown.
	 */
	private void routeToNextPage() {
		if(AppUtil.isNotifyPermissionEnabled()){
			if(PrefsCleanUtil.getInstance().getBoolean("clean_notify_clean_switch",true)){
				if(NotifyCleanService.notifyNumber <= 0 && NetworkUtil.hasNetWork()){
					Intent intent = new Intent(this,CleanNoGarbageAnimActivity.class);
					intent.putExtra("clean_comefrom","clean_comefrom_main");
					intent.putExtra("clean_content","clean_content_notifyClean");
					startActivity(intent);
					finish();
				}
			}else {//没有开启清理开关跳转到 CleanNotifySetting
				Intent intent = new Intent(this,CleanNotifySetting.class);
				intent.putExtra("clean_comefrom","clean_comefrom_main");
				startActivity(intent);
				finish();
			}
		}else {//没有获得通知栏权限跳转到 CleanNotifyCleanFirstActivity
			startActivity(new Intent(this, CleanNotifyCleanFirstActivity.class));
			finish();
		}
	}

	@Override
	public void initViewAndData() {
		// Handler is built without a Looper argument, so it binds to the thread running
		// initViewAndData and refreshes run there.
		handler = new ActivityHandler(this);
		UmengEventReporter.onEvent(this, "clean_noticeboardclean_homepage_show");
		if (getIntent()!=null){
            comeFrom = getIntent().getStringExtra("clean_comefrom");
            content = getIntent().getStringExtra("clean_content");
        }

		if ("clean_comefrom_notify".equals(comeFrom)){
			UmengEventReporter.onEvent(this, "clean_noticeboardclean_permanentnoticeboard_click");
		}

		adBannerLayout = (RelativeLayout)obtainView(R.id.rl_ad_text);
		adTextBanner = (TextBannerView)obtainView(R.id.ad_title_tv);
		adSingleTitleView = (TextView)obtainView(R.id.ad_title_single_tv);

		fastCleanButton = (Button) obtainView(R.id.btn_fastclean);
		btnTextView = (TextView)obtainView(R.id.tv_btn_text);
		notifyRecyclerView = (RecyclerView) obtainView(R.id.rv_notify);
		emptyTextView = (TextView) obtainView(R.id.tv_empty_text);
		notBindView = (TextView) obtainView(R.id.tv_not_bind);
		emptyTextView.setText(getString(R.string.clean_no_can_clean_notify));

		bottomButtonLayout = (RelativeLayout)obtainView(R.id.rl_buttom_button);
		bigEmptyView = obtainView(R.id.rl_big_empty);
		bigNumView = (TextView)obtainView(R.id.tv_clean_notify_big_num);

		settingLayout = (RelativeLayout)obtainView(R.id.rl_setting);

		RelativeLayout backLayout = (RelativeLayout)obtainView(R.id.rl_back);
		topNoticeStub = (ViewStub)obtainView(R.id.vs_clean_notify_top_notice_view);

		// The notice is inflated only while this preference is still true; tapping settings stores
		// false, so it is not inflated on later visits.
		if(PrefsCleanUtil.getInstance().getBoolean("clean_notify_show_setting_notice",true)){
			topNoticeStub.inflate();
			TextView tvPoPp = (TextView)findViewById(R.id.tv_main_pop);
			tvPoPp.setText(getString(R.string.clean_switch_setting_are_here));
		}

		backLayout.setOnClickListener(this);
		settingLayout.setOnClickListener(this);//设置
		btnTextView.setText(getString(R.string.onekeyclear));
		fastCleanButton.setOnClickListener(this);//一键清理
		//清理状态
		refreshCleanState();
		// The label shows only when there is no bound service instance; onEvent repeats this check
		// on events with what 2.
		if (NotifyCleanService.instance != null && NotifyCleanService.instance.getServiceIsBound()){
			notBindView.setVisibility(View.GONE);
		}else{
			notBindView.setVisibility(View.VISIBLE);
		}
		initNotifyList();

		// A count of zero or below reports the zero-strip event; routeToNextPage lets that case
		// through only when offline.
		if(NotifyCleanService.notifyNumber <= 0){
			UmengEventReporter.onEvent(this,"clean_noticeboardclean_zerostrip_homepage_show");
		}
	}
	/**
	 * 初始化通知list
	 */
	private void initNotifyList() {
		// The adapter is built over NotifyCleanService.notifyList; every removal in this class
		// acts on that list and is followed by notifyDataSetChanged.
		notifyAdapter = new CleanNotifyListAdapter(this, NotifyCleanService.notifyList,this);
		notifyRecyclerView.setAdapter(notifyAdapter);
		notifyRecyclerView.setLayoutManager(new LinearLayoutManager(this));

		notifyAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
			@Override
			public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
				switch (view.getId()) {
					case R.id.iv_more:
						showItemPopup(view,position);
						break;
				}
			}
		});
		// Long-press dragging goes through this helper; onStartDrag forwards the adapter's drag
		// requests to it.
		ItemTouchHelper.Callback callback = new SimpleItemTouchHelperCallback(notifyAdapter);
		itemTouchHelper = new ItemTouchHelper(callback);
		itemTouchHelper.attachToRecyclerView(notifyRecyclerView);
		//初始化广告栏
		AdRequestManager.getInstance().fetchAdTxtLineConfig(adTxtLineCallback,"clean_tzlmainpage_news_words_ad");

		// Paired with unregister in onDestroy.
		EventBus.getDefault().register(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.rl_back://返回
				finish();
				break;
			// With network and the finish-news switch on, the count is passed as garbageSize
			// before it is zeroed below. For example, 7 notifications send garbageSize 7, then
			// notifyNumber becomes 0. In every case the list is cleared and the view shows the
			// empty state.
			case R.id.btn_fastclean://快速清理
				UmengEventReporter.onEvent(this,"clean_noticeboardclean_homepage_cleanup_click");
				if (NetworkUtil.hasNetWork()) {
					if (PrefsCleanUtil.getInstance().getBoolean(Constants.CLEAN_FINISHDONE_NEWS_SWITCH, false)){
						NotifyPushDataUtil.cancelNotify(CleanAppApplication.getInstance(),2017101);
						Intent intent = new Intent(CleanNotifyCleanActivity.this, CleaningGarbageActivity.class);
						intent.putExtra("clean_comefrom", "notifyManager");
						intent.putExtra("clean_content", "clean_content_notifyClean");
						intent.putExtra("clean_action", "notifyManagerClean");
						intent.putExtra("garbageSize",NotifyCleanService.notifyNumber);
						startActivity(intent);
						finish();
					}
					
				}else {
					UmengEventReporter.onEvent(this,"clean_noticeboardclean_homepage_cleanupnonet_click");
				}
				NotifyCleanService.notifyList.clear();
				NotifyCleanService.notifyNumber = 0 ;
				refreshCleanState();
				notifyAdapter.notifyDataSetChanged();

				break;
			case R.id.rl_setting:
				// Storing false stops the top notice from being inflated again. setVisibility on
				// an inflated ViewStub applies to the inflated view.
				PrefsCleanUtil.getInstance().putBoolean("clean_notify_show_setting_notice", false);
				topNoticeStub.setVisibility(View.GONE);
				Intent intent = new Intent(this, CleanNotifySetting.class);
				intent.putExtra("clean_content",true);
				startActivityForResult(intent, 1001);
				break;

			default:
				break;
		}
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		// Only the default case exists, so this just logs the item id and defers to the base
		// class.
		AdapterView.AdapterContextMenuInfo menuInfo = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
		String notifyId = String.valueOf(menuInfo.id);
		Logger.i(Logger.TAG, "zhangsan", "CleanNotifyCleanActivity---onContextItemSelected  " + notifyId + "   " + item.getItemId());
		switch (item.getItemId()) {
			default:
				return super.onContextItemSelected(item);
		}
	}

	/**
	 * EventBus delivers CleanNotifyEvent here. For what 1 it posts message 0 so the count and list
	 * refresh in handleRefreshMessage on the handler's thread, and hides the not-bound label. For
	 * what 2 it re-checks the service binding.
	 */
	public void onEvent(CleanNotifyEvent event){
		Logger.i(Logger.TAG, "lisi","CleanNotifyCleanActivity---onEvent --270-- 刷新数据 event.what "+event.what);
		switch (event.what) {
			case 1 :
				handler.sendEmptyMessage(0);
				notBindView.setVisibility(View.GONE);
				break;
			case 2 :
                if (NotifyCleanService.instance != null && NotifyCleanService.instance.getServiceIsBound()){
                    notBindView.setVisibility(View.GONE);
                }else{
                    notBindView.setVisibility(View.VISIBLE);
                }
				break;
		}
	}

	/**
	 * 根据数量和按钮状态
	 */
	private void refreshCleanState() {

		Logger.i(Logger.TAG, "zhangsan", "CleanNotifyCleanActivity---changeNumberAndBtnState NotifyCleanService.notifyNumber-- " + NotifyCleanService.notifyNumber);
		// Example: notifyNumber 3 shows "3", enables the button and calls
		// CleanFunNotifyUtil.sendNotifyManager. A count of zero or below shows "0", disables and
		// hides the bottom button, and cancels notification 2017101.
		if(NotifyCleanService.notifyNumber > 0){
			bigNumView.setText(String.valueOf(NotifyCleanService.notifyNumber));
			fastCleanButton.setEnabled(true);
			bottomButtonLayout.setVisibility(View.VISIBLE);
			bigEmptyView.setVisibility(View.GONE);
			CleanFunNotifyUtil.getInstance().sendNotifyManager(this);
		}else{
			bigNumView.setText("0");
			fastCleanButton.setEnabled(false);
			bottomButtonLayout.setVisibility(View.GONE);
			bigEmptyView.setVisibility(View.VISIBLE);
			NotifyPushDataUtil.cancelNotify(CleanAppApplication.getInstance(),2017101);
		}
	}

	/**
	 * Only message 0 is handled; the adapter null check guards a message arriving before
	 * initNotifyList has run.
	 */
	private void handleRefreshMessage(Message msg){
		switch (msg.what) {
			case 0:
				refreshCleanState();
				if(notifyAdapter != null){
					notifyAdapter.notifyDataSetChanged();
				}
				break;
			default:
				break;
		}
	}

	@Override
	public void delete(final int position) {
		refreshCleanState();
	}

	@TargetApi(Build.VERSION_CODES.KITKAT)
	private void showItemPopup(View anchorView, final int position){

		int popupWindowWidth = 0;
		int popupWindowHeight= 0;
			
		if (popupView ==null){
			popupView = LayoutInflater.from(this).inflate(R.layout.popupwindow_notify_clean_list, null);
		}
		popupWindow = new PopupWindow(this);
		
		popupWindow.setContentView(popupView);

		popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
		popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		popupWindow.setOutsideTouchable(true);
		popupWindow.setBackgroundDrawable(new BitmapDrawable());

		popupWindow.setAnimationStyle(android.R.style.Animation_Dialog);
		popupWindow.setFocusable(true);
		int anchorHeight = anchorView.getHeight();

		int[] location = new int[2];

		anchorView.getLocationOnScreen(location);
		int actionHeight = CleanAppApplication.getMetrics().heightPixels;
		int actionWidth = CleanAppApplication.getMetrics().widthPixels;

		int x, y;
		// Before the view has been measured these read 0, so the height falls back to 93dp for the
		// up/down decision.
		popupWindowHeight =  popupView.getMeasuredHeight();
		popupWindowWidth = popupView.getMeasuredWidth();

		if (popupWindowHeight<=0){
			popupWindowHeight =(int) Utils.dp2px(getResources(), 93);
		}
		// 判断需要向上弹出还是向下弹出显示
		boolean isNeedShowUp = (actionHeight - location[1]
				- anchorHeight - (int)Utils.dp2px(getResources(), 60) < popupWindowHeight);
		LinearLayout ll_pop = (LinearLayout)popupView.findViewById(R.id.ll_notify_pop);
		
		if (isNeedShowUp) {//往上弹
			if (ll_pop!=null){
				ll_pop.setBackgroundResource(R.drawable.clean_notify_list_pop_up);
			}
			// Places the popup's right edge at the screen's right edge; the 5px shift below moves
			// it slightly left.
			x = actionWidth - popupWindowWidth;
			y = location[1]- popupWindowHeight;
		} else {//往下弹
			if (ll_pop!=null){
				ll_pop.setBackgroundResource(R.drawable.clean_notify_list_pop);
			}
			x = actionWidth - popupWindowWidth;
			y = location[1] + anchorHeight ;
		}
		x -=5 ;
		// Any exception from showing the window is printed and the listeners are still attached.
		try {
			popupWindow.showAtLocation(anchorView, Gravity.START | Gravity.TOP, x, y);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		TextView tv_delete = (TextView) popupView.findViewById(R.id.tv_delete_notify);
		TextView tv_whitelist = (TextView) popupView.findViewById(R.id.tv_send_whitelist);
		// A header sits at position with its sub items directly after it in the flat list. Each
		// pass removes index position+1, which shifts the next sub item into that index, and
		// lowers notifyNumber by one. Example: a header at 2 with subs at 3, 4 and 5 gets index 3
		// removed three times, the count drops by 3, then the header at 2 is removed. If the
		// position is not a header, nothing is removed and only the count view is redrawn.
		tv_delete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Logger.i(Logger.TAG, "zhangsan", "CleanNotifyCleanActivity---onClick  删除通知");
				popupWindow.dismiss();
				if (NotifyCleanService.notifyList.get(position) instanceof CleanNotifyListHeadInfo){
					CleanNotifyListHeadInfo info = (CleanNotifyListHeadInfo) NotifyCleanService.notifyList.get(position) ;
					if (info != null && info.getSubItems()!=null){
						for (int i = 0; i < info.getSubItems().size(); i++) {
							try {
								NotifyCleanService.notifyNumber -- ;
								NotifyCleanService.notifyList.remove(position+1);
							} catch (Exception e) {
								Logger.i(Logger.TAG, "zhangsan", "CleanNotifyCleanActivity---onClick  " + e.getMessage());
							}
						}
						info.getSubItems().clear();
					}
					NotifyCleanService.notifyList.remove(position);
					notifyAdapter.notifyDataSetChanged();
				}
				refreshCleanState();
			}
		});
		// First tells NotifyManager to drop the header's package with addOrDeleteNotify(...,
		// false), then removes the header and its sub items exactly as delete does.
		tv_whitelist.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Logger.i(Logger.TAG, "zhangsan", "CleanNotifyCleanActivity---onClick  不再收纳");
				NotifyManager.getInstance().addOrDeleteNotify(((CleanNotifyListHeadInfo) NotifyCleanService.notifyList.get(position)).getPackageName(), false);
				popupWindow.dismiss();
				if (NotifyCleanService.notifyList.get(position) instanceof CleanNotifyListHeadInfo){
					CleanNotifyListHeadInfo info = (CleanNotifyListHeadInfo) NotifyCleanService.notifyList.get(position) ;
					if (info != null && info.getSubItems()!=null){
						for (int i = 0; i < info.getSubItems().size(); i++) {
							try {
								NotifyCleanService.notifyNumber -- ;
								NotifyCleanService.notifyList.remove(position+1);
							} catch (Exception e) {
								Logger.i(Logger.TAG, "zhangsan", "CleanNotifyCleanActivity---onClick  " + e.getMessage());
							}
						}
						info.getSubItems().clear();
					}
					NotifyCleanService.notifyList.remove(position);
					notifyAdapter.notifyDataSetChanged();
				}
				refreshCleanState();

			}
		});
		
	}

	@Override
	protected void onResume() {
		// The banner animation starts before super.onResume and stops in onPause and onDestroy, so
		// it runs only while the screen is in the foreground.
		if(adTextBanner != null){
			adTextBanner.startViewAnimator();
		}
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		if(adTextBanner != null){
			adTextBanner.stopViewAnimator();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Unregisters so EventBus stops delivering events to a destroyed activity.
		EventBus.getDefault().unregister(this);
		if(adTextBanner != null){
			adTextBanner.stopViewAnimator();
		}
	}

	@Override
	public void onStartDrag(RecyclerView.ViewHolder viewHolder) {
		itemTouchHelper.startDrag(viewHolder);
	}


	/**
	 * Static class holding only a weak reference, so queued messages do not keep the activity
	 * alive. Messages arriving after the activity has been collected are dropped.
	 */
	static class ActivityHandler extends Handler{
		WeakReference<CleanNotifyCleanActivity> activityRef;
		private ActivityHandler(CleanNotifyCleanActivity activity){
			activityRef = new WeakReference<CleanNotifyCleanActivity>(activity);
		}
		@Override
		public void handleMessage(Message msg) {
			if(null!=activityRef&&null!=activityRef.get()) {
				activityRef.get().handleRefreshMessage(msg);
			}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is consumed and routed to goBack, which just finishes.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			goBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	public void goBack() {
		finish();
	}

	@Override
	public void finish() {
		super.finish();
	}


	/**
	 * 广告栏上滚
	 */
	private TextView adSingleTitleView;//单独一条广告
	/**
	 * Collects every response with a non-empty title into titleList and nativeResponseMap under
	 * the key title+adKey. With exactly one title it shows the single TextView and records the
	 * impression at once. Any other size, including 0 when every title was empty, goes to the
	 * rotating TextBannerView.
	 */
	private FeedAdListener adTxtLineCallback = new FeedAdListener() {
		@Override
		public void request() {
		}

		@Override
		public void success( final List<NativeResponse> responses , int count, final String adKey) {
			if(responses != null && count > 0){

				for (NativeResponse response:responses) {
					if(!TextUtil.isEmpty(response.getTitle())){
						titleList.add(response.getTitle());
						nativeResponseMap.put(response.getTitle()+adKey,response);
					}
				}
				if(titleList.size() == 1){
					LogUtils.i("CleanAd","CleanMineFragmentNew success count==1 "  );
					final NativeResponse singleResponse = nativeResponseMap.get(titleList.get(0)+adKey);
					adBannerLayout.setVisibility(View.VISIBLE);
					adTextBanner.setVisibility(View.GONE);
					adSingleTitleView.setVisibility(View.VISIBLE);
					adSingleTitleView.setText(singleResponse.getTitle());
					singleResponse.recordImpression(adSingleTitleView);
					UmengEventReporter.onEvent(CleanNotifyCleanActivity.this,UmengEventReporter.AD_TXT_LINE_SHOW);
					adSingleTitleView.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View view) {
							singleResponse.handleClick(view);
							UmengEventReporter.onEvent(CleanNotifyCleanActivity.this,UmengEventReporter.AD_TXT_LINE_CLICK);
						}
					});
				}else {
					LogUtils.i("CleanAd","CleanMineFragmentNew success txtList.size() " + titleList.size());
					adBannerLayout.setVisibility(View.VISIBLE);
					adTextBanner.setVisibility(View.VISIBLE);
					adSingleTitleView.setVisibility(View.GONE);
					adTextBanner.setDatas(titleList);
					adTextBanner.setItemOnClickListener(new ITextBannerItemClickListener() {
						@Override
						public void onItemClick(String data, int position) {
							LogUtils.i("CleanAd","CleanMineFragmentNew onItemClick data " + data+ " position " + position);
							if(nativeResponseMap.get(data+adKey) != null){
								UmengEventReporter.onEvent(CleanNotifyCleanActivity.this,UmengEventReporter.AD_TXT_LINE_CLICK);
								nativeResponseMap.get(data+adKey).handleClick(adTextBanner);
							}
						}
						@Override
						public void onCurrentView(String data) {
							LogUtils.i("CleanAd","CleanMineFragmentNew onCurrentView 当前广告 " + data);
							// An impression is recorded on each rotation. The show event is
							// reported only once per title+adKey, because that key is stored in
							// preferences after the first report.
							if(nativeResponseMap.get(data+adKey) != null){
								nativeResponseMap.get(data+adKey).recordImpression(adTextBanner);
								if(!PrefsCleanUtil.getInstance().getBoolean(data+adKey,false)){
									UmengEventReporter.onEvent(CleanNotifyCleanActivity.this,UmengEventReporter.AD_TXT_LINE_SHOW);
									PrefsCleanUtil.getInstance().putBoolean(data+adKey,true);
								}

							}
						}
					});
				}
			}else{
				// A null response list or a zero count hides the whole ad bar.
				adBannerLayout.setVisibility(View.GONE);
			}
		}
		@Override
		public void fail(String msg) {

		}
	};
	private RelativeLayout adBannerLayout;//滚动广告栏
	private TextBannerView adTextBanner;
	List<String> titleList = new ArrayList<>();
	/**
	 * Keyed by title plus adKey, so a repeated title with the same key overwrites the earlier
	 * response, and clicks resolve to the last one stored.
	 */
	public ConcurrentHashMap<String,NativeResponse> nativeResponseMap = new ConcurrentHashMap<>();

}
