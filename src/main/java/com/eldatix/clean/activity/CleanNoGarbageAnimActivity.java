/*
 * Shows a "nothing to clean" result screen, then leaves on its own after three seconds by handing
 * off to FinishRouter and finishing. initViewAndData reads the intent extras and picks one of two
 * looks: the green layout with blinking stars and a ripple for WeChat or antivirus content, or the
 * circle layout for everything else. A runnable posted to the decor view then sets the texts,
 * starts the circle's thread and, on a worker task, reports analytics and advances the main hint
 * item. ActivityHandler holds the activity weakly, and both finish and handleFinishMessage clear
 * its queue so the timed message cannot run after the page closes.
 */
package com.eldatix.clean.activity;

import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.seldeno.next.common.commonutils.immersionBar.ImmersionBar;
import com.eldatix.clean.cleandone.util.FinishRouter;
import com.eldatix.clean.model.MainHintColorController;
import com.eldatix.clean.umeng.UmengEventReporter;
import com.eldatix.clean.util.DisplayUtil;
import com.eldatix.clean.util.Logger;
import com.eldatix.clean.util.PrefsCleanUtil;
import com.eldatix.clean.util.ThreadTaskUtil;
import com.eldatix.clean.view.CleanNoGarbageBgCircle;
import com.eldatix.clean.view.animation.CleanCircleRippleView;
import com.eldatix.toutiao.R;

import java.lang.ref.WeakReference;
import java.util.HashSet;
import java.util.Set;

public class CleanNoGarbageAnimActivity extends BaseActivity implements View.OnClickListener{

	private TextView titleText, cleanedText, cleanFinishText;
	private RelativeLayout noNetPicLayout;
	private CleanNoGarbageBgCircle bgCircle;
	private long garbageSize;
	private String cleanDoneData;
	ActivityHandler messageHandler;
	/**
	 * Message code for the delayed auto-close; handleFinishMessage acts on this value only.
	 */
	private final int finishWhat = 0x19;
	private String cleanComeFrom = "";
	private String cleanContent = "";
	private String cleanAction = "";
	private boolean isSpecialClean;
	private ImageView smileImage;
	RelativeLayout rootLayout;
	CleanCircleRippleView rippleView;


	@Override
	public int getContentViewId() {
		//设置白色状态栏背景
		setStatusBarColor(R.color.clean_theme_white);
		return R.layout.activity_no_garbage_anim_activity;
	}

