/*
 * Shows the permissions the cleaner still lacks and walks the user through granting them one at a
 * time. buildPermissionList fills items once, with one entry for each check that fails, and items
 * never grows afterwards. Repair starts from the one-key button, the confirm dialog's OK or a tap
 * on an item: queueRepairItems orders the ungranted items into pendingQueue, and advanceToNextItem
 * opens the system settings page for the next of them and sets awaitingPermissionResult. When the
 * user comes back, onResume recounts every item through refreshPermissionState and, after a delay,
 * either opens the next queued item or shows the confirm dialog.
 */
package com.eldatix.clean.permissionrepair;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.seldeno.next.common.commonutils.ToastUitl;
import com.seldeno.next.common.commonutils.immersionBar.ImmersionBar;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.eldatix.clean.activity.BaseActivity;
import com.eldatix.clean.activity.CleanAppApplication;
import com.eldatix.clean.activity.CleanWindowFloatActivity;
import com.eldatix.clean.entity.CleanEventBusEntity;
import com.eldatix.clean.entity.EventClosePermissionRepairGuide;
import com.eldatix.clean.service.FloatService;
import com.eldatix.clean.service.NotificationService;
import com.eldatix.clean.umeng.UmengEventReporter;
import com.eldatix.clean.util.AppUtil;
import com.eldatix.clean.util.CleanFloatPermissionUtil;
import com.eldatix.clean.util.CleanPermissionUtil;
import com.eldatix.clean.util.Constants;
import com.eldatix.clean.util.Logger;
import com.eldatix.clean.util.ServiceUtil;
import com.eldatix.toutiao.R;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

// Item types: 1 = float window, 2 = open in background, 3 = usage stats, 4 = notification.
// Item state: 1 = needs repair, 2 = repaired.
public class CleanPermissionRepairActivity extends BaseActivity implements View.OnClickListener {
    RecyclerView recyclerView;
    /**
     * Holds only the permissions that were missing when the screen opened; the adapter is built
     * over this list, so each state change is followed by notifyDataSetChanged.
     */
    List<PermissionRepairItem> items = new ArrayList<>();
    CleanPermissionRepairAdapter adapter;
    Button fastCleanButton;
    TextView numText;
    RelativeLayout bottomButtonLayout;
    /**
     * Number of items not yet granted. buildPermissionList counts up from zero,
     * refreshPermissionState recounts from zero on every resume, and the delayed step in onResume
     * reads the value from that recount.
     */
    int missingCount;
    /**
     * Items still to send the user to, in the order queueRepairItems built; advanceToNextItem
     * takes them from the head.
     */
    Queue<PermissionRepairItem> pendingQueue = new LinkedList<>();
    /**
     * The item whose settings page was opened last; the delayed step in onResume checks its type
     * to see whether that step worked.
     */
    PermissionRepairItem currentItem;
    CleanFloatPermissionUtil floatPermissionUtil = new CleanFloatPermissionUtil();
    /**
     * Set when a settings page is opened and cleared by the next onResume, so only a resume that
     * follows a jump runs the follow-up step.
     */
    boolean awaitingPermissionResult;
    FloatGuideHelper guideHelper;
    /**
     * floatServiceStarted and notificationServiceStarted keep refreshPermissionState from starting
     * each service more than once for this activity instance.
     */
    boolean floatServiceStarted;
    boolean notificationServiceStarted;
    boolean resumed = false;

    @Override
    public int getContentViewId() {
        return R.layout.activity_permission_repair;
    }

