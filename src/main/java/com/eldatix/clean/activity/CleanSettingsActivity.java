package com.eldatix.clean.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.eldatix.clean.util.Constants;
import com.eldatix.clean.util.PrefsCleanUtil;

/**
 * 设置: the notification-clean switch, and the entries to the floating-window setting, the
 * speed-up white list and the about page.
 */
public class CleanSettingsActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = CleanPageViews.page(this, "设置");

        Switch notifySwitch = new Switch(this);
        notifySwitch.setText("通知栏清理");
        int pad = CleanPageViews.dp(this, 16);
        notifySwitch.setPadding(pad, pad, pad, pad);
        notifySwitch.setChecked(PrefsCleanUtil.getInstance().getBoolean(Constants.CLEAN_NOTIFY_CLEAN_SWITCH, true));
        notifySwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                PrefsCleanUtil.getInstance().putBoolean(Constants.CLEAN_NOTIFY_CLEAN_SWITCH, isChecked);
            }
        });
        root.addView(notifySwitch, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        addEntry(root, "悬浮窗", CleanWindowFloatActivity.class);
        addEntry(root, "加速白名单", CleanMemoryWhiteListActivity.class);
        addEntry(root, "关于", CleanAboutActivity.class);
        setContentView(root);
    }

    private void addEntry(LinearLayout root, String title, final Class<?> target) {
        TextView entry = CleanPageViews.row(this, title);
        entry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(CleanSettingsActivity.this, target));
            }
        });
        root.addView(entry);
    }
}
