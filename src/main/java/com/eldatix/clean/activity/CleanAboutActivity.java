package com.eldatix.clean.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eldatix.clean.webview.CleanSimpleWebActivity;
import com.eldatix.toutiao.R;

/**
 * 关于: the app's name and version, and the user agreement and privacy policy pages.
 */
public class CleanAboutActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = CleanPageViews.page(this, "关于");
        TextView version = CleanPageViews.row(this, getApplicationInfo().loadLabel(getPackageManager()) + "  v" + CleanAppApplication.versionName);
        version.setGravity(Gravity.CENTER);
        root.addView(version);
        addWebEntry(root, "服务协议", getString(R.string.clean_user_xieyi_url));
        addWebEntry(root, "隐私政策", getString(R.string.clean_user_privacy_url));
        setContentView(root);
    }

    private void addWebEntry(LinearLayout root, final String title, final String url) {
        TextView entry = CleanPageViews.row(this, title);
        entry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(CleanAboutActivity.this, CleanSimpleWebActivity.class);
                intent.putExtra("webView", url);
                intent.putExtra("title", title);
                startActivity(intent);
            }
        });
        root.addView(entry);
    }
}
