/*
 * Plays a timed cleaning animation and then hands off to a finish page. initViewAndData reads the
 * intent extras and picks a layout stub, background and hint item by the content type. It settles
 * the size to display, starts loading page data on a worker thread, and runs a 3000 ms animation.
 * When the animation ends, its listener records the clean and posts a message to the
 * weak-reference handler, which routes to the finish page and closes this screen. The back key is
 * blocked meanwhile.
 */
package com.eldatix.clean.activity;

import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewStub;
import android.widget.Toast;

import com.eldatix.clean.cleandone.activity.CleanFinishDoneNewsListActivity;
import com.eldatix.clean.cleandone.util.FinishRouter;
import com.eldatix.clean.manager.AppManager;
import com.eldatix.clean.model.MainHintColorController;
import com.eldatix.clean.umeng.UmengEventReporter;
import com.eldatix.clean.util.AppUtil;
import com.eldatix.clean.util.CleanGarbageBackScanUtil;
import com.eldatix.clean.util.Logger;
import com.eldatix.clean.util.PrefsCleanUtil;
import com.eldatix.clean.util.ThreadTaskUtil;
import com.eldatix.clean.view.animation.CleanBrashView;
import com.eldatix.clean.view.animation.CleanView;
import com.eldatix.toutiao.R;

import java.lang.ref.WeakReference;
import java.util.Random;

public class CleaningGarbageActivity extends BaseActivity
{
    private CleanView cleanView;
    private CleanBrashView brashView;
	private String comeFrom = "", content = "", action = "";
	private int reportCode = 0;
    private long garbageSize;
	private boolean byAutoScan = false;
    private String wxCleanDoneData;
    private View contentLayout;

    /**
     * Only message id the handler acts on; any other `what` reaches onFinishMessage and falls
     * through the switch doing nothing.
     */
    private final int finishMessageId = 25;
    ActivityHandler handler;

	private void onFinishMessage(Message message)
	{
		switch (message.what)
		{
			case finishMessageId:

				// The size passed here is the settled display size, so it may be the random value
				// from initViewAndData rather than the intent extra.
				FinishRouter.dealDumpPageAction(CleaningGarbageActivity.this,content,comeFrom, garbageSize, wxCleanDoneData, byAutoScan);

				handler.removeCallbacksAndMessages(CleaningGarbageActivity.this);
				CleaningGarbageActivity.this.finish();
				break;

		}
	}

	/**
	 * Besides returning the layout, this sets a transparent light-content status bar and asks
	 * AppManager to drop any activity registered under CleanFinishDoneNewsListActivity's simple
	 * name.
	 */
	@Override
	public int getContentViewId()
	{
        setStatusBarColor(R.color.transparanet);
        setStatusBarDark(false);
		AppManager.getAppManager().removeActivityFromName(CleanFinishDoneNewsListActivity.class.getSimpleName());
		return R.layout.activity_cleaning_garbage;

	}

    /**
     * Static with a WeakReference so a pending message does not hold the activity; once it is
     * collected the message is ignored.
     */
    static class ActivityHandler extends Handler
    {
        WeakReference<CleaningGarbageActivity> activityRef;

        private ActivityHandler(CleaningGarbageActivity activity)
        {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message message)
        {
            if ((null != activityRef) && (null != activityRef.get()))
            {
                activityRef.get().onFinishMessage(message);
            }
        }
    }

