package com.eldatix.clean.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.widget.CompoundButton;
import android.widget.LinearLayout;


/**
 * 通知栏清理设置: the switch of the notification clean (Constants.CLEAN_NOTIFY_CLEAN_SWITCH, on by
 * default). Turned on when opened from the home page, it goes on to the notification clean
 * screen; opened from that screen, it only returns there.
 */
public class CleanNotifySetting extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = CleanPageViews.page(this, "通知栏清理设置");
        CleanPageViews.notifyCleanSwitch(this, root, new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked && "clean_comefrom_main".equals(getIntent().getStringExtra("clean_comefrom"))) {
                    startActivity(new Intent(CleanNotifySetting.this, CleanNotifyCleanActivity.class));
                    finish();
                }
            }
        });
        setContentView(root);
    }
}
