package com.eldatix.clean.permissionrepair;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

/**
 * Asked when the repair queue ran out while some permission is still missing: OK starts the
 * repair again, close leaves it.
 */
public class PermissionConfirmDialog {

    public interface ConfirmListener {
        void onClose();

        void onOk();
    }

    private final AlertDialog dialog;

    public PermissionConfirmDialog(Activity activity, final ConfirmListener listener) {
        dialog = new AlertDialog.Builder(activity)
                .setCancelable(false)
                .setTitle("权限尚未修复")
                .setMessage("还有权限没有开启，清理功能仍然受限，是否继续修复？")
                .setPositiveButton("继续修复", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        if (listener != null) listener.onOk();
                    }
                })
                .setNegativeButton("关闭", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        if (listener != null) listener.onClose();
                    }
                })
                .create();
    }

    public void show() {
        dialog.show();
    }
}
