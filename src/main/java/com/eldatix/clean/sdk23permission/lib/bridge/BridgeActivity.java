package com.eldatix.clean.sdk23permission.lib.bridge;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;

/**
 * 透明的中转页：用 ActivityCompat.requestPermissions 弹出系统权限框，
 * 得到结果后通知 {@link RequestManager} 并关闭自己。
 * 清单中需登记，主题用透明无标题（如 @android:style/Theme.Translucent.NoTitleBar）。
 */
public class BridgeActivity extends Activity {

    static final String KEY_TYPE = "key_type";
    static final String KEY_PERMISSIONS = "key_permissions";

    private static final int REQUEST_CODE_PERMISSION = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            // 重建时系统弹框的结果仍会送到 onRequestPermissionsResult，不再重复申请
            return;
        }
        int type = getIntent().getIntExtra(KEY_TYPE, 0);
        String[] permissions = getIntent().getStringArrayExtra(KEY_PERMISSIONS);
        if (type == BridgeRequest.TYPE_PERMISSION && permissions != null && permissions.length > 0) {
            ActivityCompat.requestPermissions(this, permissions, REQUEST_CODE_PERMISSION);
        } else {
            finishRequest();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_CODE_PERMISSION) {
            finishRequest();
        }
    }

    private void finishRequest() {
        finish();
        RequestManager.get().finishCurrent();
    }
}
