/*
 * Runs a splash screen that shows one opening ad or, failing that, a once-a-day function shortcut,
 * then finishes itself. onCreate asks AdController about three ad codes. One is the primary slot
 * ("clean_open_kp") and two are backups ("clean_open_kp2", "clean_open_kp3"). Results come back
 * through the AdShowListener and AdTemplateCallback methods. A primary result is shown at once. A
 * backup is parked in pendingAd or pendingAdDetail until showNextPage decides. Every delay runs
 * through one handler. Message 1 is a one-second pre-ad tick, message 2 means finish, and
 * startCountDown posts a runnable. Any show path clears that queue and hands timing to the
 * countdown.
 */
package com.eldatix.clean.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.seldeno.adlibrary.view.DislikeDialog;
import com.seldeno.next.common.commonutils.LogUtils;
import com.seldeno.next.common.commonutils.immersionBar.ImmersionBar;
import com.baidu.mobad.feeds.NativeResponse;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.bytedance.sdk.openadsdk.FilterWord;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.qq.e.ads.contentad.ContentAdData;
import com.qq.e.ads.nativ.NativeADEventListener;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.qq.e.comm.util.AdError;
import com.eldatix.clean.ad.CleanAdManager;
import com.eldatix.clean.adhelper.AdController;
import com.eldatix.clean.adhelper.AdShowListener;
import com.eldatix.clean.adhelper.AdTemplateCallback;
import com.eldatix.clean.download.SystemDownloadManager;
import com.eldatix.clean.entity.AdSwitchConfigInfo;
import com.eldatix.clean.http.HttpClientController;
import com.eldatix.clean.piccache.CleanPicCacheActivity;
import com.eldatix.clean.report.CleanFuncReporter;
import com.eldatix.clean.report.CleanReportKeys;
import com.eldatix.clean.sdk23permission.CleanPermissionSDK23Activity;
import com.eldatix.clean.sdk23permission.PermissionUtils;
import com.eldatix.clean.umeng.UmengEventReporter;
import com.eldatix.clean.util.AppConfig;
import com.eldatix.clean.util.AppUtil;
import com.eldatix.clean.util.Constants;
import com.eldatix.clean.util.ImageHelper;
import com.eldatix.clean.util.Logger;
import com.eldatix.clean.util.NetworkUtil;
import com.eldatix.clean.util.PrefsCleanUtil;
import com.eldatix.clean.util.TimeUtil;
import com.eldatix.clean.view.DialogWithTitle;
import com.eldatix.clean.view.SelfPushView;
import com.eldatix.clean.view.templastAdView.CleanHintViewUtil;
import com.eldatix.clean.webview.WebActionUtil;
import com.eldatix.clean.wxclean.CleanWxClearNewActivity;
import com.eldatix.toutiao.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Implementing both callback interfaces lets AdController report SDK splash events, native ad
 * lists and template ad events straight back to this screen, which passes itself as the listener
 * in each request.
 */
public class CleanFlashPageActivity extends Activity implements AdShowListener, AdTemplateCallback {

	/**
	 * Doubles as the countdown label. onCreate wires it to finish directly; each show method then
	 * replaces that listener with one that reports a skip event and sends message 2.
	 */
	private TextView skipView;
	/**
	 * Container handed to AdController for SDK splash ads; the native, self-run and CPM show paths
	 * hide it so their inflated layout takes the screen.
	 */
	private RelativeLayout openScreenLayout;

	/**
	 * Every timed step goes through this one handler. Each removeCallbacksAndMessages(null) call
	 * below therefore cancels the tick, the fallback finish from onCreate and any countdown
	 * runnable all at once.
	 */
	ActivityHandler handler;

	/**
	 * Built lazily by the first non-Wi-Fi download click and then reused, so its listener keeps
	 * the ad captured at that first click. While it is non-null the countdown ends without
	 * finishing the activity.
	 */
	private DialogWithTitle downloadDialog;
	/**
	 * These view fields stay null until inflateAdFrame adds a style layout and looks them up; only
	 * the first inflation assigns them.
	 */
	RelativeLayout adRootLayout;
	FrameLayout adFrame;
	TextView adTitleView;
	TextView adButtonView;
	TextView adDescView;
	ImageView adImageView;
	ImageView adLogoView;
	View pageRoot;

	//视频广告容器
	private FrameLayout videoAdFrame;
	/**
	 * Found inside the inflated style layout; GDT native ads are bound into it and each native
	 * show path makes it visible.
	 */
	NativeAdContainer nativeAdContainer;
	/**
	 * Seconds shown on the skip button once an ad is up. Show paths reset it to 5 before
	 * startCountDown reads it. The runnable counts it down only while the activity is resumed.
	 */
	private int countDown = 5;
	/**
	 * Set by ad clicks that leave the app or open another screen, and by the SDK dismiss callback.
	 * onResume then finishes at once, and the countdown stops without finishing so that onResume
	 * can do it.
	 */
	private boolean adInteracted = false;//为true时回到页面直接跳转

	/**
	 * Mirrors the resumed state so the countdown pauses while another screen covers this one and
	 * so the dismiss callback knows whether it may finish immediately.
	 */
	boolean isResumed = false;

	private RelativeLayout animLayout;

	/**
	 * The state constants share values: adStateShown and adStateReady are both 1, and
	 * adStateFailed and adStateError are both 2. A native request failure stored as adStateError
	 * therefore passes the tick's adStateFailed check in the same way as an SDK failure.
	 */
	private int adLoadState = 0;
	private final int adStateNone = 0;
	private final int adStateShown = 1;
	private final int adStateFailed = 2;
	private final int adStateReady = 1;
	private final int adStateError = 2;

	/**
	 * Counts the pre-ad ticks from 5 down to 0. The tick reads it when deciding at the early check
	 * and at the final deadline.
	 */
	private int splashSecondsLeft = 5;
	/**
	 * A loaded backup ad object from a native or template callback. It is non-null only for backup
	 * codes and is consumed by showNextPage.
	 */
	private Object pendingAd;
	/**
	 * The config entry of the parked backup. It may be set without pendingAd when a backup is a
	 * self-run (resource 1) or CPM (resource 6) entry. In that case showNextPage picks the show
	 * method by its resource.
	 */
	private AdSwitchConfigInfo.DetailBean pendingAdDetail;

	/**
	 * Records whether the last SDK splash reported code 10; nothing in this class reads it
	 * afterwards.
	 */
	boolean isPrimaryAdType = false;

	/**
	 * Indexed by inflateAdFrame: bdStyle 14 uses index 0, 15 uses 2, 16 uses 1, 17 uses 3, 18 uses
	 * 4, and any other value uses a random index from 0 to 4.
	 */
	int[] styleLayouts = {R.layout.view_splash_style_one, R.layout.view_splash_style_two,
			R.layout.view_splash_style_three, R.layout.view_splash_style_four,
			R.layout.view_splash_style_five};
	/**
	 * Holds a single layout, so the random pick in templateLayoutFrame always yields index 0.
	 */
	int[] templateLayouts = {R.layout.view_splash_template_one};
	/**
	 * Index order must match the switch cases in showFunctionEntryAd: 0 memory, 1 WeChat, 2 short
	 * video, 3 pictures.
	 */
	int[] funcBackgrounds = {R.drawable.clean_splash_fun_memory_bg,
			R.drawable.clean_splash_fun_wx_bg,
			R.drawable.clean_splash_fun_short_video_bg,
			R.drawable.clean_splash_fun_pic_bg};


	/**
	 * A placeholder view added in front of template ads. It is hidden on render success or on the
	 * show callback, and for TT express ads it is removed as child 0 of the video frame.
	 */
	private View hintView;

	/**
	 * Holds the activity only weakly, so queued delayed messages do not keep a finished activity
	 * alive; once it is collected, messages are dropped.
	 */
	static class ActivityHandler extends Handler{
		WeakReference<CleanFlashPageActivity> activityRef;

		private ActivityHandler(CleanFlashPageActivity activity) {
			activityRef = new WeakReference<>(activity);
		}

		@Override
		public void handleMessage(Message msg) {
			// The referent can be cleared between the null check and use only by garbage
			// collection; when it is already gone the message is ignored.
			if (activityRef!= null && activityRef.get() != null){
				activityRef.get().handleUiMessage(msg);
			}
		}
	}

	/**
	 * Message 1 is the pre-ad tick and message 2 finishes through hideActivity; the countdown
	 * runnable posted by startCountDown shares the queue but is not a message code.
	 */
	private void handleUiMessage(Message msg) {
		switch (msg.what) {
			case 1:
				//闪屏
				Logger.i(Logger.TAG, Logger.ZYTAG, "CleanFlashPageActivity-doHandlerMsg-125-- 走时间 " + splashSecondsLeft);

				// Trace from onCreate: the first tick runs at once and takes 5 to 4. The next
				// takes 4 to 3 about one second in, which triggers the early check. Further ticks
				// reach 0 at about four seconds, and the tick after that, about five seconds in,
				// hits the deadline branch.
				if (splashSecondsLeft > 0) {
					splashSecondsLeft--;
					handler.sendEmptyMessageDelayed(1, 1000);

					// The early check only acts on failure; while the primary is still loading, or
					// already up, the ticks continue. A shown ad will have cleared this queue
					// anyway.
					if (splashSecondsLeft == 3) {
						//两秒钟后判断主广告id请求结果
						Logger.i(Logger.TAG, Logger.ZYTAG, "CleanFlashPageActivity-doHandlerMsg-130-- " +
								"两秒钟检查主id成功状态: " + adLoadState + " 备选广告状态 " + pendingAd);
						// showNextPage here either shows a parked backup, which clears the queue
						// and stops the tick, or sends message 2 or shows the function page. In
						// those last two cases the tick stays queued until the finish or the
						// countdown's own clearing.
						if (adLoadState == adStateFailed) {
							//主id失败了,检查备选id是否成功
							showNextPage();
						}
					}

				} else {
					//5秒钟到了，不管广告如何，必须跳转了
					Logger.i(Logger.TAG, Logger.ZYTAG, "CleanFlashPageActivity-doHandlerMsg-142-- 5s了 主广告id状态 " + adLoadState + " 备选广告状态 " + pendingAd);

					// When splashSecondsLeft is 0, no further tick is queued, so this branch runs
					// at most once. The fallback message 2 from onCreate is due a second later,
					// unless an ad path has cleared the queue.
					showNextPage();

				}


				break;

			// Every exit in this class funnels through this message, so removing queued messages
			// before sending it is how paths cancel earlier timers.
			case 2://跳转
				hideActivity(0);
				break;
		}

	}

