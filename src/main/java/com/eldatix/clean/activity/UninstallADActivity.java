package com.eldatix.clean.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.eldatix.clean.util.AppUtil;

/**
 * Shown after an app was uninstalled: how much space the uninstall freed ("reduceSize") and how
 * full the storage now is ("progressbar", in percent), with a button to close.
 */
public class UninstallADActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int progress = getIntent().getIntExtra("progressbar", 0);
        long reduceSize = getIntent().getLongExtra("reduceSize", 0);

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        root.setBackgroundColor(0xFFFFFFFF);
        int pad = CleanPageViews.dp(this, 24);
        root.setPadding(pad, pad, pad, pad);
        TextView freed = CleanPageViews.text(this, "卸载完成，已释放" + AppUtil.formetFileSize(reduceSize, false) + "空间", 18);
        root.addView(freed);
        ProgressBar bar = new ProgressBar(this, null, android.R.attr.progressBarStyleHorizontal);
        bar.setMax(100);
        bar.setProgress(progress);
        root.addView(bar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        root.addView(CleanPageViews.text(this, "存储空间已使用" + progress + "%", 14));
        Button close = new Button(this);
        close.setText("知道了");
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        root.addView(close);
        setContentView(root);
    }
}
