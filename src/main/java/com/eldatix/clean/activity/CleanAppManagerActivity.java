package com.eldatix.clean.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.eldatix.clean.entity.ApkInfo;
import com.eldatix.clean.util.AppUtil;
import com.eldatix.clean.util.ThreadTaskUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 软件管理: the user's installed apps with their sizes; tapping one asks the system to uninstall
 * it. The list is read again each time the screen comes back.
 */
public class CleanAppManagerActivity extends FragmentActivity {

    private final List<ApkInfo> apps = new ArrayList<>();
    private final List<String> rows = new ArrayList<>();
    private ArrayAdapter<String> adapter;
    private TextView summaryView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = CleanPageViews.page(this, "软件管理");
        summaryView = CleanPageViews.row(this, "正在读取...");
        root.addView(summaryView);
        ListView list = new ListView(this);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows);
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent uninstall = new Intent(Intent.ACTION_DELETE, Uri.parse("package:" + apps.get(position).getPackName()));
                startActivity(uninstall);
            }
        });
        root.addView(list, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);
    }

    @Override
    protected void onResume() {
        super.onResume();
        ThreadTaskUtil.executeNormalTask("-CleanAppManagerActivity-load-", new Runnable() {
            @Override
            public void run() {
                final List<ApkInfo> found = AppUtil.getUserApp(CleanAppManagerActivity.this);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        apps.clear();
                        rows.clear();
                        if (found != null) {
                            apps.addAll(found);
                        }
                        for (ApkInfo app : apps) {
                            rows.add(app.getAppName() + "    " + AppUtil.formetFileSize((long) app.getSize(), false));
                        }
                        summaryView.setText("已安装" + apps.size() + "个应用，点击卸载");
                        adapter.notifyDataSetChanged();
                    }
                });
            }
        });
    }
}
