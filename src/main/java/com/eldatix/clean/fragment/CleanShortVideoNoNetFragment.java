/*
 * Fallback content shown under the clean header when the feed is not available. It offers two
 * entries: notification cleaning, and the app manager, which requires storage permission. If the
 * permission is missing, it launches the permission activity with request code 546 and the clicked
 * view's id. onActivityResult reads that id back and clicks the same view again, which repeats the
 * permission check.
 */
package com.eldatix.clean.fragment;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eldatix.clean.activity.CleanAppManagerActivity;
import com.eldatix.clean.activity.CleanNotifyCleanActivity;
import com.eldatix.clean.sdk23permission.CleanPermissionSDK23Activity;
import com.eldatix.clean.sdk23permission.PermissionUtils;
import com.eldatix.toutiao.R;

public class CleanShortVideoNoNetFragment extends BaseFragment implements View.OnClickListener {

    private LinearLayout cleanNotifyLayout;
    private LinearLayout softManagerLayout;
    ImageView moreIcon;
    TextView moreText;

    @Override
    public int getContentViewId() {
        return R.layout.fragment_clean_short_video_no_net;
    }

    @Override
    protected boolean onBackPressed() {
        return false;
    }

    @Override
    protected void lazyLoad() {

    }

    @Override
    public void initView() {
        softManagerLayout = (LinearLayout) obtainView(R.id.ll_more_soft_manager);
        softManagerLayout.setOnClickListener(this);
        cleanNotifyLayout = (LinearLayout) obtainView(R.id.ll_clean_notify);
        cleanNotifyLayout.setOnClickListener(this);
        moreIcon = (ImageView) obtainView(R.id.iv_icon_more);
        moreText = (TextView) obtainView(R.id.tv_more);
        moreIcon.setImageResource(R.drawable.clean_icon_more);
        // Icon and label are set in code rather than taken from the layout.
        moreText.setText(getResources().getString(R.string.clean_short_video_more_features));
    }

    @Override
    public void initData() {

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_clean_notify:
                startActivity(new Intent(getContext(), CleanNotifyCleanActivity.class));
                break;
            case R.id.ll_more_soft_manager:
                if (!PermissionUtils.isGrantedStoragePermission()) {
                    // Passing the view id lets the result come back as key_button_id, so the same
                    // click can be replayed.
                    CleanPermissionSDK23Activity.startByFragment(CleanShortVideoNoNetFragment.this, 546, PermissionUtils.storagePermissions, v.getId());
                } else {
                    startActivity(new Intent(CleanShortVideoNoNetFragment.this.getContext(), CleanAppManagerActivity.class));
                }
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result needs OK and a non-null intent; an id of 0, the default when the extra is
        // absent, is ignored.
        if (requestCode == 546 && resultCode == Activity.RESULT_OK && null != data) {
            int intExtra = data.getIntExtra("key_button_id", 0);
            if (intExtra != 0) {
                View viewById = getView().findViewById(intExtra);
                if (null != viewById) {
                    // The replayed click checks the permission again: it opens the app manager if
                    // the permission is now granted, and asks again if it is not.
                    viewById.performClick(); //关闭权限申请页后 重新触发权限申请的点击事件
                }
            }
        }
    }

}
