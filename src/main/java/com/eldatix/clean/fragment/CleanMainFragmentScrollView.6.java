package com.eldatix.clean.fragment;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.eldatix.clean.activity.CleanAppApplication;
import com.eldatix.clean.activity.FragmentViewPagerMainActivity;
import com.eldatix.clean.controler.BusinessAdController;
import com.eldatix.clean.controler.BusinessAdController2;
import com.eldatix.clean.controler.GarbageScanController;
import com.eldatix.clean.controler.DialogDismissListener;
import com.eldatix.clean.controler.CleanProgressCallback;
import com.eldatix.clean.entity.ADFloatInfo;
import com.eldatix.clean.entity.CleanEventBusEntity;
import com.eldatix.clean.entity.CleanGarbageSizeInfo;
import com.eldatix.clean.entity.EventToPermission;
import com.eldatix.clean.entity.GarbageType;
import com.eldatix.clean.entity.OnelevelGarbageInfo;
import com.eldatix.clean.entity.ReportInfo;
import com.eldatix.clean.http.HttpClientController;
import com.eldatix.clean.model.MainListTextController;
import com.eldatix.clean.util.AppUtil;
import com.eldatix.clean.util.CleanInterstitialAdShowUtil;
import com.eldatix.clean.util.DisplayUtil;
import com.eldatix.clean.util.ImageHelper;
import com.eldatix.clean.util.Logger;
import com.eldatix.clean.util.PrefsCleanUtil;
import com.eldatix.clean.util.QueryFileUtil;
import com.eldatix.clean.util.ThreadTaskUtil;
import com.eldatix.clean.util.TimeUtil;
import com.eldatix.clean.view.BounceZoomScrollView;
import com.eldatix.clean.view.CleanFloatMoveView;
import com.eldatix.clean.view.CleanMainScanCircleView2;
import com.eldatix.toutiao.R;

