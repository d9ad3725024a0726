package com.eldatix.clean.sdk23permission;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.eldatix.clean.sdk23permission.lib.Rationale;
import com.eldatix.clean.sdk23permission.lib.RationaleExecutor;

import java.util.ArrayList;
import java.util.List;

/**
 * 用户拒绝过的权限再次申请前弹框说明：继续则再次申请，取消则按拒绝处理。
 */
public class PermissionRationale implements Rationale<List<String>> {

    @Override
    public void showRationale(Context context, List<String> permissions, final RationaleExecutor executor) {
        List<String> names = new ArrayList<>();
        for (String permission : permissions) {
            String name = null;
            if (PermissionUtils.isContainPermission(PermissionUtils.storagePermissions, permission)) {
                name = "存储";
            } else if (PermissionUtils.isContainPermission(PermissionUtils.phonePermissions, permission)) {
                name = "电话";
            } else if (PermissionUtils.isContainPermission(PermissionUtils.locationPermissions, permission)) {
                name = "定位";
            }
            if (name != null && !names.contains(name)) {
                names.add(name);
            }
        }
        StringBuilder message = new StringBuilder("需要以下权限才能正常使用：");
        for (int i = 0; i < names.size(); i++) {
            message.append(i == 0 ? "" : "、").append(names.get(i));
        }
        new AlertDialog.Builder(context)
                .setCancelable(false)
                .setTitle("权限申请")
                .setMessage(message.toString())
                .setPositiveButton("继续", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        executor.execute();
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        executor.cancel();
                    }
                })
                .show();
    }
}
