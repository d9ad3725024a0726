/*
 * Shows the child files of one residue group and lets the user check them, open one, or delete the
 * checked ones. The group is found by matching the KEY_PARAM1 extra against appPackageName in
 * ResidueLoadEngine.datas, and its files are sorted largest first. The activity takes that group's
 * childInfos list by reference, so toggles and removals here change the engine's list too. Every
 * check change is also mirrored into ResidueLoadEngine.residueAllInfo's checkedCount and
 * checkedSize. A bottom clean bar slides in while at least one file is checked and out when none
 * is; a 60dp footer is added after it shows and removed after it hides. On back, the size and
 * count cleaned during this visit are posted as a ResidueEvent.
 */
package com.eldatix.clean.residue;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.seldeno.next.common.commonutils.ToastUitl;
import com.seldeno.next.common.commonutils.immersionBar.ImmersionBar;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.eldatix.clean.activity.BaseActivity;
import com.eldatix.clean.activity.CleanAppApplication;
import com.eldatix.clean.entity.ResidueEvent;
import com.eldatix.clean.umeng.UmengEventReporter;
import com.eldatix.clean.util.Constants;
import com.eldatix.clean.util.DisplayUtil;
import com.eldatix.clean.util.FileOperationUtils;
import com.eldatix.clean.util.Logger;
import com.eldatix.clean.util.ThreadTaskUtil;
import com.eldatix.clean.view.CleanCommenLoadingView;
import com.eldatix.toutiao.R;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.concurrent.atomic.AtomicBoolean;

public class CleanResidueDetailActivity extends BaseActivity implements View.OnClickListener {

    RecyclerView recyclerView;
    CleanResidueDetailAdapter adapter;
    Button btnFastClean;
    TextView tvBtnText;
    TextView tvTitle;
    CheckBox cbAll;
    TextView tvNum;
    View bottomButtonLayout;
    Animator hideAnimator;//下方按钮的动画
    Animator showAnimator;//下方按钮的动画
    View checkAllItem;//整个勾选项的view
    /**
     * Off-screen offset of the bottom bar: 70dp in pixels. updateButtomBtn compares the bar's
     * translation against this value to decide whether it is already hidden.
     */
    int bottomTranslation;
    private String residueKey;//标识
    private String title;//标题
    /**
     * Replaced in initViewAndData by the matching group's own list. It stays this empty list when
     * no group matches the key.
     */
    private ArrayList<CleanResidueChildInfo> childInfos = new ArrayList<CleanResidueChildInfo>();
    /**
     * Set while an action runs. The select-all, clean, row and row-checkbox handlers check it and
     * ignore the tap while it is set; back and long-press do not check it.
     */
    AtomicBoolean isBusy = new AtomicBoolean();

    CleanCommenLoadingView loadingView;
    View loadingLayout;
    View footerView;

    //统计数据
    long cleanSize = 0;
    /**
     * Together with cleanSize above, this accumulates over every deletion in this visit and is
     * reported once in onBackPressed.
     */
    int cleanCount = 0;

    @Override
    public int getContentViewId() {
        return R.layout.activity_residue_detail;
    }