	@Override
	public void initViewAndData() {
        handler = new ActivityHandler(this);
		if (getIntent() != null) {
            // Missing extras leave comeFrom, content and action null; the constant-first equals
            // calls below handle that by falling into the default branches.
            garbageSize = getIntent().getLongExtra("garbageSize", 0);
			comeFrom = getIntent().getStringExtra("clean_comefrom");
			content = getIntent().getStringExtra("clean_content");
			action = getIntent().getStringExtra("clean_action");
            wxCleanDoneData = getIntent().getStringExtra("clean_wx_to_cleandone_data");
			reportCode = getIntent().getIntExtra("reportCode", 0);
			byAutoScan = getIntent().getBooleanExtra("byAutoScan", false);
			Logger.i(Logger.TAG, "cleaning", "CleaningGarbageActivity  mComeFrom " + comeFrom + " mContent " + content + " mAction " + action);
		}
        contentLayout = findViewById(R.id.fl_layout);
		// The garbage clean uses the second stub with the brush view, so cleanView stays null on
		// that path and later code must not touch it there.
		if ("clean_content_garbageClean".equals(content)) {
            ViewStub viewStub2 = findViewById(R.id.vs_view2);
            viewStub2.inflate();
            contentLayout.setBackgroundResource(R.drawable.bg_71ec71_to_2cbb6b);
		} else if ("clean_content_pic_cache".equals(content)) {
            ViewStub viewStub1 = findViewById(R.id.vs_view1);
            viewStub1.inflate();
            cleanView = findViewById(R.id.clean_view);
            contentLayout.setBackgroundResource(R.drawable.bg_12ced0_to_0be2b4);
            cleanView.setStyle(2);
        }else{
            ViewStub viewStub1 = findViewById(R.id.vs_view1);
            viewStub1.inflate();
            cleanView = findViewById(R.id.clean_view);
		}

        // The garbage clean is excluded because it never inflates cleanView.
        if ("clean_content_notifyClean".equals(content)){
            cleanView.setCleanType(1);
            MainHintColorController.getInstance().nextHintItem(9);
        } else if (!"clean_content_garbageClean".equals(content)){
            cleanView.setCleanType(0);
        }

		if ("clean_content_garbageClean".equals(content)) {
            CleanGarbageBackScanUtil.getInstance().resetFakeGarbageSize();
			MainHintColorController.getInstance().start();
			if ("clean_comefrom_service_notify".equals(comeFrom)) {
				UmengEventReporter.onEvent(this, UmengEventReporter.NOTIFY_GARBAGE_CLEAN);
			}
        } else if ("clean_content_memoryClean".equals(content)) {
            MainHintColorController.getInstance().start();
			MainHintColorController.getInstance().nextHintItem(0);
			if ("clean_comefrom_service_notify".equals(comeFrom)) {
				UmengEventReporter.onEvent(this, UmengEventReporter.NOTIFY_MEMORY_CLEAN);
			}
		} else if ("clean_content_wxClean".equals(content)) {
            MainHintColorController.getInstance().nextHintItem(1);
            // The WeChat clean reuses the default stub from the else branch above, then restyles
            // it and its background.
            cleanView.setStyle(1);
            contentLayout.setBackgroundResource(R.drawable.bg_84e5a9_to_25c088);

		} else if ("clean_content_qqClean".equals(content)) {
            MainHintColorController.getInstance().nextHintItem(7);
		} else if ("clean_content_pic_cache".equals(content)) {
            MainHintColorController.getInstance().nextHintItem(3);
		} else if ("clean_content_uninstall_file".equals(content)) {
            MainHintColorController.getInstance().nextHintItem(6);
		}
        // Notification cleans keep the extra as is, since there the value is a count, not bytes.
        if (!"clean_content_notifyClean".equals(content)){
            // A memory result of 20 MiB (20,971,520 bytes) or less is replaced by a random display
            // size.
            if ("clean_content_memoryClean".equals(content)&&garbageSize<=20*1024*1024){
                //随机生成展示用的大小
                Random random = new Random();
                // nextInt(103) gives 0..102, so the size is 530..632 MiB; the largest, 632*1048576
                // = 662,700,032, still fits the int multiplication before widening to long.
                garbageSize = (530 + random.nextInt(103))*1024*1024;
            }
            // Any other content type arriving with zero gets the same random range.
            if(garbageSize == 0){
                //随机生成展示用的大小
                Random random = new Random();
                garbageSize = (530 + random.nextInt(103))*1024*1024;
            }

        }
        // Runs off the main thread, once the size shown is settled.
        ThreadTaskUtil.executeNormalTask("-CleaningGarbageActivity-initViewAndData-208--",new Runnable() {
            @Override
            public void run() {
                loadPageData();
            }
        });

		// Both branches animate for 3000 ms and finish through the same path: record the clean,
		// then post finishMessageId so the page switch runs on the handler.
		if ("clean_content_garbageClean".equals(content)){
            brashView = findViewById(R.id.v_brash_anim);
            brashView.setJunkSize(garbageSize);
            brashView.startAnimation(3000);
            brashView.setOnCleanAnimationListener(new CleanBrashView.OnCleanAnimationListener() {
                @Override
                public void onFinish() {
                    FinishRouter.dealCleanData(comeFrom, action);
                    handler.sendEmptyMessage(finishMessageId);
                }
            });
		}else{
            cleanView.init();
            //进度要一开始初始化
            cleanView.setJunkSize(garbageSize);
            if ("clean_content_memoryClean".equals(content)) {
                cleanView.setJunkContent(getString(R.string.clean_memory_content));
                // Builds the label from a resource prefix, the formatted size and a literal
                // suffix.
                cleanView.setTrophyContent(getResources().getString(R.string.you_had_clean_garbage_speed)+ AppUtil.formetFileSize(garbageSize,true)+"内存");
            }else if ("clean_content_notifyClean".equals(content)){
                // Shows the raw extra as a count; with no extra this reads zero.
                cleanView.setTrophyContent("已为您清理"+garbageSize+"条通知");
            }else{
                cleanView.setTrophyContent(getResources().getString(R.string.you_had_clean_garbage_one)+AppUtil.formetFileSize(garbageSize, true)+getResources().getString(R.string.you_had_clean_garbage_two));
            }
            // The picture cache keeps the view's own rate and bubble count; every other type gets
            // rate 2 and 30 bubbles.
            if (!"clean_content_pic_cache".equals(content)){
                cleanView.setRate(2f);
                cleanView.setBubbleNum(30);
            }
            cleanView.setOnCleanAnimationListener(new CleanView.OnCleanAnimationListener() {
                @Override
                public void onFinish() {
                    //动画结束
                    FinishRouter.dealCleanData(comeFrom, action);
                    handler.sendEmptyMessage(finishMessageId);
                }
            });
            cleanView.startAnimation(3000,200);
		}
	}

