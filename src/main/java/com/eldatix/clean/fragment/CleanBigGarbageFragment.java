/*
 * Shows a storage summary page with three parts: a used-space header, a grid of category tiles,
 * and a bottom card listing the largest qualifying files. There are eight tiles, or seven when the
 * app tile is turned off by preference. Each tile's size is computed by its own background task,
 * which writes a size field, updates its item and posts a done message to FragmentHandler.
 * dispatchMessage waits until every item in itemList reports finished, then marks the tiles that
 * take up most space and grew fastest. A separate walker collects files over 10 MiB while a
 * polling thread reports progress. After six seconds, or when the walk ends, the polling thread
 * sorts the hits and posts the top six. refreshAllowed blocks a new round until the previous one
 * completes, and the scan flags plus the lock on bigFileList coordinate the background threads
 * with the main thread.
 */
package com.eldatix.clean.fragment;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.MimeTypeMap;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.seldeno.next.common.commonutils.ToastUitl;
import com.seldeno.next.common.commonutils.immersionBar.ImmersionBar;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.eldatix.clean.activity.CleanApkManagerActivity;
import com.eldatix.clean.activity.CleanAppApplication;
import com.eldatix.clean.activity.CleanAppManagerActivity;
import com.eldatix.clean.activity.CleanMusicActivity;
import com.eldatix.clean.activity.CleanPhotoActivityNew;
import com.eldatix.clean.activity.CleanVideoActivity;
import com.eldatix.clean.activity.DocumentActivity;
import com.eldatix.clean.adapter.CleanBigGarbageAdapter;
import com.eldatix.clean.adapter.CleanBottomBigGbgAdapter;
import com.eldatix.clean.entity.ApkInfo;
import com.eldatix.clean.entity.CleanBigGarbageItemInfo;
import com.eldatix.clean.entity.FilePathInfoClean;
import com.eldatix.clean.entity.SecondlevelGarbageInfo;
import com.eldatix.clean.entity.WxAndQqScanPathInfo;
import com.eldatix.clean.filemanager.CleanFileManagerInfo;
import com.eldatix.clean.model.MusicLoader;
import com.eldatix.clean.onlinevideo.CleanOnlineVideoActivity;
import com.eldatix.clean.qqclean.CleanQqDeepActivity;
import com.eldatix.clean.sdk23permission.CleanPermissionSDK23Activity;
import com.eldatix.clean.sdk23permission.PermissionUtils;
import com.eldatix.clean.umeng.UmengEventReporter;
import com.eldatix.clean.util.AppUtil;
import com.eldatix.clean.util.CleanBigFilesScanUtil;
import com.eldatix.clean.util.Constants;
import com.eldatix.clean.util.DisplayUtil;
import com.eldatix.clean.util.FileOperationUtils;
import com.eldatix.clean.util.FileUtils;
import com.eldatix.clean.util.Logger;
import com.eldatix.clean.util.PrefsCleanUtil;
import com.eldatix.clean.util.QueryFileUtil;
import com.eldatix.clean.util.ThreadTaskUtil;
import com.eldatix.clean.util.TimeUtil;
import com.eldatix.clean.view.BigGarbageEmptyView;
import com.eldatix.clean.view.CleanBigFileDialog;
import com.eldatix.clean.view.CleanWxDeleteDialog;
import com.eldatix.clean.view.StoragePercentView;
import com.eldatix.clean.view.cornerview.RCRelativeLayout;
import com.eldatix.clean.wxclean.CleanWxDeepActivity;
import com.eldatix.toutiao.R;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Random;
import java.util.TimerTask;
import java.util.regex.Pattern;

/**
 * Fragment that owns the tile grid and the big-file card. It is also the click listener for the
 * header and the delete button. Every UI update that starts in background work arrives through the
 * handler field and is applied in dispatchMessage.
 */
public class CleanBigGarbageFragment extends BaseFragment implements View.OnClickListener {

    private TextView tvHeaderTitle;

    CleanBigGarbageAdapter adapter;
    /**
     * Tiles shown in the grid, in the order initView adds them. dispatchMessage treats a scan
     * round as complete only when every entry here has scanFinish set, so any tile added here
     * needs a task that finishes it.
     */
    ArrayList<CleanBigGarbageItemInfo> itemList;

    private StoragePercentView percentView;
    private TextView percentText;
    private TextView percentUnitText;
    private TextView percentUsedText;


    /**
     * Direct references to the tiles in itemList, so background tasks can update sizes without
     * searching the list. appItem stays null when the app tile is disabled by preference.
     */
    private CleanBigGarbageItemInfo photoItem;
    private CleanBigGarbageItemInfo videoItem;
    private CleanBigGarbageItemInfo musicItem;
    private CleanBigGarbageItemInfo documentItem;
    private CleanBigGarbageItemInfo wxItem;
    private CleanBigGarbageItemInfo qqItem;
    private CleanBigGarbageItemInfo appItem;
    private CleanBigGarbageItemInfo apkItem;


  //--------------- 底部大文件清理相关代码------------------

    RecyclerView bottomRecycler;
    View bottomButtonLayout;
    Button fastCleanButton;
    BigGarbageEmptyView emptyView;
    TextView bottomButtonText;
    TextView bottomTitle;
    TextView bottomContent;
    ImageView moreIcon;
    RelativeLayout headerLayout;//头部摘要 总内存
    View footerView;//底部空View   增加底部清理按钮间隔
    TextView findFileText;
    /**
     * Names of entries directly under the wx root folder whose name is exactly 32 characters long.
     * The list is refilled on each wx scan and used to expand the ssssss placeholder in scan
     * paths.
     */
    List<String> wxUserDirs;
    /**
     * Wall-clock start of the current big-file scan in ms; the polling thread measures its
     * six-second limit from this value.
     */
    long scanStartTime;
    /**
     * Set by the polling thread after six seconds, by lazyLoad when a recent clean left the card
     * empty, and by onDestroy. Once it is set, folder walkers return early and no more hits are
     * added to bigFileList.
     */
    boolean scanTimedOut;
    /**
     * Message ids handled in dispatchMessage. The eight per-category done ids share one branch
     * there, so all ids below must stay distinct from each other.
     */
    private final int msgPkgScanDone = 5;
    private final int msgAppScanDone = 4;
    private final int msgMusicScanDone = 3;
    private final int msgPhotoScanDone = 2;
    private final int msgVideoScanDone = 1;
    private final int msgDocScanDone = 6;
    private final int msgWxScanDone = 7;
    private final int msgQqScanDone = 8;

    /**
     * Posted when every tile has finished, to compute the notice marks; the other three ids drive
     * the header, scan progress and the found-file result.
     */
    private final int msgAllScanDone = 99;
    private final int msgMemoryUpdate = 1088;
    private final int msgScanProgress = 1083;
    private final int msgFoundFiles = 1084;

    /**
     * Byte totals written by the background tasks. Each task zeroes its own fields before
     * counting. The wx and qq fields are also read in openCategory to choose the start page.
     */
    private long unusedPkgSize = 0;
    private long userAppSize = 0;
    private long musicSize = 0;
    private long videoSize = 0;
    private long photoSize = 0;
    private long documentSize = 0;
    private long wxVideoSize = 0;
    private long wxPicChatSize = 0;
    private long wxPicCameraSize = 0;
    private long wxTalkSize = 0;
    private long wxFaceSize = 0;
    private long wxFileSize = 0;
    private long qqFileSize = 0;
    private long qqVideoSize = 0;
    private long qqRecvSize = 0;
    private long qqPttSize = 0;
    /**
     * Static, so the last values read are shared by all instances. refreshMemoryInfo writes them
     * on a background thread and the msgMemoryUpdate branch reads them to draw the header.
     */
    public static long totalMemory = 1, availableMemory = 0; // 单位B
    private final int refreshMsg = 100;
    FragmentHandler handler = new FragmentHandler(this);
    boolean refreshAllowed = true;//一个刷新完成之后 才能进行下一次刷新
    boolean scanDone = false;//大文件扫描完成
    /**
     * Rows shown in the bottom card. msgFoundFiles fills it, removeSelectedItems trims it and
     * resetBottomView clears it. The same list object is passed to bottomAdapter at construction.
     */
    private List<BigFileItem> bottomList = new ArrayList<>();
    /**
     * Rows moved out of bottomList after the user confirms deletion; deleteSelectedFiles deletes
     * them on a background thread and then empties this list.
     */
    private List<BigFileItem> deleteList = new ArrayList<>();
    CleanBottomBigGbgAdapter bottomAdapter = new CleanBottomBigGbgAdapter(bottomList);
    /**
     * 60 dp converted to pixels; the same amount is added to the recycler height while the spacer
     * footer is attached.
     */
    int footerHeight = DisplayUtil.dip2px(CleanAppApplication.getInstance(), 60);//防止清理按钮遮盖文字
    /**
     * Lower-cased so it can be matched against the lower-cased absolute paths tested in
     * addBigFileIfEligible.
     */
    private String dcimPath = Environment.getExternalStoragePublicDirectory
            (Environment.DIRECTORY_DCIM).getAbsolutePath().toLowerCase();
    /**
     * Becomes true on the first startScan; tabClickLoad does nothing until then.
     */
    boolean scanStarted = false;
    /**
     * Guards startBigFileScan against a second concurrent big-file scan; it is cleared only when
     * msgFoundFiles is handled.
     */
    boolean timerRunning = false;
    /**
     * Source labels loaded in the background by loadComeFromList, null until they arrive. Files
     * found earlier get the folder-name label and are relabeled when the list arrives.
     */
    List<FilePathInfoClean> comeFromList = null;
    /**
     * Shared by the walker, polling and label threads and the main thread; every read or change of
     * its contents below happens inside synchronized (bigFileList).
     */
    private List<CleanFileManagerInfo> bigFileList = new ArrayList<CleanFileManagerInfo>();//内存中存储的无排序的文件清理列表;
    /**
     * Created on first use and then reused; later calls only rewrite its message text with the new
     * count.
     */
    private CleanWxDeleteDialog wxDeleteDialog;
    /**
     * Loaded lazily in updateBottomButton; their listeners use the view tag to mark the bottom bar
     * as showing or hiding while an animation runs.
     */
    private Animation showAnim;
    private Animation hideAnim;

    @Override
    public int getContentViewId() {
        return R.layout.fragment_file_big_garbage;
    }

