package com.eldatix.clean.view;

import android.app.Activity;
import android.content.Context;

/**
 * 资讯详情页按返回时的挽留窗：“继续阅读”留在本页，“离开”完成这次返回（宿主是 Activity 时结束它）。
 */
public class CleanNewsDetailDialog extends DialogWithTitle {

    public CleanNewsDetailDialog(final Context context) {
        super(context, new DialogListener() {
            @Override
            public void sure() {
                if (context instanceof Activity) {
                    ((Activity) context).finish();
                }
            }

            @Override
            public void cancel() {
            }
        });
        setDialogTitle("提示");
        setDialogContent("确定离开当前页面吗？");
        cancelButton.setText("继续阅读");
        sureButton.setText("离开");
    }

    /**
     * 显示挽留窗
     */
    public void showAd() {
        show();
    }
}
