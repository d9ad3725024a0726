package com.eldatix.clean.piccache;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.widget.FrameLayout;

import com.eldatix.clean.feature.piccache.PicCacheEngine;

/**
 * Picture cache clean screen: hosts CleanPicCacheMainFragment and runs the picture cache scan of
 * CleanPicCacheManager's engine behind it, telling the fragment as results come in. The
 * "clean_comefrom" extra is handed to the fragment as the source of the clean.
 */
public class CleanPicCacheActivity extends FragmentActivity {

    private CleanPicCacheMainFragment fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout container = new FrameLayout(this);
        container.setId(android.R.id.custom);
        setContentView(container);

        fragment = new CleanPicCacheMainFragment();
        if (getIntent() != null) {
            fragment.setComeFrom(getIntent().getStringExtra("clean_comefrom"));
        }
        getSupportFragmentManager().beginTransaction()
                .replace(android.R.id.custom, fragment)
                .commitAllowingStateLoss();

        PicCacheEngine engine = CleanPicCacheManager.getInstance();
        engine.cancel();
        engine.clearAllData();
        engine.startLoad(this, new PicCacheEngine.LoadCallback() {
            @Override
            public void onLoadSomeImgs() {
                refresh(false);
            }

            @Override
            public void onFinish() {
                refresh(true);
            }

            @Override
            public void onFakeImgsLoadFinish() {
                refresh(false);
            }
        });
    }

    /** Called on the engine's threads; the fragment is updated on the main thread. */
    private void refresh(final boolean finished) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (isFinishing() || fragment == null || fragment.getView() == null) {
                    return;
                }
                if (finished) {
                    fragment.loadDataComplete();
                }
                fragment.adapterNotify();
            }
        });
    }

    @Override
    public void onBackPressed() {
        if (fragment == null || !fragment.onBackPressed()) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        CleanPicCacheManager.getInstance().cancel();
    }
}