    /**
     * Binds the header and bottom-card views, builds the tile list and grid, and wires all clicks.
     * Each tile starts with the last saved size from preferences, or -1 when none was saved.
     */
    @Override
    public void initView() {
        ImmersionBar.with(this);
        ImmersionBar.setStatusBarView(getActivity(), obtainView(R.id.v_tong_zhi_lan));
        RecyclerView rvBiggarbage = (RecyclerView) obtainView(R.id.rv_biggarbage);
        // No item animator, so the frequent notifyDataSetChanged calls from dispatchMessage redraw
        // tiles without change animations.
        rvBiggarbage.setItemAnimator(null);

        //上 start
        footerView = new View(getActivity());
        // -1 is MATCH_PARENT. The spacer is footerHeight tall and is attached to the bottom
        // adapter only while the delete bar is visible and the content is taller than the scroll
        // area.
        footerView.setLayoutParams(new LinearLayout.LayoutParams(-1,footerHeight));
        headerLayout = (RelativeLayout) obtainView(R.id.rl_header);
        headerLayout.setOnClickListener(this);
        tvHeaderTitle = (TextView) obtainView(R.id.tv_header_title);
        headerContent = (TextView) obtainView(R.id.tv_header_content);
        percentView = (StoragePercentView) obtainView(R.id.v_percent);
        percentText = (TextView) obtainView(R.id.tv_percent);
        percentUnitText = (TextView) obtainView(R.id.tv_percent_unit);
        percentUsedText = (TextView) obtainView(R.id.tv_percent_used);
        //end

        //下 start
        emptyView = new BigGarbageEmptyView(getContext());
        bottomRecycler = (RecyclerView) obtainView(R.id.rv_bottom_big_garbage);
        bottomButtonLayout = obtainView(R.id.rl_buttom_button);
        fastCleanButton = (Button) obtainView(R.id.btn_fastclean);
        bottomButtonText = (TextView) obtainView(R.id.tv_btn_text);
        bottomTitle = (TextView) obtainView(R.id.tv_bottom_title);
        bottomContent = (TextView) obtainView(R.id.tv_bottom_content);
        moreIcon = (ImageView) obtainView(R.id.iv_more);
        findFileText = (TextView) obtainView(R.id.tv_bottom_r_txt);
        findFileText.setText(R.string.clean_big_bottom_find_file);
        fastCleanButton.setOnClickListener(this);
        // Vertical scrolling is off so the outer NestedScrollView does all the scrolling. For that
        // reason the recycler's height is set explicitly in updateEmptyState and
        // updateBottomButton to fit its rows.
        LinearLayoutManager layoutManager=new LinearLayoutManager(getContext()){
            @Override
            public boolean canScrollVertically() {
                return false;//禁止RecyclerView 滑动解决 嵌套问题

            }
        };
        NestedScrollView scrollView = (NestedScrollView) obtainView(com.seldeno.next.R.id.scroll_view);
        RCRelativeLayout rcRelayLayout = (RCRelativeLayout) obtainView(R.id.rc_bottom_big_garbage);
        RCRelativeLayout weakContentLayout = (RCRelativeLayout) obtainView(R.id.rcr_func);
        bottomRecycler.setLayoutManager(layoutManager);
        bottomRecycler.setAdapter(bottomAdapter);
        bottomRecycler.setItemAnimator(null);
        // Child clicks in the bottom card. The checkbox area toggles the row, then refreshes the
        // delete bar and the card state. A tap on the row passes its file to
        // FileOperationUtils.openFile.
        bottomAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    //checkbox点击
                    if (view.getId() == R.id.rlt_checkbxoarea ) {
                        BigFileItem item = ((BigFileItem) adapter.getData().get(position));
                        item.checked =!item.checked;
                        adapter.notifyItemChanged(position);
                        updateBottomButton();updateEmptyState(false,false);
                    } else if (view.getId() == R.id.item_root ) {//点击打开文件
                        BigFileItem item = ((BigFileItem) adapter.getData().get(position));
                        FileOperationUtils.openFile(getContext(),new File(item.path));
                    }
                }
            });

        // Status 3 is the same state resetBottomView and the unauthorized branch of
        // updateEmptyState set, so the card starts in that look until a scan reports.
        emptyView.setStatus(3);
        bottomAdapter.setEmptyView(emptyView);

        //end

        if (itemList == null) {
            itemList = new ArrayList<CleanBigGarbageItemInfo>();
        }

        // The app tile exists only while this preference is true (default true). scanUserAppSize
        // checks the same key, so the tile and its scan stay in step.
        if (PrefsCleanUtil.getInstance().getBoolean("clean_main_app_uninstall", true)) {
            appItem = new CleanBigGarbageItemInfo("app", "软件", 0, false, 0, R.drawable.clean_new_main_page_app_uninstall,
                    PrefsCleanUtil.getInstance().getLong("clean_biggarbage_app_last_shot_size", -1));
            // The red point shows when the current day value is greater than the one stored the
            // last time the tile was opened. It therefore appears once on each new day until the
            // tile is opened again.
            int hotDot = PrefsCleanUtil.getInstance().getInt("clean_biggarbage_app_hot_dot", 0);
            if (TimeUtil.getTimeByDay() - hotDot > 0) {
                appItem.setRed_point(true);
            } else {
                appItem.setRed_point(false);
            }
            itemList.add(appItem);
        }

        // The last argument is the saved baseline size, or -1 if none was saved. Each scan task
        // compares its new total against it, and markFastGrowth measures growth from it.
        photoItem = new CleanBigGarbageItemInfo("photo", "相册", 0, false, 0, R.drawable.clean_photo, PrefsCleanUtil.getInstance().getLong("clean_biggarbage_photo_last_shot_size", -1));
        itemList.add(photoItem);
        videoItem = new CleanBigGarbageItemInfo("video", "视频", 0, false, 0, R.drawable.clean_filemanager_video, PrefsCleanUtil.getInstance().getLong("clean_biggarbage_video_last_shot_size", -1));
        itemList.add(videoItem);
        musicItem = new CleanBigGarbageItemInfo("music", "音乐", 0, false, 0, R.drawable.clean_music_clean, PrefsCleanUtil.getInstance().getLong("clean_biggarbage_music_last_shot_size", -1));
        itemList.add(musicItem);
        documentItem = new CleanBigGarbageItemInfo("file", "文档", 0, false, 0, R.drawable.clean_cleanfile, PrefsCleanUtil.getInstance().getLong("clean_biggarbage_file_last_shot_size", -1));
        itemList.add(documentItem);
        wxItem = new CleanBigGarbageItemInfo("wx", "微信", 0, false, 0, R.drawable.clean_big_garbage_wx, PrefsCleanUtil.getInstance().getLong("clean_biggarbage_wx_last_shot_size", -1));
        itemList.add(wxItem);
        qqItem = new CleanBigGarbageItemInfo("qq", "QQ", 0, false, 0, R.drawable.clean_big_garbage_qq, PrefsCleanUtil.getInstance().getLong("clean_biggarbage_qq_last_shot_size", -1));
        itemList.add(qqItem);
        apkItem = new CleanBigGarbageItemInfo("pkg", "安装包", 0, false, 0, R.drawable.clean_file_app_manager, PrefsCleanUtil.getInstance().getLong("clean_biggarbage_pkg_last_shot_size", -1));
        itemList.add(apkItem);

        adapter = new CleanBigGarbageAdapter(getActivity(), itemList);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 4);
        rvBiggarbage.setAdapter(adapter);
        rvBiggarbage.setLayoutManager(gridLayoutManager);
        // Items of view type 819 span all four columns; every other item takes a single cell of
        // the four-column grid.
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                int itemViewType = adapter.getItemViewType(position);
                if (itemViewType == 819) {
                    return 4;
                } else {
                    return 1;
                }
            }
        });
        adapter.notifyDataSetChanged();
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Without the needed permissions, the tap goes to the permission screen carrying
                // this tile's tag. onActivityResult opens the matching tile when a
                // request-code-546 result returns that tag under key_event_tag.
                if (itemList != null && itemList.get(position) != null) {
                    if (!PermissionUtils.isGrantedCleanNecessaryPermission()) {
                        CleanPermissionSDK23Activity.startByFragment(CleanBigGarbageFragment.this
                                , PermissionUtils.getCleanSurplusNecessaryPermission(), itemList.get(position).getTag());
                        permissionUmeng();
                    } else {
                        openCategory(itemList.get(position));
                        // Opening clears the tile's notice mark until the next completed round
                        // sets marks again through markTakeUpMore and markFastGrowth.
                        itemList.get(position).setNotice(0);
                        CleanBigGarbageFragment.this.adapter.notifyDataSetChanged();
                    }
                }
            }
        });
    }

    /**
     * Starts the screen for the tapped tile and records its current total as the new baseline. The
     * baseline is saved on the item and under clean_biggarbage_<tag>_last_shot_size, so later
     * fast-growth checks measure from this visit.
     */
    private void openCategory(CleanBigGarbageItemInfo clicked) {
        switch (clicked.getTag()) {
            case "photo":
                UmengEventReporter.onEvent(getActivity(), "usuall_dicm");
                startActivity(new Intent(getActivity(), CleanPhotoActivityNew.class));
                clicked.setRed_point(false);

                clicked.setLastSize(clicked.getTotalSize());
                PrefsCleanUtil.getInstance().putLong("clean_biggarbage_photo_last_shot_size", clicked.getTotalSize());
                break;
            case "video":
                UmengEventReporter.onEvent(getActivity(), "c_video");
                startActivity(new Intent(getActivity(), CleanVideoActivity.class));

                clicked.setLastSize(clicked.getTotalSize());
                PrefsCleanUtil.getInstance().putLong("clean_biggarbage_video_last_shot_size", clicked.getTotalSize());
                break;
            case "music":
                UmengEventReporter.onEvent(getActivity(), "clean_usual_music_click");
                startActivity(new Intent(getActivity(), CleanMusicActivity.class));

                clicked.setLastSize(clicked.getTotalSize());
                PrefsCleanUtil.getInstance().putLong("clean_biggarbage_music_last_shot_size", clicked.getTotalSize());
                break;
            case "file":
                UmengEventReporter.onEvent(getActivity(), "clean_v253_file_click");
                startActivity(new Intent(getActivity(), DocumentActivity.class));

                clicked.setLastSize(clicked.getTotalSize());
                PrefsCleanUtil.getInstance().putLong("clean_biggarbage_file_last_shot_size", clicked.getTotalSize());

                break;
            case "wx":
                // Chooses the start page. The value is 0 unless wxPicChatSize counted nothing;
                // then it is the first non-empty of wxVideoSize (1), wxTalkSize (2) or
                // wxPicCameraSize plus wxFileSize (3). E.g. chat 0, video 0, talk 4096 gives 2;
                // all zero stays 0.
                int type = 0;
                if (wxPicChatSize <= 0) {
                    if (wxVideoSize > 0) {
                        type = 1;
                    } else if (wxTalkSize > 0) {
                        type = 2;
                    } else if (wxPicCameraSize + wxFileSize > 0) {
                        type = 3;
                    }
                }
                startActivity(new Intent(getActivity(), CleanWxDeepActivity.class).putExtra("clean_action", type).putExtra("clean_comefrom", "bigGarbageFragment"));

                clicked.setLastSize(clicked.getTotalSize());
                UmengEventReporter.onEvent(getActivity(), "clean_wechatfile_click");
                PrefsCleanUtil.getInstance().putLong("clean_biggarbage_wx_last_shot_size", clicked.getTotalSize());

                break;
            case "qq":
                Intent intent = new Intent(getActivity(), CleanQqDeepActivity.class);
                // Same choice for the qq screen: 0 unless qqFileSize is empty, then the first
                // non-empty of qqVideoSize (1), qqPttSize (2) or qqRecvSize (3).
                int type2 = 0;
                if (qqFileSize <= 0) {
                    if (qqVideoSize > 0) {
                        type2 = 1;
                    } else if (qqPttSize > 0) {
                        type2 = 2;
                    } else if (qqRecvSize > 0) {
                        type2 = 3;
                    }
                }
                intent.putExtra("clean_action", type2);
                intent.putExtra("clean_comefrom", "bigGarbageFragment");
                startActivity(intent);
                clicked.setLastSize(clicked.getTotalSize());

                UmengEventReporter.onEvent(getActivity(), "clean_qqfile_click");
                PrefsCleanUtil.getInstance().putLong("clean_biggarbage_qq_last_shot_size", clicked.getTotalSize());
                break;
            case "app":
                Logger.i(Logger.TAG, Logger.ZYTAG, "CleanBigGarbageFragment-clickEvent-367--");

                // Stores the current day value so the red point stays off until a later day; the
                // grid is refreshed at once to drop the dot.
                PrefsCleanUtil.getInstance().putInt("clean_biggarbage_app_hot_dot", TimeUtil.getTimeByDay());
                appItem.setRed_point(false);
                adapter.notifyDataSetChanged();
                UmengEventReporter.onEvent(getActivity(), "clean_usual_appsuninstall_click");
                Intent intentApp = new Intent(getActivity(), CleanAppManagerActivity.class);
                intentApp.putExtra("clean_action", 0);
                startActivity(intentApp);

                clicked.setLastSize(clicked.getTotalSize());
                PrefsCleanUtil.getInstance().putLong("clean_biggarbage_app_last_shot_size", clicked.getTotalSize());
                break;
            case "pkg":
                UmengEventReporter.onEvent(getActivity(), "clean_usual_app_click");

                Intent apkIntent = new Intent(getActivity(), CleanApkManagerActivity.class);
                apkIntent.putExtra("KEY_PARAM1", 1);
                startActivity(apkIntent);

                clicked.setLastSize(clicked.getTotalSize());
                PrefsCleanUtil.getInstance().putLong("clean_biggarbage_pkg_last_shot_size", clicked.getTotalSize());
                break;
        }
    }

    @Override
    public void initData() {

    }

    @Override
    protected boolean onBackPressed() {
        return false;
    }


    /**
     * Runs when the page becomes visible. It requests permissions if they are not granted;
     * otherwise it shows the one-time intro dialog, picks the bottom card's starting state and
     * posts refreshMsg to begin a scan round.
     */
    @Override
    protected void lazyLoad() {
        if (!isVisible) return;

        if (!PermissionUtils.isGrantedCleanNecessaryPermission()) {
            // Puts the card in its pre-scan look before opening the permission screen; that screen
            // is started with request code 546, which onActivityResult handles.
            resetBottomView();
            CleanPermissionSDK23Activity.startByFragment(CleanBigGarbageFragment.this
                    , 546, PermissionUtils.getCleanSurplusNecessaryPermission());
            UmengEventReporter.onEvent(getContext(),UmengEventReporter.PERMISSION_REQUEST_SHOW);
            permissionUmeng();
        } else {
            // The flag is written only on dismiss, so the intro dialog appears on each visit until
            // it has been dismissed once.
            if (!PrefsCleanUtil.getConfigPrefsUtil().getBoolean("clean_big_file_dialog_showed", false)) {
                CleanBigFileDialog dialog = new CleanBigFileDialog(getContext());
                dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        PrefsCleanUtil.getConfigPrefsUtil().putBoolean("clean_big_file_dialog_showed", true);
                    }
                });
                dialog.show();
            }

            // 24*3600*1000 ms is one day (86,400,000 ms). If a clean within the last day left the
            // card empty, the big-file scan is marked as done, so startScan skips it and the card
            // shows status 2. After a day, an empty card is reset so a fresh scan runs.
            long lastCleanTime = PrefsCleanUtil.getInstance().getLong("big_files_last_clean_time");
            if(System.currentTimeMillis()-lastCleanTime<24*3600*1000&&bottomList.size()==0){
                scanTimedOut = true;
                scanDone = true;
                updateEmptyState(true,false);
            }
            else if(System.currentTimeMillis()-lastCleanTime>=24*3600*1000&&bottomList.size()==0){
                resetBottomView();
            }
            handler.sendEmptyMessage(refreshMsg);
        }
    }

    /**
     * 重置底部大文件清理状态
     */

    public void resetBottomView(){
        bottomList.clear();
        scanTimedOut = false;
        scanDone = false;
        emptyView.setStatus(3);
        emptyView.setProgress(0);
        updateBottomButton();updateEmptyState(false,true);
    }


    @Override
    public void onResume() {
        if (isVisible)
            handler.sendEmptyMessage(refreshMsg);

        super.onResume();
    }

    /**
     * On a tab tap, reruns the big-file scan when more than 10 minutes (600,000 ms) have passed
     * since the last startScan and the card still lists files. E.g. a scan started 12 minutes ago
     * with three rows shown is reset and restarted.
     */
    public void tabClickLoad(){
        if(isPrepared&&isVisible&&mHasLoadedOnce&&scanStarted){
            long start = PrefsCleanUtil.getConfigPrefsUtil().getLong("big_files_start_load_time",System.currentTimeMillis());
            if(System.currentTimeMillis()-start>10*60*1000&&bottomList.size()>0){
                //超过10分钟了，刷新一遍
                Logger.d(Logger.TAG,"devlog","CleanBigGarbageFragment---tabClickLoad ---- 667 -- ");
                resetBottomView();
                if (!scanTimedOut && !scanDone)
                    startBigFileScan();
            }
        }
    }

    /**
     * Begins a scan round. It stores the start time read by tabClickLoad, clears each tile's
     * finished flag and notice, then launches the memory read and the eight category scans, each
     * of which reports back through the handler.
     */
    private void startScan() {
        PrefsCleanUtil.getConfigPrefsUtil().putLong("big_files_start_load_time",System.currentTimeMillis());
        scanStarted = true;
        if (itemList != null) {
            for (CleanBigGarbageItemInfo item :
                    itemList) {
                // Clearing scanFinish first means dispatchMessage cannot treat the round as done
                // until each task below has set it again.
                item.setScanFinish(false);
                item.setNotice(0);
            }

            if(adapter!=null)
                adapter.notifyDataSetChanged();
        }

        ThreadTaskUtil.executeNormalTask("get memory", new Runnable() {
            @Override
            public void run() {
                refreshMemoryInfo();
            }
        });

        scanPhotoSize();
        scanVideoSize();
        scanMusicSize();
        scanDocumentSize();
        scanWechatSize();
        getQqDeepSize();
        scanUserAppSize();
        scanUnusedPkgSize();

        // The big-file scan runs only while the card has no result. lazyLoad may already have
        // marked it done after a recent clean, and a previous scan leaves scanDone or scanTimedOut
        // set.
        if (!scanTimedOut && !scanDone)
            startBigFileScan();
    }


    /**
     * AppUtil.isFastClick filters rapid repeat taps, and nothing runs once the fragment has no
     * activity.
     */
    @Override
    public void onClick(View v) {
        if (getActivity() == null || AppUtil.isFastClick()) return;
        switch (v.getId()) {
            case R.id.btn_fastclean:
                // The confirm dialog opens only when at least one row is checked; with none a
                // toast asks for a selection. The click event is reported either way.
                int checkedCount = bottomAdapter.getCheckedCount();
                if(checkedCount>0){//如果点击时没选择 不显示dialog
                    showDeleteDialog(checkedCount);
                }else{
                    Toast.makeText(CleanAppApplication.getInstance(), "请选择需要清理的文件", Toast.LENGTH_SHORT).show();
                }
                UmengEventReporter.onEvent(CleanAppApplication.getInstance(), UmengEventReporter.FAST_CLEAN_CLICK);
                break;
            case R.id.rl_header:
                UmengEventReporter.onEvent(getActivity(), UmengEventReporter.HEADER_CLICK);
                String[] cleanJokes = {"每天都要清理手机哦~","可以去软件清理清理下~","去清理下无用的文件~","每日瘦身，让手机就像新机~","定期瘦身，扩大手机空间！"};
                // nextInt(5) yields 0 to 4, one index per message in the five-entry array.
                int index = new Random().nextInt(5);
                ToastUitl.showLong(cleanJokes[index]);
                break;
        }
    }

    TextView headerContent;
    /**
     * Uses external storage sizes when AppUtil reports it available, else internal ones, then
     * posts msgMemoryUpdate. It runs on background threads started by startScan and
     * deleteSelectedFiles.
     */
    private void refreshMemoryInfo() {
        // 总内存
        if (AppUtil.externalMemoryAvailable()) {
            totalMemory = AppUtil.getTotalExternalMemorySize();
            availableMemory = AppUtil.getAvailableExternalMemorySize();
        } else {
            totalMemory = AppUtil.getTotalInternalMemorySize();
            availableMemory = AppUtil.getAvailableInternalMemorySize();
        }
        handler.sendEmptyMessage(msgMemoryUpdate);
    }

    /**
     * Builds the confirm dialog once. On confirm it first moves the checked rows out of the card,
     * then deletes those files on a background thread, so the card changes before the disk work
     * begins.
     */
    private void showDeleteDialog(int size) {
        if(wxDeleteDialog==null){
            wxDeleteDialog = new CleanWxDeleteDialog(getContext(),new CleanWxDeleteDialog.DialogListener() {

                @Override
                public void sure() {
                    removeSelectedItems();
                    deleteSelectedFiles();
                    wxDeleteDialog.dismiss();
                    UmengEventReporter.onEvent(CleanAppApplication.getInstance(), "clean_usual_bigfile_delete");
                }

                @Override
                public void cancel() {
                    wxDeleteDialog.dismiss();
                }
            });
            wxDeleteDialog.setDialogTitle(getString(R.string.clean_sure_delete));
            // The count is fixed into this text, so the else branch must rewrite it on reuse or
            // the dialog would show the count from its first use.
            wxDeleteDialog.setDialogContent(Html.fromHtml("您勾选了<font color=\'#32BD7B\'>"+size+"个</font>大文件，删除后将无法找回"));
            wxDeleteDialog.setBtnSureText(getString(R.string.clean_delete));
            wxDeleteDialog.setCanceledOnTouchOutside(true);
        }
        else{
            wxDeleteDialog.setDialogContent(Html.fromHtml("您勾选了<font color=\'#32BD7B\'>"+size+"个</font>大文件，删除后将无法找回"));
        }

            wxDeleteDialog.show();

    }


    //从当前列表删除勾选的文件
    private void removeSelectedItems(){
        if(bottomList!=null){
            for (int i = 0; i < bottomList.size(); i++) {
                if(bottomList.get(i).checked){
                    deleteList.add(bottomList.get(i));
                    bottomList.remove(i);

                    i--;
                }
            }
        }
        // With sporadic true, a card emptied by deletion goes to status 2 rather than the status
        // set when a scan finds nothing.
        updateBottomButton();updateEmptyState(true,false);
    }

    //删除所有要删除的文件
    private void deleteSelectedFiles(){
        ThreadTaskUtil.executeNormalTask("-CleanBigFilesManagerActivity-startDelete-419--", new Runnable() {
            @Override
            public void run() {
                if(deleteList!=null&&deleteList.size()>0){
                    for(BigFileItem item:deleteList){
                        // Disk deletion runs only while Constants.IS_LOG_CONTROLER is false; the
                        // queue is cleared in both cases.
                        if(!Constants.IS_LOG_CONTROLER)
                        FileUtils.deleteFileAndFolder(new File(item.path));
                    }
                    deleteList.clear();
                }
                //删除时所有列表均为空时，记录时间
                if(bottomList.size()==0){
                    PrefsCleanUtil.getInstance().putLong("big_files_last_clean_time", System.currentTimeMillis());
                }
                    refreshMemoryInfo();
            }
        });
    }


    /**
     * Reports one denied event for each of the storage and phone permission groups not yet
     * granted, tagged with this page.
     */
    public void permissionUmeng() {
        if (!PermissionUtils.isGrantedStoragePermission()) {
            UmengEventReporter.onEventOneKeyCount(getContext(), UmengEventReporter.STORAGE_PERMISSION_DENIED, UmengEventReporter.PERMISSION_EVENT_KEY, UmengEventReporter.BIG_GARBAGE_PAGE);
        }
        if (!PermissionUtils.isGrantedPhonePermission()) {
            UmengEventReporter.onEventOneKeyCount(getContext(), UmengEventReporter.PHONE_PERMISSION_DENIED, UmengEventReporter.PERMISSION_EVENT_KEY, UmengEventReporter.BIG_GARBAGE_PAGE);
        }
    }

    /**
     * Sums the wx tile on a background thread. It builds typed relative paths, expands the ssssss
     * placeholder into each per-user folder, walks each path through scanWxQqFile with whichType
     * 7, then stores the total on wxItem and posts msgWxScanDone.
     */
    private void scanWechatSize() {
        ThreadTaskUtil.executeNormalTask("-CleanBigGarbageFragment-getWxDeepSize-517--", new Runnable() {
            public void run() {
                wxVideoSize = 0;
                wxPicChatSize = 0;
                wxPicCameraSize = 0;
                wxTalkSize = 0;
                wxFaceSize = 0;
                wxFileSize = 0;
                File fileWx = new File(Environment.getExternalStorageDirectory() + "/Tencent/MicroMsg");
                // If the root folder does not exist, all six counters stay zero and the tile still
                // finishes, with size 0.
                if (fileWx.exists()) {
                    //wechart
                    List<WxAndQqScanPathInfo> wxPathList = new ArrayList<>();
                    // The number in each entry chooses which counter scanWxQqFile adds to; entries
                    // containing ssssss are templates and are replaced below.
                    wxPathList.add(new WxAndQqScanPathInfo(5, "/Tencent/MicroMsg/ssssss/image2"));//微信聊天图片
                    wxPathList.add(new WxAndQqScanPathInfo(6, "/Android/data/com.tencent.mm/files/VideoCache"));//微信聊天视频
                    wxPathList.add(new WxAndQqScanPathInfo(6, "/Tencent/MicroMsg/ssssss/video"));//微信聊天视频
                    wxPathList.add(new WxAndQqScanPathInfo(8, "/Tencent/MicroMsg/ssssss/voice2"));//微信语音文件
                    wxPathList.add(new WxAndQqScanPathInfo(10, "/Tencent/MicroMsg/Download"));//微信文件
                    wxPathList.add(new WxAndQqScanPathInfo(10, "/Tencent/MicroMsg/game"));//微信文件
                    wxPathList.add(new WxAndQqScanPathInfo(10, "/Tencent/MicroMsg/music"));//微信文件
                    wxPathList.add(new WxAndQqScanPathInfo(9, "/Tencent/MicroMsg/WeiXin"));//相机&相册&保存至手机
                    wxPathList.add(new WxAndQqScanPathInfo(2, "/Tencent/MicroMsg/ssssss/emoji"));//微信表情
                    //获取到所有的ssssss目录
                    if (wxUserDirs == null) {
                        wxUserDirs = new ArrayList<String>();
                    } else {
                        wxUserDirs.clear();
                    }
                    File[] sssFile = fileWx.listFiles();
                    if (sssFile != null) {
                        for (File fileSssTemp :
                                sssFile) {
                            // Only direct children whose name is exactly 32 characters long are
                            // taken as per-user folders.
                            if (fileSssTemp.getName().length() == 32) {
                                wxUserDirs.add(fileSssTemp.getName());
                            }
                        }
                    }
                    //更新wxPathList中ssssss字符串
                    for (int scanIndex = 0; scanIndex < wxPathList.size(); scanIndex++) {
                        if (wxPathList.get(scanIndex).getFilePath().contains("ssssss")) {
                            if (wxUserDirs != null && wxUserDirs.size() > 0) {
                                for (String dirs : wxUserDirs) {
                                    String replacedPath = wxPathList.get(scanIndex).getFilePath().replace("ssssss", dirs);
                                    wxPathList.add(new WxAndQqScanPathInfo(wxPathList.get(scanIndex).getType(), replacedPath));
                                }
                            }
                            wxPathList.remove(scanIndex);
                            scanIndex--;
                        }
                    }
                    // Each relative path is appended to the external storage root; paths that do
                    // not exist give a null listing and add nothing.
                    for (int scanIndex = 0; scanIndex < wxPathList.size(); scanIndex++) {
                        scanWxQqFile(new File(Environment.getExternalStorageDirectory() + wxPathList.get(scanIndex).getFilePath()), 7, wxPathList.get(scanIndex));
                    }
                }
                wxItem.setScanFinish(true);
                wxItem.setTotalSize(wxVideoSize + wxPicChatSize + wxPicCameraSize + wxTalkSize + wxFaceSize + wxFileSize);
                Logger.i(Logger.TAG, "common", "扫描微信 --561-wxVideoSize- " + (wxVideoSize>>20));
                Logger.i(Logger.TAG, "common", "扫描微信 --561-wxPicChatSize- " + (wxPicChatSize>>20));
                Logger.i(Logger.TAG, "common", "扫描微信---run --561-wxPicCameraOrSaveSize- " + (wxPicCameraSize>>20));
                Logger.i(Logger.TAG, "common", "扫描微信---run --561-wxTalkSize- " + (wxTalkSize>>20));
                Logger.i(Logger.TAG, "common", "扫描微信---run --561-wxFaceSize- " + (wxFaceSize>>20));
                Logger.i(Logger.TAG, "common", "扫描微信---run --561-wxFileSize- " + (wxFileSize>>20));
                // The baseline drops to the new total when none exists (-1) or when the total
                // shrank, so growth is never measured from a higher old value. It can rise only
                // when the tile is opened in openCategory.
                if (wxItem.getLastSize() == -1 || wxItem.getTotalSize() < wxItem.getLastSize()) {
                    wxItem.setLastSize(wxItem.getTotalSize());
                    PrefsCleanUtil.getInstance().putLong("clean_biggarbage_wx_last_shot_size", wxItem.getTotalSize());
                }
                handler.sendEmptyMessage(msgWxScanDone);
            }
        });
    }

    /**
     * Totals document files. A media-store query for seven MIME types is summed by on-disk length,
     * then .ppt and .pptx files under two download folders are added through getSomePathPPT, and
     * the result is stored on documentItem. The TimerTask here is used only as a Runnable.
     */
    private void scanDocumentSize() {
        ThreadTaskUtil.executeNormalTask("-CleanBigGarbageFragment-getDocumentListSize-593--", new TimerTask() {
            @Override
            public void run() {
                try {
                    documentSize = 0;

                    // Returns without a result when the fragment has no activity or resolver.
                    if (getActivity() == null || getActivity().getContentResolver() == null) return;
                    ContentResolver cr = getActivity().getContentResolver();
                    String[] mimeTypes = new String[]{};
                    // Each MIME type comes from the extension map and fills one ? in the selection
                    // below, in this order.
                    String pdf = MimeTypeMap.getSingleton().getMimeTypeFromExtension
                            ("pdf".toLowerCase());
                    String text = MimeTypeMap.getSingleton().getMimeTypeFromExtension
                            ("text".toLowerCase());
                    String txt = MimeTypeMap.getSingleton().getMimeTypeFromExtension
                            ("txt".toLowerCase());
                    String doc = MimeTypeMap.getSingleton().getMimeTypeFromExtension
                            ("doc".toLowerCase());
                    String docx = MimeTypeMap.getSingleton().getMimeTypeFromExtension
                            ("docx".toLowerCase());
                    String xsl = MimeTypeMap.getSingleton().getMimeTypeFromExtension
                            ("xls".toLowerCase());
                    String xslx = MimeTypeMap.getSingleton().getMimeTypeFromExtension
                            ("xlsx".toLowerCase());

                    mimeTypes = new String[]{pdf, text, txt, doc, docx, xsl, xslx};
                    String[] projection = new String[]{MediaStore.Files.FileColumns.DATA};
                    Uri contentUri = MediaStore.Files.getContentUri("external");
                    try {
                        // Seven equality tests joined by OR, one per entry of mimeTypes. Only the
                        // DATA path is read and sizes come from File.length, so rows whose file is
                        // gone add nothing.
                        Cursor cur = cr.query(contentUri, projection,
                                MediaStore.Files.FileColumns.MIME_TYPE + " = ? OR "
                                        + MediaStore.Files.FileColumns.MIME_TYPE
                                        + " = ? OR " + MediaStore.Files.FileColumns.MIME_TYPE
                                        + " = ? OR " + MediaStore.Files.FileColumns.MIME_TYPE + " = ? OR " + MediaStore.Files.FileColumns.MIME_TYPE
                                        + " = ? OR " + MediaStore.Files.FileColumns.MIME_TYPE + " = ? OR "
                                        + MediaStore.Files.FileColumns.MIME_TYPE + " = ?",
                                mimeTypes, null);
                        // The inner finally closes the cursor even when a row throws; the outer
                        // catch logs query errors and lets the ppt scan still run.
                        try {
                        if (cur != null && cur.moveToFirst()) {
                            do {
                                File fTemp = new File(cur.getString(0));
                                if (fTemp.exists()) {
                                    documentSize += fTemp.length();
                                }
                            } while (cur.moveToNext());
                        }
                        } finally {
                            if (cur != null) cur.close();
                        }
                    } catch (Exception e) {
                        Logger.iCatch(Logger.TAG, Logger.ZYTAG, "--CleanBigGarbageFragment--run --633--", e);
                    }


                    // ppt files are counted by walking these two folders directly; each match adds
                    // its length to documentSize.
                    String wxPptPathRoot = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Tencent/MicroMsg/Download";
                    String qqPptPathRoot = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Tencent/QQfile_recv";
                    getSomePathPPT(wxPptPathRoot);
                    getSomePathPPT(qqPptPathRoot);
                    documentItem.setScanFinish(true);
                    documentItem.setTotalSize(documentSize);
                    if (documentItem.getLastSize() == -1 || documentItem.getTotalSize() < documentItem.getLastSize()) {
                        documentItem.setLastSize(documentItem.getTotalSize());
                        PrefsCleanUtil.getInstance().putLong("clean_biggarbage_file_last_shot_size", documentItem.getTotalSize());
                    }
                    handler.sendEmptyMessage(msgDocScanDone);
                } catch (Exception e) {
                    Logger.iCatch(Logger.TAG, Logger.ZYTAG, "getDocumentListSize-476-", e);
                }
            }
        });
    }

    /**
     * Zeroes photoSize, lets scanImagesSize sum the image rows into it, then stores the total and
     * baseline on photoItem and posts msgPhotoScanDone.
     */
    private void scanPhotoSize() {
        ThreadTaskUtil.executeNormalTask("-CleanBigGarbageFragment-getPhotoListSize-664--", new Runnable() {
            @Override
            public void run() {
                photoSize = 0;
                scanImagesSize();
                photoItem.setScanFinish(true);
                photoItem.setTotalSize(photoSize);
                if (photoItem.getLastSize() == -1 || photoItem.getTotalSize() < photoItem.getLastSize()) {
                    photoItem.setLastSize(photoItem.getTotalSize());
                    PrefsCleanUtil.getInstance().putLong("clean_biggarbage_photo_last_shot_size", photoItem.getTotalSize());
                }
                handler.sendEmptyMessage(msgPhotoScanDone);
            }
        });
    }

    /**
     * Lists entries through MusicLoader with second argument false (the music scan passes true)
     * and sums the recorded size of each entry whose file still exists.
     */
    private void scanVideoSize() {
        ThreadTaskUtil.executeNormalTask("-CleanBigGarbageFragment-getVideoListSize-686--", new Runnable() {
            @Override
            public void run() {
                videoSize = 0;
                try {
                    // If the fragment is detached, getActivity() is null and the exception is
                    // caught, so the tile still finishes with whatever was summed.
                    ContentResolver cr = getActivity().getContentResolver();
                    List<MusicLoader.MusicInfo> mMusicList = new MusicLoader().getMusicOrVideoList(true, false,0,cr);
                    videoSize = 0;
                    for (int i = 0; i < mMusicList.size(); i++) {
                        if (mMusicList.get(i) != null) {
                            if (new File(mMusicList.get(i).getUrl()).exists()) {
                                videoSize += mMusicList.get(i).getSize();
                            }
                        }
                    }
                    mMusicList.clear();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                videoItem.setScanFinish(true);
                videoItem.setTotalSize(videoSize);
                if (videoItem.getLastSize() == -1 || videoItem.getTotalSize() < videoItem.getLastSize()) {
                    videoItem.setLastSize(videoItem.getTotalSize());
                    PrefsCleanUtil.getInstance().putLong("clean_biggarbage_video_last_shot_size", videoItem.getTotalSize());
                }
                handler.sendEmptyMessage(msgVideoScanDone);
            }
        });
    }

    /**
     * Same flow as the video scan, but with second argument true, and sizes are summed without
     * checking that each file exists.
     */
    private void scanMusicSize() {
        ThreadTaskUtil.executeNormalTask("-CleanBigGarbageFragment-getMusicListSize-722--", new Runnable() {
            @Override
            public void run() {
                musicSize = 0;
                try {
                    ContentResolver cr = getActivity().getContentResolver();
                    List<MusicLoader.MusicInfo> mMusicList = new MusicLoader().getMusicOrVideoList(true, true,0,cr);
                    musicSize = 0;
                    for (int i = 0; i < mMusicList.size(); i++) {
                        if (mMusicList.get(i) != null) {
                            musicSize += mMusicList.get(i).getSize();
                        }
                    }
                    mMusicList.clear();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                musicItem.setScanFinish(true);
                musicItem.setTotalSize(musicSize);
                if (musicItem.getLastSize() == -1 || musicItem.getTotalSize() < musicItem.getLastSize()) {
                    musicItem.setLastSize(musicItem.getTotalSize());
                    PrefsCleanUtil.getInstance().putLong("clean_biggarbage_music_last_shot_size", musicItem.getTotalSize());
                }
                handler.sendEmptyMessage(msgMusicScanDone);
            }
        });
    }


    /**
     * Starts one big-file scan unless one is already running. It launches a polling thread for
     * progress and timeout, a walker thread that fills bigFileList, and loadComeFromList to attach
     * source labels.
     */
    private void startBigFileScan() {
        if (!timerRunning) {
            timerRunning = true;
            scanStartTime = System.currentTimeMillis();
            ThreadTaskUtil.executeNormalTask("time thread..", new Runnable() {
                @Override
                public void run() {
                    while (true) {
                        // Polls every 400 ms. Progress is elapsed time over 6000 ms as a percent,
                        // e.g. 2400 ms gives 40. Past six seconds scanTimedOut is set instead,
                        // which also makes the walker return.
                        SystemClock.sleep(400);
                        long currenTime = System.currentTimeMillis() - scanStartTime;
                        if(currenTime>6*1000){//扫描超时了
                            scanTimedOut = true;
                        }else{
                            Message message = handler.obtainMessage();
                            message.what = msgScanProgress;
                            message.arg1 = (int) (((float)currenTime /(6*1000))*100);
                            handler.sendMessage(message);
                        }


                        // Checked under the list lock, so the sort and copy see a stable list
                        // while the walker is blocked from adding.
                        synchronized (bigFileList) {
                            if (scanTimedOut || scanDone) {//超时或扫描完成后，排序并显示
                                Message message = handler.obtainMessage();
                                message.what = msgScanProgress;
                                message.arg1 = 99;
                                handler.sendMessage(message);

                                // Largest first; equal sizes fall back to path order. Sizes are
                                // read from disk at compare time, not taken from the scan.
                                Collections.sort(bigFileList, new Comparator<CleanFileManagerInfo>() {
                                    @Override
                                    public int compare(CleanFileManagerInfo o1, CleanFileManagerInfo o2) {
                                        if (o1.getFile().length() > o2.getFile().length()) {
                                            return -1;
                                        } else if (o1.getFile().length() == o2.getFile().length()) {
                                            return o1.getFile().getAbsolutePath().compareTo(o2.getFile().getAbsolutePath());
                                        } else {
                                            return 1;
                                        }
                                    }
                                });

                                List<CleanFileManagerInfo> subList = new ArrayList<>();
                                if(Constants.IS_LOG_CONTROLER){
                                    for (CleanFileManagerInfo item :
                                            bigFileList) {

                                    }
                                }
                                // Keeps at most six rows: with 4 hits all 4, with 9 hits the first
                                // 6 after sorting.
                                if(bigFileList.size()<6)
                                subList = bigFileList.subList(0,bigFileList.size());//截取前6个
                                else
                                subList = bigFileList.subList(0,6);//截取前6个

                                // The top files are copied into BigFileItem rows now, because
                                // msgFoundFiles clears bigFileList and subList is only a view of
                                // it.
                                List<BigFileItem> found = new ArrayList<>();
                                for (CleanFileManagerInfo item:subList) {
                                    BigFileItem newItem= new BigFileItem(item.getFile().getAbsolutePath(),item.getFile().length(),item.getContent());

                                    found.add(newItem);
                                }
                                handler.sendMessage(handler.obtainMessage(msgFoundFiles, found));
                                // The thread exits only after posting the result; until a timeout
                                // or scanDone, it keeps looping every 400 ms.
                                break;
                            }
                        }
                    }
                }
            });

            ThreadTaskUtil.executeNormalTask("load big", new Runnable() {
                @Override
                public void run() {
                    // Walks each entry from CleanBigFilesScanUtil.dealFolderList with that entry's
                    // content as the fallback label. scanDone is set after the loop returns, even
                    // if walks stopped early on timeout.
                    for (CleanFileManagerInfo item : new CleanBigFilesScanUtil().dealFolderList()) {
                        scanFolderForBigFiles(item.getFile(), item.getContent());
                    }
                    scanDone = true;
                }
            });

            loadComeFromList();
        }
    }




    /**
     * Depth-first walk; a plain file passed as dir is tested directly. Before each entry, the walk
     * returns as soon as the fragment is detached or scanTimedOut is set.
     */
    private void scanFolderForBigFiles(File dir, String fileFrom) {
        if (dir != null) {
            if (dir.isDirectory()) {
                File[] files = dir.listFiles();
                if (files != null) {
                    for (File file :
                            files) {
                        if(isDetached() || scanTimedOut)return;
                        if (file != null && file.exists()) {
                            if (file.isDirectory()) {
                                scanFolderForBigFiles(file, fileFrom);
                            } else {
                                addBigFileIfEligible(fileFrom, file);
                            }
                        }
                    }
                }
            } else {
                addBigFileIfEligible(fileFrom, dir);
            }
        }
    }

    /**
     * Adds a file over 10 MiB (10,485,760 bytes) whose lower-cased path contains none of the
     * listed camera, screenshot and folder fragments. E.g. a 12 MiB file in a downloads folder
     * passes, while a 12 MiB file under dcim does not.
     */
    private void addBigFileIfEligible(String fileFrom, File file) {
        if (!file.getAbsolutePath().toLowerCase().contains(dcimPath)
                && !file.getAbsolutePath().toLowerCase().contains("screenshots") &&
                !file.getAbsolutePath().toLowerCase().contains("截屏") &&
                !file.getAbsolutePath().toLowerCase().contains("相机") &&
                !file.getAbsolutePath().toLowerCase().contains("camera") &&
                !file.getAbsolutePath().toLowerCase().contains("tencent")
                && !file.getAbsolutePath().toLowerCase().contains("dcim")
                && file.length() > 10 * 1024 * 1024) {
            CleanFileManagerInfo info = new CleanFileManagerInfo();
            info.setFile(file);
            // The first source with a non-empty root path that occurs in the file path names it;
            // otherwise the label falls back to the folder label passed in from the walk.
            if (comeFromList != null && comeFromList.size() > 0) {
                for (int i = 0; i < comeFromList.size(); i++){
                    if(!TextUtils.isEmpty(comeFromList.get(i).getRootPath())){
                        if(scanTimedOut)break;
                        if (file.getAbsolutePath().contains(comeFromList.get(i).getRootPath())) {
                            info.setContent("来自" + comeFromList.get(i).getAppName());
                            break;
                        }
                    }
                }
            }
            if (TextUtils.isEmpty(info.getContent())) {
                info.setContent("来自/" + fileFrom);
            }
            // Checked again under the lock so nothing is added after the polling thread has taken
            // its result.
            synchronized (bigFileList) {
                if(!scanTimedOut)
                    bigFileList.add(info);
            }
        }
    }

    /**
     * Loads source labels in the background and relabels files already collected; files found
     * later are labeled in addBigFileIfEligible. Any exception is swallowed and the labels stay as
     * they were.
     */
    private void loadComeFromList() {
        ThreadTaskUtil.executeNormalTask("-CleanBigFilesManagerActivity-getFilesComeFrom-343--", new Runnable() {
            @Override
            public void run() {
                try {
                    comeFromList = new CleanBigFilesScanUtil().getComeFromList();
                    synchronized (bigFileList) {
                    if (bigFileList != null && bigFileList.size() > 0) {
                        for (CleanFileManagerInfo item : bigFileList) {
                            for (FilePathInfoClean fileItem : comeFromList) {
                                if(!TextUtils.isEmpty(fileItem.getRootPath()))
                                if (item.getFile().getAbsolutePath().contains(fileItem.getRootPath())) {
                                    item.setContent("来自" + fileItem.getAppName());
                                    break;
                                }
                            }
                            if (TextUtils.isEmpty(item.getContent())) {
                                // Without a matching source, the label is the file's parent folder
                                // name.
                                item.setContent("来自/" + item.getFile().getParentFile().getName());
                            }
                        }
                    }
                    }
                } catch (Exception e) {

                }

            }
        });
    }


    /**
     * Walks the whole external storage root and sums every .apk file; errors are logged and the
     * partial sum is still stored and reported.
     */
    private void scanUnusedPkgSize() {
        ThreadTaskUtil.executeNormalTask("-CleanBigGarbageFragment-getUnusedPkgListSize-758--", new Runnable() {
            @Override
            public void run() {
                try {
                    unusedPkgSize = 0;
                    String rootPath = Environment.getExternalStorageDirectory()
                            .getAbsolutePath();
                    File file = new File(rootPath);
                    scanApkFolder(file, "");
                } catch (Exception e) {
                    Logger.iCatch(Logger.TAG, Logger.ZYTAG, "getUnusedPkgListSize-565-", e);
                }
                apkItem.setScanFinish(true);
                apkItem.setTotalSize(unusedPkgSize);
                if (apkItem.getLastSize() == -1 || apkItem.getTotalSize() < apkItem.getLastSize()) {
                    apkItem.setLastSize(apkItem.getTotalSize());
                    PrefsCleanUtil.getInstance().putLong("clean_biggarbage_pkg_last_shot_size", apkItem.getTotalSize());
                }
                handler.sendEmptyMessage(msgPkgScanDone);
            }
        });
    }

    /**
     * Recursive walk with no timeout or detach check, so it runs until the tree is exhausted;
     * unreadable folders give a null listing and are skipped.
     */
    private void scanApkFolder(File dir, String fileFrom) {
        if (dir != null) {
            File[] files = dir.listFiles();
            if (files != null) {
                for (File file : files) {
                    if (file != null && file.exists()) {
                        if (file.isDirectory()) {
                            scanApkFolder(file, fileFrom);
                        } else {
                            countApkSize(fileFrom, file);
                        }
                    }
                }
            }
        }
    }

    /**
     * Matches the .apk suffix case-sensitively and adds the file's length to unusedPkgSize.
     */
    private void countApkSize(String fileFrom, File file) {
        if (file != null && file.getAbsolutePath().endsWith(".apk")) {
            unusedPkgSize += file.length();
        }
    }

    /**
     * When the app tile is disabled, nothing is scanned but msgAppScanDone is still posted, so the
     * round can still complete.
     */
    private void scanUserAppSize() {
        if (PrefsCleanUtil.getInstance().getBoolean("clean_main_app_uninstall", true)) {
            ThreadTaskUtil.executeNormalTask("-CleanBigGarbageFragment-getUninstallAppListSize-794--", new Runnable() {
                @Override
                public void run() {
                    if (appItem != null) {
                        userAppSize = getUserApp();
                        appItem.setScanFinish(true);
                        appItem.setTotalSize(userAppSize);
                        Logger.i(Logger.TAG, "common", "应用卸载 --804-qqFileSize- " + (userAppSize>>20));
                        if (appItem.getLastSize() == -1 || appItem.getTotalSize() < appItem.getLastSize()) {
                            appItem.setLastSize(appItem.getTotalSize());
                            PrefsCleanUtil.getInstance().putLong("clean_biggarbage_app_last_shot_size", appItem.getTotalSize());
                        }
                    }
                    handler.sendEmptyMessage(msgAppScanDone);
                }
            });
        } else {
            if (appItem != null) {
                appItem.setScanFinish(true);
            }
            handler.sendEmptyMessage(msgAppScanDone);
        }
    }

    //扫描手机图片大小
    private void scanImagesSize() {
        try {
            String[] projection = new String[] { MediaStore.Images.ImageColumns.DATA,
                    MediaStore.Images.ImageColumns.SIZE,
            };

            Cursor cur = getActivity().getContentResolver().query(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    projection,
                    null,
                    null,
                    MediaStore.Images.Media.DATE_MODIFIED + " desc");
            try {
            if (cur != null && cur.moveToFirst()) {
                int info_index;
                int size_index;
                info_index = cur.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                size_index = cur.getColumnIndexOrThrow(MediaStore.Images.Media.SIZE);

                do {
                    // A bad row is logged and skipped without ending the loop.
                    try {
                        String strPic = cur.getString(info_index);
                        if (strPic != null && new File(strPic).exists()) {
                            photoSize += cur.getLong(size_index);
                        }
                    } catch (Exception e) {
                        Logger.iCatch(Logger.TAG, Logger.ZYTAG, "getImagesBucketList-685-", e);
                    }
                } while (cur.moveToNext());
            }
            } finally {
                if (cur != null) cur.close();
            }
        } catch (Exception e) {
            Logger.iCatch(Logger.TAG, Logger.ZYTAG, "getImagesBucketList-691-", e);
        }
    }

    //统计用户应用大小及其缓存大小
    public long getUserApp() {
        long userAppSize = 0;
        try {
            AppUtil appUtil = new AppUtil();
            List<ApkInfo> listTemp = appUtil.getUserApp(getActivity());

            List<SecondlevelGarbageInfo> garbageList = new QueryFileUtil(CleanAppApplication.getInstance()).getAppCache
                    (-1, false, true);

            if (listTemp != null) {
                if (garbageList != null && garbageList.size() > 0) {
                    for (int i = 0; i < listTemp.size(); i++) {
                        // Stops at the first match, so with duplicate package names only the first
                        // cache entry counts.
                        for (int j = 0; j < garbageList.size(); j++) {
                            if (listTemp.get(i).getPackName().equals(garbageList.get(j).getPackageName())) {
                                listTemp.get(i).setDownCount(garbageList.get(j).getGarbageSize());
                                break;
                            }
                        }
                    }
                }
                for (int i = 0; i < listTemp.size(); i++) {
                    long UninstallSize = (long) listTemp.get(i).getSize();
                    Logger.i(Logger.TAG, "common", "应用卸载 --898-- 应用名:" + listTemp.get(i).getAppName()+"  应用大小:" + (UninstallSize>>20)+"  缓存大小:" + (listTemp.get(i).getDownCount()>>20));
                    userAppSize += UninstallSize;
                    userAppSize += listTemp.get(i).getDownCount();
                }
            }
            listTemp.clear();
        } catch (Exception e) {
            Logger.iCatch(Logger.TAG, Logger.ZYTAG, "getUserApp-744-", e);
        }

        return userAppSize;
    }

    /**
     * Recursively adds the length of every file ending in .ppt or .pptx, matched in lower case,
     * under path to documentSize; a folder that does not exist adds nothing.
     */
    public void getSomePathPPT(String path) {
        File fileList = new File(path);
        File[] childList = null;
        if (fileList.exists()) {
            childList = fileList.listFiles();
        }
        if (childList != null && childList.length > 0) {
            for (int j = 0; j < childList.length; j++) {
                if (childList[j] != null) {
                    if (childList[j].isDirectory()) {
                        getSomePathPPT(childList[j].getAbsolutePath());
                    } else {
                        if (childList[j].getAbsolutePath().toLowerCase().endsWith(".ppt")
                                || childList[j].getAbsolutePath().toLowerCase().endsWith(".pptx")) {
                            documentSize = documentSize + childList[j].length();
                        }
                    }
                }
            }
        }
    }


    /**
     * Sums the qq tile like the wx scan: typed relative paths, placeholder expansion over user
     * folders, then scanWxQqFile with whichType 8. The sum of the four counters is stored on
     * qqItem.
     */
    public void getQqDeepSize() {
        ThreadTaskUtil.executeNormalTask("-CleanBigGarbageFragment-getQqDeepSize-935--", new Runnable() {
            public void run() {
                qqFileSize = 0;
                qqVideoSize = 0;
                qqPttSize = 0;
                qqRecvSize = 0;
                File fileWx = new File(Environment.getExternalStorageDirectory() + "/Tencent/MobileQQ");
                if (fileWx.exists()) {
                    List<WxAndQqScanPathInfo> qqPathList = new ArrayList<>();
                    qqPathList.add(new WxAndQqScanPathInfo(106, "/tencent/QQ_Images"));//qq聊天图片
                    qqPathList.add(new WxAndQqScanPathInfo(106, "/tencent/Qqfile_recv"));//qq聊天文件
                    qqPathList.add(new WxAndQqScanPathInfo(106, "/tecent/MobileQQ/chatpic"));//qq临时图片
                    qqPathList.add(new WxAndQqScanPathInfo(106, "/Tencent/MobileQQ/shortvideo/thumbs"));//qq
                    qqPathList.add(new WxAndQqScanPathInfo(107, "/Tencent/MobileQQ/shortvideo"));//qq
                    qqPathList.add(new WxAndQqScanPathInfo(111, "/Tencent/MobileQQ/ssssss/ptt"));//qq语音文件
                    qqPathList.add(new WxAndQqScanPathInfo(108, "/Tencent/QQfile_recv"));//qq接受文件
                    //获取用户文件夹
                    List<String> tempPathList = new ArrayList<>();
                    // User folders are names 5 to 16 characters long made only of digits;
                    // matches() applies [0-9]* to the whole name.
                    Pattern pattern = Pattern.compile("[0-9]*");
                    File[] sssFile = fileWx.listFiles();
                    if (sssFile != null) {
                        for (int i = 0; i < sssFile.length; i++) {
                            if (!TextUtils.isEmpty(sssFile[i].getName()) && sssFile[i].getName().length() >= 5 && sssFile[i].getName().length() <= 16
                                    && pattern.matcher(sssFile[i].getName()).matches()) {
                                tempPathList.add(sssFile[i].getName());
                            }
                        }
                    }
                    //更新qqPathList中ssssss字符串
                    for (int scanIndex = 0; scanIndex < qqPathList.size(); scanIndex++) {
                        if (qqPathList.get(scanIndex).getFilePath().contains("ssssss")) {
                            if (tempPathList != null && tempPathList.size() > 0) {
                                for (String dirs : tempPathList) {
                                    String replacedPath = qqPathList.get(scanIndex).getFilePath().replace("ssssss", dirs);
                                    qqPathList.add(new WxAndQqScanPathInfo(qqPathList.get(scanIndex).getType(), replacedPath));
                                }
                            }
                            qqPathList.remove(scanIndex);
                            scanIndex--;
                        }
                    }
                    for (int scanIndex = 0; scanIndex < qqPathList.size(); scanIndex++) {
                        scanWxQqFile(new File(Environment.getExternalStorageDirectory() + qqPathList.get(scanIndex).getFilePath()), 8, qqPathList.get(scanIndex));
                    }
                }

                qqItem.setScanFinish(true);
                qqItem.setTotalSize(qqFileSize + qqVideoSize + qqPttSize + qqRecvSize);
                Logger.i(Logger.TAG, Logger.ZYTAG, "CleanBigGarbageFragment-run-1029--" + qqFileSize + "   " + qqVideoSize + "   " + qqPttSize + "   " + qqRecvSize);
                if (qqItem.getLastSize() == -1 || qqItem.getTotalSize() < qqItem.getLastSize()) {
                    qqItem.setLastSize(qqItem.getTotalSize());
                    PrefsCleanUtil.getInstance().putLong("clean_biggarbage_qq_last_shot_size", qqItem.getTotalSize());
                }
                handler.sendEmptyMessage(msgQqScanDone);
            }
        });
    }


    /**
     * Recursive walk that adds each file's length to one counter, chosen by whichType (7 for wx,
     * else qq) and the entry's type. .nomedia files and files under 5 bytes are skipped, and the
     * walk stops once the fragment has no activity.
     */
    private void scanWxQqFile(File file, int whichType, WxAndQqScanPathInfo pathTemp) {
        if (getActivity() == null) {
            return;
        }
        if (file == null) {
            return;
        }
        // Anything under this thumbnails path is skipped, including when it is reached by
        // recursion from its parent folder's entry.
        if (file.getAbsolutePath().contains("/MobileQQ/shortvideo/thumbs")) {
            return;
        }
        File[] fileList = file.listFiles();
        if (fileList != null) {
            for (File fTemp :
                    fileList) {
                if (getActivity() == null) {
                    return;
                }
                if (fTemp != null) {
                    if (fTemp.isDirectory()) {
                        scanWxQqFile(fTemp, whichType, pathTemp);
                    } else {
                        if (!".nomedia".equals(fTemp.getName()) && fTemp.length() >= 5) {
                            String filePath = fTemp.getAbsolutePath().toLowerCase();
                            if (whichType == 7) {
                                switch (pathTemp.getType()) {
                                    case 5:
                                        //图片
                                        wxPicChatSize += fTemp.length();
                                        break;
                                    case 6:
                                        //视频
                                        if (!filePath.endsWith(".jpg")) {
                                            wxVideoSize += fTemp.length();
                                        }
                                        break;
                                    case 8:
                                        //语音
                                        wxTalkSize += fTemp.length();
                                        break;
                                    case 9:
                                        //相机or相册or保存至手机
                                        wxPicCameraSize += fTemp.length();
                                        break;
                                    case 10:
                                        //文件
                                        wxFileSize += fTemp.length();
                                        break;
                                    // Counts a file when its name ends in _cover or when a sibling
                                    // with _cover appended exists, so both files of such a pair
                                    // are counted.
                                    case 2:
                                        //表情
                                        if (filePath.endsWith("_cover")) {
                                            wxFaceSize += fTemp.length();
                                        } else if (new File(fTemp.getAbsolutePath() + "_cover").exists()) {
                                            wxFaceSize += fTemp.length();
                                        }
                                        break;
                                }
                            } else {
                                switch (pathTemp.getType()) {
                                    // Counts everything except non-jpg files under
                                    // shortvideo/thumbs and files under qqfile_recv that are
                                    // neither jpg nor png. E.g. a .pdf found through a 106 path
                                    // under qqfile_recv is not counted here.
                                    case 106:
                                        //图片
                                        if (!(filePath.contains("shortvideo/thumbs") && !filePath.endsWith("jpg")) && !(filePath.contains("qqfile_recv") && !filePath.endsWith("jpg") && !filePath.endsWith("png"))) {
                                            qqFileSize += fTemp.length();
                                        }
                                        break;
                                    case 107:
                                        //视频
                                        if (!filePath.endsWith("jpg")) {
                                            qqVideoSize += fTemp.length();
                                        }
                                        break;
                                    case 111:
                                        //语音
                                        qqPttSize += fTemp.length();
                                        break;
                                    case 108:
                                        //文件---接受文件
                                        if (!filePath.endsWith("jpg")&&!filePath.endsWith("png")) {
                                            qqRecvSize += fTemp.length();
                                        }
                                        break;
                                }
                            }
                        }
                    }
                }
            }
        }
    }



    /**
     * Setting scanTimedOut makes walkers return at their next check and the polling thread post
     * its last result and exit; queued handler messages are dropped.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        scanTimedOut = true;
        ImmersionBar.with(this).destroy();
        handler.removeCallbacksAndMessages(null);
    }


    /**
     * Handles request-code-546 results from the permission screen. key_event_tag either starts a
     * refresh (startScan) or opens the tile with that tag. key_button_id replays a click on that
     * view, and key_permissions reports which groups were granted.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 546 && resultCode == Activity.RESULT_OK) {//正常返回
            if (data != null) {
                String key_tag=data.getStringExtra("key_event_tag");
                if(key_tag!=null){

                    if("startScan".equals(key_tag)){
                        handler.sendEmptyMessage(refreshMsg);
                    }else{
                        for (CleanBigGarbageItemInfo item : itemList) {
                            if (key_tag.equals(item.getTag())) {
                                openCategory(item);
                                break;
                            }
                        }
                    }
                }


                // An id of 0 means there is no button to replay.
                int id = data.getIntExtra("key_button_id", 0);
                if (id != 0) {
                    View target = getView().findViewById(id);
                    if (target != null) {
                        target.performClick();
                    }
                }
                ArrayList<String> permissions = data.getStringArrayListExtra("key_permissions");
                if (permissions != null) {
                    if (permissions.contains(PermissionUtils.storagePermissions[0])) {
                        UmengEventReporter.onEventOneKeyCount(getContext(), UmengEventReporter.STORAGE_PERMISSION_GRANTED, UmengEventReporter.PERMISSION_EVENT_KEY, UmengEventReporter.BIG_GARBAGE_PAGE);
                    }

                    if (permissions.contains(PermissionUtils.phonePermissions[0])) {
                        UmengEventReporter.onEventOneKeyCount(getContext(), UmengEventReporter.PHONE_PERMISSION_GRANTED, UmengEventReporter.PERMISSION_EVENT_KEY, UmengEventReporter.BIG_GARBAGE_PAGE);
                    }
                }


            }
            // The overall granted event is reported only when every needed permission is now held.
            if (PermissionUtils.isGrantedCleanNecessaryPermission()) {
                UmengEventReporter.onEvent(CleanAppApplication.getInstance(), UmengEventReporter.PERMISSION_GRANTED);
            }
        } else if (requestCode == 546 && resultCode == Activity.RESULT_CANCELED) {//点击返回
            if (data != null) {
                ArrayList<String> permissions = data.getStringArrayListExtra("key_permissions");
                if (permissions != null) {
                    if (permissions.contains(PermissionUtils.storagePermissions[0])) {
                        UmengEventReporter.onEventOneKeyCount(getContext(), UmengEventReporter.STORAGE_PERMISSION_GRANTED, UmengEventReporter.PERMISSION_EVENT_KEY, UmengEventReporter.BIG_GARBAGE_PAGE);
                    }

                    if (permissions.contains(PermissionUtils.phonePermissions[0])) {
                        UmengEventReporter.onEventOneKeyCount(getContext(), UmengEventReporter.PHONE_PERMISSION_GRANTED, UmengEventReporter.PERMISSION_EVENT_KEY, UmengEventReporter.BIG_GARBAGE_PAGE);
                    }
                }
            }
        }
    }

    //标记占用空间最多的分类
    private void markTakeUpMore(){
        long maxPer =0;
        String maxPerTag="";
        if(itemList!=null){
            for (CleanBigGarbageItemInfo item :
                    itemList) {
                Logger.i(Logger.TAG, "common", "占用多 --1107-- 名称:" + item.getTag() + " 大小: " + (item.getTotalSize()>>20)+" 总大小1/20: " + ((totalMemory / 20)>>20));
                // Old notice-1 marks are cleared first; notice-2 marks are left for markFastGrowth
                // to handle.
                if(item.getNotice()==1){
                    item.setNotice(0);
                }
                if(!"app".equals(item.getTag())) {
                    if (item.getTotalSize() > maxPer) {
                        maxPer = item.getTotalSize();
                        maxPerTag = item.getTag();
                    }
                }
            }
            if(maxPer<=totalMemory/20&&appItem!=null){
                Logger.i(Logger.TAG, "common", "占用多 --1107-- 名称:app" + " 大小: " + (appItem.getTotalSize()>>20)+" 总大小1/3: " + ((totalMemory / 3)>>20));
                if(appItem.getTotalSize()>=totalMemory/3){
                    maxPerTag = "app";
                }else{
                    maxPerTag ="";
                }
            }
            if(!TextUtils.isEmpty(maxPerTag)){
                for (CleanBigGarbageItemInfo item:itemList) {
                    if(maxPerTag.equals(item.getTag())){
                        item.setNotice(1);
                        UmengEventReporter.onEvent(CleanAppApplication.getInstance(), "clean_usual_takeupmore_show");
                    }
                }
            }
        }
    }


    //标记增长最快的分类
    private void markFastGrowth(){
        long maxPerSize =0;
        String maxSizeTag = "";
        if(itemList!=null){
            for (CleanBigGarbageItemInfo item:itemList) {
                Logger.i(Logger.TAG, "common", "增长快 --1132-- 名称:" + item.getTag() + "  上次:" + (item.getLastSize()>>20) + " 增长了:" + ((item.getTotalSize()-item.getLastSize())>>20));
                if(item.getNotice()==2){
                    item.setNotice(0);
                }
                if((item.getTotalSize()-item.getLastSize())>maxPerSize){
                    maxPerSize = item.getTotalSize()-item.getLastSize();
                    maxSizeTag = item.getTag();
                }
            }
            if((maxPerSize>>20)<50||TextUtils.isEmpty(maxSizeTag)){
                return;
            }else{
                for (CleanBigGarbageItemInfo item:itemList) {
                    if(maxSizeTag.equals(item.getTag())){
                        item.setNotice(2);
                        UmengEventReporter.onEvent(CleanAppApplication.getInstance(),"clean_usual_fastgrowth_show");
                    }
                }
            }
        }

    }

    /**
     * Runs on the handler's thread. Each per-category done message checks whether all tiles are
     * finished and, if so, queues msgAllScanDone. Every message ends with a grid refresh.
     */
    private void dispatchMessage(Message message) {
        switch (message.what) {
            case msgVideoScanDone:
            case msgPhotoScanDone:
            case msgMusicScanDone:
            case msgAppScanDone:
            case msgPkgScanDone:
            case msgDocScanDone:
            case msgWxScanDone:
            case msgQqScanDone:
                boolean scanFinish = true;
                for (CleanBigGarbageItemInfo info:itemList) {
                    if (!info.isScanFinish()) {
                        scanFinish = false;
                        break;
                    }
                }
                if (scanFinish) {
                    handler.sendEmptyMessage(msgAllScanDone);
                }
                break;
                case msgAllScanDone:
                    //全部扫描完成后统一计算占用多和增长快的提示
                    refreshAllowed = true;
                    markTakeUpMore();
                    markFastGrowth();
                    adapter.notifyDataSetChanged();
                    break;
            // A refresh is skipped while a round runs or when the fragment has no activity;
            // otherwise the gate closes and startScan runs.
            case refreshMsg:
                if (getActivity() == null||!refreshAllowed)
                    Logger.i(Logger.TAG, "common", "CleanBigGarbageFragment---doHandlerMsg --167-- 正在刷新数据,本次跳过");
                 else {
                     refreshAllowed = false;
                    Logger.i(Logger.TAG, "common", "CleanBigGarbageFragment---doHandlerMsg --169-- 刷新数据");

                        startScan();
                }
                break;

            case msgMemoryUpdate:
                // Used share as a whole percent. E.g. 64 GiB total with 16 GiB free gives
                // 48*100/64 = 75, which falls in the 70 to 89 band.
                int percent = (int)((totalMemory - availableMemory)*100 / totalMemory);
                percentView.setPercent(percent);
                percentText.setText("" + percent);
                // Three bands: 90 and up adds the warning icon and the highlight color; 70 to 89
                // uses the highlight color with no icon; below 70 uses white.
                if (percent >= 90) {
                    tvHeaderTitle.setText("手机空间不足");
                    Drawable drawabletop = getResources().getDrawable(R.drawable.ic_space_warning);
                    drawabletop.setBounds(0, 0, drawabletop.getIntrinsicWidth(), drawabletop.getIntrinsicHeight());
                    tvHeaderTitle.setCompoundDrawables(null, null, drawabletop, null);
                    percentText.setTextColor(ContextCompat.getColor(getContext(),R.color.color_feff3f));
                    percentUnitText.setTextColor(ContextCompat.getColor(getContext(),R.color.color_feff3f));
                    percentUsedText.setTextColor(ContextCompat.getColor(getContext(),R.color.color_feff3f));
                } else if (percent >= 70) {
                    tvHeaderTitle.setText("手机空间告急");
                    tvHeaderTitle.setCompoundDrawables(null, null, null, null);
                    percentText.setTextColor(ContextCompat.getColor(getContext(),R.color.color_feff3f));
                    percentUnitText.setTextColor(ContextCompat.getColor(getContext(),R.color.color_feff3f));
                    percentUsedText.setTextColor(ContextCompat.getColor(getContext(),R.color.color_feff3f));
                } else {
                    tvHeaderTitle.setText("手机空间充足");
                    tvHeaderTitle.setCompoundDrawables(null, null, null, null);
                    percentText.setTextColor(ContextCompat.getColor(getContext(),com.seldeno.next.R.color.white));
                    percentUnitText.setTextColor(ContextCompat.getColor(getContext(),com.seldeno.next.R.color.white));
                    percentUsedText.setTextColor(ContextCompat.getColor(getContext(),com.seldeno.next.R.color.white));
                }
                headerContent.setText("手机空间还剩 " + AppUtil.formetFileSize(availableMemory,false) + "（" + AppUtil.formetFileSize(totalMemory,false) + "）");

                break;
            case  msgScanProgress:
                if(isAdded())
                    emptyView.setProgress(message.arg1);
                break;
            case msgFoundFiles:
                // Clearing timerRunning lets a later startBigFileScan run. bigFileList is emptied
                // because its top entries now live in bottomList.
                timerRunning = false;
                // Rows are appended to whatever the card already holds.
                if (message.obj != null)
                    bottomList.addAll((List<BigFileItem>) message.obj);
                synchronized (bigFileList) {
                    bigFileList.clear();
                }
                if(isAdded()) {
                    findFileText.setText(getResources().getString(R.string.clean_big_bottom_found_filecount,bottomList.size()));
                    for (BigFileItem item:bottomList) {
                        Logger.d(Logger.TAG,"devlog","CleanBigGarbageFragment---doHandlerMsg ---- 210 -- "+item.path);
                    }

                    updateEmptyState(false,false);
                    if(bottomList.size()>0){
                        UmengEventReporter.onEvent(getContext(),UmengEventReporter.BIG_FILE_FOUND);
                    }else if(bottomList.size()==0){
                        UmengEventReporter.onEvent(getContext(),UmengEventReporter.BIG_FILE_NOT_FOUND);
                    }
                }
                break;
            default:
                break;
        }if(adapter!=null)
        adapter.notifyDataSetChanged();

    }

    /**
     * Sets the card state from bottomList. sporadic with no rows gives status 2, or, with both
     * preferences on, status 4 after 3000 ms linking to CleanOnlineVideoActivity. No rows
     * otherwise gives status 3 if unauth, else 1. Then the recycler is sized to the empty height
     * or one row height per row.
     */
    private void updateEmptyState(boolean sporadic,boolean unauth){
        if(((sporadic&&bottomList.size()==0))){
            boolean closeVideo = PrefsCleanUtil.getInstance().getBoolean(Constants.CLEAN_FINISHDONE_NEWS_SWITCH, false);
            if((boolean)PrefsCleanUtil.getInstance().getBoolean("clean_slimming_video_card",false)&&closeVideo){
                findFileText.setVisibility(View.GONE);
                emptyView.setStatus(2);
                int delay =  3000;
                emptyView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The delayed task can run after the fragment is gone, so it checks
                        // isDetached before touching views.
                        if(CleanBigGarbageFragment.this.isDetached())return;
                        View.OnClickListener goToPage = new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                CleanBigGarbageFragment.this.startActivity(new Intent(CleanBigGarbageFragment.this.getActivity(), CleanOnlineVideoActivity.class));
                            }
                        };
                        moreIcon.setOnClickListener(goToPage);
                        findFileText.setOnClickListener(goToPage);
                        emptyView.setOnClickListener(goToPage);
                        findFileText.setVisibility(View.VISIBLE);
                        findFileText.setText(R.string.more);
                        bottomContent.setText(R.string.clean_big_bottom_cotent_game);
                        bottomContent.setVisibility(View.VISIBLE);
                        bottomTitle.setText(R.string.clean_big_bottom_title_game);
                        moreIcon.setVisibility(View.VISIBLE);
                        emptyView.setStatus(4);
                    }
                },delay);
                UmengEventReporter.onEvent(getContext(),UmengEventReporter.BOTTOM_CARD_SHOW);
            }else{
                emptyView.setStatus(2);
                findFileText.setVisibility(View.GONE);
                UmengEventReporter.onEvent(getContext(),UmengEventReporter.BIG_FILE_CLEANED_SHOW);
            }
        }
        else if(bottomList.size()==0){
            if(unauth){
                emptyView.setOnClickListener(null);
                emptyView.setStatus(3);
                findFileText.setVisibility(View.GONE);
                bottomContent.setVisibility(View.INVISIBLE);
                moreIcon.setOnClickListener(null);
                bottomTitle.setText(R.string.clean_big_bottom_title);
                moreIcon.setVisibility(View.GONE);
                UmengEventReporter.onEvent(getContext(),UmengEventReporter.BOTTOM_CARD_SHOW);
            }else {
                emptyView.setStatus(1);
                findFileText.setVisibility(View.GONE);
            }
        }else{
            findFileText.setVisibility(View.VISIBLE);
        }

        ViewGroup.LayoutParams vl = bottomRecycler.getLayoutParams();
        if(bottomList.size()==0){
            float dimension = getResources().getDimension(R.dimen.clean_big_bottom_empty_height);
            vl.height = (int)dimension;
            bottomRecycler.setLayoutParams(vl);
        }else{
            float dimension = getResources().getDimension(R.dimen.clean_big_bottom_item_height);
            // E.g. three rows of height h give 3h, plus footerHeight while the spacer footer is
            // attached.
            vl.height = (int)(dimension*bottomList.size());
            if(footerView.getParent()!=null){
                vl.height+=footerHeight;
            }
            bottomRecycler.setLayoutParams(vl);
            bottomAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Recomputes the checked count and size. With any checked, the delete bar slides in and the
     * spacer footer is added when the content is taller than the scroll view. With none, the bar
     * slides out and the footer is removed. The view tag marks an animation in progress so a
     * half-finished one is turned around.
     */
    private void updateBottomButton(){
        long totalSize = 0;
        int checkCount = 0;
        for (BigFileItem item :
                bottomList) {
            if (item.checked) {
                checkCount++;
                totalSize += item.size;
            }
        }

        Logger.i(Logger.TAG,"devlog","CleanPhotoDiskScanFragment---updateBottomButton --427-- ");
        if (checkCount > 0) {
            bottomButtonText.setText(getContext().getResources().getString
                    (R.string.clean_big_bottom_delete, AppUtil.formetFileSize(totalSize,false)));
            fastCleanButton.setEnabled(true);
            if (hideAnim != null)
                hideAnim.reset();
            if (bottomButtonLayout.getVisibility() != View.VISIBLE
                    || "hiding".equals(bottomButtonLayout.getTag())) {
                if(showAnim ==null) {
                    showAnim = AnimationUtils.loadAnimation(CleanAppApplication.getInstance(), R.anim.clean_bottom_btn_in);
                    showAnim.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {
                            bottomButtonLayout.setTag("showing");
                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            bottomButtonLayout.setTag(null);
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {

                        }
                    });
                }
                bottomButtonLayout.setVisibility(View.VISIBLE);
                bottomButtonLayout.startAnimation(showAnim);

                // The footer is detached from any previous parent first, because a view can have
                // only one parent.
                ViewGroup parent = (ViewGroup) footerView.getParent();
                if (parent != null) {
                    parent.removeView(footerView);
                }
                RelativeLayout contentWraper = (RelativeLayout) obtainView(R.id.rl_scroll_wraper);
                if (((NestedScrollView) obtainView(com.seldeno.next.R.id.scroll_view)).getHeight() < contentWraper.getHeight())//内容高于滚动区域时
                {
                    bottomAdapter.addFooterView(footerView);//增加底部间距
                }
            }
        } else {
            bottomButtonText.setText("清理");
            if (showAnim != null)
                showAnim.reset();
            Logger.i(Logger.TAG,"devlog","CleanPhotoDiskScanFragment---updateBottomButton --491-- rl_buttom_button.getVisibility() = "+bottomButtonLayout.getVisibility());
            if (bottomButtonLayout.getVisibility() != View.GONE
                    || "showing".equals(bottomButtonLayout.getTag())) {
                if(hideAnim ==null) {
                    hideAnim = AnimationUtils.loadAnimation(CleanAppApplication.getInstance(), R.anim.clean_bottom_btn_out);
                    hideAnim.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {
                            bottomButtonLayout.setTag("hiding");
                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            bottomButtonLayout.setTag(null);
                            bottomButtonLayout.setVisibility(View.GONE);
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {

                        }
                    });
                }
                // Removal is wrapped because the footer may not be attached; any exception is only
                // printed.
                try {
                    bottomAdapter.removeFooterView(footerView);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                bottomButtonLayout.startAnimation(hideAnim);
                // Height drops back to rows only; each caller runs updateEmptyState right after,
                // which may set the empty height instead.
                float dimension = getResources().getDimension(R.dimen.clean_big_bottom_item_height);
                ViewGroup.LayoutParams vl = bottomRecycler.getLayoutParams();
                vl.height = (int)(dimension*bottomList.size());
                bottomRecycler.setLayoutParams(vl);
            }
        }

    }

    /**
     * Holds the fragment through a WeakReference, so queued messages do not keep it reachable;
     * once it has been collected, messages are dropped. It uses the Looper of the thread that
     * creates the fragment.
     */
    static class FragmentHandler extends Handler {
        WeakReference<CleanBigGarbageFragment> activityRef;

        private FragmentHandler(CleanBigGarbageFragment fragment) {
            activityRef = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            if (activityRef == null || activityRef.get() == null) {
                return;
            }
            activityRef.get().dispatchMessage(msg);
        }
    }


    /**
     * One row of the bottom card: the absolute path, the size in bytes read when the scan
     * finished, the source label, and the checkbox state, which is false until toggled.
     */
    public class BigFileItem{
        public BigFileItem(String path, long size,String content) {
            this.path = path;
            this.size = size;
            this.content = content;
        }
        public String path;
        public long size;
        public String content;
        public boolean checked;

    }
}
