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

import com.eldatix.clean.download.SystemDownloadManager;
import com.eldatix.clean.util.AppConfig;
import com.eldatix.clean.util.AppUtil;

/**
 * The download page of an app that a push message recommends: shows its name and version
 * ("apkName", "verName") and downloads the apk from "downUrl" on request. An app that is already
 * installed is opened instead.
 */
public class CleanNotifyDownLoadActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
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
                    SystemDownloadManager.downLoad(CleanNotifyDownLoadActivity.this, downUrl,
                            AppConfig.getInstance().getApkDownloadPath() + apkName + ".apk");
                    Toast.makeText(CleanNotifyDownLoadActivity.this, "开始下载" + apkName, Toast.LENGTH_SHORT).show();
                }
                finish();
            }
        });
        root.addView(action, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setContentView(root);
    }
}
