/*
 * Shows the cleaning result: a title and a result line chosen by the clean_content extra and
 * garbageSize, plus tiles that lead to other tools. initViewAndData binds the views before
 * loadResultData, which writes into them. A tile click first checks the needed permissions; if
 * they are missing, it opens the permission screen with request code 546 and the tile's id, and
 * onActivityResult replays the click on that id when the screen returns OK. The close, back and
 * button paths go through onPressBack, which posts a sticky EventBus event for the main screen and
 * starts it if its flag shows it is not alive.
 */
package com.eldatix.clean.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.Html;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eldatix.clean.entity.CleanEventBusEntity;
import com.eldatix.clean.sdk23permission.CleanPermissionSDK23Activity;
import com.eldatix.clean.sdk23permission.PermissionUtils;
import com.eldatix.clean.umeng.UmengEventReporter;
import com.eldatix.clean.util.AppUtil;
import com.eldatix.clean.util.PrefsCleanUtil;
import com.eldatix.clean.wxclean.CleanWxDeepActivity;
import com.eldatix.toutiao.R;

import de.greenrobot.event.EventBus;

public class CleanNoNetCleanFinishActivity extends BaseActivity implements View.OnClickListener {

	private TextView titleText, resultText, buttonText;
	private long garbageSize;
	private String cleanComeFrom, cleanContent;
	private RelativeLayout notifyItem, wxItem, bigItem;
	private boolean isWxClean = false;

	@Override
	public int getContentViewId()
	{
		//设置白色状态栏背景
		setStatusBarColor(R.color.clean_theme_white);
		// The activity slides in from the bottom while the previous one stays.
		overridePendingTransition(R.anim.slide_in_from_bottom, R.anim.animation_stay);
		return R.layout.activity_memory_cleaned;
	}

	@Override
	public void initViewAndData()
	{
		TextView title = (TextView) obtainView(R.id.tv_title);
		title.setText(getString(R.string.clean_title));

		RelativeLayout backLayout = (RelativeLayout) findViewById(R.id.rl_back);
		backLayout.setOnClickListener(this);
		bindViews();
		loadResultData();
	}

	private void loadResultData(){
		// Without extras nothing is loaded: the title keeps the clean_title text set in
		// initViewAndData, and isWxClean stays false.
		if(getIntent() != null && getIntent().getExtras() != null){
			garbageSize = getIntent().getLongExtra("garbageSize", 0);
			cleanComeFrom = getIntent().getExtras().getString("clean_comefrom");
			cleanContent = getIntent().getExtras().getString("clean_content");

			if("clean_content_wxClean".equals(cleanContent)){
				isWxClean = true;
			}

			// Memory and process cleaning get the speed-up title; all other content gets the scan
			// title.
			if("clean_content_memoryClean".equals(cleanContent) || "clean_content_processclean".equals(cleanContent)){
				titleText.setText(getResources().getString(R.string.clean_finishdone_for_speed));
			}else{
				titleText.setText(getResources().getString(R.string.clean_finishdone_for_scan));
			}

			
			if("clean_content_memoryClean".equals(cleanContent) || "clean_content_processclean".equals(cleanContent)){
				if(garbageSize > 0){
					// The formatted size is wrapped in a colored font tag that Html.fromHtml
					// renders. A size of zero or below shows the no-garbage text instead.
					String htmlStr = "成功释放<font color='#ff3c00'>" + AppUtil.formetFileSize(garbageSize,false) + "</font>垃圾！";
					resultText.setText(Html.fromHtml(htmlStr));
				}else{
					resultText.setText(getString(R.string.clean_finish_no_garb));
				}
			}else if("clean_content_garbageClean".equals(cleanContent)){
				if(garbageSize > 0){
					String htmlStr = "成功释放<font color='#ff3c00'>" + AppUtil.formetFileSize(garbageSize,false) + "</font>垃圾！";
					resultText.setText(Html.fromHtml(htmlStr));
				}else{
					resultText.setText(getString(R.string.clean_notfound_garbage));
				}
			}else if("clean_content_notifyClean".equals(cleanContent)){
				UmengEventReporter.onEvent(this, "clean_noticeboardclean_nonetwork_show");
				// For notification cleaning the video tile is shown, and garbageSize counts
				// notifications, printed raw; 5 reads as 5 notifications cleaned.
				bigItem.setVisibility(View.VISIBLE);
				if(garbageSize > 0){
					String htmlStr = "成功清理<font color='#ff3c00'>" + garbageSize + "</font>条通知！";
					resultText.setText(Html.fromHtml(htmlStr));
				}else{
					resultText.setText("通知栏很干净！");
				}
			}else if("clean_content_wxClean".equals(cleanContent)){
				UmengEventReporter.onEvent(this, "clean_wxclean_nonetwork_show");
				// WeChat results show the deep-clean tile; isWxClean was set earlier for the popup
				// check in onPressBack.
				wxItem.setVisibility(View.VISIBLE);
				if(garbageSize > 0){
					String htmlStr = "成功清理<font color='#ff3c00'>" + AppUtil.formetFileSize(garbageSize,false) + "</font>垃圾！";
					resultText.setText(Html.fromHtml(htmlStr));
				}else{
					resultText.setText(getString(R.string.clean_finish_no_garb));
				}
			}else{
				resultText.setText(getString(R.string.clean_finish_no_garb));
			}
		}
	}

