package com.eldatix.clean.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.eldatix.clean.activity.CleanPageViews;
import com.eldatix.clean.entity.OnelevelGarbageInfo;
import com.eldatix.clean.util.AppUtil;
import com.eldatix.clean.util.FileUtils;
import com.eldatix.clean.util.QueryFileUtil;
import com.eldatix.clean.util.ThreadTaskUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 安装包管理: the apk files on the phone (QueryFileUtil.QueryAPkFile) with name, state (installed,
 * not installed, damaged) and size. The ones that the scan marks as useless start checked; a tap
 * checks or unchecks a row and the delete button removes the checked files.
 */
public class CleanUnusedPackageFragment extends Fragment {

    private final List<OnelevelGarbageInfo> apks = new ArrayList<>();
    private final List<String> rows = new ArrayList<>();
    private ArrayAdapter<String> adapter;
    private TextView summaryView;
    private Button deleteButton;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        summaryView = CleanPageViews.row(getContext(), "正在扫描安装包...");
        root.addView(summaryView);
        ListView list = new ListView(getContext());
        adapter = new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, rows);
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                OnelevelGarbageInfo info = apks.get(position);
                info.setAllchecked(!info.isAllchecked());
                refresh();
            }
        });
        root.addView(list, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        deleteButton = new Button(getContext());
        deleteButton.setText("删除");
        deleteButton.setEnabled(false);
        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteChecked();
            }
        });
        root.addView(deleteButton, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return root;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ThreadTaskUtil.executeNormalTask("-CleanUnusedPackageFragment-scan-", new Runnable() {
            @Override
            public void run() {
                final List<OnelevelGarbageInfo> found = new QueryFileUtil(getContext()).QueryAPkFile(QueryFileUtil.scan_in_background, false);
                if (getActivity() == null) {
                    return;
                }
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (!isAdded()) {
                            return;
                        }
                        apks.clear();
                        if (found != null) {
                            apks.addAll(found);
                        }
                        refresh();
                    }
                });
            }
        });
    }

    private void refresh() {
        rows.clear();
        long total = 0;
        long checkedSize = 0;
        for (OnelevelGarbageInfo info : apks) {
            rows.add((info.isAllchecked() ? "\u2611 " : "\u2610 ") + info.getAppGarbageName()
                    + "  " + (info.getDescp() == null ? "" : info.getDescp())
                    + "    " + AppUtil.formetFileSize(info.getTotalSize(), false));
            total += info.getTotalSize();
            if (info.isAllchecked()) {
                checkedSize += info.getTotalSize();
            }
        }
        summaryView.setText(apks.size() + "个安装包，共" + AppUtil.formetFileSize(total, false));
        deleteButton.setEnabled(checkedSize > 0);
        deleteButton.setText(checkedSize > 0 ? "删除 " + AppUtil.formetFileSize(checkedSize, false) : "删除");
        adapter.notifyDataSetChanged();
    }

    private void deleteChecked() {
        final List<OnelevelGarbageInfo> toDelete = new ArrayList<>();
        for (OnelevelGarbageInfo info : apks) {
            if (info.isAllchecked()) {
                toDelete.add(info);
            }
        }
        apks.removeAll(toDelete);
        refresh();
        ThreadTaskUtil.executeNormalTask("-CleanUnusedPackageFragment-delete-", new Runnable() {
            @Override
            public void run() {
                for (OnelevelGarbageInfo info : toDelete) {
                    FileUtils.deleteFileAndFolder(new File(info.getGarbageCatalog()));
                }
            }
        });
        Toast.makeText(getContext(), "已删除" + toDelete.size() + "个安装包", Toast.LENGTH_SHORT).show();
    }
}
