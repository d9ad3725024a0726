/*
 * Runs the picture-cleaning screen: a header with the running count of found pictures, and two
 * non-scrolling four-column grids, one for each picture list held by the shared PicCacheEngine
 * from CleanPicCacheManager. initView builds the views and picks the loading or loaded look from
 * isFinish. adapterNotify re-reads the engine and redraws the summary, checkboxes, button and
 * grids; it runs on resume, on activity result and after each selection toggle. loadDataComplete
 * switches the screen to its finished look with collapse animations. The clean button confirms
 * through a dialog or goes straight to startClean, which launches CleaningGarbageActivity and
 * deletes the checked files through the engine.
 */
package com.eldatix.clean.piccache;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.Html;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.seldeno.next.common.commonutils.immersionBar.ImmersionBar;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.eldatix.clean.activity.CleanAppApplication;
import com.eldatix.clean.activity.CleaningGarbageActivity;
import com.eldatix.clean.feature.piccache.CleanPicCacheInfo;
import com.eldatix.clean.feature.piccache.PicCacheEngine;
import com.eldatix.clean.feature.piccache.PicCachePrefs;
import com.eldatix.clean.fragment.BaseFragment;
import com.eldatix.clean.model.MainHintColorController;
import com.eldatix.clean.report.CleanFuncReporter;
import com.eldatix.clean.report.CleanReportKeys;
import com.eldatix.clean.umeng.UmengEventReporter;
import com.eldatix.clean.util.AppUtil;
import com.eldatix.clean.util.Constants;
import com.eldatix.clean.util.DisplayUtil;
import com.eldatix.clean.util.FileUtils;
import com.eldatix.clean.util.NetworkUtil;
import com.eldatix.clean.view.CleanWxDeleteDialog;
import com.eldatix.clean.view.WXBubbleView;
import com.eldatix.clean.view.WaveHelper;
import com.eldatix.clean.view.WaveView;
import com.eldatix.toutiao.R;

import java.io.File;

public class CleanPicCacheMainFragment extends BaseFragment implements View.OnClickListener {

    private View statusBarView;
    private WaveView waveView;
    private WaveHelper waveHelper;
    private WXBubbleView bubbleView;
    private View headerView;
    /**
     * Kept in a field, as is textSizeAnimator, so that onDestroy can cancel it if it is still
     * running.
     */
    private ValueAnimator headerHeightAnimator;
    private ValueAnimator textSizeAnimator;
    TextView sizeText;
    TextView sizeUnitText;
    TextView tipText;
    Activity activity;

    CheckBox allCheckBox1;
    FrameLayout checkboxLayout1;
    TextView checkedSizeText1;
    ImageView loadingImage1;
    RecyclerView recyclerView1;
    GridLayoutManager layoutManager1;
    CleanPicCacheAdapter adapter1;
    View centerLayout1;

    CheckBox allCheckBox2;
    FrameLayout checkboxLayout2;
    TextView checkedSizeText2;
    ImageView loadingImage2;
    View centerLayout2;
    RecyclerView recyclerView2;
    GridLayoutManager layoutManager2;
    CleanPicCacheAdapter adapter2;


    Button cleanButton;
    TextView buttonText;


    /**
     * Non-null only while a spinner runs: set in initView when the scan is unfinished, and cleared
     * by loadDataComplete or onDestroy.
     */
    AnimationDrawable loadingAnim1;
    AnimationDrawable loadingAnim2;

    CleanWxDeleteDialog deleteDialog;

    /**
     * Source tag passed to CleaningGarbageActivity; when it is empty, startClean sends
     * "clean_comefrom_pic_cache" instead.
     */
    String comeFrom="";


