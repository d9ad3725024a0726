package com.eldatix.clean.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.Switch;

import com.eldatix.clean.util.Constants;
import com.eldatix.clean.util.PrefsCleanUtil;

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
        Switch cleanSwitch = new Switch(this);
        cleanSwitch.setText("通知栏清理");
        int pad = CleanPageViews.dp(this, 16);
        cleanSwitch.setPadding(pad, pad, pad, pad);
        cleanSwitch.setChecked(PrefsCleanUtil.getInstance().getBoolean(Constants.CLEAN_NOTIFY_CLEAN_SWITCH, true));
        cleanSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                PrefsCleanUtil.getInstance().putBoolean(Constants.CLEAN_NOTIFY_CLEAN_SWITCH, isChecked);
                if (isChecked && "clean_comefrom_main".equals(getIntent().getStringExtra("clean_comefrom"))) {
                    startActivity(new Intent(CleanNotifySetting.this, CleanNotifyCleanActivity.class));
                    finish();
                }
            }
        });
        root.addView(cleanSwitch, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setContentView(root);
    }
}
