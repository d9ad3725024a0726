/*
 * Test screen that loads the animation layout and, from a task posted to the decor view, prepares
 * the CleanFinishDoneAdStyleTwoBgLight view's drawing and then starts its animation.
 */
package com.eldatix.clean.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.eldatix.clean.view.CleanFinishDoneAdStyleTwoBgLight;
import com.eldatix.clean.view.CleanMainScanCircleViewNew;
import com.eldatix.toutiao.R;

public class CleanAnimTestActivity extends Activity {

    private CleanMainScanCircleViewNew scanCircleView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_anim_test);

        // Posted so the view is looked up and animated after onCreate returns, not inside it.
        getWindow().getDecorView().post(new Runnable() {
            @Override
            public void run() {
                CleanFinishDoneAdStyleTwoBgLight view = findViewById(R.id.cfstbl_anim);
                view.readDrawView();
                view.startAnim();
            }
        });
    }
}
