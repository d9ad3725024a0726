/*
 * Scans four categories of leftover chat-app files, shows their sizes, lets the user pick
 * categories and deletes the picked files. The four categories are shared static CleanWxEasyInfo
 * objects on QqCleanScanUtil: qqCacheInfo, qqBackupInfo, qqThumbInfo and qqVideoInfo. initData
 * resets them, starts the scan on a worker thread with this activity as the ScanCallback, and
 * starts a second task that reads the app's cache size. Results come back through ActivityHandler
 * messages that doHandlerMsg handles on the main thread. refreshUi rebuilds totalSize and
 * selectedSize from the shared objects and redraws the rows, so any change to check state must be
 * followed by a call to it. Cleaning either hands off to CleaningGarbageActivity or plays an
 * in-place countdown while onekeyCleanDelete deletes the files on a background thread.
 */
package com.eldatix.clean.qqclean;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.eldatix.clean.activity.BaseFragmentActivity;
import com.eldatix.clean.activity.CleanAppApplication;
import com.eldatix.clean.activity.CleanNoGarbageAnimActivity;
import com.eldatix.clean.activity.CleaningGarbageActivity;
import com.eldatix.clean.entity.CleanWxEasyInfo;
import com.eldatix.clean.entity.CleanWxFourItemInfo;
import com.eldatix.clean.entity.CleanWxHeadInfo;
import com.eldatix.clean.entity.CleanWxItemInfo;
import com.eldatix.clean.entity.GrantedPermissionSDK23Event;
import com.eldatix.clean.model.MainHintColorController;
import com.eldatix.clean.sdk23permission.PermissionUtils;
import com.eldatix.clean.umeng.UmengEventReporter;
import com.eldatix.clean.util.AppUtil;
import com.eldatix.clean.util.Constants;
import com.eldatix.clean.util.Logger;
import com.eldatix.clean.util.NetworkUtil;
import com.eldatix.clean.util.PrefsCleanUtil;
import com.eldatix.clean.util.QueryFileUtil;
import com.eldatix.clean.util.ThreadTaskUtil;
import com.eldatix.clean.view.qqscan.QQScanView;
import com.eldatix.toutiao.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * The screen is both the click listener for every row and the scan callback, so the scan utility
 * reports progress straight into this instance.
 */
public class CleanQqClearActivity extends BaseFragmentActivity implements View.OnClickListener, QqCleanScanUtil.ScanCallback {

    private RelativeLayout deepCleanLayout;
    private QQScanView scanView;
    private RelativeLayout mainView;
    private TextView bigNumText;
    private TextView unitText;
    private TextView buttonText;
    private TextView hintText;
    private TextView topText;
    /**
     * Handler message codes for doHandlerMsg; msgScanFinish is declared further down with the same
     * purpose.
     */
    private final int msgTopNumber = 3;
    private final int msgFinish = 4;
    private final int msgSize = 5;
    private ImageView easyCheckBox;
    private TextView easyCacheSize;
    private ImageView easyCacheProgress;
    private RelativeLayout garbageFileLayout;
    private ImageView garbageFileCheckBox;
    private TextView garbageFileSize;
    private ImageView garbageFileIcon;
    private RelativeLayout headImagesLayout;
    private ImageView headImagesCheckBox;
    private TextView headImagesSize;
    private ImageView headImagesIcon;
    private RelativeLayout spaceCacheLayout;
    private ImageView spaceCacheCheckBox;
    private TextView spaceCacheSize;
    private ImageView spaceCacheIcon;
    private RelativeLayout shortVideoLayout;
    private ImageView shortVideoCheckBox;
    private TextView shortVideoSize;
    private ImageView shortVideoIcon;
    private RelativeLayout allWindowLayout;
    /**
     * Starts with a fixed label and is overwritten by refreshUi with the one-key-clean label plus
     * the selected size, which is then placed on the button.
     */
    String notFoundText = "未发现";
    Button fastCleanButton;
    AnimationDrawable scanAnimation;
    ActivityHandler handler;
    private String comeFrom;
    /**
     * Sum of the select sizes of the four categories, in bytes; refreshUi and the clean button
     * rebuild it, and onekeyCleanDelete sets it to zero after deleting.
     */
    public long selectedSize = 0;
    /**
     * Sum of the four category totals, in bytes; startCountdown lowers it step by step to animate
     * the top number, and several methods recompute it from the shared objects.
     */
    public long totalSize = 0;
    /**
     * Set only by wxEasyScanFinish, so onResume cannot jump to the finish screen before a scan has
     * reported back.
     */
    boolean scanFinished = false;
    /**
     * Bytes removed from totalSize on each countdown tick; it is derived from selectedSize in
     * startCountdown.
     */
    private long stepSize;
    /**
     * Value the countdown stops at, which is totalSize minus selectedSize at the moment the
     * countdown starts.
     */
    private long remainingSize;
    private View deepRedPoint;

    @Override
    public void doSomeThingBeforeSetContentView() {

    }

    @Override
    public int getContentViewId() {
        // The status bar is set up here because the base activity asks for the layout id before it
        // inflates the view.
        setStatusBarDark(false);
        setStatusBarColor(R.color.transparanet);
        return R.layout.activity_qqclear;
    }

