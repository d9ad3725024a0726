/*
 * Privacy settings screen listing the phone, storage and location permissions, each with a status
 * label and a tap action. initViewAndData wires the click targets and caches the status views;
 * onResume rewrites every status label from PermissionUtils each time the screen comes to the
 * front, so changes made in system settings show on return. On Android 6.0 and later, tapping a
 * row either opens the app's system settings page when the group is already granted or requests
 * the group through PermissionManager; if the request is denied for good, the settings page opens
 * and the guide window is laid over it.
 */
package com.eldatix.clean.sdk23permission;

import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import com.seldeno.next.common.commonutils.immersionBar.ImmersionBar;
import com.eldatix.clean.activity.BaseActivity;
import com.eldatix.clean.sdk23permission.lib.Action;
import com.eldatix.clean.sdk23permission.lib.PermissionManager;
import com.eldatix.toutiao.R;

import java.util.List;

public class CleanPermissionSDK23SettingActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Status labels for the three groups; onResume writes to them, so they must be assigned before
     * the first resume.
     */
    TextView statusPhone;
    TextView statusStorage;
    TextView statusLocation;

    @Override
    public int getContentViewId() {
        return R.layout.activity_permission_sdk_23_setting;
    }


    @Override
    public void initViewAndData() {
        ImmersionBar.with(this);
        ImmersionBar.setStatusBarView(this, findViewById(R.id.v_tong_zhi_lan));
        TextView tvTitle = (TextView) findViewById(R.id.tv_title);
        tvTitle.setText(R.string.clean_setting_privacy);

        findViewById(R.id.rl_back).setOnClickListener(this);
        findViewById(R.id.rl_phone_permission).setOnClickListener(this);
        findViewById(R.id.rl_storage_permission).setOnClickListener(this);
        findViewById(R.id.rl_location_permission).setOnClickListener(this);

        View viewDes = findViewById(R.id.rl_des_permission);

        // Below Android 6.0 permissions are granted at install, so the description row is hidden
        // and gets no listener.
        if (PermissionUtils.isLowMarshmallow()) {
            viewDes.setVisibility(View.GONE);
        } else {
            viewDes.setOnClickListener(this);
        }
        statusPhone =  (TextView) findViewById(R.id.tv_status_phone);
        statusStorage =  (TextView) findViewById(R.id.tv_status_storage);
        statusLocation =  (TextView) findViewById(R.id.tv_status_location);
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Below Android 6.0 each of these checks returns true, so every label reads as opened.
        if (PermissionUtils.isGrantedPhonePermission()) {
            statusPhone.setText(R.string.clean_setting_privacy_opened);
        } else {
            statusPhone.setText(R.string.clean_setting_privacy_to_set);
        }

        if (PermissionUtils.isGrantedStoragePermission()) {
            statusStorage.setText(R.string.clean_setting_privacy_opened);
        } else {
            statusStorage.setText(R.string.clean_setting_privacy_to_set);
        }

        if (PermissionUtils.isGrantedLocationPermission()) {
            statusLocation.setText(R.string.clean_setting_privacy_opened);
        } else {
            statusLocation.setText(R.string.clean_setting_privacy_to_set);
        }
    }
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // The back row behaves like the back key.
            case R.id.rl_back: {
                onBackPressed();
            }

            break;
            case R.id.rl_des_permission: {
                CleanPermissionSDK23Activity.startBySetting(this);
            }
            break;
            case R.id.rl_phone_permission: {
                // Below Android 6.0 the tap does nothing; otherwise an already granted group sends
                // the user to the system app settings page, and only an ungranted group triggers a
                // request.
                if (!PermissionUtils.isLowMarshmallow()) {
                    if (PermissionUtils.isGrantedPhonePermission()) {
                        PermissionUtils.startApplicationDetailsSettings(this);
                        return;
                    } else {
                        requestPermissions(PermissionUtils.phonePermissions);
                    }
                }
            }
            break;
            case R.id.rl_storage_permission: {

                if (!PermissionUtils.isLowMarshmallow()) {
                    if (PermissionUtils.isGrantedStoragePermission()) {
                        PermissionUtils.startApplicationDetailsSettings(this);
                        return;

                    } else {
                        requestPermissions(PermissionUtils.storagePermissions);
                    }
                }

            }
            break;
            case R.id.rl_location_permission: {
                if (!PermissionUtils.isLowMarshmallow()) {
                    if (PermissionUtils.isGrantedLocationPermission()) {
                        PermissionUtils.startApplicationDetailsSettings(this);

                        return;
                    } else {
                        requestPermissions(PermissionUtils.locationPermissions);
                    }
                }
            }
            break;
        }
    }

    /**
     * Builds a PermissionManager request for the given names with PermissionRationale, and start()
     * launches it. A grant needs no handling here; on denial, action is taken only when
     * hasAlwaysDeniedPermission reports true for the denied list, and otherwise nothing happens.
     */
    private void requestPermissions(String... permissions) {
        PermissionManager.with(this)
                .runtime()
                .permission(permissions)
                .rationale(new PermissionRationale())
                .onGranted(new Action<List<String>>() {
                    @Override
                    public void onAction(List<String> data) {
                    }
                })
                .onDenied(new Action<List<String>>() {
                    @Override
                    public void onAction(@NonNull final List<String> data1) {

                        // data1 holds the names denied in this request, and the same list is later
                        // handed to the guide so its labels name exactly those groups.
                        if (PermissionManager.hasAlwaysDeniedPermission(CleanPermissionSDK23SettingActivity.this, data1)) {
                            PermissionUtils.startApplicationDetailsSettings(CleanPermissionSDK23SettingActivity.this);

                            // show the guide on top of the system settings page once it has opened
                            getWindow().getDecorView().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    // toArray with a zero-length array yields a String[] sized to
                                    // the list, the type the guide reads from its KEY_PARAM1
                                    // extra.
                                    CleanPermissionSDK23GuideActivity.start(CleanPermissionSDK23SettingActivity.this,data1.toArray(new String[0]));
                                }
                            },300);

                        }
                    }
                }).start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ImmersionBar.with(this).destroy();
    }
}