	@Override
	public void initViewAndData() {

		messageHandler = new ActivityHandler(this);
		// The countdown starts before any view is bound, so the three seconds count from setup
		// rather than from the first frame.
		messageHandler.sendEmptyMessageDelayed(finishWhat, 3000);

		titleText = (TextView) findViewById(R.id.tv_title);
		cleanedText = (TextView) findViewById(R.id.tv_cleaned);
		cleanFinishText = (TextView) findViewById(R.id.tv_clean_finish);

		RelativeLayout backLayout = (RelativeLayout) findViewById(R.id.rl_back);
		bgCircle = (CleanNoGarbageBgCircle) findViewById(R.id.cngbc);
		noNetPicLayout = (RelativeLayout) findViewById(R.id.rl_clean_no_net_pic);
		ImmersionBar.with(this).statusBarView(R.id.v_tong_zhi_lan).statusBarColor(R.color.transparanet)
				.statusBarDarkFont(true, 0.2F).init();

		backLayout.setOnClickListener(this);

		// getStringExtra returns null for a missing key, so the "" defaults can become null; every
		// comparison below calls equals on the constant, so null content simply falls to the
		// default branches.
		if(getIntent() != null){
			garbageSize =  getIntent().getLongExtra("garbageSize", 0);
			cleanComeFrom = getIntent().getStringExtra("clean_comefrom");
			cleanContent = getIntent().getStringExtra("clean_content");
			cleanAction = getIntent().getStringExtra("clean_action");
			cleanDoneData = getIntent().getStringExtra("clean_wx_to_cleandone_data");
		}

		// WeChat and antivirus share the green layout; every other content value keeps the circle
		// layout.
		if("clean_content_wxClean".equals(cleanContent) || ("clean_content_antivirus".equals(cleanContent)) ){
			isSpecialClean = true;
		}

		if (isSpecialClean) {
			rootLayout = (RelativeLayout) findViewById(R.id.rl_root);
			rootLayout.setBackgroundResource(R.drawable.bg_84e5a9_to_25c088);
			smileImage = (ImageView)findViewById(R.id.iv_smile);
			smileImage.setVisibility(View.VISIBLE);
			bgCircle.setVisibility(View.GONE);
			cleanedText.setVisibility(View.GONE);
			noNetPicLayout.setVisibility(View.GONE);
			titleText.setTextColor(ContextCompat.getColor(this, com.seldeno.next.R.color.white));
			ImageView star1 = (ImageView) findViewById(R.id.star1);
			ImageView star2 = (ImageView) findViewById(R.id.star2);
			ImageView star3 = (ImageView) findViewById(R.id.star3);
			ImageView wxStar1 = (ImageView) findViewById(R.id.iv_wx_star1);
			//轮流闪烁4个星星
			startAlphaAnimation(star1,600);
			startAlphaAnimation(star2,700);
			startAlphaAnimation(star3,800);
			startAlphaAnimation(wxStar1,900);
			// The animations set is filled by startAlphaAnimation just above; it is a field with
			// an initializer, so it is never null here. Durations of 600 to 900 ms give the four
			// stars different blink rates.
			for (Animation animation:animations){
				animation.start();
			}
			rippleView = (CleanCircleRippleView) findViewById(R.id.rippleView);
			rippleView.setVisibility(View.VISIBLE);
			rippleView.startAnimation();
		}else{
			// Only the circle layout needs the radii, given as 85 and 95 dp through DisplayUtil.
			bgCircle.setSmallR(DisplayUtil.dip2px(this, 85));
			bgCircle.setSmallR2(DisplayUtil.dip2px(this, 95));

		}

		// Preference setup runs on a worker task so it does not hold up the UI thread.
		ThreadTaskUtil.executeNormalTask("initNewsJsonPrefs", new Runnable() {
			@Override
			public void run() {
				PrefsCleanUtil.initNewsJsonPrefs();
			}
		});

		// A post to the decor view runs after the view is attached, which is why the status bar
		// height logged below is a measured value.
		getWindow().getDecorView().post(new Runnable() {
			@Override
			public void run() {
				View statusBar = findViewById(R.id.v_tong_zhi_lan);
				Logger.i(Logger.TAG, "devuser", "CleanNoGarbageAnimActivity---run ---- 164 -- tongzhilan = " + statusBar.getHeight());


				// The branches check content values in turn; null, one-key and any unlisted value
				// take the final else. The antivirus title is a literal rather than a resource.
				if("clean_content_wxClean".equals(cleanContent)){//微信清理0垃圾
					titleText.setText(getString(R.string.clean_wx_clean));
					cleanFinishText.setText(R.string.clean_finish_no_garb2);
					cleanFinishText.setVisibility(View.VISIBLE);

				}else if("clean_content_notifyClean".equals(cleanContent)){//通知栏清理0垃圾
					titleText.setText(getString(R.string.clean_finishdone_for_notify));
					cleanedText.setText(getString(R.string.clean_notify_is_clear));
				}else if("clean_content_qqClean".equals(cleanContent)){//qq清理0垃圾
					titleText.setText(getString(R.string.clean_qq_clean));
					cleanedText.setText(getString(R.string.clean_finish_no_garb));
				}else if("clean_content_pic_cache".equals(cleanContent)){//图片清理0垃圾
					titleText.setText(getString(R.string.clean_pic_cache_clean));
					cleanedText.setText(getString(R.string.clean_finish_no_garb));
				}else if("clean_content_uninstall_file".equals(cleanContent)){//已卸载应用残留清理0垃圾
					titleText.setText(getString(R.string.clean_residue));
					cleanedText.setText(getString(R.string.clean_finish_no_garb));
				}else if ("clean_content_antivirus".equals(cleanContent)) {
					titleText.setText("手机杀毒");
					cleanFinishText.setText(R.string.clean_finish_no_garb2);
					cleanFinishText.setVisibility(View.VISIBLE);
				}
				else{
					titleText.setText(getString(R.string.onekeyclear));
					cleanedText.setText(getString(R.string.clean_finish_no_garb));
				}

				// bgCircle is run as a Runnable on its own thread; finish stops it through
				// justStopAnim.
				new Thread(bgCircle).start();
				// Each content type has its own hint index, for example WeChat 1 and notification
				// 9; antivirus and unlisted types advance no hint. dealPageData gets 0 as its
				// fourth argument in every case.
				ThreadTaskUtil.executeNormalTask("-125-",new Runnable() {
					@Override
					public void run() {
						if("clean_content_wxClean".equals(cleanContent)){
							UmengEventReporter.onEvent(CleanNoGarbageAnimActivity.this,"clean_wxclean_zerolj_finish_show");
							MainHintColorController.getInstance().nextHintItem(1);
						}else  if("clean_content_notifyClean".equals(cleanContent)){
							UmengEventReporter.onEvent(CleanNoGarbageAnimActivity.this,"clean_noticeboardclean_zerolj_finish_show");
							MainHintColorController.getInstance().nextHintItem(9);
						}else if("clean_content_qqClean".equals(cleanContent)){
							MainHintColorController.getInstance().nextHintItem(7);
						}else if("clean_content_pic_cache".equals(cleanContent)){
							MainHintColorController.getInstance().nextHintItem(3);
						}else if("clean_content_uninstall_file".equals(cleanContent)){
							MainHintColorController.getInstance().nextHintItem(6);
						}

						FinishRouter.dealPageData(cleanComeFrom, cleanContent, garbageSize, 0, cleanAction);
					}
				});
			}
		});

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()){
			case R.id.rl_back:
				exitActivity();
				break;
			default:
				break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean dealDone = false;
		// Back is always consumed here after the notification and WeChat cases log their event;
		// any other key goes to the default handling.
		if(keyCode == KeyEvent.KEYCODE_BACK){
			if("clean_content_notifyClean".equals(cleanContent)){
				UmengEventReporter.onEvent(this,"clean_noticeboardclean_zerocartoon_clickback");
			}else if("clean_content_wxClean".equals(cleanContent)){
				UmengEventReporter.onEvent(this,"clean_wxclean_zerocartoon_clickback");
			}
			exitActivity();
			dealDone = true;
		} else {
			dealDone = super.onKeyDown(keyCode, event);
		}

		return dealDone;
	}