    @Override
    public void initView() {
        // Created first because initData and the scan callbacks post to it, and the handler binds
        // to the looper of the thread that runs initView.
        handler = new ActivityHandler(this);

        RelativeLayout backBtn = findViewById(R.id.rl_back);
        allWindowLayout = findViewById(R.id.rl_all_window);
        mainView = findViewById(R.id.rl_qq_main_view);

        backBtn.setOnClickListener(this);
        deepRedPoint = findViewById(R.id.v_deep_red_point);
        hintText = findViewById(R.id.tv_clean_qq_text);
        bigNumText = findViewById(R.id.tv_clean_qq_big_num);
        unitText = findViewById(R.id.tv_clean_qq_mb);
        deepCleanLayout = findViewById(R.id.clean_qq_deep_clean);
        topText = findViewById(R.id.tv_qq_top_buttom_text);
        deepCleanLayout.setOnClickListener(this);

        scanView = (QQScanView) findViewById(com.eldatix.toutiao.R.id.v_qq_scan);

        easyCacheSize = findViewById(R.id.tv_clean_qq_easy_cache_size);
        easyCacheProgress = findViewById(R.id.pb_clean_qq_easy_cache);
        // The progress image's drawable must be an AnimationDrawable, or this cast throws; the
        // animation runs until the scan or the no-permission path stops it.
        scanAnimation = (AnimationDrawable) easyCacheProgress.getDrawable();
        scanAnimation.start();
        easyCheckBox = findViewById(R.id.cb_clean_qq_easy_cb);
        easyCheckBox.setOnClickListener(this);

        garbageFileLayout = findViewById(R.id.rl_clean_qq_garbage_file);
        garbageFileCheckBox = findViewById(R.id.cb_clean_qq_garbage_file_cb);
        garbageFileSize = findViewById(R.id.tv_clean_qq_garbage_file_cache_size);
        garbageFileIcon = findViewById(R.id.iv_clean_qq_garbage_file_icon);
        garbageFileCheckBox.setOnClickListener(this);
        garbageFileLayout.setOnClickListener(this);

        headImagesLayout = findViewById(R.id.rl_clean_qq_headimages_cache);
        headImagesCheckBox = findViewById(R.id.cb_clean_qq_headimages_cache_cb);
        headImagesSize = findViewById(R.id.tv_clean_qq_headimages_cache_cache_size);
        headImagesIcon = findViewById(R.id.iv_clean_qq_headimages_cache_icon);
        headImagesLayout.setOnClickListener(this);
        headImagesCheckBox.setOnClickListener(this);
        // A tap on the size text is forwarded to the checkbox by onClick through performClick, so
        // both toggle the same state.
        headImagesSize.setOnClickListener(this);

        spaceCacheLayout = findViewById(R.id.rl_clean_qq_space_cache);
        spaceCacheCheckBox = findViewById(R.id.cb_clean_qq_space_cache_cb);
        spaceCacheSize = findViewById(R.id.tv_clean_qq_space_cache_cache_size);
        spaceCacheIcon = findViewById(R.id.iv_clean_qq_space_cache_icon);
        spaceCacheLayout.setOnClickListener(this);
        spaceCacheCheckBox.setOnClickListener(this);
        spaceCacheSize.setOnClickListener(this);

        shortVideoLayout = findViewById(R.id.rl_clean_qq_shortvideo_cache);
        shortVideoCheckBox = findViewById(R.id.cb_clean_qq_shortvideo_cache_cb);
        shortVideoSize = findViewById(R.id.tv_clean_qq_shortvideo_cache_cache_size);
        shortVideoIcon = findViewById(R.id.iv_clean_qq_shortvideo_cache_icon);
        shortVideoLayout.setOnClickListener(this);
        shortVideoCheckBox.setOnClickListener(this);
        shortVideoSize.setOnClickListener(this);

        fastCleanButton = findViewById(R.id.btn_fastclean);
        buttonText = findViewById(R.id.tv_btn_text);
        // The button stays disabled until refreshUi sees all four categories finished with a
        // non-zero selection.
        buttonText.setText("扫描中...");
        fastCleanButton.setEnabled(false);
        fastCleanButton.setOnClickListener(this);
        // The preference defaults to true, so the dot shows until something stores false under
        // this key.
        if (PrefsCleanUtil.getInstance().getBoolean("qqclean_deep_redpoint", true)) {
            deepRedPoint.setVisibility(View.VISIBLE);
        } else {
            deepRedPoint.setVisibility(View.GONE);
        }
    }

    @Override
    public void initData() {
        if (getIntent() != null) {
            // comeFrom can stay null; the comparisons below call equals on the literal, so null
            // simply means the main view is shown.
            comeFrom = getIntent().getStringExtra("clean_comefrom");
        }

        if ("finishActivity".equals(comeFrom) || "bigGarbageFragment".equals(comeFrom)) {
            mainView.setVisibility(View.GONE);
        } else {
            mainView.setVisibility(View.VISIBLE);
        }

        // Clears the finished flags of the shared categories so that refreshUi and the handler do
        // not treat results left from an earlier visit as a completed scan.
        QqCleanScanUtil.getInstance().setAllTypeUnFinish();
        if (PermissionUtils.isGrantedStoragePermission()) {
            // Posted to the decor view so the scan view starts after the layout has been attached.
            getWindow().getDecorView().post(new Runnable() {
                @Override
                public void run() {
                    scanView.startScan();
                    // The scan and the cache-size query run as two separate tasks, so their
                    // results can reach the handler in either order.
                    ThreadTaskUtil.executeNormalTask("-CleanQqClearActivity-380-", new Runnable() {
                        @Override
                        public void run() {
                            QqCleanScanUtil.getInstance().startScanQqGarbage(comeFrom, CleanQqClearActivity.this);
                        }
                    });
                    ThreadTaskUtil.executeNormalTask("-CleanQqClearActivity-387-", new Runnable() {
                        @Override
                        public void run() {
                            loadQqCacheSize();
                        }
                    });
                }
            });

        } else {
            // Without storage permission no scan runs; after 500 ms msgFinish either leaves for
            // the no-garbage screen or shows an empty finished state.
            handler.sendEmptyMessageDelayed(msgFinish, 500);
        }

    }

