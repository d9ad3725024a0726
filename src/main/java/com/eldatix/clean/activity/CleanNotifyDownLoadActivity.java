package com.eldatix.clean.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.eldatix.clean.download.DownloadManager;
import com.eldatix.clean.download.DownloadTaskInfo;
import com.eldatix.clean.util.Logger;

import java.io.File;

import org.xutils.ex.DbException;
import com.eldatix.clean.util.AppUtil;

/**
 * The download page of an app that a push message recommends: shows its name and version
 * ("apkName", "verName") and downloads the apk from "downUrl" on request through the app's
 * DownloadManager (progress in the notification and the download list). An app that is already
 * installed is opened instead. Opened from a finished download's notification
 * ("notify_downsuccess"), it hands the apk ("filePath") to the installer.
 */
public class CleanNotifyDownLoadActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 下载完成的通知点开时，把下好的 apk 交给安装器
        if (getIntent().getBooleanExtra("notify_downsuccess", false)) {
            AppUtil.installApkNormal(this, new File(String.valueOf(getIntent().getStringExtra("filePath"))));
            finish();
            return;
        }
        final String apkName = getIntent().getStringExtra("apkName");
        final String downUrl = getIntent().getStringExtra("downUrl");
        final String packName = getIntent().getStringExtra("packName");
        String verName = getIntent().getStringExtra("verName");

        LinearLayout root = CleanPageViews.page(this, apkName == null ? "" : apkName);
        root.addView(CleanPageViews.row(this, (apkName == null ? "" : apkName) + (TextUtils.isEmpty(verName) ? "" : "  v" + verName)));
        Button action = new Button(this);
        final boolean installed = !TextUtils.isEmpty(packName) && AppUtil.hasInstalled(this, packName);
        action.setText(installed ? "打开" : "下载");
        action.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent launch = installed ? getPackageManager().getLaunchIntentForPackage(packName) : null;
                if (launch != null) {
                    startActivity(launch);
                } else if (!TextUtils.isEmpty(downUrl)) {
                    DownloadTaskInfo info = new DownloadTaskInfo();
                    info.setDownUrl(downUrl);
                    info.setApkName(apkName);
                    info.setPackageName(packName);
                    info.setIconUrl(getIntent().getStringExtra("iconUrl"));
                    info.setVerName(getIntent().getStringExtra("verName"));
                    info.setVersionName(getIntent().getStringExtra("verName"));
                    info.setVerCode(getIntent().getStringExtra("verCode"));
                    info.setClassCode(getIntent().getStringExtra("classCode"));
                    info.setSource(getIntent().getStringExtra("source"));
                    info.setSize(getIntent().getLongExtra("size", 0));
                    info.setMd5(getIntent().getStringExtra("md5"));
                    try {
                        DownloadManager.getInstance().addNewDownload(info);
                    } catch (DbException e) {
                        Logger.iCatch(Logger.TAG, "down", "CleanNotifyDownLoadActivity download ", e);
                    }
                    Toast.makeText(CleanNotifyDownLoadActivity.this, "开始下载" + apkName, Toast.LENGTH_SHORT).show();
                }
                finish();
            }
        });
        root.addView(action, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setContentView(root);
    }
}
