package com.eldatix.clean.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.FragmentActivity;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.Switch;

import com.eldatix.clean.service.FloatService;
import com.eldatix.clean.util.Constants;
import com.eldatix.clean.util.PrefsCleanUtil;
import com.eldatix.clean.util.ServiceUtil;

/**
 * 悬浮窗: the switch of the floating ball (Constants.FLOAT_SETTING). Turning it on asks for the
 * overlay permission when missing and starts FloatService; turning it off stops it.
 */
public class CleanWindowFloatActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = CleanPageViews.page(this, "悬浮窗");
        Switch floatSwitch = new Switch(this);
        floatSwitch.setText("显示悬浮窗");
        int pad = CleanPageViews.dp(this, 16);
        floatSwitch.setPadding(pad, pad, pad, pad);
        floatSwitch.setChecked(PrefsCleanUtil.getInstance().getBoolean(Constants.FLOAT_SETTING, false));
        floatSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                PrefsCleanUtil.getInstance().putBoolean(Constants.FLOAT_SETTING, isChecked);
                if (isChecked) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.canDrawOverlays(CleanWindowFloatActivity.this)) {
                        startActivity(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + getPackageName())));
                    }
                    ServiceUtil.startServiceCompat(CleanWindowFloatActivity.this, FloatService.class, false, CleanWindowFloatActivity.class);
                } else {
                    stopService(new Intent(CleanWindowFloatActivity.this, FloatService.class));
                }
            }
        });
        root.addView(floatSwitch, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setContentView(root);
    }
}