    /**
     * Static handler that holds the activity only weakly, so a pending message does not keep the
     * activity reachable; once the activity is collected, messages are dropped.
     */
    static class ActivityHandler extends Handler {

        WeakReference<CleanQqClearActivity> activityRef;

        private ActivityHandler(CleanQqClearActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            // The referent is read twice, so a collection between the check and the call would
            // give null; the check covers the common case only.
            if (activityRef != null && activityRef.get() != null) {
                activityRef.get().doHandlerMsg(msg);
            }
        }
    }

    /**
     * Sent by wxEasyScanFinish once the scan utility reports completion.
     */
    private final int msgScanFinish = 101;

    /**
     * Runs on the main thread, because the handler was created in initView, and so it is the only
     * place scan results touch the views.
     */
    private void doHandlerMsg(Message msg) {
        switch (msg.what) {
            case msgTopNumber:
                setTopNumber();
                break;
            case msgFinish:
                // With a network the no-garbage screen replaces this one. Without a network the
                // four categories are forced to finished so that refreshUi draws its final state
                // in place.
                if (NetworkUtil.hasNetWork()) {
                    UmengEventReporter.onEvent(CleanAppApplication.getInstance(), "clean_qqclean_zerolj_finish_show");
                    Intent intentQQ = new Intent(this, CleanNoGarbageAnimActivity.class);
                    intentQQ.putExtra("clean_content", "clean_content_qqClean");
                    startActivity(intentQQ);
                    finish();
                } else {
                    // Setting these flags is what lets the all-finished check in refreshUi pass,
                    // because the scan never ran or never completed.
                    QqCleanScanUtil.qqCacheInfo.setFinished(true);
                    QqCleanScanUtil.qqBackupInfo.setFinished(true);
                    QqCleanScanUtil.qqThumbInfo.setFinished(true);
                    QqCleanScanUtil.qqVideoInfo.setFinished(true);
                    buttonText.setText("完成");
                    if (scanAnimation != null) {
                        scanAnimation.stop();
                    }
                    easyCacheProgress.setVisibility(View.GONE);
                    refreshUi();
                }
                break;

            case msgScanFinish:
                scanView.scanFinish();
                allWindowLayout.setBackgroundResource(R.drawable.bg_ffba7f_to_ff994a);
                // The total is only trusted once all four categories report finished; a zero total
                // then schedules msgFinish after 500 ms, the same delay as the no-permission path.
                if (QqCleanScanUtil.qqCacheInfo.isFinished()
                        && QqCleanScanUtil.qqBackupInfo.isFinished()
                        && QqCleanScanUtil.qqThumbInfo.isFinished()
                        && QqCleanScanUtil.qqVideoInfo.isFinished()) {
                    Logger.i(Logger.TAG, Logger.ZYTAG, "CleanQqClearActivity-doHandlerMsg-191--");
                    totalSize = QqCleanScanUtil.qqCacheInfo.getTotalSize() + QqCleanScanUtil.qqBackupInfo.getTotalSize() + QqCleanScanUtil.qqThumbInfo.getTotalSize() + QqCleanScanUtil.qqVideoInfo.getTotalSize();
                    Logger.i(Logger.TAG, Logger.ZYTAG, "CleanQqClearActivity-doHandlerMsg-197--" + totalSize);
                    if (totalSize <= 0) {
                        UmengEventReporter.onEvent("clean_qqclean_zero_show");
                        handler.sendEmptyMessageDelayed(msgFinish, 500);
                    } else {
                        // When garbage was found, the progress animation stops and the
                        // garbage-file row is enabled so it can take clicks.
                        if (scanAnimation != null) {
                            scanAnimation.stop();
                        }
                        easyCacheProgress.setVisibility(View.GONE);
                        garbageFileLayout.setEnabled(true);
                    }
                }
                // changeHomeNum only posts msgTopNumber, so the top number is redrawn on a later
                // message after refreshUi has rebuilt selectedSize.
                changeHomeNum();
                refreshUi();
                break;

            case msgSize:
                // msg.obj carries the boxed Long from loadQqCacheSize; a null or non-positive size
                // leaves the top text unchanged.
                if (msg.obj != null) {
                    Long size = (Long) msg.obj;
                    if (size > 0) {
                        topText.setText("QQ占用" + AppUtil.formetFileSize(size, false) + "手机存储");
                    }
                }
                break;
        }
    }