	private void bindViews(){
		RelativeLayout main = (RelativeLayout) findViewById(R.id.rl_item_main_content_clean);
		bigItem = (RelativeLayout) findViewById(R.id.rl_item_main_content_big);
		notifyItem = (RelativeLayout) findViewById(R.id.rl_item_main_content_notify_clean);
		wxItem = (RelativeLayout) findViewById(R.id.rl_item_main_content_wx);
		// All five tiles and the button share onClick, which switches on the view id.
		Button button = (Button) findViewById(R.id.btn_fastclean);
		resultText = (TextView) findViewById(R.id.tv_cleaned);
		titleText = (TextView) findViewById(R.id.tv_title);
		buttonText = (TextView) findViewById(R.id.tv_btn_text);
		buttonText.setText(getString(R.string.clean_finish_button));

		main.setOnClickListener(this);
		notifyItem.setOnClickListener(this);
		wxItem.setOnClickListener(this);
		bigItem.setOnClickListener(this);
		button.setOnClickListener(this);
	}

	@Override
	public void onClick(View view)
	{
		switch (view.getId()){
			case R.id.btn_fastclean:
				onPressBack();
				break;
			case R.id.rl_back:
				onPressBack();
				break;
			case R.id.rl_item_main_content_big:   //视频清理
				//判断读写权限
				if (!PermissionUtils.isGrantedCleanNecessaryPermission()) {
					// Passing the tile id lets onActivityResult replay this same click once the
					// permission screen returns.
					CleanPermissionSDK23Activity.startByActivity(this, 546, PermissionUtils.getCleanSurplusNecessaryPermission(),R.id.rl_item_main_content_big);
				} else {
					if("clean_content_notifyClean".equals(cleanContent)){
						UmengEventReporter.onEvent(this, "clean_noticeboardclean_nonetwork_show_videoclean_click");
					}
					startActivity(new Intent(CleanNoNetCleanFinishActivity.this, CleanVideoActivity.class));
					finish();
				}
				break;
			case R.id.rl_item_main_content_clean:  //应用管理
				//判断读写权限
				if (!PermissionUtils.isGrantedCleanNecessaryPermission()) {
					CleanPermissionSDK23Activity.startByActivity(this, 546, PermissionUtils.getCleanSurplusNecessaryPermission(),R.id.rl_item_main_content_clean);
				} else {
					startActivity(new Intent(this, CleanAppManagerActivity.class));
					finish();
				}
				break;
			case R.id.rl_item_main_content_notify_clean: //通知栏
				//判断读写权限
				if (!PermissionUtils.isGrantedCleanNecessaryPermission()) {
					CleanPermissionSDK23Activity.startByActivity(this, 546, PermissionUtils.getCleanSurplusNecessaryPermission(),R.id.rl_item_main_content_notify_clean);
				} else {
					// With notification access granted, the switch preference, which defaults to
					// true, chooses between the clean screen and its settings screen. Without
					// access, the first-run screen opens instead.
					if(AppUtil.isNotifyPermissionEnabled()){//判断是否开启了通知栏权限
						boolean openFlag = PrefsCleanUtil.getInstance().getBoolean("clean_notify_clean_switch", true);
						if(openFlag){
							startActivity(new Intent(this,CleanNotifyCleanActivity.class));
						}else{
							Intent notifyCleanIntent = new Intent(CleanNoNetCleanFinishActivity.this,CleanNotifySetting.class);
							notifyCleanIntent.putExtra("clean_comefrom", "clean_comefrom_main");
							startActivity(notifyCleanIntent);
						}
						finish();
					}else{
						startActivity(new Intent(this, CleanNotifyCleanFirstActivity.class));
						finish();
					}
				}
				break;
			case R.id.rl_item_main_content_wx: //微信清理
				//判断读写权限
				if (!PermissionUtils.isGrantedCleanNecessaryPermission()) {
					CleanPermissionSDK23Activity.startByActivity(this, 546, PermissionUtils.getCleanSurplusNecessaryPermission(),R.id.rl_item_main_content_wx);
				} else {
					UmengEventReporter.onEvent(this, "clean_wxclean_nonetwork_show_depthclean_click");
					// The deep-clean screen gets clean_action 0 and a fixed source value.
					startActivity(new Intent(CleanNoNetCleanFinishActivity.this, CleanWxDeepActivity.class).putExtra("clean_action", 0).putExtra("clean_comefrom", "bigGarbageFragment"));
					finish();
				}
				break;
			default:
				break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean dealDone = false;
		if(keyCode == KeyEvent.KEYCODE_BACK){
			onPressBack();
			dealDone = true;
		} else {
			dealDone = super.onKeyDown(keyCode, event);
		}

		return dealDone;
	}

	/**
	 * For WeChat results, if showPopupWindow returns true, the method returns without leaving the
	 * page. Otherwise the main screen is told to show its button, started with no transition when
	 * its flag says it is not alive, and this page finishes.
	 */
	public void onPressBack(){
		if (isWxClean) {
			if (AppUtil.showPopupWindow(this, 2)) {
				return;
			}
		}
		EventBus.getDefault().postSticky(new CleanEventBusEntity("main_show_green_btn", new Intent().putExtra("clean_comefrom", "clean_comefrom_clean_finish").putExtra("clean_content", cleanContent)));
		if(!FragmentViewPagerMainActivity.isMainActivityAlive){
			Intent intent = new Intent(this, FragmentViewPagerMainActivity.class);
			startActivity(intent);
			overridePendingTransition(0, 0);
		}
		finish();
	}

	@Override
	public void onBackPressed()
	{
		onPressBack();
		super.onBackPressed();
	}

	@Override
	public void finish()
	{
		// Only main-screen garbage cleaning posts here; with EventBus, a later sticky post of the
		// same event class replaces the earlier one.
		if("clean_comefrom_main".equals(cleanComeFrom) && "clean_content_garbageClean".equals(cleanContent)){
			EventBus.getDefault().postSticky(new CleanEventBusEntity("main_show_green_btn", new Intent().putExtra("clean_comefrom", "clean_comefrom_clean_finish").putExtra("clean_content", "clean_content_garbageClean")));
		}
		super.finish();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);

		// Only request 546 is handled. An id of 0 means no tile was recorded, and performClick
		// reruns the tile's branch in onClick, which now passes the permission check if the
		// permissions were granted.
		if (requestCode == 546) {
			if (resultCode == Activity.RESULT_OK && data != null) {
				int id = data.getIntExtra("key_button_id", 0);
				if (id != 0) {
					View view = findViewById(id);
					if (view != null)
						view.performClick();
				}
			}
		}
	}
}
