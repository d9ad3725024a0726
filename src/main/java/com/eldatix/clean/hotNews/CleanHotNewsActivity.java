/*
 * Hosts the hot news screen: it fits the status bar spacer view, then places a new
 * CleanHotNewsFragment in the container.
 */
package com.eldatix.clean.hotNews;

import com.seldeno.next.common.commonutils.immersionBar.ImmersionBar;
import com.eldatix.clean.activity.BaseActivity;
import com.eldatix.toutiao.R;

public class CleanHotNewsActivity extends BaseActivity {

    @Override
    public int getContentViewId() {
        return R.layout.activity_hotnews;
    }

    @Override
    public void initViewAndData() {
        ImmersionBar.with(this);
        ImmersionBar.setStatusBarView(this,findViewById(R.id.v_tong_zhi_lan));

        CleanHotNewsFragment cleanHotNewsFragment=new CleanHotNewsFragment();
        // commitAllowingStateLoss commits even after the activity's state is saved, at the cost of
        // the change possibly being lost.
        getSupportFragmentManager().beginTransaction().replace(com.seldeno.next.R.id.container,cleanHotNewsFragment).commitAllowingStateLoss();

    }
}