import de.greenrobot.event.EventBus;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class CleanMainFragmentScrollView extends BaseFragment implements View.OnClickListener, DialogDismissListener, CleanProgressCallback, QueryFileUtil.ScanFileListener,BounceZoomScrollView.OnScrollListener{
	public static boolean sFirstLaunch = true;
	public static boolean enableScrollEffect = true;

	private boolean contentReady = false;
	private boolean loaded;
	private TextView centerText;
	private TextView bottomText;
	private RelativeLayout buttonLayout;
	private TextView actionButtonText;
	private ImageView bottomIcon;
	private RelativeLayout headerBackgroundLayout;
	private RelativeLayout headerLayout;
	private RelativeLayout garbageInfoLayout;
	private CleanMainScanCircleView2 scanCircleView;

	//总的垃圾体积
	private long garbageSize;
	//显示的垃圾体积，与总的垃圾体积不同
	private long displayedSize;
	
	private AlphaAnimation alphaAnimation;
	private AnimationSet animationSet;

	private BusinessAdController topAdController;
	private BusinessAdController2 activeAdController;
	public GarbageScanController garbageScanner;

	private TextView headerText;
	public boolean isScanning;
	FragmentHandler handler;
	private boolean hasPermissionEvent;

	private MainListTextController textController;

	ADFloatInfo floatInfo;
	CleanFloatMoveView floatMoveView;
	Animator animator;
	Animator animator2;
	Animation hintAnimation;


	@Override
	protected void lazyLoad() {
		// Marks the fragment loaded at most once, and only after its content is ready while it is
		// visible.
		if(!contentReady||!isVisible||loaded){
			return;
		}
		loaded = true;
	}

	@Override
	protected boolean onBackPressed() {
		return false;
	}

	/**
	 * Holds the fragment only weakly so queued messages do not keep it alive; messages that arrive
	 * after it is collected are dropped.
	 */
	static class FragmentHandler extends Handler{

		WeakReference<CleanMainFragmentScrollView> viewRef;

		private FragmentHandler(CleanMainFragmentScrollView view){
			viewRef = new WeakReference<CleanMainFragmentScrollView>(view);
		}

		@Override
		public void handleMessage(Message msg) {
			if (viewRef != null && viewRef.get() != null) {
				viewRef.get().dispatchMessage(msg);
			}
		}
	}

	BusinessAdController.AdRequestCallback adRequestListener;

	ImageHelper.onResLoadListner imageLoadListener;

	boolean stateFlag;
	private void startScan() {
		PrefsCleanUtil.getInstance().putLong("clean_click_sacn_btn",System.currentTimeMillis());
		PrefsCleanUtil.getInstance().putInt("clean_click_sacn_btn_number",
				PrefsCleanUtil.getInstance().getInt("clean_click_sacn_btn_number",0)+1);
		FragmentViewPagerMainActivity.isAppStarted = false;
		garbageSize = 0;
		setButtonStyle(-1, CleanAppApplication.getInstance().getResources().getString(R.string.clean_stop_clean), null);
		garbageScanner = new GarbageScanController(getActivity(),this,CleanMainFragmentScrollView.this);

		// The database copy and the counting run one after the other on the same worker task, so
		// isScanning only becomes true after the copy returns.
		ThreadTaskUtil.executeNormalTask("cp db", new Runnable() {
			@Override
			public void run() {
				Logger.i(Logger.TAG, Logger.ZYTAG, "CleanMainFragmentScrollView-run-1754-");
				garbageScanner.copyDbFile();
				isScanning = true;
				runCountAnimation();
				Logger.i(Logger.TAG, Logger.ZYTAG, "CleanMainFragmentScrollView-run-1759-");
			}
		});

	}

	/**
	 * Runs on the worker thread started by startScan and blocks it with sleeps, so it must never
	 * be called on the main thread. Every UI update goes through handler message 20, which carries
	 * the formatted size array.
	 */
	private void runCountAnimation() {
		SystemClock.sleep(500);
		//扫描未结束时，分段递增显示的垃圾体积
		while (isScanning) {
			int remainTimes = 29;
			long scanSpeed = 0;
			long tmpSize = garbageSize;
			long disSize = tmpSize - displayedSize;
			if (garbageSize - displayedSize > 0){
				scanSpeed = disSize / 30;
			}

			while (remainTimes > 0){
				if (scanSpeed <= 10 || FragmentViewPagerMainActivity.isAppStarted){
					break;
				}

				remainTimes--;
				displayedSize += scanSpeed;
				Message message = handler.obtainMessage();
				message.what = 20;
				message.obj =  AppUtil.formetFileSizeArray(displayedSize);
				handler.sendMessage(message);
				SystemClock.sleep(80);
			}

			// isAppStarted is reset to false in startScan; if it becomes true, the counting stops
			// at once and falls through to the final catch-up.
			if (FragmentViewPagerMainActivity.isAppStarted){
				break;
			}

			displayedSize = tmpSize;
			Message message = handler.obtainMessage();
			message.what = 20;
			message.obj =  AppUtil.formetFileSizeArray(displayedSize);
			handler.sendMessage(message);
			SystemClock.sleep(50);
		}

		// Once scanOver clears isScanning, the rest of the gap is shown in 19 steps of gap/20, 30
		// ms apart, then snapped to the exact total. For example, a gap of 2000 goes 100, 200 …
		// 1900, then 2000.
		long disSize = garbageSize - displayedSize;
		long scanSpeed = 0;

		int remainTimes = 19;

		if (disSize > 0){
			scanSpeed = disSize / 20;
		}

		while (remainTimes > 0){
			--remainTimes;
			displayedSize += scanSpeed;
			Message message = handler.obtainMessage();
			message.what = 20;
			message.obj =  AppUtil.formetFileSizeArray(displayedSize);
			handler.sendMessage(message);
			SystemClock.sleep(30);
		}

		displayedSize = garbageSize;
		Message message = handler.obtainMessage();
		message.what = 20;
		message.obj =  AppUtil.formetFileSizeArray(displayedSize);
		handler.sendMessage(message);
		//延迟0.05s再刷新UI
		handler.sendEmptyMessageDelayed(21, 50);
		sendSdcardScanFileBroadcast(getActivity());
	}



	public void onEventMainThread(CleanEventBusEntity entry) {

		if (entry != null && entry.getIntent() != null && entry.getIntent().getExtras() != null) {
			boolean isCleanFinish = false;
			boolean isGarbageClean = false;
			Bundle mBundle = entry.getIntent().getExtras();
			String comefromValue = mBundle.getString("clean_comefrom", "");
			String cleanContentValue = mBundle.getString("clean_content", "");
			if ("clean_comefrom_clean_finish".equals(comefromValue)) {
				isCleanFinish = true;
			}
			if ("clean_content_garbageClean".equals(cleanContentValue)) {
				isGarbageClean = true;
			}
			//垃圾清理界面发出的清理完毕的消息
			if (isCleanFinish && isGarbageClean) {
				showCleanedState();

				PrefsCleanUtil.getInstance().putLong("clean_cleaned_in_half_minutes", System.currentTimeMillis());
				// Only this key switches the button back to the scan label after a clean.
				if("main_show_green_btn".equals(entry.getKey())){
					//跳转到扫描状态
					setButtonStyle(-1, getResources().getString(R.string.scan_garbage),CleanAppApplication.getInstance().getResources().getDrawable(R.drawable
							.clean_new_main_page_btn_green_skin));
				}
			}

		}
	}

	private void showCleanedState() {
		scanCircleView.setVisibility(View.GONE);
		centerText.setVisibility(View.VISIBLE);

		garbageInfoLayout.setVisibility(View.GONE);
		actionButtonText.setVisibility(View.GONE);
		setButtonIcon(0, CleanAppApplication.getInstance().getResources().getDrawable(R.drawable.clean_main_green_phone_tick_skin));
		setButtonStyle(CleanAppApplication.getInstance().getResources().getColor(R.color.clean_main_btn_txt_blue), null, CleanAppApplication.getInstance().getResources()
				.getDrawable(R.drawable.clean_new_main_page_btn_green_skin));
		headerBackgroundLayout.setBackgroundResource(R.drawable.bg_main_scroll_header_blue);
		// Records the day only when the stored value is still 0, so later cleans keep the first
		// recorded day.
		if(PrefsCleanUtil.getInstance().getInt("clean_last_click_clean_garbage", 0)==0){
			PrefsCleanUtil.getInstance().putInt("clean_last_click_clean_garbage", TimeUtil.getTimeByDay());
		}
		centerText.setText(textController.getMainCenterGreenRandomText());
	} 

	public void onEventMainThread(CleanGarbageSizeInfo msg) {

		garbageSize = msg.getGarbageSize();

		if (garbageSize != 0) {
			// Shifting right by 20 turns bytes into whole MiB, rounded down. Below 300 and up to
			// 600 both use the orange style; above 600 uses red. For example, 314572800 bytes is
			// 300 MiB and takes the second branch.
			if (garbageSize >> 20 < 300) {
				setButtonStyle(CleanAppApplication.getInstance().getResources().getColor(R.color.clean_main_btn_txt_orange), null, CleanAppApplication.getInstance
						().getResources().getDrawable(R.drawable.clean_new_main_page_btn_yellow_skin));
				setButtonIcon(0, null);
				headerBackgroundLayout.setBackgroundResource(R.drawable.bg_main_scroll_header_orange);
				centerText.setText(textController.getMainCenterOrangeRandomText());
				scanCircleView.setColor(2);

			} else if (garbageSize >> 20 <= 600) {
				setButtonStyle(CleanAppApplication.getInstance().getResources().getColor(R.color.clean_main_btn_txt_orange), null, CleanAppApplication.getInstance()
						.getResources().getDrawable(R.drawable.clean_new_main_page_btn_yellow_skin));
				setButtonIcon(0, null);
				headerBackgroundLayout.setBackgroundResource(R.drawable.bg_main_scroll_header_orange);
				centerText.setText(textController.getMainCenterOrangeRandomText());
				scanCircleView.setColor(2);

			} else {
				setButtonStyle(CleanAppApplication.getInstance().getResources().getColor(R.color.clean_main_btn_txt_red), null, CleanAppApplication.getInstance()
						.getResources().getDrawable(R.drawable.clean_new_main_page_btn_red_skin));
				setButtonIcon(0, null);
				centerText.setText(textController.getMainCenterRedRandomText());
				headerBackgroundLayout.setBackgroundResource(R.drawable.bg_main_scroll_header_red);
				scanCircleView.setColor(3);
			}

			Message message = handler.obtainMessage();
			message.what = 20;
			message.obj = AppUtil.formetFileSizeArray(garbageSize);
			handler.sendMessage(message);

		} else {
			showCleanedState();
			setButtonStyle(CleanAppApplication.getInstance().getResources().getColor(R.color.clean_main_btn_txt_blue), getResources().getString(R.string
							.scan_garbage),
					CleanAppApplication.getInstance().getResources().getDrawable(R.drawable.clean_new_main_page_btn_green_skin));
		}
	}

	public void onEventMainThread(OnelevelGarbageInfo msg) {

		if (garbageScanner != null) {
			// Entries are matched on garbage type plus app name. A removed entry is dropped from
			// the list; otherwise the new info replaces it at the same index.
			for(int i = 0; i < garbageScanner.allGarbages.size(); i++){
				OnelevelGarbageInfo temp = garbageScanner.allGarbages.get(i);
				if(temp.getGarbagetype().equals(msg.getGarbagetype())
						&& temp.getAppGarbageName().equals(msg.getAppGarbageName())){
					if(msg.isRemoved()){
						garbageScanner.allGarbages.remove(temp);
					}else{
						garbageScanner.allGarbages.set(i, msg);
					}
				}
			}
		}
	}
	
	public void onEventMainThread(EventToPermission msg) {
		this.hasPermissionEvent = true ;
	}

	@Override
	public void onDestroy() {
		// Unregistering first stops event handlers from touching views and the scanner while they
		// are being released.
		EventBus.getDefault().unregister(this);
		if(topAdController != null){
			topAdController = null;
		}
		if(activeAdController != null){
			activeAdController = null;
		}
		if (null != scanCircleView) {
			scanCircleView.stopAnim();
		}
		if (hintAnimation != null) {
			hintAnimation.cancel();
		}

		// release runs before clearListener; both are guarded because no scan may ever have
		// started.
		if (garbageScanner != null) {
			garbageScanner.release();
		}
		if (garbageScanner != null) {
			garbageScanner.clearListener();
		}
		super.onDestroy();
		CleanInterstitialAdShowUtil.getInstance().release();
	}

	public void showViewAnim(){
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				// The check runs 2 seconds after posting, so the fragment may have been detached
				// or hidden in the meantime.
				if(getActivity() == null){
					return;
				}
				//如果当前的fragment还在可见状态，执行
				if(getUserVisibleHint() && bottomIcon != null && bottomIcon.getVisibility() == View.VISIBLE){
					Animation hintAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.shake_round_anim);
					bottomIcon.startAnimation(hintAnimation);
				}
			}
		}, 2000);
	}

	private void fadeOutView(final View view) {
		if (view == null) {
			return;
		}

		if (view.getVisibility() == View.VISIBLE) {
			// alphaAnimation is created once and never cleared here, so only the first call on a
			// visible view fades it out; later calls do nothing.
			if (alphaAnimation == null) {
				if (animationSet != null) {
					animationSet.cancel();
				}
				alphaAnimation = new AlphaAnimation(1, 0);
				alphaAnimation.setDuration(600);
				alphaAnimation.setFillAfter(true);
				alphaAnimation.setAnimationListener(new Animation.AnimationListener() {

					@Override
					public void onAnimationStart(Animation animation) {
					}

					@Override
					public void onAnimationRepeat(Animation animation) {
					}

					@Override
					public void onAnimationEnd(Animation animation) {
						view.setVisibility(View.GONE);
					}
				});
				view.startAnimation(alphaAnimation);
			}
		}
	}

	private void fadeInView(final View view) {
		if (view == null) {
			return;
		}

		if (animationSet != null) {
			animationSet.cancel();
		}

		view.setVisibility(View.VISIBLE);
		animationSet = new AnimationSet(true);
		AlphaAnimation alphaAnimation = new AlphaAnimation(0, 1);
		alphaAnimation.setDuration(600);
		alphaAnimation.setFillAfter(true);
		animationSet.addAnimation(alphaAnimation);
		// The alpha fade plays once and fillAfter keeps the view opaque, while the 5 dp vertical
		// bob repeats until animationSet is cancelled.
		TranslateAnimation translateAnimation = new TranslateAnimation(0, 0, DisplayUtil.dip2px(getContext(), 5), 0);
		translateAnimation.setDuration(300);
		translateAnimation.setRepeatMode(Animation.REVERSE);
		translateAnimation.setRepeatCount(Animation.INFINITE);
		translateAnimation.setInterpolator(new LinearInterpolator());
		animationSet.addAnimation(translateAnimation);
		view.startAnimation(animationSet);

	}

	@Override
	public void showTotalMemory(long size) { }

	@Override
	public void countRunningMemory(long size) { }

	@Override
	public void showTotalStorage(long size) { }

	@Override
	public void countUseStorage(long size) { }

	@Override
	public void cleanOver() { }

	@Override
	public void copyDbFileComplete() {
		Logger.i(Logger.TAG, Logger.ZYTAG, "CleanMainFragmentScrollView-copyDbFileComplete-2079-");
		// Ignored once the fragment is detached, so no message is queued for a missing activity.
		if (getActivity()==null)return;
		handler.sendEmptyMessage(22);
	}

	@Override
	public void scanOver() {
		Logger.i(Logger.TAG, Logger.ZYTAG, "CleanMainFragmentScrollView---scanOver ----扫描结束_等动画"+System.currentTimeMillis());

		// This is the only place shown that ends the first counting loop in runCountAnimation.
		isScanning = false;
	}

	/**
	 * The context argument is not used; the broadcast is sent through getActivity(). If the
	 * fragment is detached, the exception is thrown inside the try and only printed. Below API 19
	 * the whole storage root is announced as mounted; from 19 on, a scan-file request is used.
	 */
	public void sendSdcardScanFileBroadcast(Context context){
		Intent intent;
		if(Build.VERSION.SDK_INT < 19){
			intent = new  Intent(Intent.ACTION_MEDIA_MOUNTED);
        }else{
        	intent = new  Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        }
		
		try {  
	        Uri uri =  Uri.parse("file://" + Environment.getExternalStorageDirectory().getAbsolutePath()); 
	        intent.setData(uri); 
	        getActivity().sendBroadcast(intent);  
		} catch (Exception e) {
			e.printStackTrace();
		} 
	}

	private void reportScanResult() {
		if (garbageScanner == null || garbageScanner.allGarbages == null) {
			return;
		}
		
		// Reporting goes ahead only when TimeUtil allows this key for the 24-hour window.
		if (!TimeUtil.getShowTimeLimitHour("report_garbage_scan_result", 24)){
			return ;
		}
		
		List<ReportInfo> infoList = new ArrayList<ReportInfo>();
		for (OnelevelGarbageInfo info: garbageScanner.allGarbages) {
			// Memory entries are never reported, and APK entries without a package name are
			// skipped. Types outside the five listed keep the default litter type.
			if (info == null || info.getGarbagetype() == null ||info.getGarbagetype().equals(GarbageType.TYPE_MEMORY)){
				continue ;
			}
			
			ReportInfo reportInfo = new ReportInfo();
			if (info.getGarbagetype().equals(GarbageType.TYPE_CACHE)){
				reportInfo.setLitterType(1);
			}else if(info.getGarbagetype().equals(GarbageType.TYPE_AD)){
				reportInfo.setLitterType(2);
			}else if(info.getGarbagetype().equals(GarbageType.TYPE_APK)){
				if(TextUtils.isEmpty(info.getAppPackageName())){
					continue;
				}
				reportInfo.setLitterType(3);
			}else if(info.getGarbagetype().equals(GarbageType.TYPE_OTHER)){
				reportInfo.setLitterType(4);
			}else if(info.getGarbagetype().equals(GarbageType.TYPE_REMAIN_DATA)){
				reportInfo.setLitterType(5);
			}
			
			reportInfo.setVerCode(""+ CleanAppApplication.versionCode);
			reportInfo.setVerName(""+ CleanAppApplication.versionName);
			reportInfo.setLitterName(info.getGarbagetype().toString());
			reportInfo.setType(1);
			// Size is sent in whole KiB. For example, 2047 bytes reports 1.
			reportInfo.setLitterSize(info.getTotalSize() / 1024);
            if (info.getAppGarbageName() != null){
            	reportInfo.setApkName(info.getAppGarbageName());
            }else{
            	reportInfo.setApkName("");
            }
            
            if (info.getAppPackageName() != null){
            	reportInfo.setPackName(info.getAppPackageName());
            }else{
            	reportInfo.setPackName("");
            }
			infoList.add(reportInfo);
		}
		
		HttpClientController.reportGarbage(infoList);
	}

	@Override
	public void onScroll(int l, int t) {

		// The threshold is one fortieth of the header height, for example 20 px for an 800 px
		// header. The running and alpha checks keep the same fade from restarting on every scroll
		// event. animator and animator2 must be created before the first scroll.
		if(t > headerLayout.getHeight()/40){
			if(!animator2.isRunning()&&buttonLayout.getAlpha() != 0){
				animator.cancel();
				animator2.start();
			}
		}else{
			if(!animator.isRunning()&&buttonLayout.getAlpha() != 1){
				animator2.cancel();
				animator.start();
			}
		}
	}

	@Override
	public void onScrollStickChange(boolean isPull) { }

	private void initFadeInAnimator() {
		animator = ObjectAnimator.ofFloat(buttonLayout,"alpha",0f,1f);
		animator.setDuration(50);
	}

	private void initFadeOutAnimator() {
		animator2 = ObjectAnimator.ofFloat(buttonLayout,"alpha",1f,0f);
		animator2.setDuration(50);
	}
}
