package com.eldatix.clean.view;

import android.content.Context;

/**
 * 需要微信登录的页面弹出的对话框：“微信登录”发起登录（对话框保留，登录成功后由页面关闭），
 * “返回”离开页面。从微信回来（onResume）时按钮恢复可点。
 */
public class CleanWxLoginDialog extends DialogWithTitle {

    public interface DialogListener {
        void sure();

        void back();
    }

    public CleanWxLoginDialog(Context context, final DialogListener listener) {
        super(context, new DialogWithTitle.DialogListener() {
            @Override
            public void sure() {
                listener.sure();
            }

            @Override
            public void cancel() {
                listener.back();
            }
        });
        setDialogTitle("微信登录");
        setDialogContent("该页面需要登录微信后使用");
        cancelButton.setText("返回");
        sureButton.setText("微信登录");
        sureButton.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                sureButton.setEnabled(false);
                sureButton.setText("登录中...");
                listener.sure();
            }
        });
    }

    /**
     * 页面回到前台（例如从微信返回但未登录成功）时，恢复登录按钮
     */
    public void onResume() {
        sureButton.setEnabled(true);
        sureButton.setText("微信登录");
    }
}
