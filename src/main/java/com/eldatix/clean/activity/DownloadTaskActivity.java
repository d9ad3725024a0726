package com.eldatix.clean.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.eldatix.clean.adapter.TaskDownloadDoneAdapter;
import com.eldatix.clean.download.DownloadManager;
import com.eldatix.clean.download.DownloadTaskInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 下载管理: the app's download tasks, each row with its install / open / update and delete
 * buttons (TaskDownloadDoneAdapter). A task that a row starts again is added back to the list.
 */
public class DownloadTaskActivity extends FragmentActivity {

    private TaskDownloadDoneAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = CleanPageViews.page(this, "下载管理");
        List<DownloadTaskInfo> tasks = new ArrayList<>();
        DownloadManager manager = DownloadManager.getInstance();
        for (int i = 0; i < manager.getDownloadListCount(); i++) {
            tasks.add(manager.getDownloadInfo(i));
        }
        adapter = new TaskDownloadDoneAdapter(this, tasks);
        ListView list = new ListView(this);
        list.setAdapter(adapter);
        root.addView(list, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);
    }

    /** A task that was started again from a row (an update) goes back into the list. */
    public void addDoingTask(DownloadTaskInfo taskInfo) {
        if (taskInfo != null) {
            adapter.addItem(taskInfo);
        }
    }
}