    /**
     * List size recorded at the last full refresh of each grid; starting at 0 forces a full
     * refresh on the first adapterNotify.
     */
    int picCount1 = 0;
    int picCount2 = 0;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Keeps the host activity for this fragment; onDetach sets it back to null.
        this.activity = (Activity) context;
    }

    @Override
    public int getContentViewId() {
        return R.layout.fragment_pic_cache;
    }

    @Override
    public void initView() {
        statusBarView = obtainView(R.id.v_statusbar);
        // ImmersionBar sizes statusBarView to the real status bar height so the layout can account
        // for it.
        ImmersionBar.with(this);
        ImmersionBar.setStatusBarView(getActivity(), statusBarView);
        obtainView(R.id.rl_back).setOnClickListener(this);

        waveView = (WaveView) obtainView(R.id.v_wave);
        waveView.setWaveColor(
                Color.parseColor("#10FFFFFF"),
                Color.parseColor("#10FFFFFF"));
        waveView.setBorder(0, 0);
        waveView.setShapeType(WaveView.ShapeType.SQUARE);
        waveHelper = new WaveHelper(waveView);
        waveHelper.start();

        bubbleView = (WXBubbleView) obtainView(R.id.v_bubbleview);
        bubbleView.startCleanAnim();

        headerView = obtainView(R.id.rl_header);
        // Posted so it runs after layout, when getHeight returns measured values instead of 0; the
        // header grows by the status bar height so its content sits below the bar.
        bubbleView.post(new Runnable() {
            @Override
            public void run() {
                ViewGroup.LayoutParams params = headerView.getLayoutParams();
                params.height = headerView.getHeight() + statusBarView.getHeight();
                headerView.setLayoutParams(params);
            }
        });


        sizeText = (TextView) obtainView(R.id.tv_size);
        sizeUnitText = (TextView) obtainView(R.id.tv_size_unit);
        tipText = (TextView) obtainView(R.id.tv_tip);
        tipText.setText(getString(R.string.clean_pic_cache_tip));


        buttonText = (TextView) obtainView(R.id.tv_btn_text);
        buttonText.setText(R.string.onekeyclear);
        cleanButton = (Button) obtainView(R.id.btn_fastclean);
        cleanButton.setOnClickListener(this);
        // Stays disabled until refreshCheckStates sees a selection and a finished scan.
        cleanButton.setEnabled(false);


        checkedSizeText1 = (TextView) obtainView(R.id.tv_checked_size1);
        allCheckBox1 = (CheckBox) obtainView(R.id.cb_all1);
        checkboxLayout1 = (FrameLayout) obtainView(R.id.fl_checkbox1);
        checkboxLayout1.setOnClickListener(this);
        loadingImage1 = (ImageView) obtainView(R.id.iv_pb1);
        recyclerView1 = (RecyclerView) obtainView(R.id.recycler_view1);
        // Vertical scrolling is turned off so the grid never scrolls by itself; four cells per
        // row.
        layoutManager1 = new GridLayoutManager(getContext(), 4) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        recyclerView1.setLayoutManager(layoutManager1);
        // Grid 1 shows the engine's no-extension list, and grid 2 shows the cache list;
        // adapterNotify later refreshes both from the engine.
        adapter1 = new CleanPicCacheAdapter(CleanPicCacheManager.getInstance().getNoExtensionData());
        // The scan may already be done when the view is rebuilt; in that case no spinner starts
        // and loadingAnim1 stays null.
        if (CleanPicCacheManager.getInstance().isFinish()){
            allCheckBox1.setVisibility(View.VISIBLE);
            loadingImage1.setVisibility(View.GONE);
        }else{
            allCheckBox1.setVisibility(View.GONE);
            loadingImage1.setVisibility(View.VISIBLE);
            loadingAnim1 = (AnimationDrawable) loadingImage1.getDrawable();
            loadingAnim1.start();
        }

        adapter1.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Opens the detail list only after the scan has finished and when the
                // isFastClick1500Millis guard lets the tap through; the second argument to start
                // picks list 1 or 2.
                if (!AppUtil.isFastClick1500Millis()&&CleanPicCacheManager.getInstance().isFinish()) {
                    UmengEventReporter.onEvent(getContext(),"clean_pictureclean_morepictuer_click");
                    CleanPicCacheListDetailActivity.start(CleanPicCacheMainFragment.this, 1);
                }
            }
        });
        recyclerView1.setAdapter(adapter1);
        ((SimpleItemAnimator)recyclerView1.getItemAnimator()).setSupportsChangeAnimations(false);
        centerLayout1 = (View) obtainView(R.id.ll_center_checked1);
        centerLayout1.setOnClickListener(this);


        checkedSizeText2 = (TextView) obtainView(R.id.tv_checked_size2);
        allCheckBox2 = (CheckBox) obtainView(R.id.cb_all2);
        checkboxLayout2 = (FrameLayout) obtainView(R.id.fl_checkbox2);
        checkboxLayout2.setOnClickListener(this);
        loadingImage2 = (ImageView) obtainView(R.id.iv_pb2);
        recyclerView2 = (RecyclerView) obtainView(R.id.recycler_view2);
        ((SimpleItemAnimator)recyclerView2.getItemAnimator()).setSupportsChangeAnimations(false);
        layoutManager2 = new GridLayoutManager(getContext(), 4) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        recyclerView2.setLayoutManager(layoutManager2);
        adapter2 = new CleanPicCacheAdapter(CleanPicCacheManager.getInstance().getCachePicData());
        if (CleanPicCacheManager.getInstance().isFinish()){
            allCheckBox2.setVisibility(View.VISIBLE);
            loadingImage2.setVisibility(View.GONE);
        }else{
            allCheckBox2.setVisibility(View.GONE);
            loadingImage2.setVisibility(View.VISIBLE);
            loadingAnim2 = (AnimationDrawable) loadingImage2.getDrawable();
            loadingAnim2.start();
        }
        adapter2.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (!AppUtil.isFastClick1500Millis()&&CleanPicCacheManager.getInstance().isFinish()) {
                    UmengEventReporter.onEvent(getContext(),"clean_pictureclean_cachemore_click");
                    CleanPicCacheListDetailActivity.start(CleanPicCacheMainFragment.this, 2);
                }
            }
        });
        recyclerView2.setAdapter(adapter2);
        centerLayout2 = (View) obtainView(R.id.ll_center_checked2);
        centerLayout2.setOnClickListener(this);

        // First fill from whatever the engine already holds; onResume calls adapterNotify again
        // afterwards.
        updateSummary();
        refreshCheckStates();
    }

    /**
     * Full refresh from the engine: header text, checkbox rows and button first, then the grids,
     * then grid visibility.
     */
    public void adapterNotify(){
        updateSummary();
        refreshCheckStates();

        boolean isFinish= CleanPicCacheManager.getInstance().isFinish();

        // While scanning, once the last full refresh saw more than 4 items, only position 3 (the
        // fourth cell of the first row) is redrawn. For example, picCount1 = 10 during the scan
        // redraws only that cell. Otherwise the count is re-read and the whole grid is redrawn;
        // after the scan this is always the path taken.
        if (!isFinish&&picCount1>4){
            adapter1.notifyItemChanged(3);
        }else {
            picCount1= CleanPicCacheManager.getInstance().getNoExtensionData().size();
            adapter1.notifyDataSetChanged();
        }

        if (!isFinish&&picCount2>4){
            adapter2.notifyItemChanged(3);
        }else {
            picCount2=CleanPicCacheManager.getInstance().getCachePicData().size();
            adapter2.notifyDataSetChanged();
        }

        // Visibility changes only on a transition: a hidden grid reappears when its list gains
        // items, and a shown grid hides when its list becomes empty.
        if (recyclerView1.getVisibility()==View.GONE){
            if (CleanPicCacheManager.getInstance().getNoExtensionData().size()>0)
                recyclerView1.setVisibility(View.VISIBLE);
        }else{
            if (CleanPicCacheManager.getInstance().getNoExtensionData().size()==0)
                recyclerView1.setVisibility(View.GONE);
        }

        if (recyclerView2.getVisibility()==View.GONE){
            if (CleanPicCacheManager.getInstance().getCachePicData().size()>0)
                recyclerView2.setVisibility(View.VISIBLE);
        }else{
            if (CleanPicCacheManager.getInstance().getCachePicData().size()==0)
                recyclerView2.setVisibility(View.GONE);
        }
    }

    /**
     * The large number is the total picture count. Once the scan is finished, the tip also carries
     * the total size formatted by formetSizeThreeNumber; before that, the plain scanning tip and
     * unit are shown.
     */
    private void updateSummary() {
        String formatSize= AppUtil.formetSizeThreeNumber(CleanPicCacheManager.getInstance().getAllTotalSize());
        sizeText.setText(CleanPicCacheManager.getInstance().getAllPicNum()+"");
        if (CleanPicCacheManager.getInstance().isFinish()) {
            tipText.setText(getString(R.string.clean_pic_cache_tip2, formatSize));
            sizeUnitText.setText(getString(R.string.clean_pic_cache_count2));
        }else{
            tipText.setText(getString(R.string.clean_pic_cache_tip));
            sizeUnitText.setText(getString(R.string.clean_pic_cache_count));
        }
    }

    /**
     * Syncs each list's checkbox row, then the clean button, from the engine's selection counts.
     * An empty list gets an unchecked, unclickable, invisible checkbox and a "not found" label. A
     * non-empty list shows either the selected count or the total count.
     */
    private void refreshCheckStates() {
        if (CleanPicCacheManager.getInstance().getNoExtensionData().size()>0){
            checkboxLayout1.setClickable(true);
            if (CleanPicCacheManager.getInstance().getNoExtensionDataSeletedNum()>0){//全选或者选中一个，即显示全选
                allCheckBox1.setChecked(true);
                checkedSizeText1.setText(getString(R.string.clean_pic_cache_checked_count,CleanPicCacheManager.getInstance().getNoExtensionDataSeletedNum()));
                checkedSizeText1.setTextColor(getResources().getColor(R.color.color_666666));
            }else{
                allCheckBox1.setChecked(false);
                checkedSizeText1.setText(getString(R.string.clean_pic_cache_all_count,CleanPicCacheManager.getInstance().getNoExtensionData().size()));
                checkedSizeText1.setTextColor(getResources().getColor(com.seldeno.next.R.color.chat_tip_color));
            }
        }else{
            allCheckBox1.setChecked(false);
            checkboxLayout1.setClickable(false);
            checkedSizeText1.setText(getString(R.string.clean_pic_cache_not_found));
            checkedSizeText1.setTextColor(getResources().getColor(com.seldeno.next.R.color.chat_tip_color));
            // INVISIBLE rather than GONE, so the checkbox keeps its space in the row.
            allCheckBox1.setVisibility(View.INVISIBLE);
        }

        if (CleanPicCacheManager.getInstance().getCachePicData().size()>0){
            checkboxLayout2.setClickable(true);
            if (CleanPicCacheManager.getInstance().getCachePicDataSelectedNum()>0){//全选或者选中一个，即显示全选
                allCheckBox2.setChecked(true);
                checkedSizeText2.setText(getString(R.string.clean_pic_cache_checked_count,CleanPicCacheManager.getInstance().getCachePicDataSelectedNum()));
                checkedSizeText2.setTextColor(getResources().getColor(R.color.color_666666));
            }else{
                allCheckBox2.setChecked(false);checkedSizeText2.setText(getString(R.string.clean_pic_cache_all_count,CleanPicCacheManager.getInstance().getCachePicData().size()));
                checkedSizeText2.setTextColor(getResources().getColor(com.seldeno.next.R.color.chat_tip_color));
            }
        }else{
            allCheckBox2.setChecked(false);
            checkboxLayout2.setClickable(false);
            checkedSizeText2.setText(getString(R.string.clean_pic_cache_not_found));
            checkedSizeText2.setTextColor(getResources().getColor(com.seldeno.next.R.color.chat_tip_color));
            allCheckBox2.setVisibility(View.INVISIBLE);
        }

        // The button label shows the selected total even mid-scan, but the button is enabled only
        // when something is selected and isFinish is true.
        if (CleanPicCacheManager.getInstance().getAllPicSelectedNum()>0){
            if (CleanPicCacheManager.getInstance().isFinish()) {
                cleanButton.setEnabled(true);
            }else{
                cleanButton.setEnabled(false);
            }
            buttonText.setText(getString(R.string.clean_pic_cache_fast_count, CleanPicCacheManager.getInstance().getAllPicSelectedNum()));
        }else{
            cleanButton.setEnabled(false);
            buttonText.setText(R.string.clean_pic_cache_oneclean);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        adapterNotify();
    }

    /**
     * Stops both spinners and shows the checkboxes. It then sets the checkbox and button states
     * from the selection counts, swaps the header background and runs two animations: the header
     * shrinks by 40dp and the count text shrinks from 50sp to 40sp.
     */
    public void loadDataComplete() {
        if (loadingAnim1 != null) {
            loadingAnim1.stop();
            loadingAnim1 = null;
        }
        if (loadingAnim2 != null) {
            loadingAnim2.stop();
            loadingAnim2 = null;
        }
        // Both checkboxes become visible here whatever the list sizes; a later refreshCheckStates
        // hides the box again for an empty list.
        allCheckBox1.setVisibility(View.VISIBLE);
        loadingImage1.setVisibility(View.GONE);

        allCheckBox2.setVisibility(View.VISIBLE);
        loadingImage2.setVisibility(View.GONE);

        if (CleanPicCacheManager.getInstance().getNoExtensionDataSeletedNum()>0){
            allCheckBox1.setChecked(true);
        }else{
            allCheckBox1.setChecked(false);
        }

        if (CleanPicCacheManager.getInstance().getCachePicDataSelectedNum()>0){
            allCheckBox2.setChecked(true);
        }else{
            allCheckBox2.setChecked(false);
        }

        if (CleanPicCacheManager.getInstance().getAllPicSelectedNum()>0){
            cleanButton.setEnabled(true);
        }else{
            cleanButton.setEnabled(false);
        }

        headerView.setBackgroundResource(R.drawable.bg_ffba7f_to_ff994a);

        if (bubbleView != null) bubbleView.stopAnim();

        // Posted so the header height is read after any pending layout; the animator lowers
        // params.height from the current height to 40dp less, frame by frame.
        headerView.post(new Runnable() {
            @Override
            public void run() {
                headerHeightAnimator = ValueAnimator.ofInt(headerView.getHeight(),
                        headerView.getHeight() - DisplayUtil.dip2px(CleanAppApplication.getInstance(), 40));
                headerHeightAnimator.setRepeatCount(0);
                headerHeightAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        int value = (Integer) animation.getAnimatedValue();
                        ViewGroup.LayoutParams params = headerView.getLayoutParams();
                        params.height = value;
                        headerView.setLayoutParams(params);
                    }
                });
                headerHeightAnimator.start();
            }
        });

        // sp2px already gives pixels, so the listener sets sizes with COMPLEX_UNIT_PX. With a
        // scale of 3, the text goes from 150px to 120px.
        float textSize= DisplayUtil.sp2px(CleanAppApplication.getInstance(), 50);
        textSizeAnimator = ValueAnimator.ofFloat(textSize,
                textSize - DisplayUtil.sp2px(CleanAppApplication.getInstance(), 10));
        textSizeAnimator.setRepeatCount(0);
        textSizeAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (Float) animation.getAnimatedValue();
                sizeText.setTextSize(TypedValue.COMPLEX_UNIT_PX,value);
            }
        });
        textSizeAnimator.start();
    }

    @Override
    public void initData() {

    }

    @Override
    protected void lazyLoad() {

    }

    @Override
    protected boolean onBackPressed() {
        return false;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        activity = null;
    }

    /**
     * Stops everything that could still run after the view is gone: spinners, the two animators,
     * the bubble and wave animations, and the ImmersionBar binding.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (loadingAnim1 != null) {
            loadingAnim1.stop();
            loadingAnim1 = null;
        }
        if (loadingAnim2 != null) {
            loadingAnim2.stop();
            loadingAnim2 = null;
        }
        if (headerHeightAnimator != null)
            headerHeightAnimator.cancel();
        if (textSizeAnimator != null)
            textSizeAnimator.cancel();
        if (bubbleView != null)bubbleView.stopAnimForce();
        if (waveHelper != null) waveHelper.cancel();
        ImmersionBar.with(this).destroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_back:
                getActivity().finish();
                break;
            case R.id.btn_fastclean://一键清理
                // The confirmation dialog is shown only when the cache list has selected items;
                // with only the other list selected, cleaning starts at once. The dialog is built
                // once and reused, and its text is refreshed with the total selected count before
                // each show.
                if (!AppUtil.isFastClick1500Millis()) {
                    if (CleanPicCacheManager.getInstance().getCachePicDataSelectedNum() > 0) {
                        if (deleteDialog == null && getActivity() != null) {
                            deleteDialog = new CleanWxDeleteDialog(getActivity(), new CleanWxDeleteDialog.DialogListener() {
                                @Override
                                public void sure() {
                                    UmengEventReporter.onEvent(CleanAppApplication.getInstance(),"clean_pictureclean_cache_frameconfirmation_click");
                                    startClean();
                                }

                                @Override
                                public void cancel() {
                                    deleteDialog.dismiss();
                                }
                            });
                            deleteDialog.setDialogTitle(getString(R.string.clean_sure_delete));
                            deleteDialog.setBtnSureText(CleanAppApplication.getInstance().getString(R.string.clean_delete));
                            deleteDialog.setBtnSureHighlight(false);
                            deleteDialog.setCanceledOnTouchOutside(false);
                        }
                        deleteDialog.setDialogContent(Html.fromHtml(String.format(getContext().getString(
                                R.string.clean_pic_cache_delete_dialog), CleanPicCacheManager.getInstance().getAllPicSelectedNum())));
                        deleteDialog.show();
                    }else {
                        startClean();
                    }
                }
                break;
            case R.id.fl_checkbox1://控制Checkbox能否勾选
                UmengEventReporter.onEvent(getContext(),"clean_ljpictureclean_checkbutton_click");
                if (CleanPicCacheManager.getInstance().isFinish()) {
                    // The new state is the inverse of the checkbox. Because the box shows checked
                    // whenever any item is selected, tapping a list with 3 of 10 selected clears
                    // all 10 instead of selecting the rest. Toggling is ignored until the scan
                    // finishes.
                    boolean isChecked = allCheckBox1.isChecked();
                    isChecked = !isChecked;
                    CleanPicCacheManager.getInstance().checkNoExtensionDatas(isChecked);
                    allCheckBox1.setChecked(isChecked);
                    adapterNotify();
                }
                break;
            case R.id.fl_checkbox2://控制Checkbox能否勾选
                UmengEventReporter.onEvent(getContext(),"clean_pictureclean_cache_click");
                if (CleanPicCacheManager.getInstance().isFinish()) {
                    boolean isChecked = allCheckBox2.isChecked();
                    isChecked = !isChecked;
                    CleanPicCacheManager.getInstance().checkCachePicDatas(isChecked);
                    allCheckBox2.setChecked(isChecked);
                    adapterNotify();
                }
                break;
            // A tap on a grid area or its centre row opens the same detail list as tapping a grid
            // cell, under the same guard.
            case R.id.recycler_view1:
            case R.id.ll_center_checked1:
                if (!AppUtil.isFastClick1500Millis()&&CleanPicCacheManager.getInstance().isFinish()) {
                    UmengEventReporter.onEvent(getContext(),"clean_pictureclean_morepictuer_click");
                    CleanPicCacheListDetailActivity.start(this, 1);
                }
                break;
            case R.id.recycler_view2:
            case R.id.ll_center_checked2:
                if (!AppUtil.isFastClick1500Millis()&&CleanPicCacheManager.getInstance().isFinish()) {
                    UmengEventReporter.onEvent(getContext(),"clean_pictureclean_cachemore_click");
                    CleanPicCacheListDetailActivity.start(this, 2);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Sends the click events and launches the cleaning animation activity with the selected size,
     * then asks the engine to delete the checked entries.
     */
    private void startClean() {
        UmengEventReporter.onEvent(CleanAppApplication.getInstance(), "clean_pictureclean_clearmaster_click");
        CleanFuncReporter.getInstance().reportFuncClick(CleanReportKeys.mainPagePicGarbageAllcleanFuncClick);
        // The new-user event fires once per versionName: the prefs flag for that version defaults
        // to true and is set to false after the first send.
        boolean isNew = PicCachePrefs.getInstance(getContext()).getBoolean("clean_newuser_pictureclean_clearmaster_click" + CleanAppApplication.versionName, true);
        if (isNew) {
            UmengEventReporter.onEvent(getActivity(), "clean_newuser_pictureclean_clearmaster_click");
            PicCachePrefs.getInstance(getContext()).putBoolean("clean_newuser_pictureclean_clearmaster_click" + CleanAppApplication.versionName, false);
        }

        // The selected size is read before deletion starts, so CleaningGarbageActivity receives
        // the byte total of what is about to be removed.
        long size = CleanPicCacheManager.getInstance().getAllPicSelectedSize();
        Intent intent = new Intent(getActivity(), CleaningGarbageActivity.class);
        intent.putExtra("garbageSize", size);
        intent.putExtra("clean_comefrom", TextUtils.isEmpty(comeFrom)?"clean_comefrom_pic_cache":comeFrom);
        intent.putExtra("clean_content", "clean_content_pic_cache");
        startActivity(intent);

        CleanPicCacheManager.getInstance().deleteCheckedFileFake(getContext(),new PicCacheEngine.DeleteCallback() {
            @Override
            public void onStart() {

            }

            @Override
            public void onDeleteOne(CleanPicCacheInfo info) {
                // Each reported entry is removed from disk with FileUtils.deleteFileAndFolder,
                // except when PRIVATE_LOG_CONTROLER is set, in which case the file is left in
                // place.
                File file = new File(info.getFilePath());
                if (!Constants.PRIVATE_LOG_CONTROLER) {
                    FileUtils.deleteFileAndFolder(file);
                }
            }

            @Override
            public void onDeleteFinish() {
                // Does nothing if the fragment has lost its activity. With a network connection
                // the host activity finishes. Without one, the refresh is posted to the main
                // looper so view updates run on the UI thread, whichever thread delivers the
                // callback.
                if (getActivity() != null) {
                    if (NetworkUtil.hasNetWork()) {
                        getActivity().finish();
                    } else {
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                adapterNotify();
                            }
                        });
                        MainHintColorController.getInstance().nextHintItem(3);
                    }
                }
            }
        });
    }


    /**
     * Any returned result, whatever its codes, triggers a full refresh so selection changes made
     * in another screen show up here.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        adapterNotify();
    }

    /**
     * Must be set before the clean button is used for the tag to reach CleaningGarbageActivity.
     */
    public void setComeFrom(String comeFrom) {
        this.comeFrom = comeFrom;
    }
}
