package com.eldatix.clean.view;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.eldatix.clean.download.SystemDownloadManager;
import com.eldatix.clean.util.AppConfig;
import com.eldatix.clean.util.AppUtil;
import com.eldatix.clean.util.PrefsCleanUtil;

import java.io.File;

/**
 * 升级提示：内容取服务器下发的升级说明（updateDesc）。安装包已下载就直接安装，
 * 否则按 updateDownloadUrl 下载。强制升级（版本号 + "isForce" 为 1）时没有“以后再说”，也不能返回关闭。
 */
public class CleanUpdateDialog extends DialogWithTitle {

    public CleanUpdateDialog(final Activity activity) {
        super(activity, new DialogListener() {
            @Override
            public void sure() {
                File apkFile = new File(AppConfig.getInstance().getToutiaoUpdateDownPath());
                if (apkFile.exists()) {
                    AppUtil.installApkNormal(activity, apkFile);
                } else {
                    String url = PrefsCleanUtil.getInstance().getString("updateDownloadUrl");
                    if (!TextUtils.isEmpty(url)) {
                        SystemDownloadManager.downLoad(activity, url, AppConfig.getInstance().getToutiaoUpdateDownPath());
                        Toast.makeText(activity, "正在下载新版本", Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void cancel() {
            }
        });
        int version = PrefsCleanUtil.getInstance().getInt("has_big_version", 0);
        boolean force = PrefsCleanUtil.getInstance().getInt(version + "isForce", 0) == 1;
        setDialogTitle("发现新版本");
        String desc = PrefsCleanUtil.getInstance().getString("updateDesc");
        setDialogContent(TextUtils.isEmpty(desc) ? "新版本已准备好，升级体验更好的清理。" : desc);
        sureButton.setText(new File(AppConfig.getInstance().getToutiaoUpdateDownPath()).exists() ? "立即安装" : "立即升级");
        cancelButton.setText("以后再说");
        if (force) {
            cancelButton.setVisibility(View.GONE);
            setCancelable(false);
        }
    }
}