    @Override
    public void initViewAndData() {
        //实现沉浸式状态栏
        ImmersionBar.with(this)
                .statusBarView(R.id.v_statusbar)
                .statusBarColor(com.seldeno.next.R.color.white)
                .statusBarDarkFont(true, 0.2f)
                .init();

        // Inflated without a parent because it becomes the adapter's empty view. It starts in
        // loading mode and is switched to the empty-data look once the list is ready.
        loadingLayout = LayoutInflater.from(this).inflate(R.layout.layout_include_commen_loading, null, false);
        loadingView = (CleanCommenLoadingView)loadingLayout.findViewById(R.id.cc_loadingview);
        loadingView.showLoadingView();

        // Only these two extras are read; start() is the one place shown that writes them. With no
        // intent, residueKey stays null, so no group matches below and tvTitle is never looked up.
        if (getIntent() != null) {
            residueKey = getIntent().getStringExtra("KEY_PARAM1");
            title = getIntent().getStringExtra("KEY_PARAM3");
            tvTitle = (TextView) findViewById(R.id.tv_title);
            tvTitle.setText(title);
        }


        tvNum = ((TextView) findViewById(R.id.tv_num));

        footerView = new View(this);
        // The footer is 60dp tall; it is attached to the adapter only after the bottom bar has
        // slid in.
        int dimensionPixelOffset = DisplayUtil.dip2px(CleanAppApplication.getInstance(), 60);
        footerView.setLayoutParams(new LinearLayout.LayoutParams(-1, dimensionPixelOffset));

        bottomTranslation = DisplayUtil.dip2px(this, 70);
        findViewById(R.id.rl_back).setOnClickListener(this);
        bottomButtonLayout = findViewById(R.id.rl_buttom_button);
        cbAll = (CheckBox) findViewById(R.id.cb_all);
        checkAllItem = findViewById(R.id.ll_check_all_item);
        btnFastClean = (Button) findViewById(R.id.btn_fastclean);
        tvBtnText = ((TextView) findViewById(R.id.tv_btn_text));
        btnFastClean.setOnClickListener(this);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Linear search by package name; the first match wins. Because the list is taken directly,
        // the sort below reorders that group's list inside the engine as well.
        for (CleanResidueInfo mData : ResidueLoadEngine.datas) {
            if (mData.appPackageName.equals(residueKey)) {
                childInfos = mData.childInfos;
                break;
            }
        }

        //根据大小排序，倒序
        Collections.sort(childInfos, new Comparator<CleanResidueChildInfo>() {
            @Override
            public int compare(CleanResidueChildInfo lhs, CleanResidueChildInfo rhs) {
                // Sorts by size, largest first; equal sizes fall back to ascending filePath so
                // ties get a fixed order. For example, sizes 5, 9, 5 order as 9, then the two 5s
                // by path.
                if (lhs.size > rhs.size) {
                    return -1;
                } else if (lhs.size < rhs.size) {
                    return 1;
                } else {
                    return lhs.filePath.compareTo(rhs.filePath);
                }

            }
        });

        // showSourceDate is true for every key except "clean_import". So that group shows each
        // file's owning app, while every other group shows last-modified dates.
        adapter = new CleanResidueDetailAdapter(childInfos, !"clean_import".equals(residueKey));
        //展示loading view
        adapter.setEmptyView(loadingView);
        // Change animations are turned off right after this, so notifyItemChanged on a checkbox
        // toggle rebinds the row in place without a cross-fade.
        recyclerView.setAdapter(adapter);
        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);

        // Sorting has already run on the UI thread. This task only posts the refresh that follows
        // it, with isBusy set while it runs.
        ThreadTaskUtil.executeNormalTask("sort", new Runnable() {
            @Override
            public void run() {
                isBusy.set(true);

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Skipped when the user has already left, so no views of a finishing
                        // activity are touched.
                        if (!isFinishing()) {
                            if (CleanResidueDetailActivity.this.childInfos.size() == 0) {
                                checkAllItem.setVisibility(View.GONE);
                            }

                            // Switching the empty view after notifying means a group with no files
                            // shows the no-data icon instead of the spinner.
                            adapter.notifyDataSetChanged();
                            loadingView.showEmptyDataView();
                            ImageView imgErrorIcon = (ImageView)loadingLayout.findViewById(R.id.connect_error_icon);
                            imgErrorIcon.setImageResource(R.drawable.logo_no_done_or_task);

                            tvNum.setText(getString(R.string.clean_residue_detail_count, childInfos.size()));
                            updateAllChecked();
                            // false places the bar directly at its final position, so there is no
                            // slide on first display.
                            updateButtomBtn(false);
                        }
                    }
                });

