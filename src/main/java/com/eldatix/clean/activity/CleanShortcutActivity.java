/*
 * Transparent launcher for long-press shortcut icons: it reads the "type" extra, starts the
 * matching screen and finishes itself in onResume. Type 1 runs a memory clean, or shows a finish
 * page if one ran within the last minute; type 2 opens the main page at news and type 3 opens the
 * video news screen. Other type values launch nothing.
 */
package com.eldatix.clean.activity;

import android.content.Intent;

import com.eldatix.bigdata.clientanaytics.lib.ClickAnalytics;
import com.eldatix.clean.cleandone.activity.CleanFinishDoneNewsListActivity;
import com.eldatix.clean.manager.AppManager;
import com.eldatix.clean.umeng.UmengEventReporter;
import com.eldatix.clean.util.Constants;
import com.eldatix.clean.util.NetworkUtil;
import com.eldatix.clean.util.PrefsCleanUtil;
import com.eldatix.toutiao.R;

import java.util.Random;

/**
 * 快捷方式activity
 */
public class CleanShortcutActivity extends BaseActivity {
	
	@Override
	public int getContentViewId() {
		return R.layout.activity_transparent;
	}

	@Override
	public void initViewAndData() {
		Intent intent = getIntent();
		if(getIntent()!=null){
			// Missing extras default to the memory-clean shortcut.
			int type = intent.getIntExtra("type", 1);
			ClickAnalytics.onLongClickIconStart(this);
			UmengEventReporter.onEvent(this,UmengEventReporter.SHORTCUT_LONG_PRESS);
			if(type == 1){
				UmengEventReporter.onEvent(this,"clean_Longpress_jsicon");
				// If the cleaning screen is already on top, no second one is stacked; the shortcut
				// simply closes.
				if (AppManager.getAppManager().isActivityAtTop(CleaningGarbageActivity.class)) {
					finish();
				} else {
					// The first-click flag is keyed by app version, so it resets after each
					// version change.
					boolean firstClick = PrefsCleanUtil.getInstance().getBoolean("clean_first_click_speed_buttom" + CleanAppApplication.versionName , true);
					if (firstClick) {
						PrefsCleanUtil.getInstance().putBoolean("clean_first_click_speed_buttom" + CleanAppApplication.versionName, false);
					}
					// A clean stamped under 60000 ms ago skips cleaning; for example one 30
					// seconds ago opens the news finish page when network and the switch allow,
					// otherwise the no-network finish page.
					if (System.currentTimeMillis() - PrefsCleanUtil.getInstance().getLong("memory_is_cleaned") < 60000) {

						if(NetworkUtil.hasNetWork() && PrefsCleanUtil.getInstance().getBoolean(Constants.CLEAN_FINISHDONE_NEWS_SWITCH,false)){
							Intent intent1 = new Intent(this, CleanFinishDoneNewsListActivity.class);
							intent1.putExtra("clean_comefrom", "clean_comefrom_main");
							intent1.putExtra("clean_content", "clean_content_memoryClean");
							intent1.putExtra("clean_finish_with_anim", false);
							intent1.putExtra("garbageSize", 0);
							intent1.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
							startActivity(intent1);
						}else {
							Intent intent1 = new Intent(this, CleanNoNetCleanFinishActivity.class);
							intent1.putExtra("clean_comefrom", "clean_comefrom_main");
							intent1.putExtra("clean_content", "clean_content_memoryClean");
							intent1.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
							startActivity(intent1);
						}
					} else {
						PrefsCleanUtil.getInstance().putLong("memory_is_cleaned", System.currentTimeMillis());
						// nextInt(40) times 10 MiB gives 0 to 390 MiB in int arithmetic without
						// overflow; for example 5 gives 52428800.
						long garbageSize = (new Random().nextInt(40)) * 1024 * 1024 *10;
						// A stored size always wins; the random value is only the fallback when
						// none is stored.
						long memorySize = PrefsCleanUtil.getInstance().getLong("clean_float_click_memory_size_disk", garbageSize);
						Intent intent1 = new Intent(this, CleaningGarbageActivity.class);
						intent1.putExtra("clean_comefrom", "clean_comefrom_main");
						intent1.putExtra("clean_content", "clean_content_memoryClean");
						intent1.putExtra("clean_action", "startCleanMemory");
						intent1.putExtra("garbageSize", memorySize);
						intent1.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
						startActivity(intent1);
					}	
				}
			}else if(type == 2){
				UmengEventReporter.onEvent(this,"clean_Longpress_hotnewsicon");
				Intent intent1 = new Intent(this, FragmentViewPagerMainActivity.class);
				intent1.putExtra("clean_action", Constants.TO_MAIN_MSG);
				intent1.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
    			startActivity(intent1);
			} else if(type == 3){
				UmengEventReporter.onEvent(this,"clean_Longpress_videoicon");
				Intent intent1 = new Intent(this,CleanVideoHotNewsActivity.class);
				intent1.putExtra("clean_open_show_video_msg_back_anim",false);
				intent1.putExtra("clean_show_video_msg_backto_main",true);
				intent1.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
				intent1.putExtra("key_channel_scheme",1);
				startActivityForResult(intent1,34);
			}
		}
	}
	@Override
	protected void onResume() {
		super.onResume();
		// Finishing on every resume keeps this activity from ever staying visible after it has
		// launched its target.
		finish();
	}
}
