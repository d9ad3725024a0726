package com.eldatix.clean.view;

import android.content.Context;

/**
 * 第一次进入大文件清理时的说明对话框，只有一个“我知道了”按钮。
 */
public class CleanBigFileDialog extends DialogWithTitle {

    public CleanBigFileDialog(Context context) {
        super(context, null);
        setDialogTitle("大文件清理");
        setDialogContent("这里列出手机里占用空间较大的视频、图片、音乐、文档和安装包，勾选后可一键删除。删除前请确认文件不再需要，删除后无法找回。");
        cancelButton.setVisibility(android.view.View.GONE);
        sureButton.setText("我知道了");
    }
}