	/**
	 * Decides where the splash goes when the primary slot has failed or time has run out. A parked
	 * backup object wins. Next comes a config-only backup, then the daily function page, and
	 * otherwise the activity finishes.
	 */
	private void showNextPage() {
		// Either backup field alone is enough to take this branch, since self-run and CPM backups
		// park only their config entry.
		if (pendingAd != null || pendingAdDetail != null) {
			Logger.i(Logger.TAG, Logger.ZYTAG, "CleanFlashPageActivity-doHandlerMsg-186-- 显示备胎");

			if (pendingAd != null) {
				//存在备胎
				if (pendingAd instanceof TTNativeExpressAd || pendingAd instanceof NativeExpressADView) {
					showTemplateAd(pendingAd, pendingAdDetail);
				} else {
					showPageAd(pendingAd, pendingAdDetail);
				}
			} else {
				if (pendingAdDetail != null) {
					// Resource 1 entries go to showSelfAd and resource 6 to showCpmAd. A
					// config-only backup with any other resource shows nothing here, and the
					// splash then relies on the fallback message or a later exit.
					if (pendingAdDetail.getResource() == 1) {
						showSelfAd(pendingAdDetail);
					} else if (pendingAdDetail.getResource() == 6) {
						showCpmAd(pendingAdDetail);
					}
				}
			}

		} else {
			//跳主页的逻辑
			if (PrefsCleanUtil.getInstance().getBoolean("clean_kp_function_page", true) && TimeUtil.getTimeByDay() > PrefsCleanUtil.getConfigPrefsUtil().getInt("clean_splash_fun_show_time", 0)) {
				// The switch "clean_kp_function_page" defaults to true. The stored day starts at
				// 0, so the first run passes. Writing today's value before showing means later
				// splashes with the same TimeUtil.getTimeByDay() result go straight to finishing.
				PrefsCleanUtil.getConfigPrefsUtil().putInt("clean_splash_fun_show_time", TimeUtil.getTimeByDay());
				showFunctionEntryAd();

			} else {
				Logger.i(Logger.TAG, Logger.ZYTAG, "CleanFlashPageActivity-doHandlerMsg-201--" + "跳转主页");
				// With no backup and no function page due, finishing is the only remaining step.
				handler.sendEmptyMessage(2);
			}

		}
	}


	/**
	 * Sets up the page, starts the pre-ad timers and fires the three ad lookups. Their results
	 * arrive through the callbacks below, possibly in any order.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.clean_activity_flashpage);

		// On long screens a status bar spacer view is installed and the bar is tinted black before
		// any ad is laid out.
		if (AppUtil.isLongScreen()) {
			ImmersionBar.with(this);
			ImmersionBar.setStatusBarView(CleanFlashPageActivity.this, findViewById(R.id.v_kaiping_top_hint));
			ImmersionBar.with(CleanFlashPageActivity.this).statusBarColor(com.seldeno.next.R.color.black).init();
		}

		handler = new ActivityHandler(this);

		boolean isHome = true;
		int flag = 1;
		if (getIntent() != null) {
			String comeFrom = getIntent().getStringExtra("clean_comefrom");
			// Only the exact extra "umengSlience" turns the home flag off; a missing intent, a
			// missing extra or any other value keeps the home style.
			if (!TextUtils.isEmpty(comeFrom) && "umengSlience".equals(comeFrom)) {
				flag = 0;
			}
		}
		if (flag == 0) {
			isHome = false;
		}
		if (isHome) {
			if (Constants.IS_LOG_CONTROLER) {
				Toast.makeText(this, "Home键页面", Toast.LENGTH_SHORT).show();
			}
			// The home launch gets the full splash background; the other launch style instead
			// hides the bottom logo block.
			findViewById(R.id.rl_page_all).setBackgroundResource(R.drawable.clean_splash_bg);

		} else {
			findViewById(R.id.rl_bottom_logo).setVisibility(View.GONE);
			if (Constants.IS_LOG_CONTROLER) {
				Toast.makeText(this, "暗启动页面", Toast.LENGTH_SHORT).show();
			}

		}
		Logger.i(Logger.TAG, Logger.ZYTAG, "CleanFlashPageActivity---onCreate  ");
		pageRoot = findViewById(R.id.rl_page_all);
		skipView = findViewById(R.id.tv_skip);
		// This first skip handler finishes directly, bypassing the handler queue; any show method
		// that runs later replaces it.
		skipView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				hideActivity(11);
			}
		});
		openScreenLayout = findViewById(R.id.rl_open_screen);
		adFrame = findViewById(R.id.view_frame);


        adInteracted = false;
        openScreenLayout.setBackground(null);
        adLoadState = adStateNone;
        // Start the pre-ad tick and an unconditional finish a second after the tick runs out. Any
        // ad that gets shown removes both through removeCallbacksAndMessages, then takes over the
        // timing.
        handler.sendEmptyMessage(1);
        // With splashSecondsLeft at 5 this fallback finish is due at 6000 ms, one second after the
        // tick's deadline branch.
        handler.sendEmptyMessageDelayed(2, (splashSecondsLeft + 1) * 1000);
        // Each lookup is answered through IsADShow or one of the request callbacks; the backup
        // codes are asked for at the same time so a backup may already be parked when the primary
        // fails.
        AdController.getInstance().isShowAd("clean_open_kp",this);

        AdController.getInstance().isShowAd("clean_open_kp2",this);

		AdController.getInstance().isShowAd("clean_open_kp3",this);
		// Stores the moment this splash started its ad lookups under
		// "clean_open_screen_ad_time_key".
		PrefsCleanUtil.getInstance().putLong("clean_open_screen_ad_time_key", System.currentTimeMillis());
	}


	/**
	 * The type argument only reaches the log, so every caller ends the same way.
	 */
	private void hideActivity(int type) {
		Logger.i(Logger.TAG, Logger.ZYTAG, "CleanFlashPageActivity---hideActivity  " + type);
		finish();
	}

	@Override
	protected void onResume() {
		super.onResume();
		isResumed = true;
        // Returning from an ad page or browser after a click ends the splash immediately instead
        // of resuming the countdown.
        if (adInteracted){
            handler.sendEmptyMessage(2);
        }
	}

	@Override
	protected void onPause() {
		// Clearing the flag before super.onPause makes the countdown runnable start re-posting
		// itself without counting.
		isResumed = false;
		super.onPause();
	}

	@Override
	public void ADonSuccessShowView(int data) {
		Logger.i(Logger.TAG, Logger.ZYTAG, "CleanFlashPageActivity-ADonSuccessShowView-244-- " + "开屏广告展示成功");

		// Only code 10 sets the flag; any other value clears it.
		if (data == 10) {
			isPrimaryAdType = true;
		} else {
			isPrimaryAdType = false;
		}
		CleanFuncReporter.getInstance().reportFuncClick(CleanReportKeys.openingadShow);
		if (handler != null) {
			// Once the SDK splash is visible, the pre-ad tick and the fallback finish are dropped.
			// Leaving then depends on ADonDismissHideView or onResume.
			handler.removeCallbacksAndMessages(null);
		}
		adLoadState = adStateShown;

	}

	@Override
	public void ADonFailedHideView(int data) {
		Logger.i(Logger.TAG, Logger.ZYTAG, "CleanFlashPageActivity-ADonFailedHideView-249-- " + "开屏广告失败");
		adLoadState = adStateFailed;
	}

	@Override
	public void ADonDismissHideView(int from) {
		Logger.i(Logger.TAG, Logger.ZYTAG, "CleanFlashPageActivity-ADonDismissHideView-280-- " + "开屏广告隐藏" + isResumed);
		adInteracted = true;
		// Source 5 finishes right away when visible; any other dismiss, or a dismiss while paused,
		// only sets adInteracted so the next onResume finishes.
		if (from == 5 && isResumed) {
			handler.sendEmptyMessage(2);
		}
	}


