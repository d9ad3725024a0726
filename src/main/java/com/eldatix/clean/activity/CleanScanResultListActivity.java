package com.eldatix.clean.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.eldatix.clean.entity.GarbageType;
import com.eldatix.clean.entity.OnelevelGarbageInfo;
import com.eldatix.clean.util.AppUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 垃圾详情: the home page's scan result, one row per found item with its kind, name and size.
 * Tapping a row checks or unchecks it; the items are the scanner's own, so the one-key clean on
 * the home page cleans what is checked here.
 */
public class CleanScanResultListActivity extends FragmentActivity {

    /** The scan result handed over by start(); the items are shared with the scanner. */
    private static List<OnelevelGarbageInfo> pendingList;

    private final List<OnelevelGarbageInfo> garbages = new ArrayList<>();
    private final List<String> rows = new ArrayList<>();
    private ArrayAdapter<String> adapter;
    private TextView summaryView;

    public static void start(Context context, List<OnelevelGarbageInfo> garbageList, long garbageSize) {
        pendingList = garbageList;
        Intent intent = new Intent(context, CleanScanResultListActivity.class);
        intent.putExtra("garbageSize", garbageSize);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (pendingList != null) {
            garbages.addAll(pendingList);
        }
        LinearLayout root = CleanPageViews.page(this, "垃圾详情");
        summaryView = CleanPageViews.row(this, "");
        root.addView(summaryView);
        ListView list = new ListView(this);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows);
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                OnelevelGarbageInfo info = garbages.get(position);
                info.setAllchecked(!info.isAllchecked());
                refresh();
            }
        });
        root.addView(list, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);
        refresh();
    }

    private void refresh() {
        rows.clear();
        long checkedSize = 0;
        for (OnelevelGarbageInfo info : garbages) {
            String name = TextUtils.isEmpty(info.getAppGarbageName()) ? "" : "  " + info.getAppGarbageName();
            rows.add((info.isAllchecked() ? "\u2611 " : "\u2610 ") + typeName(info) + name
                    + "    " + AppUtil.formetFileSize(info.getTotalSize(), false));
            if (info.isAllchecked()) {
                checkedSize += info.getTotalSize();
            }
        }
        summaryView.setText("发现垃圾" + AppUtil.formetFileSize(getIntent().getLongExtra("garbageSize", 0), false)
                + "，已选" + AppUtil.formetFileSize(checkedSize, false));
        adapter.notifyDataSetChanged();
    }

    private static String typeName(OnelevelGarbageInfo info) {
        if (GarbageType.TYPE_CACHE.equals(info.getGarbagetype())) {
            return "缓存垃圾";
        } else if (GarbageType.TYPE_AD.equals(info.getGarbagetype())) {
            return "广告垃圾";
        } else if (GarbageType.TYPE_APK.equals(info.getGarbagetype())) {
            return "安装包";
        } else if (GarbageType.TYPE_MEMORY.equals(info.getGarbagetype())) {
            return "内存";
        } else if (GarbageType.TYPE_REMAIN_DATA.equals(info.getGarbagetype())) {
            return "卸载残留";
        }
        return "其他垃圾";
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (isFinishing()) {
            pendingList = null;
        }
    }
}