    /**
     * Gathers the items to delete from all four categories through QqCleanHelper.checkDeleteList,
     * deletes them one by one, then lowers totalSize by selectedSize and zeroes selectedSize. When
     * isStartCountdown is true, the checkbox and label reset is posted back to the main thread,
     * because this body runs on a worker thread.
     */
    private void onekeyCleanDelete(boolean isStartCountdown) {
        ThreadTaskUtil.executeNormalTask("-CleanQqClearActivity-onekeyCleanDelete-738--", new Runnable() {
            @Override
            public void run() {
                List<CleanWxItemInfo> deleteList = new ArrayList<>();
                QqCleanHelper help = new QqCleanHelper();
                deleteList.addAll(help.checkDeleteList(QqCleanScanUtil.qqCacheInfo));
                deleteList.addAll(help.checkDeleteList(QqCleanScanUtil.qqBackupInfo));
                deleteList.addAll(help.checkDeleteList(QqCleanScanUtil.qqThumbInfo));
                deleteList.addAll(help.checkDeleteList(QqCleanScanUtil.qqVideoInfo));
                if (deleteList.size() > 0) {
                    for (int i = 0; i < deleteList.size(); i++) {
                        // Null entries in the collected list are skipped instead of being passed
                        // to deleteFileWithTemp.
                        if (deleteList.get(i) != null) {
                            QqCleanHelper.deleteFileWithTemp(deleteList.get(i), Constants.PRIVATE_LOG_CONTROLER);
                        }
                    }
                }
                deleteList.clear();
                // For example, a total of 80 MB with 50 MB selected leaves 30 MB; if the selection
                // is larger than the stored total, the result is clamped to 0.
                totalSize -= selectedSize;
                if (totalSize < 0) totalSize = 0;
                selectedSize = 0;
                // The hand-off path passes false because it finishes the activity at once, so no
                // checkbox reset is needed.
                if (isStartCountdown && handler != null) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            easyCheckBox.setSelected(false);
                            garbageFileCheckBox.setSelected(false);
                            headImagesCheckBox.setSelected(false);
                            spaceCacheCheckBox.setSelected(false);
                            shortVideoCheckBox.setSelected(false);
                            refreshUi();
                            setTopNumber();
                        }
                    });

                }
            }
        });
    }

    /**
     * Sets every item in a category to the given check state and adjusts the category's select
     * size and count by the change. Only items under CleanWxHeadInfo entries add to the count;
     * items in top-level CleanWxFourItemInfo entries get the new state with no change to size or
     * count. The result is added to the values the category already holds.
     */
    public void clickItemCheckBox(boolean enable, CleanWxEasyInfo info) {
        // The filtered items are merged back into the main list first, so the loop below sees
        // every item of the category.
        QqCleanHelper.mergFilter2Main(info);
        int num = 0;
        long size = 0;
        for (int i = 0; i < info.getList().size(); i++) {
            if (info.getList().get(i) instanceof CleanWxHeadInfo) {
                CleanWxHeadInfo subItem = (CleanWxHeadInfo) info.getList().get(i);
                for (CleanWxFourItemInfo f : subItem.getSubItems()) {
                    for (CleanWxItemInfo c : f.getFourItem()) {
                        // Only items whose state actually changes count. For example, with enable
                        // true, an unchecked 3 MB item and a checked 2 MB item give +3 MB and +1,
                        // not +5 MB.
                        if (c.isChecked() != enable) {
                            if (enable) {
                                num += 1;
                                size += c.getFileSize();
                            } else {
                                num -= 1;
                                size -= c.getFileSize();
                            }
                        }
                        c.setChecked(enable);
                    }
                }
                subItem.setChecked(enable);
            } else {
                // Any entry that is not a head entry is cast to CleanWxFourItemInfo, so another
                // type in the list would throw ClassCastException.
                CleanWxFourItemInfo subItem = (CleanWxFourItemInfo) info.getList().get(i);
                for (CleanWxItemInfo c : subItem.getFourItem()) {
                    c.setChecked(enable);
                }
            }

        }
        info.setSelectSize(info.getSelectSize() + size);
        info.setSelectNum(info.getSelectNum() + num);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-reads the shared category objects each time the screen comes back, so the rows and
        // top number match their current check state.
        if (PermissionUtils.isGrantedStoragePermission()) {
            refreshUi();
            changeHomeNum();
        }

        // Routes to msgFinish when a completed scan has nothing left, which covers the case where
        // the total reached zero while another screen was in front.
        if (scanFinished && QqCleanScanUtil.qqCacheInfo.isFinished()
                && QqCleanScanUtil.qqBackupInfo.isFinished()
                && QqCleanScanUtil.qqThumbInfo.isFinished()
                && QqCleanScanUtil.qqVideoInfo.isFinished()
                && totalSize <= 0) {
            handler.sendEmptyMessage(msgFinish);
        }

    }

    public boolean goBack() {

        // Always false, so the back key and back button fall through to the normal finish.
        return false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Returning true consumes the key, so a key press that AppUtil.isFastClick judges too
        // quick is dropped, even for keys other than back.
        if (AppUtil.isFastClick() || (keyCode == KeyEvent.KEYCODE_BACK && goBack())) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void finish() {
        // Any close of the screen stops the scan and stores the sum of the four category totals,
        // which the clean button also adjusts, under the same preference key.
        QqCleanScanUtil.getInstance().stopScan();
        PrefsCleanUtil.getInstance().putLong("clean_qq_total_size", QqCleanScanUtil.qqCacheInfo.getTotalSize() + QqCleanScanUtil.qqBackupInfo.getTotalSize() +
                QqCleanScanUtil.qqThumbInfo.getTotalSize() + QqCleanScanUtil.qqVideoInfo.getTotalSize());
        super.finish();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                if (!AppUtil.isFastClick() && !goBack()) {
                    finish();
                }
                break;
            case R.id.btn_fastclean:
                if (!AppUtil.isFastClick()) {
                    // The analytics event records clicks made while the target package is not
                    // installed; the clean itself goes ahead either way.
                    if (!AppUtil.isAppInstalled(CleanAppApplication.getInstance(), "com.tencent.mobileqq")) {
                        UmengEventReporter.onEvent(CleanAppApplication.getInstance(), "clean_notqq_qqclean_onekeycleaning_click");
                    }
                    if ("clean_comefrom_float".equals(comeFrom)) {
                        UmengEventReporter.onEvent(CleanAppApplication.getInstance(), "clean_suspensionwindow_clearmaster_click");
                    }
                    UmengEventReporter.onEvent("clean_qqclean_clearmaster_click");
                    // The version name is part of the key, so this first-click event fires once
                    // per app version; writing false afterwards stops repeats.
                    if (PrefsCleanUtil.getInstance().getBoolean("clean_newuser_qqclean_clearmaster_click" + CleanAppApplication.versionName, true)) {
                        Logger.i(Logger.TAG, "umeng", "新用户通知栏清理完成页推荐位广告展示");
                        UmengEventReporter.onEvent(CleanAppApplication.getInstance(), "clean_newuser_qqclean_clearmaster_click");
                        PrefsCleanUtil.getInstance().putBoolean("clean_newuser_qqclean_clearmaster_click" + CleanAppApplication.versionName, false);
                    }
                    PrefsCleanUtil.getInstance().putLong("clean_last_send_too_much_qq_garbage", System.currentTimeMillis());
                    // Recomputed from the shared objects at click time, because checkbox changes
                    // on other screens do not update this field.
                    selectedSize = QqCleanScanUtil.qqCacheInfo.getSelectSize() + QqCleanScanUtil.qqBackupInfo.getSelectSize() + QqCleanScanUtil.qqThumbInfo.getSelectSize() + QqCleanScanUtil.qqVideoInfo.getSelectSize();
                    if (selectedSize > 0) {
                        // The stored total is reduced by the selection ahead of deletion, so other
                        // screens reading the key see the remaining size.
                        PrefsCleanUtil.getInstance().putLong("clean_qq_total_size", PrefsCleanUtil.getInstance().getLong("clean_qq_total_size") - selectedSize);
                        if (!NetworkUtil.hasNetWork()) {
                            UmengEventReporter.onEvent(CleanAppApplication.getInstance(), "clean_qqclean_nonetwork_click");
                        }
                        if (!PrefsCleanUtil.getInstance().getBoolean(Constants.CLEAN_FINISHDONE_NEWS_SWITCH, false)) {
                            UmengEventReporter.onEvent(CleanAppApplication.getInstance(), "clean_qqclean_noswitch_click");
                        }
                        // The hand-off happens only with both a network and the news switch on.
                        // Deletion runs in the background while CleaningGarbageActivity gets the
                        // selected size and, as a decimal string, the summed totals of the four
                        // deep-clean categories.
                        if (NetworkUtil.hasNetWork() && PrefsCleanUtil.getInstance().getBoolean(Constants.CLEAN_FINISHDONE_NEWS_SWITCH, false)) {
                            totalSize -= selectedSize;
                            long finishGarbage = QqCleanScanUtil.qqShortVideoInfo.getTotalSize() + QqCleanScanUtil.qqEmojiInfo.getTotalSize() + QqCleanScanUtil.qqPicCacheInfo.getTotalSize() + QqCleanScanUtil.qqOtherInfo.getTotalSize();
                            String finishGarbageStr = finishGarbage + "";
                            Intent intentFinish = new Intent(CleanQqClearActivity.this, CleaningGarbageActivity.class);
                            intentFinish.putExtra("garbageSize", selectedSize);
                            onekeyCleanDelete(false);
                            // An empty or missing source falls back to a fixed source name, so the
                            // next screen always receives a non-empty value.
                            if (TextUtils.isEmpty(comeFrom)) {
                                intentFinish.putExtra("clean_comefrom", "QqClearActivity");
                            } else {
                                intentFinish.putExtra("clean_comefrom", comeFrom);
                            }
                            intentFinish.putExtra("clean_content", "clean_content_qqClean");
                            intentFinish.putExtra("clean_qq_to_cleandone_data", finishGarbageStr);
                            startActivity(intentFinish);
                            finish();
                        } else {

                            // startCountdown must run before onekeyCleanDelete, because it reads
                            // selectedSize right away, while the worker thread sets that field to
                            // zero.
                            startCountdown();
                            onekeyCleanDelete(true);
                            // The argument selects which hint item MainHintColorController moves
                            // to next after an in-place clean.
                            MainHintColorController.getInstance().nextHintItem(7);
                        }
                    } else {
                        // With nothing selected, the only effect is a toast built from a string
                        // resource and a fixed suffix.
                        Toast.makeText(this, getString(R.string.choose_needs_clean) + "项目", Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            case R.id.cb_clean_qq_easy_cb:
                // The master checkbox applies its new state to all four categories and then
                // redraws from their updated select sizes.
                easyCheckBox.setSelected(!easyCheckBox.isSelected());
                clickItemCheckBox(easyCheckBox.isSelected(), QqCleanScanUtil.qqCacheInfo);
                clickItemCheckBox(easyCheckBox.isSelected(), QqCleanScanUtil.qqBackupInfo);
                clickItemCheckBox(easyCheckBox.isSelected(), QqCleanScanUtil.qqThumbInfo);
                clickItemCheckBox(easyCheckBox.isSelected(), QqCleanScanUtil.qqVideoInfo);
                refreshUi();
                setTopNumber();
                break;
            case R.id.tv_clean_qq_easy_cache_size:
                easyCheckBox.performClick();
                break;
            case R.id.cb_clean_qq_garbage_file_cb:
                // The event fires only when the box was checked before the toggle, that is, when
                // the user unchecks it; the other row checkboxes follow the same pattern.
                if (garbageFileCheckBox.isSelected()) {
                    UmengEventReporter.onEvent("clean_qqclean_ljfiles_noclicks");
                }
                garbageFileCheckBox.setSelected(!garbageFileCheckBox.isSelected());
                clickItemCheckBox(garbageFileCheckBox.isSelected(), QqCleanScanUtil.qqCacheInfo);
                refreshUi();
                setTopNumber();
                break;
            case R.id.rl_clean_qq_garbage_file:
                // Tapping this row only shows a toast; the other three rows open
                // CleanQqEasyActivity with clean_action 0, 1 or 2 to show detail.
                Toast.makeText(this, "已智能检测，可放心清理", Toast.LENGTH_SHORT).show();
                break;
            case R.id.cb_clean_qq_headimages_cache_cb:
                if (headImagesCheckBox.isSelected()) {
                    UmengEventReporter.onEvent("clean_qqclean_txcache_noclicks");
                }
                headImagesCheckBox.setSelected(!headImagesCheckBox.isSelected());
                clickItemCheckBox(headImagesCheckBox.isSelected(), QqCleanScanUtil.qqBackupInfo);
                refreshUi();
                setTopNumber();
                break;
            case R.id.rl_clean_qq_headimages_cache:
                if (!AppUtil.isFastClick()) {
                    UmengEventReporter.onEvent("clean_qqclean_txcache_clicks");
                    Intent intentQQTx = new Intent(this, CleanQqEasyActivity.class);
                    intentQQTx.putExtra("clean_action", 0);
                    startActivity(intentQQTx);
                }
                break;
            case R.id.tv_clean_qq_headimages_cache_cache_size:
                headImagesCheckBox.performClick();
                break;
            case R.id.cb_clean_qq_space_cache_cb:
                if (spaceCacheCheckBox.isSelected()) {
                    UmengEventReporter.onEvent("clean_qqclean_tpcache_noclicks");
                }
                spaceCacheCheckBox.setSelected(!spaceCacheCheckBox.isSelected());
                clickItemCheckBox(spaceCacheCheckBox.isSelected(), QqCleanScanUtil.qqThumbInfo);
                refreshUi();
                setTopNumber();
                break;
            case R.id.rl_clean_qq_space_cache:
                if (!AppUtil.isFastClick()) {
                    UmengEventReporter.onEvent("clean_qqclean_tpcache_clicks");
                    Intent intentQQTp = new Intent(this, CleanQqEasyActivity.class);
                    intentQQTp.putExtra("clean_action", 1);
                    startActivity(intentQQTp);
                }
                break;
            case R.id.tv_clean_qq_space_cache_cache_size:
                spaceCacheCheckBox.performClick();
                break;
            case R.id.cb_clean_qq_shortvideo_cache_cb:
                if (shortVideoCheckBox.isSelected()) {
                    UmengEventReporter.onEvent("clean_qqclean_dspcache_noclicks");
                }
                shortVideoCheckBox.setSelected(!shortVideoCheckBox.isSelected());
                clickItemCheckBox(shortVideoCheckBox.isSelected(), QqCleanScanUtil.qqVideoInfo);
                refreshUi();
                setTopNumber();
                break;
            case R.id.rl_clean_qq_shortvideo_cache:
                if (!AppUtil.isFastClick()) {
                    UmengEventReporter.onEvent("clean_qqclean_dspcache_clicks");
                    Intent intentQQDsp = new Intent(this, CleanQqEasyActivity.class);
                    intentQQDsp.putExtra("clean_action", 2);
                    startActivity(intentQQDsp);
                }
                break;
            case R.id.tv_clean_qq_shortvideo_cache_cache_size:
                shortVideoCheckBox.performClick();
                break;
            case R.id.clean_qq_deep_clean:
                if (!AppUtil.isFastClick()) {
                    UmengEventReporter.onEvent("clean_qqclean_depthclean_click");
                    // Stores false under a key other than the one initView reads for the red dot,
                    // so this write does not decide the dot's visibility on the next visit.
                    PrefsCleanUtil.getInstance().putBoolean("clean_qq_deep_clean_show_red_point", false);
                    // Opens the deep-clean screen on the first category that has any items, in the
                    // order short video, emoji, other, picture cache; with none found, action
                    // stays 0.
                    int action = 0;
                    if (QqCleanScanUtil.qqShortVideoInfo.getTotalNum() > 0) {
                        action = 0;
                    } else if (QqCleanScanUtil.qqEmojiInfo.getTotalNum() > 0) {
                        action = 1;
                    } else if (QqCleanScanUtil.qqOtherInfo.getTotalNum() > 0) {
                        action = 2;
                    } else if (QqCleanScanUtil.qqPicCacheInfo.getTotalNum() > 0) {
                        action = 3;
                    }

                    startActivity(new Intent(CleanQqClearActivity.this, CleanQqDeepActivity.class).putExtra("clean_action", action));
                    deepRedPoint.setVisibility(View.GONE);
                }
                break;
        }
    }

    /**
     * Animates the top number from totalSize down to what remains after the clean. remainingSize
     * is the current total minus the selection, and each tick on the handler removes stepSize
     * until less than one step is left, then jumps to remainingSize exactly.
     */
    private void startCountdown() {
        stepSize = 0;
        remainingSize = 0;
        remainingSize = totalSize - selectedSize;
        // selectedSize >> 20 is the size in MiB. Above 500 MiB the countdown uses 300 steps,
        // otherwise 150; for example, 100 MiB selected gives 104857600 / 150 = 699050 bytes per
        // step.
        if ((selectedSize >> 20) > 500) {
            stepSize = selectedSize / 300;
        } else {
            stepSize = selectedSize / 150;
        }
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (totalSize > remainingSize + stepSize) {
                    totalSize -= stepSize;
                    showTopSize(totalSize);
                    // Reposts itself 1 ms later, so the countdown speed depends on how fast the
                    // main thread gets to each message.
                    handler.postDelayed(this, 1);
                } else {
                    totalSize = remainingSize;
                    showTopSize(totalSize);
                    // When nothing is left, the label and disabled button match the no-garbage
                    // state that refreshUi draws.
                    if (totalSize <= 0) {
                        totalSize = 0;
                        hintText.setText("可清理");
                        fastCleanButton.setEnabled(false);
                    }
                }
            }
        }, 0);
    }

    public void setTopNumber() {
        // Shows selectedSize, not totalSize, split into number and unit; any result other than a
        // two-element array leaves the text unchanged.
        String[] formetterSize = AppUtil.formetSizeThreeNumberWithUnit(selectedSize);
        if (null != formetterSize && formetterSize.length == 2) {
            bigNumText.setText(formetterSize[0]);
            unitText.setText(formetterSize[1]);
        }
    }

    /**
     * Draws the given size as the top number.
     */
    private void showTopSize(long size) {
        // Uses the same two-part formatting as setTopNumber but takes any value, so the countdown
        // can show in-between sizes without changing selectedSize.
        String[] formetterSize = AppUtil.formetSizeThreeNumberWithUnit(size);
        if (null != formetterSize && formetterSize.length == 2) {
            bigNumText.setText(formetterSize[0]);
            unitText.setText(formetterSize[1]);
        }
    }

    private void refreshUi() {
        // Both sums are rebuilt from the shared objects on every call, which undoes any change
        // made to the fields by the countdown or deletion.
        totalSize = QqCleanScanUtil.qqCacheInfo.getTotalSize() + QqCleanScanUtil.qqBackupInfo.getTotalSize() + QqCleanScanUtil.qqThumbInfo.getTotalSize() + QqCleanScanUtil.qqVideoInfo.getTotalSize();
        selectedSize = QqCleanScanUtil.qqCacheInfo.getSelectSize() + QqCleanScanUtil.qqBackupInfo.getSelectSize() + QqCleanScanUtil.qqThumbInfo.getSelectSize() + QqCleanScanUtil.qqVideoInfo.getSelectSize();
        // Nothing is drawn until all four categories report finished, so a partial scan leaves the
        // rows in their initial state.
        if (QqCleanScanUtil.qqCacheInfo.isFinished() && QqCleanScanUtil.qqBackupInfo.isFinished() && QqCleanScanUtil.qqThumbInfo.isFinished() && QqCleanScanUtil.qqVideoInfo.isFinished()) {
            // A non-zero total shows the master checkbox; its label and the button then depend on
            // whether anything is selected, with darker text for a selection and grey text
            // otherwise.
            if (totalSize > 0) {
                easyCheckBox.setVisibility(View.VISIBLE);
                if (selectedSize > 0) {
                    easyCacheSize.setText("已选" + AppUtil.formetFileSize(selectedSize, false));
                    easyCacheSize.setTextColor(0xff666666);
                    notFoundText = getString(R.string.onekeyclear) + " " + AppUtil.formetFileSize(selectedSize, false);
                    fastCleanButton.setEnabled(true);
                    buttonText.setText(notFoundText);
                    easyCheckBox.setSelected(true);
                } else {
                    easyCacheSize.setText(AppUtil.formetFileSize(totalSize, false));
                    easyCacheSize.setTextColor(0xffcccccc);
                    fastCleanButton.setEnabled(false);
                    buttonText.setText(getString(R.string.clean_music_video));
                    easyCheckBox.setSelected(false);
                }
            } else {
                hintText.setText("可清理");
                fastCleanButton.setEnabled(false);
                buttonText.setText(getString(R.string.clean_music_video));
                easyCheckBox.setSelected(false);
                easyCacheSize.setText(getString(R.string.clean_notfound));
                easyCacheSize.setTextColor(0xffcccccc);
            }
            //==初始化垃圾文件信息==
            if (QqCleanScanUtil.qqCacheInfo.isFinished()) {
                if (QqCleanScanUtil.qqCacheInfo.getTotalSize() > 0) {
                    garbageFileIcon.setImageResource(R.drawable.clean_qqclean_garbage_file_yellow);
                } else {
                    garbageFileIcon.setImageResource(R.drawable.clean_qqclean_garbage_file);
                }
                if (QqCleanScanUtil.qqCacheInfo.getSelectSize() > 0) {
                    garbageFileCheckBox.setVisibility(View.VISIBLE);
                    garbageFileCheckBox.setSelected(true);
                    garbageFileSize.setTextColor(0xff666666);
                    garbageFileSize.setText("已选" + AppUtil.formetFileSize(QqCleanScanUtil.qqCacheInfo.getSelectSize(), false));
                } else {
                    garbageFileCheckBox.setSelected(false);
                    garbageFileSize.setTextColor(0xffcccccc);
                    if (QqCleanScanUtil.qqCacheInfo.getTotalSize() > 0) {
                        garbageFileCheckBox.setVisibility(View.VISIBLE);
                        garbageFileSize.setText(AppUtil.formetFileSize(QqCleanScanUtil.qqCacheInfo.getTotalSize(), false));
                    } else {
                        // Rows disabled here are not re-enabled by refreshUi; only the scan-finish
                        // branch re-enables the garbage-file layout.
                        garbageFileCheckBox.setEnabled(false);
                        garbageFileLayout.setEnabled(false);
                        garbageFileSize.setEnabled(false);
                        garbageFileCheckBox.setVisibility(View.INVISIBLE);
                        garbageFileSize.setText("未发现");
                    }
                }
            }
            //==初始化头像缓存信息==
            if (QqCleanScanUtil.qqBackupInfo.isFinished()) {
                if (QqCleanScanUtil.qqBackupInfo.getTotalSize() > 0) {
                    headImagesIcon.setImageResource(R.drawable.clean_qqclean_head_image_yellow);
                } else {
                    headImagesIcon.setImageResource(R.drawable.clean_qqclean_head_image);
                }
                if (QqCleanScanUtil.qqBackupInfo.getSelectSize() > 0) {
                    headImagesCheckBox.setVisibility(View.VISIBLE);
                    headImagesCheckBox.setSelected(true);
                    headImagesSize.setTextColor(0xff666666);
                    headImagesSize.setText("已选" + AppUtil.formetFileSize(QqCleanScanUtil.qqBackupInfo.getSelectSize(), false));
                } else {
                    headImagesCheckBox.setSelected(false);
                    headImagesSize.setTextColor(0xffcccccc);
                    if (QqCleanScanUtil.qqBackupInfo.getTotalSize() > 0) {
                        headImagesCheckBox.setVisibility(View.VISIBLE);
                        headImagesSize.setText(AppUtil.formetFileSize(QqCleanScanUtil.qqBackupInfo.getTotalSize(), false));
                    } else {
                        headImagesCheckBox.setEnabled(false);
                        headImagesLayout.setEnabled(false);
                        headImagesSize.setEnabled(false);
                        headImagesCheckBox.setVisibility(View.INVISIBLE);
                        headImagesSize.setText("未发现");
                    }
                }
            }
            //==初始化图片缓存信息==
            if (QqCleanScanUtil.qqThumbInfo.isFinished()) {
                if (QqCleanScanUtil.qqThumbInfo.getTotalSize() > 0) {
                    spaceCacheIcon.setImageResource(R.drawable.clean_qqclean_pic_cache_yellow);
                } else {
                    spaceCacheIcon.setImageResource(R.drawable.clean_qqclean_pic_cache);
                }
                if (QqCleanScanUtil.qqThumbInfo.getSelectSize() > 0) {
                    spaceCacheCheckBox.setVisibility(View.VISIBLE);
                    spaceCacheCheckBox.setSelected(true);
                    spaceCacheSize.setTextColor(0xff666666);
                    spaceCacheSize.setText("已选" + AppUtil.formetFileSize(QqCleanScanUtil.qqThumbInfo.getSelectSize(), false));
                } else {
                    spaceCacheCheckBox.setSelected(false);
                    spaceCacheSize.setTextColor(0xffcccccc);
                    if (QqCleanScanUtil.qqThumbInfo.getTotalSize() > 0) {
                        spaceCacheCheckBox.setVisibility(View.VISIBLE);
                        spaceCacheSize.setText(AppUtil.formetFileSize(QqCleanScanUtil.qqThumbInfo.getTotalSize(), false));
                    } else {
                        spaceCacheCheckBox.setEnabled(false);
                        spaceCacheLayout.setEnabled(false);
                        spaceCacheSize.setEnabled(false);
                        spaceCacheCheckBox.setVisibility(View.INVISIBLE);
                        spaceCacheSize.setText("未发现");
                    }
                }
            }
            //==初始化短视频信息==
            if (QqCleanScanUtil.qqVideoInfo.isFinished()) {
                if (QqCleanScanUtil.qqVideoInfo.getTotalSize() > 0) {
                    shortVideoIcon.setImageResource(R.drawable.clean_qqclean_short_video_yellow);
                } else {
                    shortVideoIcon.setImageResource(R.drawable.clean_qqclean_short_video);
                }
                if (QqCleanScanUtil.qqVideoInfo.getSelectSize() > 0) {
                    shortVideoCheckBox.setVisibility(View.VISIBLE);
                    shortVideoCheckBox.setSelected(true);
                    shortVideoSize.setTextColor(0xff666666);
                    shortVideoSize.setText("已选" + AppUtil.formetFileSize(QqCleanScanUtil.qqVideoInfo.getSelectSize(), false));
                } else {
                    shortVideoCheckBox.setSelected(false);
                    shortVideoSize.setTextColor(0xffcccccc);
                    if (QqCleanScanUtil.qqVideoInfo.getTotalSize() > 0) {
                        shortVideoCheckBox.setVisibility(View.VISIBLE);
                        shortVideoSize.setText(AppUtil.formetFileSize(QqCleanScanUtil.qqVideoInfo.getTotalSize(), false));
                    } else {
                        shortVideoCheckBox.setEnabled(false);
                        shortVideoLayout.setEnabled(false);
                        shortVideoSize.setEnabled(false);
                        shortVideoCheckBox.setVisibility(View.INVISIBLE);
                        shortVideoSize.setText("未发现");
                    }
                }
            }
        }
    }

    private void loadQqCacheSize() {
        // Runs on a worker thread; the size is handed to the main thread as msgSize, and the
        // handler ignores null or non-positive results.
        QueryFileUtil query = new QueryFileUtil(getApplicationContext());
        Long size = query.getOneAppCache("com.tencent.mobileqq", -1);
        Message message = handler.obtainMessage();
        message.obj = size;
        message.what = msgSize;
        handler.sendMessage(message);
    }

    @Override
    public void changeHomeNum() {
        // Refreshes totalSize, but the msgTopNumber it sends makes setTopNumber draw selectedSize.
        totalSize = QqCleanScanUtil.qqCacheInfo.getTotalSize() + QqCleanScanUtil.qqBackupInfo.getTotalSize() + QqCleanScanUtil.qqThumbInfo.getTotalSize() + QqCleanScanUtil.qqVideoInfo.getTotalSize();
        handler.sendEmptyMessage(msgTopNumber);
    }

    @Override
    public void wxEasyScanFinish() {
        // scanFinished is set before the message is sent, so onResume can rely on it once the
        // finish has been handled; the UI work waits for the handler, while the preference is
        // written on the calling thread.
        scanFinished = true;
        handler.sendEmptyMessage(msgScanFinish);
        PrefsCleanUtil.getInstance().putLong("clean_qq_total_size", QqCleanScanUtil.qqCacheInfo.getTotalSize() + QqCleanScanUtil.qqBackupInfo.getTotalSize() +
                QqCleanScanUtil.qqThumbInfo.getTotalSize() + QqCleanScanUtil.qqVideoInfo.getTotalSize());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    public void onEventMainThread(GrantedPermissionSDK23Event event) {
        // When a permission-granted event arrives, the progress indicator comes back and initData
        // runs again; with storage permission now granted, it starts the scan.
        easyCacheProgress.setVisibility(View.VISIBLE);
        initData();
        List<String> list = event.grantedPermissions;
    }
}