	@Override
	public void IsADShow(boolean success, AdSwitchConfigInfo info) {
		LogUtils.i("CleanAd","CleanFlashPageActivity IsADShow success "+success+" info "+info);
		// An absent config means nothing will be shown for this code, so the timers are replaced
		// by an immediate finish.
		if (info == null || info.getDetail() == null) {
			//没有配置，直接跳转
			handler.removeCallbacksAndMessages(null);
			handler.sendEmptyMessage(2);
		} else {
			// Backup codes configured as ad type 1 are ignored entirely, so they can never take
			// over the splash slot or park a backup.
			if (info.getDetail().getAdsCode().equals("clean_open_kp2") || info.getDetail().getAdsCode().equals("clean_open_kp3")) {
				if (info.getDetail().getAdType() == 1) {
					String tag = info.getDetail().getAdsCode();
					Logger.i(Logger.TAG, Logger.ZYTAG, "CleanFlashPageActivity-IsADShow-666--" + tag + "是开屏，跳过");
					return;
				}
			}

			if (success) {
				pageRoot.setVisibility(View.VISIBLE);
				Logger.i(Logger.TAG, Logger.ZYTAG, "###" + "CleanFlashPageActivity IsADShow" + " ###" + info.getDetail());
				// Resources 2, 4, 10 and 17 are delegated to AdController. Only resource 2 also
				// gets the skip view. The SDK then reports back through ADonSuccessShowView and
				// the other AD callbacks.
				switch (info.getDetail().getResource()) {
					case 2:

						Logger.i(Logger.TAG, Logger.ZYTAG, "###" + "CleanFlashPageActivity IsADShow " + " 广点通###");
						AdController.getInstance().showAd(info, this,openScreenLayout,skipView,this,this);
						break;
					case 4:
						Logger.i(Logger.TAG, Logger.ZYTAG, "###" + "CleanFlashPageActivity IsADShow " + " 百度###");
						AdController.getInstance().showAd(info, this,openScreenLayout,this);
						break;
					case 1:
                            if ("clean_open_kp".equals(info.getDetail().getAdsCode())||"clean_first_page_ad".equals(info.getDetail().getAdsCode())) {
                                // A primary self-run entry without an image shows nothing and
                                // leaves adLoadState untouched, so the splash then waits for the
                                // deadline branch of the tick.
                                if (!TextUtils.isEmpty(info.getDetail().getAdsImg())) {
                                    showSelfAd(info.getDetail());
                                    adLoadState = adStateShown;
                                }
                            } else if ("clean_open_kp2".equals(info.getDetail().getAdsCode())) {
                                //备选id
                                pendingAd = null;
                                // kp2 always takes the backup slot and drops any parked ad object,
                                // even one parked earlier by kp3.
                                pendingAdDetail = info.getDetail();
                            } else if ("clean_open_kp3".equals(info.getDetail().getAdsCode())) {
                                // kp3 takes the slot only while it is empty, so it never
                                // replaces a kp2 backup.
                                if (pendingAd == null && pendingAdDetail == null) {
                                    pendingAdDetail = info.getDetail();
                                }
                            }
						break;
					case 6:
						Logger.i(Logger.TAG, Logger.ZYTAG, "###" + "CleanFlashPageActivity IsADShow " + " CPM###");

						// A CPM entry needs the image URL from its ads detail before anything
						// happens. A primary code additionally needs a non-empty getAdsImg, so
						// either image missing leaves the entry unused.
						if (info.getDetail().getAdsDetail() != null && !TextUtils.isEmpty(info.getDetail().getAdsDetail().getImageUrl())){
                            if ("clean_open_kp".equals(info.getDetail().getAdsCode())||"clean_first_page_ad".equals(info.getDetail().getAdsCode())) {
                                if (!TextUtils.isEmpty(info.getDetail().getAdsImg())) {
                                    showCpmAd(info.getDetail());
                                    adLoadState = adStateShown;
                                }
                            } else if ("clean_open_kp2".equals(info.getDetail().getAdsCode())) {
                                //备选id
                                pendingAd = null;
                                pendingAdDetail = info.getDetail();
                            } else if ("clean_open_kp3".equals(info.getDetail().getAdsCode())) {
                                if (pendingAd == null && pendingAdDetail == null) {
                                    pendingAdDetail = info.getDetail();
                                }
                            }
                        }

						break;

					case 10://头条
						Logger.i(Logger.TAG, Logger.ZYTAG, "###" + "CleanFlashPageActivity IsADShow " + " 头条###");
						AdController.getInstance().showAd(info, this,openScreenLayout,this);

						break;
                    case 17://oppo
                        Logger.i(Logger.TAG, Logger.ZYTAG, "###" + "CleanFlashPageActivity IsADShow " + " oppo###");
                        AdController.getInstance().showAd(info,this,openScreenLayout,this);
                        break;

					default:
						Logger.i(Logger.TAG, Logger.ZYTAG, "CleanFlashPageActivity-IsADShow-369-- ");
				}
			} else {
				//没有展示出来的主id广告
				if ("clean_open_kp".equals(info.getDetail().getAdsCode())) {
					// Only the kp code marks failure; a failed backup is simply not parked.
					adLoadState = adStateFailed;
                }
                // The first-page code has no backup path here, so its failure ends the splash at
                // once.
                if ("clean_first_page_ad".equals(info.getDetail().getAdsCode())) {
                    handler.removeCallbacksAndMessages(null);
                    handler.sendEmptyMessage(2);
                }

			}

		}
	}

	//百度原生广告获取,备选id特殊处理


	@Override
	public void BaiduAdRequest(boolean isAdShowSuccess, List<NativeResponse> adList, AdSwitchConfigInfo info) {
		// Result of a Baidu native request. Failure matters only for primary codes, and success
		// either shows the first ad at once or parks it as a backup. The same pattern repeats for
		// the GDT, TT native, TT template and GDT template callbacks below. Every branch assumes
		// info and info.getDetail() are non-null.
		Logger.i(Logger.TAG, Logger.ZYTAG, "CleanFlashPageActivity-BaiduAdRequest-291-- ");
		// A successful call with an empty list counts as a failure, so adList.get(0) below always
		// has an element.
		if (!isAdShowSuccess || adList == null || adList.size() <= 0) {

			Logger.i(Logger.TAG, Logger.ZYTAG, "CleanFlashPageActivity-BaiduAdRequest-309-- ");
			if ("clean_open_kp".equals(info.getDetail().getAdsCode())||"clean_first_page_ad".equals(info.getDetail().getAdsCode())) {
				Logger.i(Logger.TAG, Logger.ZYTAG, "CleanFlashPageActivity-BaiduAdRequest-306-- " +
						"主广告百度原生失败" + info.getDetail().getAdsCode());
				// adStateError equals adStateFailed, so the tick's early check treats this the
				// same as an SDK splash failure.
				adLoadState = adStateError;
                if ("clean_first_page_ad".equals(info.getDetail().getAdsCode())) {
                    handler.removeCallbacksAndMessages(null);
                    handler.sendEmptyMessage(2);
                }
			}

		} else {
			// Only the first item of the list is ever shown; the rest are ignored.
			if (("clean_open_kp".equals(info.getDetail().getAdsCode())||"clean_first_page_ad".equals(info.getDetail().getAdsCode()))) {

				Logger.i(Logger.TAG, Logger.ZYTAG, "CleanFlashPageActivity-BaiduAdRequest-292-- " +
						"主广告百度原生成功" + info.getDetail().getAdsCode());
				adLoadState = adStateReady;
				showPageAd(adList.get(0), info.getDetail());

			} else if ("clean_open_kp2".equals(info.getDetail().getAdsCode())) {
				//备选id
				Logger.i(Logger.TAG, Logger.ZYTAG, "CleanFlashPageActivity-BaiduAdRequest-296-- " +
						"CLEAN_OPEN_KP2已经准备好接盘了,并且踢掉了CLEAN_OPEN_KP3" + info.getDetail().getAdsCode());
				// kp2 overwrites whatever backup is parked, whether it came from kp3 or from
				// config only.
				pendingAd = adList.get(0);
				pendingAdDetail = info.getDetail();

			} else if ("clean_open_kp3".equals(info.getDetail().getAdsCode())) {
				//备选id
				if (pendingAd == null && pendingAdDetail == null) {
					// kp3 parks only into an empty slot; if kp2 arrived first, this result is
					// discarded.
					Logger.i(Logger.TAG, Logger.ZYTAG, "CleanFlashPageActivity-BaiduAdRequest-301-- " +
							"CLEAN_OPEN_KP3已经准备好接盘了" + info.getDetail().getAdsCode());
					pendingAd = adList.get(0);
					pendingAdDetail = info.getDetail();
				} else {
					Logger.i(Logger.TAG, Logger.ZYTAG, "CleanFlashPageActivity-BaiduAdRequest-308-- " +
							"发现CLEAN_OPEN_KP2已经在了,撤" + info.getDetail().getAdsCode());
				}

			}

		}
	}

	@Override
	public void GDTAdRequest(boolean isAdShowSuccess, List<NativeUnifiedADData> adList, AdSwitchConfigInfo info) {
		// GDT unified native counterpart of BaiduAdRequest: same primary, kp2 and kp3 rules, with
		// the first NativeUnifiedADData shown through showPageAd.
		Logger.i(Logger.TAG, Logger.ZYTAG, "CleanFlashPageActivity-GDTAdRequest-342-- ");
		if (!isAdShowSuccess || adList == null || adList.size() <= 0) {
			if ("clean_open_kp".equals(info.getDetail().getAdsCode())||"clean_first_page_ad".equals(info.getDetail().getAdsCode())) {
				Logger.i(Logger.TAG, Logger.ZYTAG, "CleanFlashPageActivity-GDTAdRequest-330-- " +
						"主广告gdt原生失败" + info.getDetail().getAdsCode());
				adLoadState = adStateError;
                if ("clean_first_page_ad".equals(info.getDetail().getAdsCode())) {
                    handler.removeCallbacksAndMessages(null);
                    handler.sendEmptyMessage(2);
                }
			}


		} else {
			if (("clean_open_kp".equals(info.getDetail().getAdsCode())||"clean_first_page_ad".equals(info.getDetail().getAdsCode()))) {

				Logger.i(Logger.TAG, Logger.ZYTAG, "CleanFlashPageActivity-GDTAdRequest-316-- " +
						"主广告gdt原生成功" + info.getDetail().getAdsCode());
				adLoadState = adStateReady;
				showPageAd(adList.get(0), info.getDetail());
			} else if ("clean_open_kp2".equals(info.getDetail().getAdsCode())) {
				//备选id
				Logger.i(Logger.TAG, Logger.ZYTAG, "CleanFlashPageActivity-GDTAdRequest-320-- " +
						"CLEAN_OPEN_KP2已经准备好接盘了,并且踢掉了CLEAN_OPEN_KP3" + info.getDetail().getAdsCode());
				pendingAd = adList.get(0);
				pendingAdDetail = info.getDetail();

			} else if ("clean_open_kp3".equals(info.getDetail().getAdsCode())) {
				//备选id
				if (pendingAd == null && pendingAdDetail == null) {
					Logger.i(Logger.TAG, Logger.ZYTAG, "CleanFlashPageActivity-GDTAdRequest-324-- " +
							"CLEAN_OPEN_KP3已经准备好接盘了" + info.getDetail().getAdsCode());
					pendingAd = adList.get(0);
					pendingAdDetail = info.getDetail();
				} else {
					Logger.i(Logger.TAG, Logger.ZYTAG, "CleanFlashPageActivity-GDTAdRequest-336-- " +
							"发现CLEAN_OPEN_KP2已经在了,撤" + info.getDetail().getAdsCode());
				}

			}

		}
	}

