/*
 * Shows the memory-boost whitelist. Installed user apps are split into a checked "enabled" section
 * for packages in NotifyManager's memory unchecked list and an unchecked "not enabled" section for
 * the rest. initViewAndData shows a loading view and builds the list in a background task, then
 * posts message 1 (list ready) or 0 (no apps) to a weak-reference handler. handleMsg runs on the
 * main thread: it attaches the adapter to a single-column grid, expands every section and hides
 * the loading view.
 */
package com.eldatix.clean.activity;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.eldatix.clean.adapter.CleanMemoryWhiteListAdapter;
import com.eldatix.clean.manager.NotifyManager;
import com.eldatix.clean.entity.ApkInfo;
import com.eldatix.clean.entity.CleanMemoryWiteListHeadInfo;
import com.eldatix.clean.entity.CleanWxClearInfo;
import com.eldatix.clean.entity.UserUnCheckedData;
import com.eldatix.clean.util.AppUtil;
import com.eldatix.clean.util.Logger;
import com.eldatix.clean.util.ThreadTaskUtil;
import com.eldatix.clean.view.CleanCommenLoadingView;
import com.eldatix.toutiao.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class CleanMemoryWhiteListActivity extends BaseActivity {
    /**
     * Assigned 0 and 1 in the constructor, which must match the case labels in handleMsg.
     */
    private final int hideMsgWhat;
    private final int showMsgWhat;
    private RecyclerView recyclerView;
    /**
     * Filled only by the background task before it posts message 1, and read on the main thread
     * only after that message arrives.
     */
    ArrayList<MultiItemEntity> itemList = new ArrayList<>();
    private CleanMemoryWhiteListAdapter adapter;
    private CleanCommenLoadingView loadingView;
    WhiteListHandler handler;

    public CleanMemoryWhiteListActivity() {
        hideMsgWhat =0;
        showMsgWhat=1;
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_memory_whitelist;
    }

    @Override
    public void initViewAndData() {
        setBackTitle(R.string.clean_setting_whitelist);
        TextView mAttentionTipTV = (TextView) obtainView(R.id.tv_wx_attention);
        mAttentionTipTV.setText("手机加速时将不关闭白名单软件");
        recyclerView = (RecyclerView) obtainView(R.id.rv_wx);
        // Item animations are turned off.
        recyclerView.setAnimation(null);
        recyclerView.setItemAnimator(null);
        loadingView = (CleanCommenLoadingView)obtainView(R.id.rl_loading);
        loadingView.showLoadingView();
        handler  = new WhiteListHandler(this);

        ThreadTaskUtil.executeNormalTask("-CleanMemoryWhiteListActivity-initViewAndData-102--", new Runnable() {
            @Override
            public void run() {
                // Runs on the worker thread, as does sortApps and the section building below.
                List<ApkInfo> unInstallApks = getUserApp(CleanMemoryWhiteListActivity.this);
                UserUnCheckedData cleanUnCheckedList = NotifyManager.getInstance().getMemoryUncheckedList();
                CleanMemoryWiteListHeadInfo cleanWxHeadInfo = null;
                CleanMemoryWiteListHeadInfo cleanWxHeadInfo1 = null;
                cleanWxHeadInfo = new CleanMemoryWiteListHeadInfo("已开启");
                cleanWxHeadInfo.setChecked(true);
                cleanWxHeadInfo1 = new CleanMemoryWiteListHeadInfo("未开启");
                cleanWxHeadInfo1.setChecked(false);
                boolean hasWhitlist = false;
                // With no apps, only message 0 is posted and itemList stays empty.
                if (unInstallApks != null && unInstallApks.size() > 0) {
                    sortApps(unInstallApks);
                    for (ApkInfo apk : unInstallApks) {
                        hasWhitlist = false;
                        if (apk != null) {
                            // If the unchecked list is null or empty, every app lands in the "not
                            // enabled" section.
                            if (cleanUnCheckedList != null && cleanUnCheckedList.getList() != null && cleanUnCheckedList.getList().size() > 0) {
                                for (String apkPackName : cleanUnCheckedList.getList()) {
                                    // Matches by package name and stops at the first hit, so
                                    // duplicate entries add an app once. For example, with list
                                    // [a, b], app b becomes checked under "enabled" and app c goes
                                    // unchecked under "not enabled".
                                    if (apkPackName.equals(apk.getPackName())) {
                                        CleanWxClearInfo cleanWxClearInfo = new CleanWxClearInfo();
                                        cleanWxClearInfo.setPackageName(apk.getPackName());
                                        cleanWxClearInfo.setAppName(apk.getAppName());
                                        cleanWxClearInfo.setChecked(true);
                                        cleanWxHeadInfo.addSubItem(cleanWxClearInfo);
                                        hasWhitlist = true;
                                        break;
                                    }
                                }
                                if (!hasWhitlist) {
                                    CleanWxClearInfo cleanWxClearInfo = new CleanWxClearInfo();
                                    cleanWxClearInfo.setPackageName(apk.getPackName());
                                    cleanWxClearInfo.setAppName(apk.getAppName());
                                    cleanWxClearInfo.setChecked(false);
                                    cleanWxHeadInfo1.addSubItem(cleanWxClearInfo);
                                }
                            } else {
                                CleanWxClearInfo cleanWxClearInfo = new CleanWxClearInfo();
                                cleanWxClearInfo.setPackageName(apk.getPackName());
                                cleanWxClearInfo.setAppName(apk.getAppName());
                                cleanWxClearInfo.setChecked(false);
                                cleanWxHeadInfo1.addSubItem(cleanWxClearInfo);
                            }
                        }
                    }

                    // Both headers are added even when one has no sub-items. They are added after
                    // the loop so the handler sees a complete list.
                    itemList.add(cleanWxHeadInfo);
                    itemList.add(cleanWxHeadInfo1);
                    handler.sendEmptyMessage(showMsgWhat);
                } else {
                     handler.sendEmptyMessage(hideMsgWhat);
                }

            }
        });

    }

    /**
     * Sorts largest size first: compare(5, 10) returns 1, placing the 10 app before the 5 app. An
     * exception is only logged, leaving the list in its current order.
     */
    private void sortApps(List<ApkInfo> apps) {
        try {
            Collections.sort(apps, new Comparator<ApkInfo>() {
                @Override
                public int compare(ApkInfo lhs, ApkInfo rhs) {
                    float s1 = lhs.getSize();
                    float s2 = rhs.getSize();
                    if (s1 < s2) {
                        return 1;
                    } else if (s1 == s2) {
                        return 0;
                    }
                    return -1;
                }
            });
        } catch (Exception e) {
            Logger.i(Logger.TAG, Logger.ZYTAG, "CleanUninstallActivity---sort  " + e.toString());
        }
    }

    private void handleMsg(Message msg) {
        switch (msg.what) {
            case 1:
                adapter = new CleanMemoryWhiteListAdapter(this, itemList);
                // A span count of 1, with every position spanning 1, gives one column for headers
                // and apps alike.
                final GridLayoutManager manager = new GridLayoutManager(this, 1);
                manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                    @Override
                    public int getSpanSize(int position) {
                        return 1;
                    }
                });
                recyclerView.setAdapter(adapter);
                recyclerView.setLayoutManager(manager);
                // Expanding after the adapter is set makes both headers' sub-items visible without
                // a tap.
                adapter.expandAll();
                loadingView.hide();
                break;
            case 0:
                // The no-apps case only removes the loading view; no adapter is set.
                loadingView.hide();
                break;
        }
    }
    static class WhiteListHandler extends Handler{
        WeakReference<CleanMemoryWhiteListActivity> activityRef;
        private WhiteListHandler(CleanMemoryWhiteListActivity activity){
            this.activityRef = new WeakReference<CleanMemoryWhiteListActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            if(activityRef!=null&&activityRef.get()!=null){
                activityRef.get().handleMsg(msg);
            }
        }
    }
    /**
     * Returns AppUtil's user apps in the same order. The two push-service packages get fixed
     * display names, set on the same ApkInfo objects in place.
     */
    public List<ApkInfo>getUserApp(Context context){
        context.getPackageManager();
        List<ApkInfo> newApks = new ArrayList<>();
        List<ApkInfo> apkInfos = AppUtil.getUserApp(this);
        for (int i=0;i<apkInfos.size();i++){
           ApkInfo apkInfo =  apkInfos.get(i);

            if ("com.xiaomi.xmsf".equals(apkInfo.getPackName())){
                apkInfo.setAppName("小米推送");
                newApks.add(apkInfo);
                continue;
            }

            if ("com.huawei.android.pushagent".equals(apkInfo.getPackName())){
                apkInfo.setAppName("华为推送");
                newApks.add(apkInfo);
                continue;

            }

            newApks.add(apkInfo);
        }
        return newApks;
    }



}