	private void exitActivity() {
	}

	@Override
	public void finish() {
		// The circle's thread is stopped and any pending auto-close message removed before the
		// activity ends.
		bgCircle.justStopAnim(true);
		messageHandler.removeCallbacksAndMessages(null);
		super.finish();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// rippleView is only assigned on the green layout, so it can be null here.
		if (animations != null) {
			for (Animation animation:animations){
				animation.cancel();
			}
		}
		if(rippleView!=null){
			rippleView.cancelAnimation();
		}
	}

	/**
	 * Holds every alpha animation that was started, so they can be restarted at setup and
	 * cancelled in onDestroy.
	 */
	Set<Animation> animations = new HashSet<>();
	/**
	 * Fades the view from transparent to opaque over the given duration and restarts forever, for
	 * example 600 ms per blink for star1. If an exception is thrown, such as from a null view
	 * before the animation exists, it returns null.
	 */
	private AlphaAnimation startAlphaAnimation(final View view, long duration){
		AlphaAnimation alphaAnimation = null;
		try{
			view.setVisibility(View.VISIBLE);
			//为动画设置透明度，从完全透明变化为不透明
			alphaAnimation = new AlphaAnimation(0, 1);
			//动画持续时长
			alphaAnimation.setDuration(duration);
			//设置为-1，动画重复执行
			alphaAnimation.setRepeatMode(Animation.RESTART);
			alphaAnimation.setRepeatCount(Animation.INFINITE);
			//将设置好的动画，设置给view
			animations.add(alphaAnimation);
			view.startAnimation(alphaAnimation);
		}catch(Exception e){
			e.printStackTrace();
		}

		return alphaAnimation;
	}


	/**
	 * On the timed message it clears the queue, routes to the next page with cleanDoneData and
	 * false, then finishes; any other message code is ignored.
	 */
	private void handleFinishMessage(Message msg) {
		switch (msg.what) {
			case finishWhat:
				messageHandler.removeCallbacksAndMessages(null);
				FinishRouter.dealDumpPageAction(CleanNoGarbageAnimActivity.this,cleanContent, cleanComeFrom, garbageSize, cleanDoneData, false);
				finish();
				break;
		}
	}

	/**
	 * The weak reference keeps a queued message from holding the activity; if the activity has
	 * been collected, the message is dropped.
	 */
	static class ActivityHandler extends Handler {
		WeakReference<CleanNoGarbageAnimActivity> activityRef;

		private ActivityHandler(CleanNoGarbageAnimActivity activity) {
			this.activityRef = new WeakReference<CleanNoGarbageAnimActivity>(activity);
		}

		@Override
		public void handleMessage(Message msg) {
			if (activityRef != null && activityRef.get() != null) {
				activityRef.get().handleFinishMessage(msg);
			}
		}
	}

}
