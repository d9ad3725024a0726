/*
 * Fallback page for the hurry finish screen, with its own layout but the same behaviour as the
 * style-two no-ad page. It offers two shortcuts, one to short-video cleaning and one to app
 * management, each checking the cleaning permissions first. When permissions are missing, it opens
 * the permission screen with request code 546 and the tapped view's id. The returned id is then
 * clicked again, so the action continues after the grant.
 */
package com.eldatix.clean.adclosedcyclehelper;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.eldatix.clean.activity.CleanAppManagerActivity;
import com.eldatix.clean.activity.CleanShortVideoActivity;
import com.eldatix.clean.fragment.BaseFragment;
import com.eldatix.clean.sdk23permission.CleanPermissionSDK23Activity;
import com.eldatix.clean.sdk23permission.PermissionUtils;
import com.eldatix.clean.util.AppUtil;
import com.eldatix.toutiao.R;

public class CleanHurryFinishDoneNoAdFragment extends BaseFragment implements View.OnClickListener {
    @Override
    public int getContentViewId() {
        return R.layout.fragment_hurry_finish_no_ad;
    }

    @Override
    public void initView() {
        obtainView(R.id.rl_item_main_content_clean).setOnClickListener(this);
        obtainView(R.id.rl_item_main_content_big).setOnClickListener(this);
    }

    @Override
    public void initData() {

    }

    @Override
    protected void lazyLoad() {

    }

    @Override
    protected boolean onBackPressed() {
        return false;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_item_main_content_big: {
                if (!PermissionUtils.isGrantedCleanNecessaryPermission()) {
                    // The view id goes with request code 546 and comes back as "key_button_id" to
                    // replay this tap.
                    CleanPermissionSDK23Activity.startByFragment(this, 546,
                            PermissionUtils.getCleanSurplusNecessaryPermission(), R.id.rl_item_main_content_big);
                } else {
                    getActivity().startActivity(new Intent(getActivity(), CleanShortVideoActivity.class).putExtra("clean_comefrom", "finishActivity"));
                    // The host closes only while this fragment is attached, so the new screen
                    // replaces the finish screen.
                    if (isAdded()) {
                        getActivity().finish();
                    }
                }
                break;
            }
            case R.id.rl_item_main_content_clean: {
                // Quick repeated taps on the app-management shortcut are ignored.
                if (!AppUtil.isFastClick()) {

                    if (!PermissionUtils.isGrantedCleanNecessaryPermission()) {
                        CleanPermissionSDK23Activity.startByFragment(this, 546,
                                PermissionUtils.getCleanSurplusNecessaryPermission(), R.id.rl_item_main_content_clean);
                    } else {
                        getActivity().startActivity(new Intent(getActivity(), CleanAppManagerActivity.class));
                        if (isAdded()) {
                            getActivity().finish();
                        }
                    }
                }
                break;
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes, failed results, missing data and a zero id are all ignored.
        if (requestCode == 546 && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                int butonId = data.getIntExtra("key_button_id", 0);
                if (butonId != 0) {
                    View v = getView().findViewById(butonId);
                    if (v != null) {
                        // Re-enters onClick for the stored view; with permissions now granted it
                        // starts the matching activity.
                        v.performClick();
                    }
                }
            }
        }
    }
}
