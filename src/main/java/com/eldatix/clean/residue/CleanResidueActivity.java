/*
 * Lists leftover files grouped by app, lets the user tick groups, and deletes the ticked files.
 * ResidueLoadEngine owns the list of groups and the running totals, and reports progress through a
 * listener whose callbacks each post their work to the UI thread. The adapter is built on the list
 * from getDatas, and the click handlers, the delete path and the EventBus handler edit that list
 * and the totals in place. All of these edits share the busy flag so that overlapping edits are
 * refused. A scan starts when the first-run dialog is dismissed, or in onResume once that dialog
 * has been shown.
 */
package com.eldatix.clean.residue;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.seldeno.next.common.commonutils.ToastUitl;
import com.seldeno.next.common.commonutils.immersionBar.ImmersionBar;
import com.seldeno.next.widget.fitpopupwindow.ScreenUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.eldatix.clean.activity.BaseActivity;
import com.eldatix.clean.activity.CleanAppApplication;
import com.eldatix.clean.activity.CleanNoGarbageAnimActivity;
import com.eldatix.clean.activity.CleaningGarbageActivity;
import com.eldatix.clean.entity.ResidueEvent;
import com.eldatix.clean.model.MainHintColorController;
import com.eldatix.clean.umeng.UmengEventReporter;
import com.eldatix.clean.util.AppUtil;
import com.eldatix.clean.util.Constants;
import com.eldatix.clean.util.DisplayUtil;
import com.eldatix.clean.util.Logger;
import com.eldatix.clean.util.NetworkUtil;
import com.eldatix.clean.util.PrefsCleanUtil;
import com.eldatix.clean.util.ThreadTaskUtil;
import com.eldatix.toutiao.R;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class CleanResidueActivity extends BaseActivity implements View.OnClickListener {

    View headerBg;

    TextView contentText;

    TextView countText;

    RecyclerView recyclerView;

    CleanResidueAdapter adapter;

    Button cleanButton;

    TextView cleanButtonText;

    View animView;

    TranslateAnimation animation;

    View footerView;

    /**
     * Holds the group list and the ResidueAllInfo totals (file count, total size, checked count
     * and size) that every handler here reads and updates.
     */
    ResidueLoadEngine residueLoader = new ResidueLoadEngine();

    /**
     * Set while a tap, delete or event is changing groups or totals; a second action that finds it
     * set returns at once.
     */
    private AtomicBoolean busy = new AtomicBoolean();

    @Override
    public int getContentViewId() {
        return R.layout.activity_residue;
    }

    @Override
    public void initViewAndData() {
        ImmersionBar.with(this).statusBarView(R.id.v_statusbar).
                statusBarColor(R.color.transparanet).
                statusBarDarkFont(false, (float) 0.2)
                .init();

        EventBus.getDefault().register(this);

        headerBg = findViewById(R.id.rl_header_bg);
        contentText = (TextView) findViewById(R.id.tv_content);
        countText = (TextView) findViewById(R.id.tv_num);
        findViewById(R.id.rl_back).setOnClickListener(this);
        animView = findViewById(R.id.fl_anim);
        animView.setVisibility(View.GONE);

        cleanButton = (Button) findViewById(R.id.btn_fastclean);
        cleanButtonText = (TextView) findViewById(R.id.tv_btn_text);
        cleanButton.setOnClickListener(this);

        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new CleanResidueAdapter(residueLoader.getDatas());
        recyclerView.setAdapter(adapter);

        footerView = new View(this);
        // A blank 60 dp footer is added below the last row.
        int height = DisplayUtil.dip2px(CleanAppApplication.getInstance(), 60);
        footerView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        adapter.addFooterView(footerView);

        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);

        // Time of the last clean in which every file was ticked. Within ten minutes of it (600000
        // ms) the loader is given setLoadNone and the scan animation stays hidden.
        long time = PrefsCleanUtil.getInstance().getLong("clean_residue_last_clean_all_time", 0);
        if (System.currentTimeMillis() - time < 10 * 60 * 1000) {
            residueLoader.setLoadNone(true);
            animView.setVisibility(View.GONE);
        }

        // Each callback wraps its UI work in runOnUiThread, because the adapter and views may only
        // be touched on the main thread.
        residueLoader.setOnLoadListener(new ResidueLoadEngine.ResidueLoadListener() {

            @Override
            public void onLoadSomeDataSuccess() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        adapter.notifyDataSetChanged();
                        updateCountText();
                    }
                });
            }

            @Override
            public void onLoadFinish() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The scan can finish after the activity has begun finishing; this check
                        // keeps views and other screens from being touched then.
                        if (!isFinishing()) {
                            headerBg.setBackgroundResource(R.drawable.bg_ffba7f_to_ff994a);
                            adapter.notifyDataSetChanged();
                            updateCountText();
                            updateActionButton();
                            int count = residueLoader.getResidueAllInfo().fileCount;
                            saveResidueCount(count);
                            // An empty result jumps to the no-garbage screen and closes this one,
                            // but only with a network connection and the finish-news switch on.
                            if (count == 0 && NetworkUtil.hasNetWork()
                                    && PrefsCleanUtil.getInstance().getBoolean(Constants.CLEAN_FINISHDONE_NEWS_SWITCH, false)) {
                                Intent intent = new Intent(CleanResidueActivity.this, CleanNoGarbageAnimActivity.class);
                                intent.putExtra("clean_content", "clean_content_uninstall_file");
                                startActivity(intent);
                                finish();
                            }
                            // Stops the endlessly repeating scan animation; its end callback then
                            // hides animView.
                            if (animation != null) {
                                animation.cancel();
                            }
                        }
                    }
                });
            }

            @Override
            public void onLoadItemChild(final CleanResidueInfo info) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        int scrollToItem = residueLoader.getDatas().indexOf(info);
                        adapter.notifyItemChanged(scrollToItem);
                        updateCountText();
                    }
                });
            }

            @Override
            public void onLoadError() {
                UmengEventReporter.reportError(CleanResidueActivity.this, "residue_db_error");
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                    }
                });
            }

            @Override
            public void onAddItem(final CleanResidueInfo info) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        adapter.addData(info);
                    }
                });
            }

            @Override
            public void onNotifyFirstItem() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Refreshes only the row of the group that getImportResidueInfo returns.
                        int scrollToItem = residueLoader.getDatas().indexOf(residueLoader.getImportResidueInfo());
                        adapter.notifyItemChanged(scrollToItem);
                        updateCountText();
                    }
                });
            }

        });

        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.fl_checkbox:
                        // Taps are ignored while a scan is running, because the totals are still
                        // being built.
                        if (residueLoader.isLoading()) {
                            return;
                        }
                        if (busy.get()) {
                            if (Constants.PRIVATE_LOG_CONTROLER) {
                                ToastUitl.show("频繁操作", Toast.LENGTH_LONG);
                            }
                            return;
                        }
                        busy.set(true);

                        final CleanResidueInfo info = (CleanResidueInfo) CleanResidueActivity.this.adapter.getData().get(position);
                        boolean check;
                        // The tap toggles the whole group: its new state is the opposite of what
                        // info.isChecked reports, and every child is then set to that state.
                        if (info.isChecked()) {
                            check = false;
                        } else {
                            check = true;
                        }
                        // Only children whose state actually flips change the counters, so the
                        // totals stay consistent. Example: a group of three with one child ticked,
                        // toggled on, adds 2 to both checkedCount values and the sizes of those
                        // two children to checkedSize.
                        for (CleanResidueChildInfo child : info.childInfos) {
                            if (child.checked && !check) {
                                residueLoader.getResidueAllInfo().checkedCount--;
                                residueLoader.getResidueAllInfo().checkedSize -= child.size;
                                info.checkedCount--;
                            } else if (!child.checked && check) {
                                residueLoader.getResidueAllInfo().checkedCount++;
                                residueLoader.getResidueAllInfo().checkedSize += child.size;
                                info.checkedCount++;
                            }
                            child.checked = check;
                        }

                        CleanResidueActivity.this.adapter.notifyItemChanged(position);
                        updateActionButton();
                        // The click is reported only for type 1 groups that have at least one
                        // child.
                        if (info.childInfos.size() > 0 && info.type == 1) {
                            UmengEventReporter.onEvent(CleanResidueActivity.this, UmengEventReporter.RESIDUE_CHECK_CLICK);
                        }
                        busy.set(false);
                        break;
                    default:
                        break;
                }
            }
        });

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (residueLoader.isLoading()) {
                    return;
                }
                if (busy.get()) {
                    if (Constants.PRIVATE_LOG_CONTROLER) {
                        ToastUitl.show("频繁操作", Toast.LENGTH_LONG);
                    }
                    return;
                }
                busy.set(true);
                CleanResidueInfo info = (CleanResidueInfo) residueLoader.getDatas().get(position);
                if (info.childInfos.size() > 0 && info.type == 1) {
                    UmengEventReporter.onEvent(CleanResidueActivity.this, UmengEventReporter.RESIDUE_ITEM_CLICK);
                }
                // Type 2 groups show a toast instead of a detail screen; other groups open the
                // detail screen only when they have children.
                if (info.type == 2) {
                    Toast.makeText(CleanResidueActivity.this, R.string.clean_residue_other_content, Toast.LENGTH_SHORT).show();
                } else if (info.childInfos.size() > 0) {
                    CleanResidueDetailActivity.start(CleanResidueActivity.this, info.appPackageName, info.childInfos, info.appName);
                }

                busy.set(false);
            }
        });

        adapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                CleanResidueInfo info = (CleanResidueInfo) CleanResidueActivity.this.adapter.getData().get(position);
                return false;
            }
        });

        // The clean button stays disabled while scanning; updateActionButton turns it on once
        // something is ticked.
        cleanButton.setEnabled(false);
        cleanButtonText.setText(R.string.clean_scaning2);

        // On first run the explanatory dialog is shown first, and closing it starts the animation
        // and the scan and records the flag that onResume checks.
        if (!PrefsCleanUtil.getConfigPrefsUtil().getBoolean("clean_residue_dialog_showed", false)) {
            CleanResidueDialog dialog = new CleanResidueDialog(this);
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    initAnimation();
                    animView.startAnimation(animation);
                    residueLoader.startLoad();
                    PrefsCleanUtil.getConfigPrefsUtil().putBoolean("clean_residue_dialog_showed", true);
                }
            });
            dialog.show();
        } else {
            // Without the dialog, the animation runs only when more than ten minutes have passed
            // since the last full clean; the scan itself is started from onResume.
            if (System.currentTimeMillis() - time > 10 * 60 * 1000) {
                initAnimation();
                animView.startAnimation(animation);
            }
        }
    }

    /**
     * Built once: the view slides from one screen width off the left edge to its place in 1000 ms
     * and restarts endlessly until cancel is called; the listener shows animView on start and
     * hides it on end.
     */
    private void initAnimation() {
        if (animation == null) {
            int screenWidth = ScreenUtils.getScreenWidth(this);
            animation = new TranslateAnimation(Animation.ABSOLUTE, -screenWidth, Animation.ABSOLUTE, 0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0);
            animation.setDuration(1000);
            animation.setRepeatMode(Animation.RESTART);
            animation.setRepeatCount(Animation.INFINITE);
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    animView.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    animView.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });

        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Starts a scan only if none is running or done and the first-run dialog has already been
        // shown, so on first run the dialog's dismiss listener is the only starter.
        if (!residueLoader.isFinish() && !residueLoader.isLoading() && PrefsCleanUtil.getConfigPrefsUtil().getBoolean("clean_residue_dialog_showed", false)) {
            residueLoader.startLoad();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_fastclean:
                if (AppUtil.isFastClick()) {
                    return;
                }
                if (busy.get()) {
                    if (Constants.PRIVATE_LOG_CONTROLER) {
                        ToastUitl.show("频繁操作", Toast.LENGTH_LONG);
                    }
                    return;
                }
                busy.set(true);
                // The ticked size is read before deletion lowers it, so the next screen can be
                // told how much was cleaned.
                long cacheSize = this.residueLoader.getResidueAllInfo().checkedSize;
                UmengEventReporter.onEvent(this, UmengEventReporter.RESIDUE_CLEAN_CLICK);
                final List<File> deleteFiles = new ArrayList<File>();
                // The click arrives on the main thread, so runOnUiThread runs this block at once,
                // and the list is pruned before the code below opens the next screen.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // When every file is ticked, the time is saved so a reopen within ten
                        // minutes skips the scan.
                        if (residueLoader.getResidueAllInfo().checkedCount == residueLoader.getResidueAllInfo().fileCount) {
                            PrefsCleanUtil.getInstance().putLong("clean_residue_last_clean_all_time", System.currentTimeMillis());
                        }
                        // indexes only advance when nothing was removed at the current position
                        for (int j = 0; j < CleanResidueActivity.this.residueLoader.getDatas().size(); ) {
                            CleanResidueInfo info = (CleanResidueInfo) CleanResidueActivity.this.residueLoader.getDatas().get(j);
                            // Example with children A (ticked), B, C (ticked): A is removed and i
                            // stays 0, B is kept and i becomes 1, C is removed, and the loop ends
                            // with only B.
                            for (int i = 0; i < info.childInfos.size(); ) {
                                CleanResidueChildInfo child = info.childInfos.get(i);
                                if (child.checked) {
                                    File file = new File(child.filePath);
                                    // The counters below drop whether or not the file exists
                                    // or the delete succeeds.
                                    deleteFiles.add(file);
                                    info.checkedCount--;
                                    residueLoader.getResidueAllInfo().totalSize -= child.size;
                                    residueLoader.getResidueAllInfo().checkedSize -= child.size;
                                    residueLoader.getResidueAllInfo().fileCount--;
                                    residueLoader.getResidueAllInfo().checkedCount--;
                                    info.dataSize -= child.size;

                                    // For the type 1 clean_import group, getImportantFileType
                                    // picks which count to lower: 1 for video, 2 for pictures, 3
                                    // for music and 4 for documents; any other result changes none
                                    // of them.
                                    if ("clean_import".equals(info.appPackageName) && info.type == 1) {
                                        file = new File(child.filePath);
                                        switch (residueLoader.getImportantFileType(file.getName())) {
                                            case 1:
                                                info.videoCount--;
                                                break;
                                            case 2:
                                                info.picCount--;
                                                break;
                                            case 3:
                                                info.musicCount--;
                                                break;
                                            case 4:
                                                info.docCount--;
                                                break;
                                        }
                                    }
                                    info.childInfos.remove(child);
                                } else {
                                    i++;
                                }
                            }
                            // A group left with no children is dropped from the list unless its
                            // type is 1 or 2, which stay even when empty.
                            if (shouldRemoveGroup(info)) {
                                CleanResidueActivity.this.residueLoader.getDatas().remove(info);
                            } else {
                                j++;
                            }
                        }
                        // busy is cleared only after the files are deleted, so taps stay blocked
                        // for the whole delete.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                adapter.notifyDataSetChanged();
                                updateActionButton();
                                updateCountText();
                            }
                        });
                        // saveResidueCount stores 0 if this difference is negative.
                        saveResidueCount(residueLoader.getResidueAllInfo().fileCount - residueLoader.getResidueAllInfo().checkedCount);
                        // Files are deleted on a task named delete, outside this block; a missing
                        // file is skipped and the result of delete is not checked.
                        ThreadTaskUtil.executeNormalTask("delete", new Runnable() {
                            @Override
                            public void run() {
                                for (File file : deleteFiles) {
                                    if (file.exists()) {
                                        file.delete();
                                    }
                                }
                                busy.set(false);
                            }
                        });
                    }
                });

                // With a network connection and the finish-news switch on, the result screen opens
                // with the captured size and this activity closes; otherwise the hint controller
                // advances with the value 6.
                if (NetworkUtil.hasNetWork()
                        && PrefsCleanUtil.getInstance().getBoolean(Constants.CLEAN_FINISHDONE_NEWS_SWITCH, false)) {
                    Intent intent = new Intent(this, CleaningGarbageActivity.class);
                    intent.putExtra("clean_comefrom", "clean_comefrom_uninstall_file");
                    intent.putExtra("clean_content", "clean_content_uninstall_file");
                    Logger.i(Logger.TAG, "alexsmith", "CleanResidueActivity---onClick ---- 256 -- 大小：" + cacheSize);
                    intent.putExtra("garbageSize", cacheSize);
                    startActivity(intent);
                    finish();
                } else {
                    MainHintColorController.getInstance().nextHintItem(6);
                }
                break;
            case R.id.rl_back:
                onBackPressed();
                break;
        }
    }

    /**
     * EventBus delivers ResidueEvent here on the main thread. The loop recounts the checked
     * children of the group whose package matches the event. If no group matches, removeInfo ends
     * up as the last group, and if the list is empty it stays null, which shouldRemoveGroup treats
     * as nothing to remove.
     */
    public void onEventMainThread(ResidueEvent event) {
        busy.set(true);
        CleanResidueInfo removeInfo = null;
        for (int i = 0; i < residueLoader.getDatas().size(); i++) {
            CleanResidueInfo info = (CleanResidueInfo) residueLoader.getDatas().get(i);
            removeInfo = info;
            if (event.getPackageName().equals(info.appPackageName)) {
                info.checkedCount = 0;
                for (CleanResidueChildInfo child : info.childInfos) {
                    if (child.checked) {
                        info.checkedCount++;
                    }
                }
                break;
            }
        }
        if (shouldRemoveGroup(removeInfo)) {
            residueLoader.getDatas().remove(removeInfo);
        }
        adapter.notifyDataSetChanged();
        updateActionButton();
        // Unlike the clean path, this saves the whole file count without subtracting the ticked
        // files.
        saveResidueCount(residueLoader.getResidueAllInfo().fileCount);
        updateCountText();
        busy.set(false);
    }


    /**
     * With nothing ticked the button is disabled and shows the plain label; otherwise its label is
     * formatted with the ticked count.
     */
    private void updateActionButton() {
        int checkedCount = residueLoader.getResidueAllInfo().checkedCount;
        if (checkedCount == 0) {
            cleanButton.setEnabled(false);
            cleanButtonText.setText(getString(R.string.onekeyclear));
        } else {
            cleanButton.setEnabled(true);
            cleanButtonText.setText(getString(R.string.clean_residue_onekeyclear, checkedCount));
        }
    }

    /**
     * Shows the total file count and the total size formatted by AppUtil.
     */
    private void updateCountText() {
        int count = residueLoader.getResidueAllInfo().fileCount;
        countText.setText(String.valueOf(count));
        long size = residueLoader.getResidueAllInfo().totalSize;
        contentText.setText(getResources().getString(R.string.clean_residue_des, AppUtil.formetSizeThreeNumber(size)));
    }

    /**
     * Groups of type 1 and 2 are never removed, even when they have no children; a null group is
     * never removed.
     */
    private boolean shouldRemoveGroup(CleanResidueInfo removeInfo) {
        return removeInfo != null && removeInfo.childInfos.size() == 0 && removeInfo.type != 1 && removeInfo.type != 2;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // setCancel lets the loader stop its work, and unregistering matches the register call in
        // initViewAndData so no more events reach this activity.
        residueLoader.setCancel(true);
        EventBus.getDefault().unregister(this);
        if (animation != null) {
            animation.cancel();
        }
    }

    /**
     * Negative counts are stored as 0, so -3 is saved as 0.
     */
    private void saveResidueCount(int i) {
        if (i < 0) {
            i = 0;
        }
        PrefsCleanUtil.getInstance().putInt("clean_residue_count", i);
    }

}