                isBusy.set(false);
            }
        });


        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // A tap while busy is dropped. The toast appears only when PRIVATE_LOG_CONTROLER
                // is on.
                if (isBusy.get()) {
                    if (Constants.PRIVATE_LOG_CONTROLER) {
                        ToastUitl.show("频繁操作", Toast.LENGTH_LONG);
                    }
                } else {
                    isBusy.set(true);

                    switch (view.getId()) {
                        case R.id.fl_checkbox:
                            CleanResidueChildInfo mChild = (CleanResidueChildInfo) childInfos.get(position);
                            mChild.checked = !mChild.checked;
                            if(mChild.checked){
                                // Keeps the global totals in step with the flag. For example,
                                // checking a 4 MB file adds 1 and 4 MB, and unchecking it
                                // subtracts the same.
                                ResidueLoadEngine.residueAllInfo.checkedCount++;
                                ResidueLoadEngine.residueAllInfo.checkedSize += mChild.size;
                            }else{
                                ResidueLoadEngine.residueAllInfo.checkedCount--;
                                ResidueLoadEngine.residueAllInfo.checkedSize -= mChild.size;
                            }
                            // Only this row rebinds. updateAllChecked and updateButtomBtn then
                            // refresh select-all and the bar, with animation.
                            CleanResidueDetailActivity.this.adapter.notifyItemChanged(position);
                            updateAllChecked();
                            updateButtomBtn(true);
                            break;
                    }

                    isBusy.set(false);
                }
            }
        });


        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (isBusy.get()) {
                    if (Constants.PRIVATE_LOG_CONTROLER) {
                        ToastUitl.show("频繁操作", Toast.LENGTH_LONG);
                    }
                } else {
                    isBusy.set(true);
                    //直接打开单个文件
                    FileOperationUtils.openFile(CleanResidueDetailActivity.this, new File(childInfos.get(position).filePath));
                    isBusy.set(false);
                }


            }
        });

        adapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                // Shows the absolute path only when PRIVATE_LOG_CONTROLER is on. Returning false
                // leaves the long press unconsumed.
                if (Constants.PRIVATE_LOG_CONTROLER) {
                    String path = childInfos.get(position).filePath;
                    Logger.i(Logger.TAG, "tester", "CleanResidueDetailActivity---onItemLongClick ---- 232 -- " + new File(path).getAbsolutePath());
                    Toast.makeText(CleanResidueDetailActivity.this, "文件：" + new File(path).getAbsolutePath(), Toast.LENGTH_LONG).show();
                }
                return false;
            }
        });


        // This is the header select-all area; it is handled in onClick, separately from the
        // per-row fl_checkbox inside list items.
        findViewById(R.id.fl_checkbox).setOnClickListener(this);


        getWindow().getDecorView().post(new Runnable() {
            @Override
            public void run() {
                Logger.i(Logger.TAG, "tester", "CleanResidueDetailActivity---run ---- 129 -- v_statusbar height = " + findViewById(R.id.v_statusbar).getHeight());

            }
        });
    }


    /**
     * Checks cbAll only when every child is checked. With a null or empty list cbAll is left
     * untouched; in that case checkAllItem is hidden elsewhere.
     */
    public void updateAllChecked() {
        boolean mIsAllChecked = false;

        if (childInfos != null && childInfos.size() > 0) {
            mIsAllChecked = true;
            for (CleanResidueChildInfo mInfo : childInfos) {
                if (!mInfo.checked) {
                    mIsAllChecked = false;
                    break;
                }
            }

            cbAll.setChecked(mIsAllChecked);
        }
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                // Both this button and the system back key go through onBackPressed, so the
                // ResidueEvent is posted either way.
                onBackPressed();
                break;
            case R.id.btn_fastclean:
                if (isBusy.get()) {
                    if (Constants.PRIVATE_LOG_CONTROLER) {
                        ToastUitl.show("频繁操作", Toast.LENGTH_LONG);
                    }
                } else {
                    isBusy.set(true);
                    UmengEventReporter.onEvent(this, UmengEventReporter.CLEAN_RESIDUE_DETAIL_CLEAN_CLICK);

                    // Deletion runs on a worker thread. The UI part, list removal and view
                    // refresh, is posted back afterwards.
                    ThreadTaskUtil.executeNormalTask("delete", new Runnable() {
                        @Override
                        public void run() {
                            if (childInfos != null && childInfos.size() > 0) {
                                final ArrayList<CleanResidueChildInfo> mSelectInfos = new ArrayList<>();

                                // Checked entries are collected here and leave the list on the UI
                                // thread, so the adapter's list is not changed from this thread.
                                for (int i = 0; i < childInfos.size(); i++) {
                                    CleanResidueChildInfo mChild = childInfos.get(i);
                                    if (mChild.checked) {
                                        File mFile = new File(mChild.filePath);
                                        if (mFile.exists()) {
                                            // Files are removed from disk only when
                                            // PRIVATE_LOG_CONTROLER is off. With it on, entries
                                            // still leave the list and count as cleaned.
                                            if (!Constants.PRIVATE_LOG_CONTROLER) {
                                                mFile.delete();
                                            }
                                        }
                                        // Added even when the file no longer exists, so a file
                                        // that vanished on its own also leaves the list.
                                        mSelectInfos.add(mChild);
                                    }
                                }

                                CleanResidueDetailActivity.this.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // For each removed child the engine totals are updated,
                                        // then the visit totals grow. For example, removing files
                                        // of 1, 2 and 5 MB adds 8 MB to cleanSize and 3 to
                                        // cleanCount.
                                        for (CleanResidueChildInfo mChild : mSelectInfos) {
                                            ResidueLoadEngine.allInfoDeleteOneFile(mChild, residueKey);
                                            childInfos.remove(mChild);
                                            cleanSize += mChild.size;
                                            cleanCount++;
                                        }

                                        // The list and totals change even while finishing; only
                                        // the view refresh is skipped.
                                        if (!isFinishing()) {
                                            adapter.notifyDataSetChanged();
                                            updateAllChecked();
                                            updateButtomBtn(true);

                                            tvNum.setText(getString(R.string.clean_residue_detail_count, childInfos.size()));

                                            if (childInfos.size() == 0) {
                                                checkAllItem.setVisibility(View.GONE);
                                            }
                                        }
                                        // Cleared only here, after the UI-thread part has run.
                                        isBusy.set(false);

                                    }
                                });

                            }
                        }
                    });

                }

                break;

            case R.id.fl_checkbox:
                if (isBusy.get()) {
                    if (Constants.PRIVATE_LOG_CONTROLER) {
                        ToastUitl.show("频繁操作", Toast.LENGTH_LONG);
                    }
                    break;
                }
                isBusy.set(true);
                // cbAll still holds its state from before this tap; it is flipped after the loop.
                boolean mIsChecked = cbAll.isChecked();
                if (childInfos != null && childInfos.size() > 0) {
                    for (CleanResidueChildInfo mInfo : childInfos) {
                        if(mIsChecked){
                            // Unchecking all subtracts every child. That matches the totals
                            // because updateAllChecked checks cbAll only when all children are
                            // checked. Checking all adds only the unchecked ones, so with 2 of 5
                            // checked it adds 3.
                            ResidueLoadEngine.residueAllInfo.checkedCount--;
                            ResidueLoadEngine.residueAllInfo.checkedSize -= mInfo.size;
                        }else{
                            if(!mInfo.checked){
                                ResidueLoadEngine.residueAllInfo.checkedCount++;
                                ResidueLoadEngine.residueAllInfo.checkedSize += mInfo.size;
                            }
                        }

                        mInfo.checked = !mIsChecked;
                    }
                    adapter.notifyDataSetChanged();
                }

                // Flipped even when the list is empty, since the branch above only guards the
                // per-child loop.
                cbAll.setChecked(!mIsChecked);
                updateButtomBtn(true);

                isBusy.set(false);
                break;
        }

    }


    /**
     * Both animators are built on the first call, each cancelling the other when it starts. isAni
     * false jumps straight to the final translation instead of animating.
     */
    public void updateButtomBtn(boolean isAni) {

        if (hideAnimator == null) {
            //下方部分消失的动画
            hideAnimator = ObjectAnimator.ofFloat(bottomButtonLayout, "TranslationY", 0,
                    DisplayUtil.dip2px(CleanAppApplication.getInstance(), 70));
            hideAnimator.setDuration(300);
            hideAnimator.setInterpolator(new LinearInterpolator());
            hideAnimator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                    //如果显示动画执行了，取消
                    if (showAnimator.isRunning()) {
                        showAnimator.cancel();
                    }
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // Hiding finishes by dropping the footer, so the list no longer keeps 60dp of
                    // blank space below its last row.
                    adapter.removeAllFooterView();
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
        }

        if (showAnimator == null) {
            //下方部分显示的动画
            showAnimator = ObjectAnimator.ofFloat(bottomButtonLayout, "TranslationY", DisplayUtil.dip2px(CleanAppApplication.getInstance(), 70), 0);
            showAnimator.setDuration(300);
            showAnimator.setInterpolator(new LinearInterpolator());
            showAnimator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                    //如果隐藏动画执行了，取消
                    if (hideAnimator.isRunning()) {
                        hideAnimator.cancel();
                    }
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // A View can have only one parent, so footerView is detached first in case it
                    // is still attached. Any failure from addFooterView is only printed.
                    ViewGroup mViewGroup = (ViewGroup) footerView.getParent();
                    if (mViewGroup != null) {
                        mViewGroup.removeView(footerView);
                    }
                    try {
                        adapter.addFooterView(footerView);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
        }

        // Counts checked children. For example, 3 checked shows the clean label with 3 and brings
        // the bar to 0; 0 checked shows the plain label and sends it to bottomTranslation.
        if (childInfos != null && childInfos.size() > 0) {
            int num = 0;

            for (CleanResidueChildInfo mInfo : childInfos) {
                if (mInfo.checked) {
                    num++;
                }
            }

            if (num > 0) {
                tvBtnText.setText(getString(R.string.clean_residue_onekeyclear, num));
                if (isAni) {
                    // Starts only when the bar is not already shown and the show is not already
                    // running, so repeated toggles do not restart a slide.
                    if (bottomButtonLayout.getTranslationY() != 0 && !showAnimator.isRunning()) {
                        showAnimator.start();
                    }
                } else {
                    bottomButtonLayout.setTranslationY(0);
                }
            } else {
                tvBtnText.setText(getString(R.string.onekeyclear));
                if (isAni) {
                    // Compared against bottomTranslation, which hideAnimator's end value also
                    // equals (both are 70dp), so a fully hidden bar is not hidden again.
                    if (bottomButtonLayout.getTranslationY() != bottomTranslation && !hideAnimator.isRunning()) {
                        hideAnimator.start();
                    }
                } else {
                    bottomButtonLayout.setTranslationY(bottomTranslation);
                }
            }
        } else {
            tvBtnText.setText(getString(R.string.onekeyclear));
            if (isAni) {
                if (bottomButtonLayout.getTranslationY() != bottomTranslation && !hideAnimator.isRunning()) {
                    hideAnimator.start();
                }
            } else {
                bottomButtonLayout.setTranslationY(bottomTranslation);
            }
        }


    }



    /**
     * Only the key and title travel in the intent. The activity finds its files through
     * ResidueLoadEngine.datas by that key.
     */
    public static void start(Context context, String key, ArrayList<CleanResidueChildInfo> datas, String title) {
        Intent intent = new Intent(context, CleanResidueDetailActivity.class);
        intent.putExtra("KEY_PARAM1", key);
        intent.putExtra("KEY_PARAM3", title);
        context.startActivity(intent);
    }


    @Override
    public void onBackPressed() {
        // Posted before finishing. cleanSize and cleanCount are zero if nothing was deleted.
        EventBus.getDefault().post(new ResidueEvent("update", residueKey, cleanSize, cleanCount));
        super.onBackPressed();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops any slide still running when the activity goes away.
        if (hideAnimator != null) {
            hideAnimator.cancel();
        }

        if (showAnimator != null) {
            showAnimator.cancel();
        }
    }
}