	/**
	 * Runs on the worker thread started in initViewAndData, reading fields that are already
	 * settled by then.
	 */
	private void loadPageData() {
		PrefsCleanUtil.initNewsJsonPrefs();
        FinishRouter.dealPageData(comeFrom, content, garbageSize, reportCode, action);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Consumes back without calling super, so the default back handling never runs and the
		// screen stays until the animation ends; the toast failure is only logged.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			try {
				Toast.makeText(CleaningGarbageActivity.this, getResources().getString(R.string.cleaning_toast), Toast.LENGTH_SHORT).show();
			} catch (Exception e) {
				e.printStackTrace();
			}
			return false;
		}

		return super.onKeyDown(keyCode, event);

	}

	@Override
	protected void onResume() {
		super.onResume();
		UmengEventReporter.onResume(this);
		UmengEventReporter.onPageStart(getClass().getSimpleName());
	}

	@Override
	protected void onPause() {
		super.onPause();
		UmengEventReporter.onPause(this);
		UmengEventReporter.onPageEnd(getClass().getSimpleName());
	}

    /**
     * Only one of the two views is set, depending on the content type, hence the separate null
     * checks before cancelling.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (null != cleanView) {
            cleanView.cancelAnimation();
        }
        if(null != brashView){
            brashView.cancelAnimation();
        }
    }
}
