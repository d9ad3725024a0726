package com.eldatix.clean.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.eldatix.clean.util.NotifyPushDataUtil;
import com.eldatix.clean.webview.WebActionUtil;

/**
 * Opens a pushed or advertised detail page ("detailUrl") in the app's browser and closes. When it
 * comes from a notification ("notification_flag"), that notification ("notifyid") is removed.
 */
public class CleanDetailActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent from = getIntent();
        if (from.getBooleanExtra("notification_flag", false)) {
            NotifyPushDataUtil.cancelNotify(this, from.getIntExtra("notifyid", 0));
        }
        String detailUrl = from.getStringExtra("detailUrl");
        if (detailUrl != null) {
            Intent web = new Intent();
            if (from.getExtras() != null) {
                web.putExtras(from.getExtras());
            }
            web.putExtra("webView", detailUrl);
            WebActionUtil.getInstance().openUrl(this, web);
        }
        finish();
    }
}
