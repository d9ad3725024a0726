package com.eldatix.clean.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;


/**
 * 设置: the notification-clean switch, and the entries to the floating-window setting, the
 * speed-up white list and the about page.
 */
public class CleanSettingsActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = CleanPageViews.page(this, "设置");

        CleanPageViews.notifyCleanSwitch(this, root, null);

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