    @Override
    public void initViewAndData() {
        ImmersionBar.with(this)
                .statusBarView(R.id.v_statusbar)
                .statusBarColor(R.color.transparanet)
                .statusBarDarkFont(false, 0.2f)
                .init();

        obtainView(R.id.rl_back).setOnClickListener(this);
        ((TextView) obtainView(R.id.tv_title)).setText("清理功能受限");
        ((ImageView) obtainView(R.id.iv_main_business)).setOnClickListener(this);
        findViewById(R.id.rl_ad).setOnClickListener(this);
        numText = (TextView) findViewById(R.id.tv_num);
        bottomButtonLayout = (RelativeLayout) findViewById(R.id.rl_buttom_button);
        recyclerView = (RecyclerView) obtainView(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new CleanPermissionRepairAdapter(items);
        recyclerView.setAdapter(adapter);

        ((TextView) findViewById(R.id.tv_btn_text)).setText("一键修复");
        fastCleanButton = (Button) obtainView(R.id.btn_fastclean);
        fastCleanButton.setOnClickListener(this);

        // Opens the tip dialog by itself only when AppUtil.isOneDayEvent allows it for this key;
        // rl_ad and iv_main_business open the same dialog on demand, passing false.
        if (AppUtil.isOneDayEvent("clean_permission_repair_oneday", true)) {
            new PermissionTipDialog(this, true).show();
        }
        // Must run after numText is found, because it writes the missing count into it, and before
        // the click listener, which looks items up by position.
        buildPermissionList();
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                PermissionRepairItem item = items.get(position);
                // A tap starts the queue at this item only while it shows as needing repair; the
                // click is reported for either state.
                if (item.state == 1) {
                    queueRepairItems(item);
                }
                if (item.type == 1) {
                    UmengEventReporter.onEvent2KeyCount(CleanPermissionRepairActivity.this, UmengEventReporter.PERMISSION_REPAIR_FLOAT_ITEM_CLICK, UmengEventReporter.KEY_CHANNEL, CleanAppApplication.appChannel, UmengEventReporter.KEY_APP_KEY, CleanAppApplication.appKey);
                } else if (item.type == 2) {
                    UmengEventReporter.onEvent2KeyCount(CleanPermissionRepairActivity.this, UmengEventReporter.PERMISSION_REPAIR_BACKGROUND_ITEM_CLICK, UmengEventReporter.KEY_CHANNEL, CleanAppApplication.appChannel, UmengEventReporter.KEY_APP_KEY, CleanAppApplication.appKey);
                } else if (item.type == 3) {
                    UmengEventReporter.onEvent2KeyCount(CleanPermissionRepairActivity.this, UmengEventReporter.PERMISSION_REPAIR_USAGE_ITEM_CLICK, UmengEventReporter.KEY_CHANNEL, CleanAppApplication.appChannel, UmengEventReporter.KEY_APP_KEY, CleanAppApplication.appKey);
                } else if (item.type == 4) {
                    UmengEventReporter.onEvent2KeyCount(CleanPermissionRepairActivity.this, UmengEventReporter.PERMISSION_REPAIR_NOTIFY_ITEM_CLICK, UmengEventReporter.KEY_CHANNEL, CleanAppApplication.appChannel, UmengEventReporter.KEY_APP_KEY, CleanAppApplication.appKey);
                }
            }
        });
        // jumpToPermissionSettings calls guideHelper.showGuide, so it relies on the helper created
        // here.
        guideHelper = new FloatGuideHelper();
        guideHelper.ready(this);
    }

    /**
     * Adds one item for each failing check, in type order 1 to 4, each with state 1, and reports
     * each missing permission once. Example: if only the float and notification checks fail, items
     * holds types 1 and 4 and numText shows 2.
     */
    private void buildPermissionList() {
        if (!CleanFloatPermissionUtil.isHaveFloatPermission()) {
            PermissionRepairItem item = new PermissionRepairItem();
            item.type = 1;
            item.title = "悬浮球提醒失效";
            item.desc = "修复后可提升300%清理效果";
            item.iconRes = R.drawable.icon_per_repair1;
            item.state = 1;
            items.add(item);
            missingCount++;
            UmengEventReporter.onEvent2KeyCount(CleanPermissionRepairActivity.this, UmengEventReporter.PERMISSION_REPAIR_FLOAT_MISSING, UmengEventReporter.KEY_CHANNEL, CleanAppApplication.appChannel, UmengEventReporter.KEY_APP_KEY, CleanAppApplication.appKey);
        }

        if (!CleanPermissionUtil.checkOpenInBackground(this)) {
            PermissionRepairItem item = new PermissionRepairItem();
            item.type = 2;
            item.title = "悬浮球点击受限";
            item.desc = "修复后才能点击且进行清理";
            item.iconRes = R.drawable.icon_per_repair2;
            item.state = 1;
            items.add(item);
            missingCount++;
            UmengEventReporter.onEvent2KeyCount(CleanPermissionRepairActivity.this, UmengEventReporter.PERMISSION_REPAIR_BACKGROUND_MISSING, UmengEventReporter.KEY_CHANNEL, CleanAppApplication.appChannel, UmengEventReporter.KEY_APP_KEY, CleanAppApplication.appKey);

        }

        if (!AppUtil.hasStatAccessPermision(this)) {
            PermissionRepairItem item = new PermissionRepairItem();
            item.type = 3;
            item.title = "悬浮球只在桌面显示";
            item.desc = "悬浮球提醒不会出现在其他应用内";
            item.iconRes = R.drawable.icon_per_repair3;
            item.state = 1;
            items.add(item);
            missingCount++;
            UmengEventReporter.onEvent2KeyCount(CleanPermissionRepairActivity.this, UmengEventReporter.PERMISSION_REPAIR_USAGE_MISSING, UmengEventReporter.KEY_CHANNEL, CleanAppApplication.appChannel, UmengEventReporter.KEY_APP_KEY, CleanAppApplication.appKey);
        }

        if (!CleanPermissionUtil.checkNotificationPermission(this)) {
            Logger.i(Logger.TAG, "zhaoqiang", "CleanPermissionRepairActivity---initViewAndData ---- 96 -- 没有通知权限");
            PermissionRepairItem item = new PermissionRepairItem();
            item.type = 4;
            item.title = "清理提醒失效";
            item.desc = "修复后才能收到通知栏提醒";
            item.iconRes = R.drawable.icon_per_repair4;
            item.state = 1;
            items.add(item);
            missingCount++;
            UmengEventReporter.onEvent2KeyCount(CleanPermissionRepairActivity.this, UmengEventReporter.PERMISSION_REPAIR_NOTIFY_MISSING, UmengEventReporter.KEY_CHANNEL, CleanAppApplication.appChannel, UmengEventReporter.KEY_APP_KEY, CleanAppApplication.appKey);
        }
        // Appending "" turns the count into text; passing the int alone would make setText treat
        // it as a string resource id.
        numText.setText(missingCount + "");
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Any guide left from the last jump is closed on every return, whether or not the user
        // granted the permission.
        if (guideHelper != null) guideHelper.dismiss();
        EventBus.getDefault().post(new EventClosePermissionRepairGuide());
        resumed = true;
        // The recount runs before the follow-up below, so each item's state and missingCount
        // reflect what the user just changed in settings.
        refreshPermissionState();
        if (awaitingPermissionResult) {
            // Cleared at once, so a later resume without a new jump does not repeat the follow-up.
            awaitingPermissionResult = false;
            // Waits for a delay that CleanPermissionUtil computes from AppUtil.getAppOps before
            // checking the current item again.
            long delay = CleanPermissionUtil.getDelayContinuousPermissionTime(AppUtil.getAppOps(this));
            getWindow().getDecorView().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The user may leave the screen during the delay; nothing is done then.
                    if (isFinishing()) return;
                    // Granted case: move on to the next queued item. missingCount here comes from
                    // the recount at resume, not from after the delay. Example: queue 2,3,4,1 and
                    // the user grants type 2, so missingCount is 3 and advanceToNextItem opens the
                    // page for type 3.
                    if (currentItem != null && isPermissionGranted(currentItem.type)) {
                        if (missingCount == 0) {
                            finishRepairFlow();
                        } else {
                            boolean hasNext = advanceToNextItem();
                            if (!hasNext) {
                                if (missingCount == 0) {
                                    finishRepairFlow();
                                } else {
                                    showConfirmDialog();
                                }
                            }
                        }
                    } else {
                        // Denied case: with nothing left in the queue the confirm dialog offers a
                        // restart; otherwise the denied item is left behind and the next one is
                        // tried.
                        if (pendingQueue.size() == 0) {
                            showConfirmDialog();
                        } else if (!advanceToNextItem()) {
                            if (missingCount == 0) {
                                finishRepairFlow();
                            } else {
                                showConfirmDialog();
                            }
                        }
                    }
                }
            }, delay);
        }
    }

    private void showConfirmDialog() {
        // An exception while building or showing the dialog is caught and printed, so it does not
        // escape the delayed callback.
        try {
            new PermissionConfirmDialog(CleanPermissionRepairActivity.this, new PermissionConfirmDialog.ConfirmListener() {
                @Override
                public void onClose() {
                    UmengEventReporter.onEvent2KeyCount(CleanPermissionRepairActivity.this, UmengEventReporter.PERMISSION_REPAIR_DIALOG_CLOSE, UmengEventReporter.KEY_CHANNEL, CleanAppApplication.appChannel, UmengEventReporter.KEY_APP_KEY, CleanAppApplication.appKey);
                }

                @Override
                public void onOk() {
                    UmengEventReporter.onEvent2KeyCount(CleanPermissionRepairActivity.this, UmengEventReporter.PERMISSION_REPAIR_DIALOG_OK, UmengEventReporter.KEY_CHANNEL, CleanAppApplication.appChannel, UmengEventReporter.KEY_APP_KEY, CleanAppApplication.appKey);
                    // OK rebuilds the queue from every ungranted item, in list order.
                    queueRepairItems(null);
                }
            }).show();
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Checks every item live instead of trusting its stored state. An item seen granted while not
     * yet marked 2 is reported as fixed, and the float and notification types also start their
     * services, before it is marked 2. A denied item goes back to 1 and is counted, even if it was
     * marked 2 before.
     */
    private void refreshPermissionState() {
        missingCount = 0;
        for (PermissionRepairItem item : items) {
            if (isPermissionGranted(item.type)) {
                if (item.state != 2) {
                    if (item.type == 1) {
                        UmengEventReporter.onEvent2KeyCount(CleanPermissionRepairActivity.this, UmengEventReporter.PERMISSION_REPAIR_FLOAT_FIXED, UmengEventReporter.KEY_CHANNEL, CleanAppApplication.appChannel, UmengEventReporter.KEY_APP_KEY, CleanAppApplication.appKey);
                        if (!floatServiceStarted) {
                            ServiceUtil.startServiceCompat(CleanPermissionRepairActivity.this, FloatService.class, false, CleanWindowFloatActivity.class);
                            floatServiceStarted = true;
                        }
                    } else if (item.type == 2) {
                        UmengEventReporter.onEvent2KeyCount(CleanPermissionRepairActivity.this, UmengEventReporter.PERMISSION_REPAIR_BACKGROUND_FIXED, UmengEventReporter.KEY_CHANNEL, CleanAppApplication.appChannel, UmengEventReporter.KEY_APP_KEY, CleanAppApplication.appKey);
                    } else if (item.type == 3) {
                        UmengEventReporter.onEvent2KeyCount(CleanPermissionRepairActivity.this, UmengEventReporter.PERMISSION_REPAIR_USAGE_FIXED, UmengEventReporter.KEY_CHANNEL, CleanAppApplication.appChannel, UmengEventReporter.KEY_APP_KEY, CleanAppApplication.appKey);
                    } else if (item.type == 4) {
                        UmengEventReporter.onEvent2KeyCount(CleanPermissionRepairActivity.this, UmengEventReporter.PERMISSION_REPAIR_NOTIFY_FIXED, UmengEventReporter.KEY_CHANNEL, CleanAppApplication.appChannel, UmengEventReporter.KEY_APP_KEY, CleanAppApplication.appKey);
                        if (!notificationServiceStarted) {
                            // Posted just before NotificationService.start; both happen only the
                            // first time the notification item is seen granted in this activity.
                            EventBus.getDefault().post(new CleanEventBusEntity("update_service_notification"));
                            NotificationService.start(this);
                            notificationServiceStarted = true;
                        }
                    }
                }
                item.state = 2;
            } else {
                item.state = 1;
                missingCount++;
            }
        }
        adapter.notifyDataSetChanged();
        numText.setText(missingCount + "");

        // With nothing missing, the one-key button is disabled and the bottom bar hidden.
        if (missingCount > 0) {
            fastCleanButton.setEnabled(true);
            bottomButtonLayout.setVisibility(View.VISIBLE);
        } else {
            fastCleanButton.setEnabled(false);
            bottomButtonLayout.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        resumed = false;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_back:
                onBackPressed();
                break;
            case R.id.rl_ad:
            case R.id.iv_main_business:
                // Taps that AppUtil.isFastClick reports as too quick are dropped, here and for the
                // one-key button.
                if (!AppUtil.isFastClick())
                    new PermissionTipDialog(CleanPermissionRepairActivity.this, false).show();
                break;
            case R.id.btn_fastclean:
                if (!AppUtil.isFastClick()) {
                    UmengEventReporter.onEvent2KeyCount(this, UmengEventReporter.PERMISSION_REPAIR_ONE_KEY_CLICK, UmengEventReporter.KEY_CHANNEL, CleanAppApplication.appChannel, UmengEventReporter.KEY_APP_KEY, CleanAppApplication.appKey);
                    queueRepairItems(null);
                }
                break;
        }
    }

    /**
     * Rebuilds pendingQueue from scratch and starts the first jump. Given an item, that item comes
     * first, then the ungranted items after it, then those before it. Given null, it takes every
     * ungranted item in list order. Granted items met on the way are marked 2 without the fixed
     * report, which refreshPermissionState then skips because they are already 2.
     */
    private void queueRepairItems(PermissionRepairItem item) {
        PermissionRepairItem cacheItem;
        pendingQueue.clear();
        if (item != null) {
            // If the tapped item has been granted since the last refresh, nothing is queued, and
            // the empty-queue branch below closes the screen with the toast.
            if (!isPermissionGranted(item.type)) {
                pendingQueue.offer(item);
                int index = items.indexOf(item);
                // For the last item the first loop starts at 0 instead. Example: types 1,2,3,4 and
                // a tap on type 4 at index 3 give 4,1,2,3 either way, because the second loop
                // would add the earlier items anyway.
                if (index == items.size() - 1) {
                    index = 0;
                }
                for (int i = index; i < items.size(); i++) {
                    cacheItem = items.get(i);
                    if (!isPermissionGranted(cacheItem.type)) {
                        if (!pendingQueue.contains(cacheItem)) {
                            pendingQueue.offer(cacheItem);
                        }
                    } else {
                        cacheItem.state = 2;
                    }
                }
                // This second pass from 0 adds the items before the start index. Example: a tap on
                // type 2 at index 1 gives 2,3,4 from the first pass and 1 from this one. contains
                // keeps each item in the queue only once.
                for (int i = 0; i < items.size(); i++) {
                    cacheItem = items.get(i);
                    if (!isPermissionGranted(cacheItem.type)) {
                        if (!pendingQueue.contains(cacheItem)) {
                            pendingQueue.offer(cacheItem);
                        }
                    } else {
                        cacheItem.state = 2;
                    }
                }
            }
        } else {
            for (PermissionRepairItem repairItem : items) {
                if (!isPermissionGranted(repairItem.type)) {
                    if (!pendingQueue.contains(repairItem)) {
                        pendingQueue.offer(repairItem);
                    }
                } else {
                    repairItem.state = 2;
                }
            }
        }
        adapter.notifyDataSetChanged();
        // An empty queue closes the screen with a toast.
        if (pendingQueue.size() == 0) {
            ToastUitl.show("您已经完全修复所有权限，请放心使用。", Toast.LENGTH_LONG);
            finish();
        } else {
            // advanceToNextItem still returns false if every queued item became granted before it
            // polls them.
            boolean hasNext = advanceToNextItem();
            if (!hasNext) {
                finishRepairFlow();
            }
        }
    }

    /**
     * Polls past items that are now granted and opens the settings page of the first one still
     * denied; it returns false once the queue runs out. Each call removes the item it opens, so a
     * denied item is not tried again until the queue is rebuilt.
     */
    private boolean advanceToNextItem() {
        currentItem = pendingQueue.poll();
        if (currentItem == null) return false;
        while (currentItem != null && isPermissionGranted(currentItem.type)) {
            currentItem = pendingQueue.poll();
        }
        if (currentItem != null) {
            jumpToPermissionSettings(currentItem.type);
        } else {
            return false;
        }
        return true;
    }

    private void finishRepairFlow() {
        if (Constants.PRIVATE_LOG_CONTROLER) {
        }
    }

    /**
     * Sets awaitingPermissionResult before leaving, so the next onResume runs the follow-up step.
     * Each type gets the same page flag from provideSystemPageFlag; a type other than 1 to 4 opens
     * no page but still sets the flag and shows the guide.
     */
    private void jumpToPermissionSettings(int type) {
        awaitingPermissionResult = true;
        int systemPageFlag = CleanPermissionUtil.provideSystemPageFlag();
        if (type == 1) {
            floatPermissionUtil.setContext(this);
            floatPermissionUtil.jump2System(systemPageFlag);
        } else if (type == 2) {
            CleanPermissionUtil.toSetOpenInBackgroundPermission(this, systemPageFlag);
        } else if (type == 3) {
            CleanPermissionUtil.toUsageStatsPermission(this, systemPageFlag);
        } else if (type == 4) {
            CleanPermissionUtil.toSetNotificationPermission(this, systemPageFlag);
        }
        // The guide for this type comes from FloatGuideHelper when canUseFloatGuide allows it,
        // otherwise from CleanPermissionRepairGuideActivity; onResume dismisses the helper's guide
        // and posts EventClosePermissionRepairGuide.
        if (FloatGuideHelper.canUseFloatGuide()) {
            guideHelper.showGuide(type);
        } else {
            CleanPermissionRepairGuideActivity.start(this, type, 0);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (guideHelper != null) {
            // The guide is dismissed before the helper is released.
            guideHelper.dismiss();
            guideHelper.destory(this);
        }
    }

    /**
     * Maps an item type to its live check; any other type counts as not granted, so such an item
     * would stay in state 1.
     */
    private boolean isPermissionGranted(int id) {
        boolean ret = false;
        if (id == 1) {
            ret = CleanFloatPermissionUtil.isHaveFloatPermission();
        } else if (id == 2) {
            ret = CleanPermissionUtil.checkOpenInBackground(this);
        } else if (id == 3) {
            ret = AppUtil.hasStatAccessPermision(CleanPermissionRepairActivity.this);
        } else if (id == 4) {
            ret = CleanPermissionUtil.checkNotificationPermission(this);
        }
        return ret;
    }
}
