/*
 * Container screen that hosts CleanUnusedPackageFragment under a title bar with a back button. The
 * KEY_PARAM1 extra only picks the title: 0 or absent shows the apk-manager string, any other
 * number shows the garbage-apk string. initView adds the fragment with commitAllowingStateLoss, so
 * the add is not refused if state was already saved.
 */
package com.eldatix.clean.activity;

import android.view.View;
import android.widget.TextView;

import com.seldeno.next.common.commonutils.immersionBar.ImmersionBar;
import com.eldatix.clean.fragment.CleanUnusedPackageFragment;
import com.eldatix.toutiao.R;

public class CleanApkManagerActivity extends BaseFragmentActivity {
    @Override
    public void doSomeThingBeforeSetContentView() {

    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_clean_apk_manager;
    }

    @Override
    public void initView() {
        ImmersionBar.with(this);
        ImmersionBar.setStatusBarView(this, findViewById(R.id.v_tong_zhi_lan));

        int num = 0;
        if (getIntent() != null) {
            num = getIntent().getIntExtra("KEY_PARAM1", 0);
        }
        TextView tvTitle = (TextView) findViewById(R.id.tv_title);
        // Example: KEY_PARAM1 = 1 gives the garbage-apk title.
        if (num == 0) {
            tvTitle.setText(getString(R.string.clean_apk_manager));
        } else {
            tvTitle.setText(getString(R.string.clean_garbage_apk));
        }

        findViewById(R.id.rl_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The back row behaves like the system back key.
                onBackPressed();
            }
        });
        // The container id comes from the common library's R class, not the app's.
        getSupportFragmentManager()
                .beginTransaction()
                .add(com.seldeno.next.R.id.container, new CleanUnusedPackageFragment())
                .commitAllowingStateLoss();
    }

    @Override
    public void initData() {

    }

}
