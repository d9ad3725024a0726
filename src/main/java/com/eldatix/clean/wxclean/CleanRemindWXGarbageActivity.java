/*
 * Shows a top-anchored, non-modal banner that prompts the user to clean WeChat or QQ junk, with
 * the branch chosen by the "clean_content" extra. initView reads the junk size and content type,
 * picks a random icon, title and button style, and starts the enter animation. When that animation
 * ends, ActivityHandler is sent message 0 with a five-second delay, and that message runs the exit
 * animation. A tap starts a background clean, opens a cleaning screen and exits. On a WeChat
 * banner, back or a timeout re-posts the reminder notification before closing, and userClicked and
 * isClosing keep each close path from posting it twice.
 */
package com.eldatix.clean.wxclean;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eldatix.bigdata.clientanaytics.lib.ClickAnalytics;
import com.eldatix.clean.activity.CleanAppApplication;
import com.eldatix.clean.activity.CleaningGarbageActivity;
import com.eldatix.clean.qqclean.CleanQqClearActivity;
import com.eldatix.clean.qqclean.QqCleanHelper;
import com.eldatix.clean.umeng.UmengEventReporter;
import com.eldatix.clean.util.AppUtil;
import com.eldatix.clean.util.CleanFunNotifyUtil;
import com.eldatix.clean.util.Constants;
import com.eldatix.clean.util.Logger;
import com.eldatix.clean.util.NotifyPushDataUtil;
import com.eldatix.clean.util.PrefsCleanUtil;
import com.eldatix.clean.util.ThreadTaskUtil;
import com.eldatix.toutiao.R;

import java.lang.ref.WeakReference;
import java.util.Random;

public class CleanRemindWXGarbageActivity extends Activity implements View.OnClickListener{
    /**
     * Holds this activity only weakly; it delivers the delayed message 0 that closes the banner
     * automatically.
     */
    ActivityHandler mHandler;
    private RelativeLayout rootLayout;
    /**
     * Entries share their index with buttonBgResIds and iconResIds, and initView draws one index
     * for all three so each style stays paired. Only a title containing 大量 changes when the size
     * is substituted in.
     */
    private static final String[] messageTexts = {
        "微信垃圾<font color='#FF3B30'>过多</font>",
        "发现<font color='#FF3B30'>大量</font>微信垃圾"
    };
    private static final int[] buttonBgResIds = {
        R.drawable.clean_notify_btn_ff9900,
        R.drawable.clean_notify_btn_fd6464
    };
    private static final int[] iconResIds = {
        R.drawable.clean_wx_remind_resource1,
        R.drawable.clean_wx_remind_resource2
    };
    /**
     * Read from the intent. A value of 10 or less makes initView call finish; the value is also
     * passed to the cleaning screen and to the re-posted reminder.
     */
    private long garbageSize = 0L;
    private String cleanContent = "";
    private final int placeholderValue;
    /**
     * Set on a tap, or once back has posted the reminder, so the end of the exit animation does
     * not re-post it.
     */
    boolean userClicked;
    /**
     * Set as soon as the exit animation starts, so later back presses are consumed without doing
     * anything more.
     */
    boolean isClosing;
    /**
     * Stays 1 only when the random draw gave 1 and a size text exists; otherwise it is reset to 0.
     * It is passed along with each re-posted WeChat reminder.
     */
    private int textVariant;

    public CleanRemindWXGarbageActivity() {
        this.placeholderValue = 0;
        this.userClicked = false;
        this.isClosing = false;
        this.textVariant = 0;
    }