	@Override
	public void ToutiaoAdRequest(boolean isAdShowSuccess, List<TTNativeAd> adList, AdSwitchConfigInfo info) {
		// TT native counterpart: a primary result goes to showPageAd, where image mode decides
		// between a video view and a picture.
		Logger.i(Logger.TAG, Logger.ZYTAG, "CleanFlashPageActivity-ToutiaoAdRequest-347-- ");
		if (!isAdShowSuccess || adList == null || adList.size() <= 0) {
			Logger.i(Logger.TAG, Logger.ZYTAG, "CleanFlashPageActivity-ToutiaoAdRequest-365-- ");
			if ("clean_open_kp".equals(info.getDetail().getAdsCode())||"clean_first_page_ad".equals(info.getDetail().getAdsCode())) {
				Logger.i(Logger.TAG, Logger.ZYTAG, "CleanFlashPageActivity-ToutiaoAdRequest-292-- " +
						"主广告头条原生失败" + info.getDetail().getAdsCode());
				adLoadState = adStateError;
                if ("clean_first_page_ad".equals(info.getDetail().getAdsCode())) {
                    handler.removeCallbacksAndMessages(null);
                    handler.sendEmptyMessage(2);
                }
			}
		} else {
				if (("clean_open_kp".equals(info.getDetail().getAdsCode())||"clean_first_page_ad".equals(info.getDetail().getAdsCode()))) {

					Logger.i(Logger.TAG, Logger.ZYTAG, "CleanFlashPageActivity-ToutiaoAdRequest-340-- " +
							"主广告头条原生成功" + info.getDetail().getAdsCode());
					adLoadState = adStateReady;
					showPageAd(adList.get(0), info.getDetail());
				} else if ("clean_open_kp2".equals(info.getDetail().getAdsCode())) {
					//备选id
					Logger.i(Logger.TAG, Logger.ZYTAG, "CleanFlashPageActivity-ToutiaoAdRequest-344-- " +
							"CLEAN_OPEN_KP2已经准备好接盘了,并且踢掉了CLEAN_OPEN_KP3" + info.getDetail().getAdsCode());
					pendingAd = adList.get(0);
					pendingAdDetail = info.getDetail();

				} else if ("clean_open_kp3".equals(info.getDetail().getAdsCode())) {
					//备选id
					if (pendingAd == null && pendingAdDetail == null) {
						Logger.i(Logger.TAG, Logger.ZYTAG, "CleanFlashPageActivity-ToutiaoAdRequest-349-- " +
								"CLEAN_OPEN_KP3已经准备好接盘了" + info.getDetail().getAdsCode());
						pendingAd = adList.get(0);
						pendingAdDetail = info.getDetail();
					} else {
						Logger.i(Logger.TAG, Logger.ZYTAG, "CleanFlashPageActivity-ToutiaoAdRequest-368-- " +
								"发现CLEAN_OPEN_KP2已经在了,撤" + info.getDetail().getAdsCode());
					}

			}


		}
	}

	@Override
	public void TouTiaoTempAdRequest(boolean success, List<TTNativeExpressAd> adList, AdSwitchConfigInfo info) {
		// TT express (template) counterpart: a primary result goes to showTemplateAd instead of
		// the native layout, and a parked result is later routed there by its type.
		LogUtils.i("CleanAd","CleanFlashPageActivity TouTiaoTempAdRequest 获取头条模板广告 "+success+" arg0 "+adList);
		if (!success || adList == null || adList.size() <= 0) {
			Logger.i(Logger.TAG, Logger.ZYTAG, "CleanFlashPageActivity-TouTiaoTempAdRequest-365-- ");
			if ("clean_open_kp".equals(info.getDetail().getAdsCode())||"clean_first_page_ad".equals(info.getDetail().getAdsCode())) {
				Logger.i(Logger.TAG, Logger.ZYTAG, "CleanFlashPageActivity-TouTiaoTempAdRequest-292-- " +
						"主广告头条模板失败" + info.getDetail().getAdsCode());
				adLoadState = adStateError;
                if ("clean_first_page_ad".equals(info.getDetail().getAdsCode())) {
                    handler.removeCallbacksAndMessages(null);
                    handler.sendEmptyMessage(2);
                }
			}
		} else {
			if (("clean_open_kp".equals(info.getDetail().getAdsCode())||"clean_first_page_ad".equals(info.getDetail().getAdsCode()))) {

				Logger.i(Logger.TAG, Logger.ZYTAG, "CleanFlashPageActivity-TouTiaoTempAdRequest-340-- " +
						"主广告头条模板成功" + info.getDetail().getAdsCode());
				adLoadState = adStateReady;
				showTemplateAd(adList.get(0), info.getDetail());
			} else if ("clean_open_kp2".equals(info.getDetail().getAdsCode())) {
				//备选id
				Logger.i(Logger.TAG, Logger.ZYTAG, "CleanFlashPageActivity-TouTiaoTempAdRequest-344-- " +
						"CLEAN_OPEN_KP2已经准备好接盘了,并且踢掉了CLEAN_OPEN_KP3" + info.getDetail().getAdsCode());
				pendingAd = adList.get(0);
				pendingAdDetail = info.getDetail();

			} else if ("clean_open_kp3".equals(info.getDetail().getAdsCode())) {
				//备选id
				if (pendingAd == null && pendingAdDetail == null) {
					Logger.i(Logger.TAG, Logger.ZYTAG, "CleanFlashPageActivity-TouTiaoTempAdRequest-349-- " +
							"CLEAN_OPEN_KP3已经准备好接盘了" + info.getDetail().getAdsCode());
					pendingAd = adList.get(0);
					pendingAdDetail = info.getDetail();
				} else {
					Logger.i(Logger.TAG, Logger.ZYTAG, "CleanFlashPageActivity-TouTiaoTempAdRequest-368-- " +
							"发现CLEAN_OPEN_KP2已经在了,撤" + info.getDetail().getAdsCode());
				}

			}


		}
	}

	@Override
	public void BaiduMediaAdRequest(boolean success, List<NativeResponse> adList, AdSwitchConfigInfo info) {

	}

	@Override
	public void GDTMediaAdRequest(boolean success, List<NativeExpressADView> adList, AdSwitchConfigInfo info) {
		// GDT express counterpart; this log line reads info.getDetail() before any check, so a
		// null config fails here.
		LogUtils.i("CleanAd","CleanFlashPageActivity GDTMediaAdRequest 广点通模板广告 "+success+"  code "+info.getDetail().getAdsCode());
		if (!success || adList == null || adList.size() <= 0) {
			Logger.i(Logger.TAG, Logger.ZYTAG, "CleanFlashPageActivity-TouTiaoTempAdRequest-365-- ");
			if ("clean_open_kp".equals(info.getDetail().getAdsCode())||"clean_first_page_ad".equals(info.getDetail().getAdsCode())) {
				Logger.i(Logger.TAG, Logger.ZYTAG, "CleanFlashPageActivity-TouTiaoTempAdRequest-292-- " +
						"广点通模板广告失败" + info.getDetail().getAdsCode());
				adLoadState = adStateError;
                if ("clean_first_page_ad".equals(info.getDetail().getAdsCode())) {
                    handler.removeCallbacksAndMessages(null);
                    handler.sendEmptyMessage(2);
                }
			}
		} else {
			if (("clean_open_kp".equals(info.getDetail().getAdsCode())||"clean_first_page_ad".equals(info.getDetail().getAdsCode()))) {

				Logger.i(Logger.TAG, Logger.ZYTAG, "CleanFlashPageActivity-TouTiaoTempAdRequest-340-- " +
						"广点通模板广告成功" + info.getDetail().getAdsCode());
				adLoadState = adStateReady;
				showTemplateAd(adList.get(0), info.getDetail());
			} else if ("clean_open_kp2".equals(info.getDetail().getAdsCode())) {
				//备选id
				Logger.i(Logger.TAG, Logger.ZYTAG, "CleanFlashPageActivity-TouTiaoTempAdRequest-344-- " +
						"CLEAN_OPEN_KP2已经准备好接盘了,并且踢掉了CLEAN_OPEN_KP3" + info.getDetail().getAdsCode());
				pendingAd = adList.get(0);
				pendingAdDetail = info.getDetail();

			} else if ("clean_open_kp3".equals(info.getDetail().getAdsCode())) {
				//备选id
				if (pendingAd == null && pendingAdDetail == null) {
					Logger.i(Logger.TAG, Logger.ZYTAG, "CleanFlashPageActivity-TouTiaoTempAdRequest-349-- " +
							"CLEAN_OPEN_KP3已经准备好接盘了" + info.getDetail().getAdsCode());
					pendingAd = adList.get(0);
					pendingAdDetail = info.getDetail();
				} else {
					Logger.i(Logger.TAG, Logger.ZYTAG, "CleanFlashPageActivity-TouTiaoTempAdRequest-368-- " +
							"发现CLEAN_OPEN_KP2已经在了,撤" + info.getDetail().getAdsCode());
				}

			}


		}
	}

	@Override
	public void GDTContentAdRequest(boolean success, List<ContentAdData> adList, ContentAdData data, AdSwitchConfigInfo info) {

	}

	//模板广告展示回调
	@Override
	public void templateAdShowCallBack(String tag, AdSwitchConfigInfo info) {

		// Called when a template ad is shown; it hides the placeholder hint and records the show
		// count and show report for the entry.
		Logger.i(Logger.TAG, Logger.ZYTAG, "CleanFlashPageActivity-templateAdShowCallBack-643--" + videoAdFrame.getChildCount());
		// The compound condition reduces to info and its detail both being non-null.
		if (info != null && (info == null || info.getDetail() != null)) {

			if (hintView != null) {
				hintView.setVisibility(View.INVISIBLE);
			}
			LogUtils.i("CleanAd", "CleanFlashPageActivity templateAdShowCallBack ");
			CleanAdManager.getInstance().updateAdShowCountForAdConfigInfo(info.getDetail());
			HttpClientController.adShowReport(null, "", "", info.getDetail());

		}
	}

	@Override
	public void templateAdClickCallBack(String tag, AdSwitchConfigInfo info) {
		// Only reports the click; leaving the splash after a template click is handled by the SDK
		// listeners in showTemplateAd.
		if (info != null && (info == null || info.getDetail() != null)) {
			LogUtils.i("CleanAd", "CleanFlashPageActivity templateAdClickCallBack ");
			HttpClientController.adClickReport(null, "", "", info.getDetail());
		}
	}

	@Override
	public void templateAdCloseCallBack(String tag, AdSwitchConfigInfo info) {
		LogUtils.i("CleanAd", "CleanFlashPageActivity templateAdCloseCallBack ");
		// Closing a template ad ends the splash, dropping the countdown first so no second finish
		// is queued from it.
		handler.removeCallbacksAndMessages(null);
		handler.sendEmptyMessage(2);
	}

	@Override
	protected void onDestroy() {

		if (handler != null) {
			// Clearing the queue stops the countdown runnable and any pending tick from touching
			// views of a destroyed activity.
			handler.removeCallbacksAndMessages(null);
		}
		ImmersionBar.with(CleanFlashPageActivity.this).destroy();
		super.onDestroy();

	}

