package com.eldatix.clean.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.eldatix.clean.util.Logger;

/**
 * Opens what a tap on the resident notification asked for and closes: the home page
 * ("clean_content_home"), the short-video clean ("clean_short_video_list"), or the cleaning screen
 * for junk or memory with the notification's extras.
 */
public class CleanNotifyServiceActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent from = getIntent();
        String content = from.getStringExtra("clean_content");
        String comeFrom = from.getStringExtra("clean_comefrom");
        Logger.i(Logger.TAG, Logger.ZYTAG, "CleanNotifyServiceActivity-onCreate- " + comeFrom + " " + content);
        Intent target;
        if ("clean_content_home".equals(content)) {
            target = new Intent(this, FragmentViewPagerMainActivity.class);
            target.putExtra("clean_comefrom", comeFrom);
        } else if ("clean_short_video_list".equals(content)) {
            target = new Intent(this, CleanShortVideoActivity.class);
            target.putExtra("clean_comefrom", comeFrom);
        } else {
            target = new Intent(this, CleaningGarbageActivity.class);
            target.putExtras(from);
        }
        target.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(target);
        finish();
    }
}
