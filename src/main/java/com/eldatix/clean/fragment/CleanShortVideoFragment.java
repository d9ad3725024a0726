package com.eldatix.clean.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eldatix.clean.activity.CleanPageViews;
import com.eldatix.clean.entity.CleanShortVideoInfo;
import com.eldatix.clean.model.MusicLoader;
import com.eldatix.clean.util.AppUtil;
import com.eldatix.clean.util.FileUtils;
import com.eldatix.clean.util.Logger;
import com.eldatix.clean.util.ThreadTaskUtil;
import com.seldeno.next.common.commonutils.immersionBar.ImmersionBar;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 短视频清理: the head of the short-video page. It finds the cached files of the short-video apps
 * (MusicLoader.getShortVideoList), shows their total size and deletes them on the clean button.
 * The host learns the status-bar height (OnViewChangeListener) and the end of the clean
 * (OnCleanFinishListener).
 */
public class CleanShortVideoFragment extends Fragment {

    /** The cached videos found in this visit; the host clears it when the page is left. */
    public static List<CleanShortVideoInfo> cachedList = new ArrayList<>();

    public interface OnViewChangeListener {
        void onCenterFuncLoadSuccess();

        void onMeasureStatusBarHeight(int height);
    }

    public interface OnCleanFinishListener {
        void onCleanFinish();
    }

    private OnViewChangeListener viewChangeListener;
    private OnCleanFinishListener cleanFinishListener;
    private View statusBarView;
    private int statusBarHeight;
    private boolean statusBarVisible;
    private TextView sizeView;
    private TextView tipView;
    private Button cleanButton;

    public void setOnViewChangeListener(OnViewChangeListener listener) {
        this.viewChangeListener = listener;
    }

    public void setOnCleanFinishListener(OnCleanFinishListener listener) {
        this.cleanFinishListener = listener;
    }

    /** Height of the spacer that stands for the status bar while it is shown. */
    public void setStatusBarHeight(int height) {
        statusBarHeight = height;
        updateStatusBarView();
    }

    /** Shows the status-bar spacer (the head is scrolled to the top) or hides it. */
    public void setStatusBarVisiable(boolean visible) {
        statusBarVisible = visible;
        updateStatusBarView();
    }

    private void updateStatusBarView() {
        if (statusBarView != null) {
            statusBarView.getLayoutParams().height = statusBarHeight;
            statusBarView.setVisibility(statusBarVisible ? View.VISIBLE : View.GONE);
            statusBarView.requestLayout();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER_HORIZONTAL);
        root.setBackgroundColor(Color.rgb(47, 223, 189));
        statusBarView = new View(getContext());
        root.addView(statusBarView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, statusBarHeight));
        sizeView = CleanPageViews.text(getContext(), "扫描中...", 32);
        sizeView.setTextColor(Color.WHITE);
        sizeView.setPadding(0, CleanPageViews.dp(getContext(), 32), 0, 0);
        root.addView(sizeView);
        tipView = CleanPageViews.text(getContext(), "短视频缓存", 14);
        tipView.setTextColor(Color.WHITE);
        root.addView(tipView);
        cleanButton = new Button(getContext());
        cleanButton.setText("一键清理");
        cleanButton.setEnabled(false);
        cleanButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clean();
            }
        });
        LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        buttonParams.topMargin = CleanPageViews.dp(getContext(), 16);
        buttonParams.bottomMargin = CleanPageViews.dp(getContext(), 24);
        root.addView(cleanButton, buttonParams);
        updateStatusBarView();
        return root;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (viewChangeListener != null && getActivity() != null) {
            viewChangeListener.onMeasureStatusBarHeight(ImmersionBar.getStatusBarHeight(getActivity()));
        }
        scan();
    }

    private void scan() {
        ThreadTaskUtil.executeNormalTask("-CleanShortVideoFragment-scan-", new Runnable() {
            @Override
            public void run() {
                final long size;
                synchronized (CleanShortVideoFragment.class) {
                    if (cachedList.isEmpty()) {
                        List<CleanShortVideoInfo> found = new MusicLoader().getShortVideoList();
                        if (found != null) {
                            cachedList.addAll(found);
                        }
                    }
                    size = totalSize();
                }
                if (getActivity() == null) {
                    return;
                }
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (!isAdded()) {
                            return;
                        }
                        if (size > 0) {
                            sizeView.setText(AppUtil.formetFileSize(size, false));
                            tipView.setText("发现" + cachedList.size() + "个短视频缓存");
                            cleanButton.setEnabled(true);
                        } else {
                            showCleaned(0);
                        }
                        if (viewChangeListener != null) {
                            viewChangeListener.onCenterFuncLoadSuccess();
                        }
                    }
                });
            }
        });
    }

    private long totalSize() {
        long size = 0;
        for (CleanShortVideoInfo info : cachedList) {
            size += info.getSize();
        }
        return size;
    }

    private void clean() {
        cleanButton.setEnabled(false);
        final long size = totalSize();
        final List<CleanShortVideoInfo> toDelete = new ArrayList<>(cachedList);
        cachedList.clear();
        ThreadTaskUtil.executeNormalTask("-CleanShortVideoFragment-clean-", new Runnable() {
            @Override
            public void run() {
                for (CleanShortVideoInfo info : toDelete) {
                    FileUtils.deleteFileAndFolder(new File(info.getFilePath()));
                }
                Logger.i(Logger.TAG, Logger.ZYTAG, "CleanShortVideoFragment-clean- " + toDelete.size());
            }
        });
        showCleaned(size);
        if (cleanFinishListener != null) {
            cleanFinishListener.onCleanFinish();
        }
    }

    private void showCleaned(long size) {
        sizeView.setText("清理完成");
        tipView.setText(size > 0 ? "已清理" + AppUtil.formetFileSize(size, false) + "短视频缓存" : "短视频缓存已清理干净");
        cleanButton.setEnabled(false);
    }
}
