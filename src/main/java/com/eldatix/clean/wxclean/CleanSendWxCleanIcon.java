/*
 * Opens CleanWxClearNewActivity with the come-from tag "clean_comefrom_desk_wxclean_shortcust" and
 * finishes at once without showing any view, then reports an "other start" to both analytics
 * libraries.
 */
package com.eldatix.clean.wxclean;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.eldatix.bigdata.clientanaytics.lib.ClickAnalytics;
import com.eldatix.clean.umeng.UmengEventReporter;

public class CleanSendWxCleanIcon extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent clean = new Intent(this, CleanWxClearNewActivity.class);
        clean.putExtra("clean_comefrom","clean_comefrom_desk_wxclean_shortcust");
        startActivity(clean);

        // finish only schedules the close, so the two analytics calls below still run.
        this.finish();
        ClickAnalytics.onOtherStart(this);
        UmengEventReporter.onEvent(this, UmengEventReporter.OTHER_START_EVENT);
    }
}
