package com.eldatix.clean.model;

import android.view.View;

import com.eldatix.clean.download.DownloadTaskInfo;

/**
 * 下载列表一行的 holder：viewInject 记下行布局，子类用 obtainView 取控件，refresh 按任务刷新显示
 */
public abstract class ViewHolder {

    protected DownloadTaskInfo taskInfo;
    protected View convertView;

    public void viewInject(View convertView) {
        this.convertView = convertView;
    }

    public View obtainView(int id) {
        return convertView.findViewById(id);
    }

    public abstract void refresh();
}
