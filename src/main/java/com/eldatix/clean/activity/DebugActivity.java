/*
 * Debug screen that hosts a CleanBigGarbageFragment in the layout's fragment_container; all setup
 * happens in initView.
 */
package com.eldatix.clean.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.eldatix.clean.fragment.CleanBigGarbageFragment;
import com.eldatix.toutiao.R;

public class DebugActivity extends BaseFragmentActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void doSomeThingBeforeSetContentView() {

    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_debug;
    }

    @Override
    public void initView() {
        CleanBigGarbageFragment cleanBigGarbageFragment = new CleanBigGarbageFragment();
        // Each call adds a new fragment instance, so running initView again stacks another copy in
        // the container.
        getSupportFragmentManager().beginTransaction().add(R.id.fragment_container,cleanBigGarbageFragment).commit();

    }

    @Override
    public void initData() {
    }
}
