package com.eldatix.clean.activity;

import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eldatix.clean.util.AppUtil;

/**
 * 通知栏清理 before the notification-access permission is granted: tells what the clean does and
 * sends the user to the system's notification-access settings. Once access is on, the
 * notification clean screen opens in its place.
 */
public class CleanNotifyCleanFirstActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = CleanPageViews.page(this, "通知栏清理");
        TextView tip = CleanPageViews.row(this, "开启通知栏清理，一键收起烦人的通知，让通知栏更清爽。\n需要先授予通知使用权。");
        tip.setGravity(Gravity.CENTER);
        root.addView(tip, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        Button open = new Button(this);
        open.setText("立即开启");
        open.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS));
            }
        });
        root.addView(open, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setContentView(root);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (AppUtil.isNotifyPermissionEnabled()) {
            Intent intent = new Intent(this, CleanNotifyCleanActivity.class);
            if (getIntent().getExtras() != null) {
                intent.putExtras(getIntent().getExtras());
            }
            startActivity(intent);
            finish();
        }
    }
}
