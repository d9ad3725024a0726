package com.eldatix.clean.activity;

import android.content.Intent;
import android.os.Environment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 我的收藏: the videos saved in the app's video folder (the folder whose content makes the "me"
 * page show this entry); a tap plays one, selected ones can be deleted. Opened from the browser
 * with "return_to_home", leaving it returns to the home page if that is no longer running.
 */
public class CleanVideoCollectActivity extends CleanFileListActivity {

    @Override
    protected String getPageTitle() {
        return "我的收藏";
    }

    @Override
    protected List<File> queryFiles() {
        List<File> result = new ArrayList<>();
        File[] files = new File(Environment.getExternalStorageDirectory() + "/angogo/com.eldatix.toutiao/video").listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.isFile()) {
                    result.add(file);
                }
            }
        }
        return result;
    }

    @Override
    public void onBackPressed() {
        if ("return_to_home".equals(getIntent().getStringExtra("clean_action")) && !FragmentViewPagerMainActivity.isMainActivityAlive) {
            startActivity(new Intent(this, FragmentViewPagerMainActivity.class));
        }
        super.onBackPressed();
    }
}