    /**
     * Only what == 0, the auto-close posted after the enter animation, is acted on; any other
     * message is ignored.
     */
    private void handleHideMessage(Message message) {
        switch(message.what) {
            case 0:
                playExitAnimation();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Passing zero for both animations turns off the system window transition, so only the
        // banner's own view animation is seen.
        overridePendingTransition(0, 0);
        // Touches outside the popup go to the windows behind it.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL, WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH, WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH);
        setContentView(R.layout.activity_remind_wx_garbage);
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        // With the full-width, wrap-height size set below, the window sits as a banner at the top.
        attributes.gravity = Gravity.TOP;
        getWindow().setAttributes(attributes);
        getWindow().setLayout(-1, -2);
        // Must exist before initView runs, because the end of the enter animation posts the
        // auto-close through it.
        this.mHandler = new ActivityHandler(this);
        initView();
    }

    public void initView() {
        this.userClicked = false;
        if (getIntent() != null) {
            this.garbageSize = getIntent().getLongExtra("cleanDeleteWeChatFileSize", 0L);
            this.cleanContent = getIntent().getStringExtra("clean_content");
        }
        // finish only schedules the close and the method carries on, so the views are still bound
        // and the enter animation still starts.
        if (this.garbageSize <= 10L) {
            Logger.i(Logger.TAG, Logger.ZYTAG, "CleanRemindWXGarbageActivity-initView-108--");
            finish();
        }
        // Two independent draws: textVariant decides whether the size replaces 大量, and nextInt
        // picks the icon, title and button index.
        this.textVariant = new Random().nextInt(2);
        int nextInt = new Random().nextInt(2);
        int iconResId = CleanRemindWXGarbageActivity.iconResIds[nextInt];
        String messageText = CleanRemindWXGarbageActivity.messageTexts[nextInt];
        int buttonBgResId = CleanRemindWXGarbageActivity.buttonBgResIds[nextInt];
        String sizeText = "";
        // A size of 0 leaves sizeText empty, which forces textVariant back to 0 below.
        if (this.garbageSize != 0L) {
            sizeText = AppUtil.formetSizeThreeNumber(this.garbageSize);
        }
        // Example: with textVariant 1, index 1 and a formatted size S, the title becomes 发现<font
        // color='#FF3B30'>S</font>微信垃圾, and the size shows in red.
        if (this.textVariant == 1 && !TextUtils.isEmpty(sizeText)) {
            messageText = messageText.replaceAll("大量", sizeText);
        } else {
            this.textVariant = 0;
        }
        this.rootLayout = (RelativeLayout) findViewById(R.id.rl_desk_wx_all);
        ImageView iconView = (ImageView) findViewById(R.id.iv_app_icon);
        TextView titleView = (TextView) findViewById(R.id.tv_title);
        TextView buttonView = (TextView) findViewById(R.id.btn_clean);
        this.rootLayout.setOnClickListener(this);
        buttonView.setOnClickListener(this);
        // Any content value other than these two keeps the layout's default icon, title and
        // background, and the receive event is reported only for WeChat.
        if ("clean_content_wxClean".equals(this.cleanContent)) {
            iconView.setImageResource(iconResId);
            titleView.setText(Html.fromHtml(messageText));
            buttonView.setBackgroundResource(buttonBgResId);
            UmengEventReporter.onEvent(this, "receive_wechatpush");
        } else if ("clean_content_qqClean".equals(this.cleanContent)) {
            // The QQ banner reuses the same title and only swaps 微信 for QQ.
            String qqText = messageText.replaceAll("微信", "QQ");
            iconView.setImageResource(iconResId);
            titleView.setText(Html.fromHtml(qqText));
            buttonView.setBackgroundResource(buttonBgResId);
        }
        playEnterAnimation();
    }

    private void playEnterAnimation() {
        if ("clean_content_wxClean".equals(this.cleanContent)) {
            UmengEventReporter.onEvent(CleanAppApplication.getInstance(), "clean_popup_suspension_wxclean_show");
        } else if ("clean_content_qqClean".equals(this.cleanContent)) {
        }
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.anim_desk_wx_in);
        this.rootLayout.startAnimation(animation);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {}

            @Override
            public void onAnimationEnd(Animation animation) {
                CleanRemindWXGarbageActivity.this.rootLayout.setVisibility(View.VISIBLE);
                // Auto-close 5000 ms after the banner has fully appeared; handleHideMessage turns
                // message 0 into the exit animation.
                CleanRemindWXGarbageActivity.this.mHandler.sendEmptyMessageDelayed(0, 5000L);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {}
        });
    }

    @Override
    public void onClick(View view) {
        Logger.i(Logger.TAG, Logger.ZYTAG, "CleanRemindWXGarbageActivity-onClick-173--");
        // The whole banner and the button share one action.
        switch(view.getId()) {
            case R.id.btn_clean:
            case R.id.rl_desk_wx_all:
                Logger.i(Logger.TAG, Logger.ZYTAG, "CleanRemindWXGarbageActivity-onClick-176--");
                // Set before the exit animation so that its end does not re-post the reminder for
                // a banner the user acted on.
                this.userClicked = true;
                if ("clean_content_wxClean".equals(this.cleanContent)) {
                    cleanWxGarbage();
                } else if ("clean_content_qqClean".equals(this.cleanContent)) {
                    UmengEventReporter.onEvent(CleanAppApplication.getInstance(), "clean_popup_suspension_qqclean_click");
                    cleanQqGarbage();
                }
                // Reported for every tap, whatever the content type.
                ClickAnalytics.onOtherStart(this);
                UmengEventReporter.onEvent(this, UmengEventReporter.OTHER_START_EVENT);
                playExitAnimation();
                break;
        }
    }

    private void cleanWxGarbage() {
        NotifyPushDataUtil.cancelNotify(CleanAppApplication.getInstance(), 2017105);
        // Stores the time of this action and then clears the stored WeChat total size.
        PrefsCleanUtil.getInstance().putLong("clean_last_send_too_much_wx_garbage", System.currentTimeMillis());
        UmengEventReporter.onEvent(this, "clean_popup_suspension_wxclean_click");
        Logger.i(Logger.TAG, "devtag", "CleanRemindWXGarbageActivity---doWxAction --175-- ");
        PrefsCleanUtil.getInstance().putLong("clean_wx_total_size", 0L);
        // The clean runs on a worker task while the next screen opens at once without waiting for
        // it.
        ThreadTaskUtil.executeNormalTask("-CleanRemindWXGarbageActivity-doWxAction-179--", new Runnable() {
            @Override
            public void run() {
                new WxCleanDbHelper().getEasyCleanBackGround(true);
            }
        });
        // The switch decides between CleaningGarbageActivity, which gets the clean action and the
        // size, and CleanWxClearNewActivity, which gets only the come-from tag.
        if (PrefsCleanUtil.getInstance().getBoolean(Constants.CLEAN_FINISHDONE_NEWS_SWITCH, false)) {
            Intent intent = new Intent(this, CleaningGarbageActivity.class);
            // FLAG_ACTIVITY_CLEAR_TASK only takes effect together with FLAG_ACTIVITY_NEW_TASK.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.putExtra("clean_content", "clean_content_wxClean");
            intent.putExtra("clean_comefrom", "clean_comefrom_wx_desk_dialog");
            intent.putExtra("clean_action", "cleanWxEasy");
            intent.putExtra("garbageSize", garbageSize);
            startActivity(intent);
        } else {
            // Started from the application context, which needs FLAG_ACTIVITY_NEW_TASK to launch
            // an activity.
            Intent intent = new Intent(CleanAppApplication.getInstance(), CleanWxClearNewActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.putExtra("clean_comefrom", "clean_comefrom_wx_desk_dialog");
            startActivity(intent);
        }
    }

    /**
     * Follows cleanWxGarbage for QQ and also broadcasts a float-state change with action "showAd".
     * Its click event is reported by onClick, and no notification is cancelled here.
     */
    private void cleanQqGarbage() {
        CleanAppApplication.getInstance().sendBroadcast(new Intent().putExtra("key", "changeFloatState").putExtra("action", "showAd")
                .setAction("android.intent.action.SHYZ_TOUTIAO"));
        PrefsCleanUtil.getInstance().putLong("clean_last_send_too_much_qq_garbage", System.currentTimeMillis());
        PrefsCleanUtil.getInstance().putLong("clean_qq_total_size", 0L);
        ThreadTaskUtil.executeNormalTask("-CleanRemindWXGarbageActivity-doQqAction-209--", new Runnable() {
            @Override
            public void run() {
                new QqCleanHelper().getEasyCleanBackGround(true);
            }
        });
        if (PrefsCleanUtil.getInstance().getBoolean(Constants.CLEAN_FINISHDONE_NEWS_SWITCH, false)) {
            Intent intent = new Intent(this, CleaningGarbageActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.putExtra("clean_content", "clean_content_qqClean");
            intent.putExtra("clean_comefrom", "clean_comefrom_wx_desk_dialog");
            intent.putExtra("garbageSize", garbageSize);
            startActivity(intent);
        } else {
            Intent intent = new Intent(CleanAppApplication.getInstance(), CleanQqClearActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.putExtra("clean_comefrom", "clean_comefrom_wx_desk_dialog");
            startActivity(intent);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes back, so the window is not closed at once and the exit
        // animation can run.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Guards against a second reminder when back is pressed again while the exit animation
            // is already running.
            if (!isClosing) {
                if ("clean_content_wxClean".equals(this.cleanContent)) {
                    CleanFunNotifyUtil.getInstance().sendMuchWxGarbage(CleanAppApplication.getInstance(), this.garbageSize, 1, textVariant);
                }
                // The reminder was just posted above, so this keeps the exit animation's end from
                // posting it again.
                this.userClicked = true;
                playExitAnimation();
            }
        } else {
            return super.onKeyDown(keyCode, event);
        }
        return true;
    }

    private void playExitAnimation() {
        // Set before the animation starts so that any back press during the exit is ignored.
        isClosing = true;
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.anim_desk_wx_out);
        rootLayout.startAnimation(animation);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {}

            @Override
            public void onAnimationEnd(Animation animation) {
                // Gone, so the popup cannot flash back before finish takes effect.
                CleanRemindWXGarbageActivity.this.rootLayout.setVisibility(View.GONE);
                // Closing on timeout re-posts the WeChat reminder with the same size and text
                // variant; a back press has already posted it.
                if (!userClicked && "clean_content_wxClean".equals(cleanContent)) {
                    CleanFunNotifyUtil.getInstance().sendMuchWxGarbage(CleanAppApplication.getInstance(),
                            garbageSize, 1, textVariant);
                }
                finish();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {}
        });
    }

    @Override
    public void finish() {
        // Covers every close, including the early finish in initView, and suppresses the closing
        // transition the same way onCreate suppresses the opening one.
        super.finish();
        overridePendingTransition(0, 0);
    }

    /**
     * Static, with a weak reference, so the pending five-second message does not keep a closed
     * activity in memory; if the activity is gone, the message is dropped.
     */
    static class ActivityHandler extends Handler {
        WeakReference<CleanRemindWXGarbageActivity> activityRef;

        private ActivityHandler(CleanRemindWXGarbageActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message message) {
            if (activityRef != null && activityRef.get() != null) {
                activityRef.get().handleHideMessage(message);
            }
        }
    }
}