	private void showCpmAd(final AdSwitchConfigInfo.DetailBean dataDTO) {

		Logger.i(Logger.TAG, Logger.ZYTAG, "CleanFlashPageActivity-showCpmAd-432-- ");
		//display 统计
		CleanFuncReporter.getInstance().reportFuncClick(CleanReportKeys.openingadShow);
		inflateAdFrame(dataDTO);
		// Assumes getAdsDetail() is non-null; IsADShow checks that before calling, but
		// showNextPage calls this for any parked resource 6 entry.
		HttpClientController.reportCPMAdData(dataDTO.getAdsDetail().getCallbackExtra(), "show");

		startScaleAnimation(animLayout);
		// Replaces the onCreate skip handler so a skip is reported and goes through message 2 like
		// other exits.
		skipView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				UmengEventReporter.onEvent(CleanFlashPageActivity.this, "clean_openscreen_ad_skip_click");
				handler.sendEmptyMessage(2);
			}
		});
		nativeAdContainer.setVisibility(View.VISIBLE);
		openScreenLayout.setVisibility(View.GONE);
		HttpClientController.adShowReport(dataDTO.getAdsDetail().getPackName(), dataDTO.getAdsDetail().getTitle(), dataDTO.getAdsDetail().getDescription(), dataDTO);
        // Clearing the queue drops the fallback finish, and from here on the countdown alone
        // decides when to leave.
        handler.removeCallbacksAndMessages(null);
        startCountDown();
		try {
			// Both listener methods reveal the page root whether the image loaded or failed;
			// returning false lets Glide still apply the loaded image or the error drawable to the
			// view.
			Glide.with(this).load(dataDTO.getAdsDetail().getImageUrl()).placeholder(R.drawable.clean_ad_bg_eeeeee).error(R.drawable.clean_ad_bg_eeeeee).listener(new RequestListener<String, GlideDrawable>() {
				@Override
				public boolean onException(Exception e, String s, Target<GlideDrawable> target, boolean isFirstResource) {
					pageRoot.setVisibility(View.VISIBLE);
					return false;
				}

				@Override
				public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
					pageRoot.setVisibility(View.VISIBLE);
					return false;
				}

			}).into(adImageView);
		} catch (Exception e) {
			e.printStackTrace();
		}
		this.adTitleView.setText(dataDTO.getAdsDetail().getTitle());
		adDescView.setText(dataDTO.getAdsDetail().getDescription());


		adRootLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {

				if (dataDTO.getAdsDetail() != null) {
					// Actions 2 and 3 download files, so without storage permission the click only
					// opens the permission screen. In that case no click is reported and the
					// splash stays.
					if ((dataDTO.getAdsDetail().getAction() == 2 || dataDTO.getAdsDetail().getAction() == 3) && !PermissionUtils.isGrantedStoragePermission()) {
						CleanPermissionSDK23Activity.startByContext(CleanFlashPageActivity.this, PermissionUtils.storagePermissions);

					} else {
						HttpClientController.adClickReport(dataDTO.getAdsDetail().getPackName(), dataDTO.getAdsDetail().getTitle(), dataDTO.getAdsDetail().getDescription(), dataDTO);

						// Action 0 opens the detail URL in the in-app web view without finishing
						// or setting adInteracted, so the countdown keeps running while resumed.
						// Action 1 and unknown actions finish.
						switch (dataDTO.getAdsDetail().getAction()) {
							case 0: //详情页
								Intent intent = new Intent();
								intent.putExtra("webView", dataDTO.getAdsDetail().getDetailUrl());
								intent.putExtra(Constants.FROM_SPLASH, true);
								WebActionUtil.getInstance().openUrl(CleanFlashPageActivity.this, intent);
								break;
							case 1:
								handler.sendEmptyMessage(2);
								Logger.i(Logger.TAG, Logger.ZYTAG, "CleanFlashPageActivity-onClick-420-- ");

								break;
							case 2: //线上下载
								// On Wi-Fi the download starts and the splash finishes. Otherwise
								// the user is asked first, and while the dialog exists the
								// countdown no longer finishes by itself.
								if (NetworkUtil.isWifi()) {
									new SelfPushView().startDownload(dataDTO.getAdsDetail().getDetailUrl(), dataDTO.getAdsDetail().getAppName(), dataDTO.getAdsDetail().getPackName(), dataDTO.getAdsDetail().getAppIcon(), "未知版本", "0", dataDTO.getAdsDetail().getType(), dataDTO.getAdsDetail().getSource());
									handler.sendEmptyMessage(2);
									Logger.i(Logger.TAG, Logger.ZYTAG, "CleanFlashPageActivity-onClick-434-- ");
								} else {
									if (downloadDialog == null)
										downloadDialog = new DialogWithTitle(CleanFlashPageActivity.this, new DialogWithTitle.DialogListener() {
											@Override
											public void sure() {
												new SelfPushView().startDownload(dataDTO.getAdsDetail().getDetailUrl(), dataDTO.getAdsDetail().getAppName(), dataDTO.getAdsDetail().getPackName(), dataDTO.getAdsDetail().getAppIcon(), "未知版本", "0", dataDTO.getAdsDetail().getType(), dataDTO.getAdsDetail().getSource());
												handler.sendEmptyMessage(2);
												Logger.i(Logger.TAG, Logger.ZYTAG, "CleanFlashPageActivity-sure-449-- ");
											}

											@Override
											public void cancel() {
												downloadDialog.dismiss();
												handler.sendEmptyMessage(2);
												Logger.i(Logger.TAG, Logger.ZYTAG, "CleanFlashPageActivity-cancel-456-- ");
											}
										});
									downloadDialog.setDialogTitle(getString(R.string.clean_download_prompt));
									downloadDialog.setDialogContent(String.format(getString(R.string.clean_download_content), dataDTO.getAdsDetail().getAppName()));
									downloadDialog.setCancelable(false);
									downloadDialog.show();
								}
								break;
							case 3: //直接下载
								if (NetworkUtil.isWifi()) {
									// Action 3 saves the file under the app's APK download path,
									// named after the app name with a ".apk" suffix.
									SystemDownloadManager.downLoad(CleanFlashPageActivity.this, dataDTO.getAdsDetail().getDetailUrl(), AppConfig.getInstance().getApkDownloadPath() + dataDTO.getAdsDetail().getAppName() + ".apk");
									handler.sendEmptyMessage(2);
									Logger.i(Logger.TAG, Logger.ZYTAG, "CleanFlashPageActivity-onClick-472-- ");
								} else {
									if (downloadDialog == null)
										downloadDialog = new DialogWithTitle(CleanFlashPageActivity.this, new DialogWithTitle.DialogListener() {
											@Override
											public void sure() {
												SystemDownloadManager.downLoad(CleanFlashPageActivity.this, dataDTO.getAdsDetail().getDetailUrl(), AppConfig.getInstance().getApkDownloadPath() + dataDTO.getAdsDetail().getAppName() + ".apk");
												handler.sendEmptyMessage(2);
												Logger.i(Logger.TAG, Logger.ZYTAG, "CleanFlashPageActivity-sure-482-- ");
											}

											@Override
											public void cancel() {
												downloadDialog.dismiss();
												handler.sendEmptyMessage(2);
												Logger.i(Logger.TAG, Logger.ZYTAG, "CleanFlashPageActivity-cancel-489-- ");

											}
										});
									downloadDialog.setCancelable(false);
									downloadDialog.setDialogTitle(getString(R.string.clean_download_prompt));
									downloadDialog.setDialogContent(String.format(getString(R.string.clean_download_content), dataDTO.getAdsDetail().getAppName()));
									downloadDialog.show();
								}
								break;
							default:
								handler.sendEmptyMessage(2);
								Logger.i(Logger.TAG, Logger.ZYTAG, "CleanFlashPageActivity-onClick-501-- ");

								break;
						}
					}
				} else {
					handler.sendEmptyMessage(2);
					Logger.i(Logger.TAG, Logger.ZYTAG, "CleanFlashPageActivity-onClick-506-- ");

				}

			}
		});

		CleanAdManager.getInstance().updateAdShowCountForAdConfigInfo(dataDTO);

	}

	private void showSelfAd(final AdSwitchConfigInfo.DetailBean detailBean) {

		Logger.i(Logger.TAG, Logger.ZYTAG, "CleanFlashPageActivity-showSelfAd-565-- ");
		//display 统计
		CleanFuncReporter.getInstance().reportFuncClick(CleanReportKeys.openingadShow);
		inflateAdFrame(detailBean);
		// Reset before startCountDown so the button always starts at 5 for this ad.
		countDown = 5;
		startScaleAnimation(animLayout);

		skipView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				UmengEventReporter.onEvent(CleanFlashPageActivity.this, "clean_openscreen_ad_skip_click");
				handler.sendEmptyMessage(2);
			}
		});
		nativeAdContainer.setVisibility(View.VISIBLE);
		openScreenLayout.setVisibility(View.GONE);
		HttpClientController.adShowReport(detailBean.getAppPackage(), detailBean.getTitle(), detailBean.getDesc(), detailBean);
        handler.removeCallbacksAndMessages(null);
        startCountDown();
		try {
			Glide.with(this).load(detailBean.getAdsImg()).placeholder(R.drawable.clean_ad_bg_eeeeee).error(R.drawable.clean_ad_bg_eeeeee).listener(new RequestListener<String, GlideDrawable>() {
				@Override
				public boolean onException(Exception e, String s, Target<GlideDrawable> target, boolean isFirstResource) {
					pageRoot.setVisibility(View.VISIBLE);
					return false;
				}

				@Override
				public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
					pageRoot.setVisibility(View.VISIBLE);
					return false;
				}

			}).into(adImageView);
		} catch (Exception e) {
			e.printStackTrace();
		}
		this.adTitleView.setText(detailBean.getTitle());
		adDescView.setText(detailBean.getRemark());
		adButtonView.setText(detailBean.getBtnName());


		adRootLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {


				// Only link type 3 downloads, so only it needs storage permission; a click without
				// permission opens the permission screen and nothing more.
				if (detailBean.getLinkType() == 3 && !PermissionUtils.isGrantedStoragePermission()) {
					CleanPermissionSDK23Activity.startByContext(CleanFlashPageActivity.this, PermissionUtils.storagePermissions);

				} else {
					HttpClientController.adClickReport(detailBean.getAppPackage(), detailBean.getTitle(), detailBean.getDesc(), detailBean);

					switch (detailBean.getLinkType()) {
						case 0://无跳转
							handler.sendEmptyMessage(2);
							Logger.i(Logger.TAG, Logger.ZYTAG, "CleanFlashPageActivity-onClick-545-- ");

							break;
						case 1:
							// Browser type 1 opens the in-app web view. Any other value tries an
							// external browser and falls back to the in-app web view if starting
							// it throws, for example when no activity handles the URL. Either way
							// adInteracted makes the return finish.
							if (detailBean.getBrowserType() == 1) { //app内
								Intent intent = new Intent();
								intent.putExtra("webView", detailBean.getWebUrl());
								intent.putExtra(Constants.FROM_SPLASH, true);
								WebActionUtil.getInstance().openUrl(CleanFlashPageActivity.this, intent);
								adInteracted = true;
							} else {
								// FLAG_ACTIVITY_NEW_TASK puts the browser in its own task, so
								// returning to this splash resumes it and onResume finishes.
								try {
									Intent intent = new Intent("android.intent.action.VIEW");
									intent.addCategory("android.intent.category.BROWSABLE");
									intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
									intent.setData(Uri.parse(detailBean.getWebUrl()));
									startActivity(intent);
								} catch (Exception e) {
									Intent intent = new Intent();
									intent.putExtra("webView", detailBean.getWebUrl());
									intent.putExtra(Constants.FROM_SPLASH, true);
									WebActionUtil.getInstance().openUrl(CleanFlashPageActivity.this, intent);

								}
								adInteracted = true;
							}
							break;
						case 2:
							// Opens the detail screen and relies on onResume to finish once the
							// user comes back.
							Intent intent = new Intent(CleanFlashPageActivity.this, CleanDetailActivity.class);
							intent.putExtra("detailUrl", detailBean.getDetailUrl());
							intent.putExtra(Constants.FROM_SPLASH, true);
							startActivity(intent);
							adInteracted = true;
							break;
						case 3:

							if (NetworkUtil.isWifi()) {
								new SelfPushView().startDownload(detailBean.getDownloadDetail().getDownUrl(), detailBean.getDownloadDetail().getAppName(), detailBean.getDownloadDetail().getPackName(), detailBean.getDownloadDetail().getIcon(), detailBean.getDownloadDetail().getVerName(), detailBean.getDownloadDetail().getVerCode(), detailBean.getDownloadDetail().getClassCode(), detailBean.getDownloadDetail().getSource());
								handler.sendEmptyMessage(2);
								Logger.i(Logger.TAG, Logger.ZYTAG, "CleanFlashPageActivity-onClick-589-- ");
							} else {
								// The dialog is created only once; a second ad in the same
								// activity would reuse the listener that captured the first
								// detailBean.
								if (downloadDialog == null)
									downloadDialog = new DialogWithTitle(CleanFlashPageActivity.this, new DialogWithTitle.DialogListener() {
										@Override
										public void sure() {
											downloadDialog.dismiss();
											new SelfPushView().startDownload(detailBean.getDownloadDetail().getDownUrl(), detailBean.getDownloadDetail().getAppName(), detailBean.getDownloadDetail().getPackName(), detailBean.getDownloadDetail().getIcon(), detailBean.getDownloadDetail().getVerName(), detailBean.getDownloadDetail().getVerCode(), detailBean.getDownloadDetail().getClassCode(), detailBean.getDownloadDetail().getSource());
											handler.sendEmptyMessage(2);
											Logger.i(Logger.TAG, Logger.ZYTAG, "CleanFlashPageActivity-sure-606-- ");

										}

										@Override
										public void cancel() {
											downloadDialog.dismiss();
											handler.sendEmptyMessage(2);
											Logger.i(Logger.TAG, Logger.ZYTAG, "CleanFlashPageActivity-cancel-613-- ");

										}
									});
								downloadDialog.setDialogTitle(getString(R.string.clean_download_prompt));
								downloadDialog.setDialogContent(String.format(getString(R.string.clean_download_content), detailBean.getDownloadDetail().getAppName()));
								downloadDialog.setCancelable(false);
								downloadDialog.show();
							}

							break;
						default:
							break;
					}
				}


			}
		});

		CleanAdManager.getInstance().updateAdShowCountForAdConfigInfo(detailBean);


	}

	/**
	 * 百度原生，广点通原生，头条原生，展示的时候调用
	 */
	private void showPageAd(final Object nativeResponse, final AdSwitchConfigInfo.DetailBean config) {

		// Shows a Baidu, GDT unified or TT native ad in the inflated style layout. Each SDK type
		// fills title, description, button text, logo and image its own way and wires its own
		// click tracking. The shared countdown and image load follow afterwards.
		Logger.i(Logger.TAG, Logger.ZYTAG, "CleanFlashPageActivity-showPageAd-708-- ");
        countDown = 5;
		// inflateAdFrame only inflates when the frame is empty, so a backup shown after the
		// primary reuses the first layout and its view fields.
		inflateAdFrame(config);


		CleanFuncReporter.getInstance().reportFuncClick(CleanReportKeys.openingadShow);


		startScaleAnimation(animLayout);
		String title = "";
		String desc = "";
		String img = "";
		// The first-page code gets an extra show event on top of the usual reports.
		if ("clean_first_page_ad".equals(config.getAdsCode())) {
			UmengEventReporter.onEvent(CleanAppApplication.getInstance(), UmengEventReporter.FIRST_PAGE_AD_SHOW);
		}

		skipView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				UmengEventReporter.onEvent(CleanAppApplication.getInstance(), "clean_openscreen_ad_skip_click");
				handler.sendEmptyMessage(2);
			}
		});
		nativeAdContainer.setVisibility(View.VISIBLE);
		openScreenLayout.setVisibility(View.GONE);
        // Drops the pre-ad tick and the fallback finish. The countdown started further down then
        // governs the exit.
        handler.removeCallbacksAndMessages(null);

		if (nativeResponse instanceof NativeResponse) {
			Logger.i(Logger.TAG, Logger.ZYTAG, "CleanFlashPageActivity-showPageAd-717-- ");
			final NativeResponse ad = (NativeResponse) nativeResponse;
			adLogoView.setImageResource(R.drawable.clean_baidu_logo);
			// For Baidu ads the description is preferred as the title. Example: desc "A" and title
			// "B" give title "A" and description "B". With only a title, both show the title.
			if (!TextUtils.isEmpty(ad.getDesc())) {
				title = ad.getDesc();
				if (!TextUtils.isEmpty(ad.getTitle())) {
					desc = ad.getTitle();
				}

			} else if (!TextUtils.isEmpty(ad.getTitle())) {
				title = ad.getTitle();
				desc = ad.getTitle();
			}
			// The button reads "open" when the advertised package is already installed, "download"
			// when not, and "view" for non-app ads.
			if (ad.isDownloadApp()) {
				if (AppUtil.isAppInstalled(CleanAppApplication.getInstance(), ad.getAppPackage())) {
					adButtonView.setText("点击打开");
				} else {
					adButtonView.setText("点击下载");
				}

			} else {
				adButtonView.setText("点击查看");
			}


			// The large image is preferred; the icon URL is used only when the image URL is empty,
			// and img stays empty when both are.
			if (!TextUtils.isEmpty(ad.getImageUrl())) {
				img = ad.getImageUrl();
			} else if (!TextUtils.isEmpty(ad.getIconUrl())) {
				img = ad.getIconUrl();
			}
			// The impression is recorded against the ad root before the click listener is
			// attached.
			ad.recordImpression(adRootLayout);
			if (adRootLayout != null) {
				adRootLayout.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						ad.handleClick(view);
						HttpClientController.adClickReport(ad.getAppPackage(), ad.getTitle(), ad.getDesc(), config);
						// Download ads finish at once because the download continues without this
						// screen; other ads set adInteracted so returning from their landing page
						// finishes.
						if (ad.isDownloadApp()) {
							handler.sendEmptyMessage(2);
							Logger.i(Logger.TAG, Logger.ZYTAG, "CleanFlashPageActivity-onClick-678-- ");
						} else {
							adInteracted = true;
						}


					}
				});
			}

			HttpClientController.adShowReport(ad.getAppPackage(), ad.getTitle(), ad.getDesc(), config);
			CleanAdManager.getInstance().updateAdShowCountForAdConfigInfo(config);

		} else if (nativeResponse instanceof NativeUnifiedADData) {
			Logger.i(Logger.TAG, Logger.ZYTAG, "CleanFlashPageActivity-showPageAd-767-- ");
			final NativeUnifiedADData ad = (NativeUnifiedADData) nativeResponse;
			adLogoView.setImageResource(R.drawable.clean_gdt_logo);
			// GDT selection prefers the title; with only a description, both fields show the
			// description.
			if (!TextUtils.isEmpty(ad.getTitle())) {
				title = ad.getTitle();
				if (!TextUtils.isEmpty(ad.getDesc())) {
					desc = ad.getDesc();
				}
			} else if (!TextUtils.isEmpty(ad.getDesc())) {
				title = ad.getDesc();
				desc = ad.getDesc();
			}
			if (ad.isAppAd()) {
				String actionText;
				if (ad.getAppStatus() == 1) {
					actionText = "点击打开";
					adButtonView.setText(actionText);
				} else {
					actionText = "点击下载";
					adButtonView.setText(actionText);
				}
			} else {

				adButtonView.setText("点击查看");
			}

			if (!TextUtils.isEmpty(ad.getImgUrl())) {
				img = ad.getImgUrl();
			} else if (!TextUtils.isEmpty(ad.getIconUrl())) {
				img = ad.getIconUrl();
			}
			// bindAdToView registers adRootLayout as the clickable area, and the container must
			// already exist, so this binding needs inflateAdFrame to have found
			// native_ad_container.
			if (adRootLayout != null && nativeAdContainer != null) {
				List<View> clickableViews = new ArrayList<>();
				clickableViews.add(adRootLayout);
				// The 0 by 0 layout params are passed to bindAdToView as they stand.
				FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(0, 0);
				ad.bindAdToView(this, nativeAdContainer, params, clickableViews);
				ad.setNativeAdEventListener(new NativeADEventListener() {
					@Override
					public void onADExposed() {

					}

					@Override
					public void onADClicked() {
						HttpClientController.adClickReport(null, ad.getTitle(), ad.getDesc(), config);
						// Same rule as Baidu: app ads finish immediately, other clicks wait for
						// the return in onResume.
						if (ad.isAppAd()) {
							handler.sendEmptyMessage(2);
							Logger.i(Logger.TAG, Logger.ZYTAG, "CleanFlashPageActivity-onADClicked-727-- ");
						} else {
							adInteracted = true;
						}

					}

					@Override
					public void onADError(AdError adError) {

					}

					@Override
					public void onADStatusChanged() {

					}
				});

			}


			CleanAdManager.getInstance().updateAdShowCountForAdConfigInfo(config);

			HttpClientController.adShowReport(null, ad.getTitle(), ad.getDesc(), config);

		} else if (nativeResponse instanceof TTNativeAd) {
			Logger.i(Logger.TAG, Logger.ZYTAG, "CleanFlashPageActivity-showPageAd-796-- ");
			final TTNativeAd ad = (TTNativeAd) nativeResponse;
			adLogoView.setImageResource(R.drawable.clean_toutiao_logo);
			// When the title is non-empty the description field ends as getDescription(); with no
			// title both fields show the description.
			if (!TextUtils.isEmpty(ad.getTitle())) {
				title = ad.getTitle();
				desc = ad.getTitle();
				if (!TextUtils.isEmpty(ad.getTitle())) {
					desc = ad.getDescription();
				}
			} else if (!TextUtils.isEmpty(ad.getDescription())) {
				title = ad.getDescription();
				desc = ad.getDescription();
			}
			// Only the interaction type decides between "download" and "view"; installed state is
			// not checked for TT ads.
			if (ad.getInteractionType() == TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
				adButtonView.setText("点击下载");
			} else {
				adButtonView.setText("点击查看");
			}

			// The icon is consulted only when getImageList() is empty or its first image has an
			// empty URL.
			if (ad.getImageList() != null && !ad.getImageList().isEmpty() && !TextUtils.isEmpty(ad.getImageList().get(0).getImageUrl())) {
				img = ad.getImageList().get(0).getImageUrl();
			} else if (!TextUtils.isEmpty(ad.getIcon().getImageUrl())) {
				img = ad.getIcon().getImageUrl();
			}
			// Video mode swaps the picture for the SDK's ad view inside the video frame; any other
			// mode loads the chosen image with ImageHelper and hides the video frame.
			if (ad.getImageMode() == TTAdConstant.IMAGE_MODE_VIDEO) {
                countDown = 5;
				Logger.i(Logger.TAG, Logger.ZYTAG, "CleanFlashPageActivity-showPageAd-347-- " + "视频类型");
				adImageView.setVisibility(View.GONE);
				videoAdFrame.setVisibility(View.VISIBLE);

				View videoView = ad.getAdView();
				if (videoView != null) {
					// The video view is added only when it has no parent. A view already attached
					// elsewhere is left there, and the frame then stays visible but empty.
					if (videoView.getParent() == null) {
						videoAdFrame.removeAllViews();
						videoAdFrame.addView(videoView);
					}

				}
			} else {
				Logger.i(Logger.TAG, Logger.ZYTAG, "CleanFlashPageActivity-showPageAd-359-- " + "普通类型");
				ImageHelper.displayImage(adImageView, img, R.drawable.clean_ad_bg_eeeeee, this);
				videoAdFrame.setVisibility(View.GONE);
				adImageView.setVisibility(View.VISIBLE);
			}
			// Both the whole ad and its creative area are adRootLayout, and plain clicks are
			// forwarded to onAdCreativeClick so both paths report and react the same way.
			ad.registerViewForInteraction(adRootLayout, adRootLayout, new TTNativeAd.AdInteractionListener() {
				@Override
				public void onAdClicked(View view, TTNativeAd clickedAd) {
					onAdCreativeClick(view, clickedAd);
				}

				@Override
				public void onAdCreativeClick(View view, TTNativeAd clickedAd) {
					HttpClientController.adClickReport(null, ad.getTitle(), ad.getDescription(), config);
					adInteracted = true;
					// Every click sets adInteracted, but only non-video download ads finish
					// immediately; the rest finish when the user returns.
					if (ad.getImageMode() != TTAdConstant.IMAGE_MODE_VIDEO) {
						if (ad.getInteractionType() == TTAdConstant.INTERACTION_TYPE_DOWNLOAD) { //下载,直接关闭
							handler.sendEmptyMessage(2);
						}
					}

				}

				@Override
				public void onAdShow(TTNativeAd shownAd) {
				}
			});

			CleanAdManager.getInstance().updateAdShowCountForAdConfigInfo(config);

			HttpClientController.adShowReport(null, ad.getTitle(), ad.getDescription(), config);
		}

        // Started after the branch so the countdown covers every SDK type. It clears the queue
        // again before posting.
        startCountDown();
		this.adTitleView.setText(title);
		adDescView.setText(desc);
		try {
			// When none of the three types matched, title, description and img are all still empty
			// when they reach the views and Glide.
			Glide.with(this).load(img).placeholder(R.drawable.clean_ad_bg_eeeeee).error(R.drawable.clean_ad_bg_eeeeee).listener(new RequestListener<String, GlideDrawable>() {
				@Override
				public boolean onException(Exception e, String s, Target<GlideDrawable> target, boolean isFirstResource) {
					pageRoot.setVisibility(View.VISIBLE);
					return false;
				}

				@Override
				public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
					pageRoot.setVisibility(View.VISIBLE);

					return false;
				}

			}).into(adImageView);
		} catch (Exception e) {
			e.printStackTrace();
		}


	}


	/**
	 * 广点通模板广告显示和头条模板广告显示
	 */
	public void showTemplateAd(final Object nativeResponse, final AdSwitchConfigInfo.DetailBean detailBean) {

        // Makes sure the video frame exists before any template view is added; see
        // templateLayoutFrame for when that inflation is skipped.
        templateLayoutFrame();
		Logger.i(Logger.TAG, Logger.ZYTAG, "CleanFlashPageActivity-showTemplateAd-1205--");
		// Marks the slot ready and replaces all queued timers with the countdown before rendering
		// begins, so a slow render still ends with the countdown.
		adLoadState = adStateReady;
        handler.removeCallbacksAndMessages(null);
        startCountDown();

		if (nativeResponse instanceof TTNativeExpressAd) {
			final TTNativeExpressAd view = ((TTNativeExpressAd) nativeResponse);

			if (view != null && videoAdFrame != null) {

				videoAdFrame.setVisibility(View.VISIBLE);


				// The express view may still be attached from an earlier display; its old parent
				// is emptied so it can be added here.
				if (view.getExpressAdView() != null) {
					ViewParent par = view.getExpressAdView().getParent();
					if (par instanceof ViewGroup)
						((ViewGroup) par).removeAllViews();
					hintView = new CleanHintViewUtil().getTTTempAdHintView(CleanFlashPageActivity.this);
					// Adding the hint first makes it child 0 of the frame, which is what onAdShow
					// later removes by index.
					videoAdFrame.addView(hintView);
					// Reassigns each child its own layout params. A child whose params are not
					// FrameLayout params throws ClassCastException, which is caught and only
					// logged.
					try {
						ViewGroup expressView = (ViewGroup) view.getExpressAdView();
						for (int i = 0; i < expressView.getChildCount(); i++) {
							View childView = expressView.getChildAt(i);
							FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) childView.getLayoutParams();
							childView.setLayoutParams(lp);
						}
					} catch (Exception e) {
						Logger.i(Logger.TAG, Logger.ZYTAG, "CleanInsertPageActivity-showTemplateAd-419--" + e);
					}

					videoAdFrame.addView(view.getExpressAdView());
				}


				// Filter words come from the SDK; picking any of them in the dialog ends the
				// splash right away.
				final List<FilterWord> words = view.getFilterWords();
				// With no filter words, no dislike dialog is set; the interaction listener and
				// render() still follow.
				if (words != null && !words.isEmpty()) {
				DislikeDialog mDislikeDialog = new DislikeDialog(CleanFlashPageActivity.this, words);
				mDislikeDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				mDislikeDialog.setOnDislikeItemClick(new DislikeDialog.DislikeItemClickListener() {
					@Override
					public void onItemClick(FilterWord filterWord) {
						//用户选择不喜欢原因后，直接跳转
						LogUtils.i("zhangsan", "点击 " + filterWord.getName());

						handler.removeCallbacksAndMessages(null);
						handler.sendEmptyMessage(2);
					}
				});
				view.setDislikeDialog(mDislikeDialog);
				}
				// Set before render() so that render success, failure and show events all reach
				// this listener.
				view.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
					@Override
					public void onAdClicked(View adView, int type) {

						Logger.i(Logger.TAG, Logger.ZYTAG, "CleanFlashPageActivity-onAdClicked-1328--");
						HttpClientController.adClickReport(null, "", "", detailBean);
						// As with TT native ads, only non-video download clicks leave immediately;
						// other clicks keep the countdown running.
						if (view.getImageMode() != TTAdConstant.IMAGE_MODE_VIDEO) {
							if (view.getInteractionType() == TTAdConstant.INTERACTION_TYPE_DOWNLOAD) { //下载,直接关闭
								handler.removeCallbacksAndMessages(null);
								handler.sendEmptyMessage(2);
							}
						}


					}

					@Override
					public void onAdShow(View adView, int type) {
						Logger.i(Logger.TAG, Logger.ZYTAG, "CleanFlashPageActivity-onAdShow-1332--");
						// Removes the hint added first. This needs the hint to still be child 0
						// when the show event arrives.
						videoAdFrame.removeViewAt(0);
						CleanAdManager.getInstance().updateAdShowCountForAdConfigInfo(detailBean);
						HttpClientController.adShowReport(null, "", "", detailBean);
					}

					@Override
					public void onRenderFail(View adView, String msg, int code) {
						// A failed render has nothing to show, so the splash ends instead of
						// waiting out the countdown.
						Logger.i(Logger.TAG, Logger.ZYTAG, "CleanFlashPageActivity-onRenderFail-1340--" + msg + "   " + code);
						handler.removeCallbacksAndMessages(null);
						handler.sendEmptyMessage(2);
					}

					@Override
					public void onRenderSuccess(View adView, float width, float height) {
						Logger.i(Logger.TAG, Logger.ZYTAG, "CleanFlashPageActivity-onRenderSuccess-1350--");
						// Hides the hint without removing it, so the show event can still remove
						// it by index.
						if (hintView != null) {
							hintView.setVisibility(View.INVISIBLE);
						}
					}
				});
				// render() starts the SDK rendering; the listener above then reports success,
				// failure and the show.
				view.render();
			}
		}else if (nativeResponse instanceof NativeExpressADView){
			NativeExpressADView view = (NativeExpressADView) nativeResponse;
			if (view != null && videoAdFrame != null) {

				videoAdFrame.setVisibility(View.VISIBLE);
				// When the same GDT view is already child 0 of the video frame, nothing is added
				// or rendered again. Otherwise it is detached from any old parent and added after
				// a fresh hint.
				if ((((ViewGroup) findViewById(R.id.clean_recommend_tt_video_frly)).getChildCount() > 0) && ((ViewGroup) findViewById(R.id.clean_recommend_tt_video_frly)).getChildAt(0) == view) {
				} else {

					if (view.getParent() != null) {
						((ViewGroup) view.getParent()).removeView(view);
					}
					// Here the hint is hidden only by templateAdShowCallBack, since this branch
					// sets no render listener.
					hintView = new CleanHintViewUtil().getTTTempAdHintView(CleanFlashPageActivity.this);
					videoAdFrame.addView(hintView);
					videoAdFrame.addView(view);
					Logger.i(Logger.TAG, Logger.ZYTAG, "CleanFlashPageActivity-showTemplateAd-1361--" + view.getHeight());
					view.render();
				}
			}
		}

	}


    /**
     * Clears everything queued first, so only one countdown runs and the pre-ad tick and the
     * fallback finish are gone. Starting from 5, the button reads 5, 4, 3, 2, 1, and the fifth
     * resumed second finishes the activity.
     */
    public void startCountDown() {
        handler.removeCallbacksAndMessages(null);
        skipView.setText(getString(R.string.clean_skip) + "  " + countDown);
        skipView.setVisibility(View.VISIBLE);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // While paused, the runnable re-posts every second without counting. Example:
                // pausing at 3 keeps the button at 3 until resumed, and the ad stays up for the
                // paused time on top of its five seconds.
                if (isResumed) {
                    countDown--;
                    if (countDown > 0) {
                        skipView.setText(getString(R.string.clean_skip) + "  " + countDown);
                        handler.postDelayed(this, 1000);
                    } else {
                        // At zero no further runnable is posted. If a download dialog exists or an
                        // ad was clicked, the splash waits for the dialog's buttons or for
                        // onResume to finish it.
                        if (downloadDialog == null && !adInteracted) {
                            handler.sendEmptyMessage(2);
                            Logger.i(Logger.TAG, Logger.ZYTAG, "CleanFlashPageActivity-run-828-- ");
                        }
                    }
                } else {
                    handler.postDelayed(this, 1000);
                }
            }
        }, 1000);
    }


	private void startScaleAnimation(View target) {
		if (target != null) {
			// Pulses the view between 80% and 110% of its size around its center: each 500 ms leg
			// reverses, so one full in-and-out cycle takes a second and repeats forever.
			Animation scaleAnimation = new ScaleAnimation(0.8f, 1.1f, 0.8f, 1.1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
			scaleAnimation.setDuration(500);
			scaleAnimation.setRepeatMode(Animation.REVERSE);
			scaleAnimation.setRepeatCount(Animation.INFINITE);
            target.startAnimation(scaleAnimation);
		}
	}


	/**
	 * 自投开屏布局，每次展示前把布局塞进view_frame中
	 */
	private void inflateAdFrame(AdSwitchConfigInfo.DetailBean newDetailBean) {

		// The frame is made visible on every call, even when the layout already exists.
		adFrame.setVisibility(View.VISIBLE);
		// Returns before the view lookups, so on later calls every field still points into the
		// first inflated layout, whatever this entry's bdStyle is.
		if (adFrame.getChildCount() != 0) return;
        View layoutLayout;
		// Note the crossed indices: style 15 loads the third layout and style 16 the second.
		if (newDetailBean.getBdStyle() == 14) {
			LogUtils.i("CleanAd", "CleanFlashPageActivity inflateFrame 绿色背景组装开屏 ");
			layoutLayout = View.inflate(this, styleLayouts[0], null);
		} else if (newDetailBean.getBdStyle() == 15) {
			LogUtils.i("CleanAd", "CleanFlashPageActivity inflateFrame 橙色背景组装开屏 ");
			layoutLayout = View.inflate(this, styleLayouts[2], null);
		} else if (newDetailBean.getBdStyle() == 16) {
			LogUtils.i("CleanAd", "CleanFlashPageActivity inflateFrame 灰色背景组装开屏 ");
			layoutLayout = View.inflate(this, styleLayouts[1], null);
		} else if (newDetailBean.getBdStyle() == 17) {
			LogUtils.i("CleanAd", "CleanFlashPageActivity inflateFrame 紫蓝背景组装开屏 ");
			layoutLayout = View.inflate(this, styleLayouts[3], null);
        }  else if (newDetailBean.getBdStyle() == 18) {
            LogUtils.i("CleanAd", "CleanFlashPageActivity inflateFrame 紫色今日最火开屏组装 ");
            layoutLayout = View.inflate(this, styleLayouts[4], null);
        } else {
			// For an unknown or unset style a new Random picks any of the five layouts with equal
			// chance.
			layoutLayout = View.inflate(this, styleLayouts[new Random().nextInt(styleLayouts.length)], null);
			LogUtils.i("CleanAd", "CleanFlashPageActivity inflateFrame 后台设置随机 ");
		}
		adFrame.addView(layoutLayout);
		// The lookups search the whole activity, so they find the views of the layout just added;
		// an id missing from the chosen layout leaves its field null.
		animLayout = findViewById(R.id.sl_anim);
		adTitleView = findViewById(R.id.tv_ad_title);
		adButtonView = findViewById(R.id.tv_ad_btn);
		adDescView = findViewById(R.id.tv_ad_desc);
		adImageView = findViewById(R.id.iv_ad_pic);
		adRootLayout = findViewById(R.id.rl_ad_all);
		nativeAdContainer = findViewById(R.id.native_ad_container);
		videoAdFrame = findViewById(R.id.clean_recommend_tt_video_frly);
		adLogoView = findViewById(R.id.iv_ad_logo);


	}

	/**
	 * Inflates the template layout when the ad frame is empty and looks up its video frame. If a
	 * layout is already there, e.g. from inflateAdFrame, nothing is inflated and videoAdFrame
	 * keeps whatever an earlier lookup found.
	 */
	private void templateLayoutFrame() {
		adFrame.setVisibility(View.VISIBLE);
		if (adFrame.getChildCount() != 0) return;
		View layoutLayout = View.inflate(this, templateLayouts[new Random().nextInt(templateLayouts.length)], null);
		adFrame.addView(layoutLayout);
		videoAdFrame = findViewById(R.id.clean_recommend_tt_video_frly);

	}

	/**
	 * Shows one of four function shortcut images as a fallback splash, with the normal five-second
	 * countdown; tapping it opens that function's screen and finishes the splash.
	 */
	private void showFunctionEntryAd() {
        countDown = 5;
        // The countdown starts before the early return below, so even when the frame already holds
        // a layout the splash still ends after five resumed seconds.
        startCountDown();
		// The random index picks the background image, the show event and the screen opened on
		// click, and all three stay in step.
		final int index = new Random().nextInt(funcBackgrounds.length);
		FrameLayout layout = findViewById(R.id.view_frame);
		layout.setVisibility(View.VISIBLE);

		// If an ad layout already occupies the frame, no shortcut image or click handler is added.
		if (layout.getChildCount() != 0) return;
		switch (index) {
			case 0:
				//内存
				UmengEventReporter.onEvent(CleanAppApplication.getInstance(), UmengEventReporter.FUNC_SPLASH_MEMORY_SHOW);
				break;

			case 1:
				//微信
				UmengEventReporter.onEvent(CleanAppApplication.getInstance(), UmengEventReporter.FUNC_SPLASH_WX_SHOW);
				break;

			case 2:
				//短视频
				UmengEventReporter.onEvent(CleanAppApplication.getInstance(), UmengEventReporter.FUNC_SPLASH_SHORT_VIDEO_SHOW);
				break;

			case 3:
				//图片
				UmengEventReporter.onEvent(CleanAppApplication.getInstance(), UmengEventReporter.FUNC_SPLASH_PIC_SHOW);
				break;

			default:
				break;
		}


		final ImageView imageView = new ImageView(this);
		imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		imageView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
		layout.addView(imageView);
		imageView.setImageResource(funcBackgrounds[index]);
		imageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intent = null;
				switch (index) {
					case 0:
						//memory
						long size = 150 << 20;
						// Both shifts are int arithmetic before widening, and the largest term,
						// 299 << 20, still fits in an int. Example: 150 << 20 = 157286400, plus 10
						// << 20 = 10485760, plus 100 gives 167772260.
						size += ((new Random().nextInt(300)) << 20) + new Random().nextInt(8888);
						intent = new Intent(CleanFlashPageActivity.this, CleaningGarbageActivity.class);
						intent.putExtra("clean_comefrom", "clean_comefrom_splash");
						intent.putExtra("clean_content", "clean_content_memoryClean");
						intent.putExtra("clean_action", "startCleanMemory");
						intent.putExtra("garbageSize", size);
						// FLAG_ACTIVITY_NEW_TASK is added only for the memory screen; the other
						// three start in the current task.
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						UmengEventReporter.onEvent(CleanAppApplication.getInstance(), UmengEventReporter.FUNC_SPLASH_MEMORY_CLICK);
						break;
					case 1:
						intent = new Intent(CleanFlashPageActivity.this, CleanWxClearNewActivity.class);
						intent.putExtra("clean_comefrom", "clean_comefrom_splash");
						UmengEventReporter.onEvent(CleanAppApplication.getInstance(), UmengEventReporter.FUNC_SPLASH_WX_CLICK);
						break;
					case 2:
						intent = new Intent(CleanFlashPageActivity.this, CleanShortVideoActivity.class);
						intent.putExtra("clean_comefrom", "clean_comefrom_splash");
						UmengEventReporter.onEvent(CleanAppApplication.getInstance(), UmengEventReporter.FUNC_SPLASH_SHORT_VIDEO_CLICK);
						break;
					case 3:
						intent = new Intent(CleanFlashPageActivity.this, CleanPicCacheActivity.class);
						intent.putExtra("clean_comefrom", "clean_comefrom_splash");
						//图片类
						UmengEventReporter.onEvent(CleanAppApplication.getInstance(), UmengEventReporter.FUNC_SPLASH_PIC_CLICK);
						break;
					default:
						break;

				}

				// All four cases build explicit intents that carry a component, so the check only
				// skips the start when the index matched no case.
				if (intent != null && intent.getComponent() != null) {
					startActivity(intent);
				}
				// The splash finishes after any click, even when no screen was started.
				finish();
			}
		});

	}
}
