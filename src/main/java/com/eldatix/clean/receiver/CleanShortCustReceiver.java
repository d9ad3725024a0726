/*
 * Records that a shortcut was sent and reports which popup led to it. The stored int
 * "clean_8_send_shortcust_who" selects the target: 1 sets the hot-news success flag and 2 sets the
 * wxclean success flag; any other value does nothing. For hot news, a positive stored time sends
 * the first-popup event and -2 sends the second-popup event. For wxclean, only a positive time
 * sends the first-popup event. A stored time of 0, the default, sends no event in either branch.
 */
package com.eldatix.clean.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.eldatix.clean.activity.CleanAppApplication;
import com.eldatix.clean.umeng.UmengEventReporter;
import com.eldatix.clean.util.Logger;
import com.eldatix.clean.util.PrefsCleanUtil;

public class CleanShortCustReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Logger.i(Logger.TAG, Logger.ZYTAG, "CleanShortCustReceiver---onReceive ---- 1");

        if (PrefsCleanUtil.getInstance().getInt("clean_8_send_shortcust_who") == 1) {
            //热点
            PrefsCleanUtil.getInstance().putBoolean("clean_8_send_hotnews_shortcust_success", true);
            Logger.i(Logger.TAG, Logger.ZYTAG, "CleanShortCustReceiver---onReceive ---- 热点发送成功");
            long secondPopTime = PrefsCleanUtil.getInstance().getLong("clean_8_send_hotnews_shortcust_time", 0);
            if (secondPopTime > 0) {
                UmengEventReporter.onEvent(CleanAppApplication.getInstance(), "clean_hotnews_8shortcut_firstpopwindow_add");
            } else if (secondPopTime == -2) {
                UmengEventReporter.onEvent(CleanAppApplication.getInstance(), "clean_hotnews_8shortcut_secondpopwindow_add");
            }

        } else if (PrefsCleanUtil.getInstance().getInt("clean_8_send_shortcust_who") == 2) {
            //微信
            PrefsCleanUtil.getInstance().putBoolean("clean_8_send_wxclean_shortcust_success", true);
            Logger.i(Logger.TAG, Logger.ZYTAG, "CleanShortCustReceiver---onReceive ---- 微信发送成功");
            long firstPopTime = PrefsCleanUtil.getInstance().getLong("clean_8_send_wxclean_shortcust_time", 0);
            if (firstPopTime > 0) {
                UmengEventReporter.onEvent(CleanAppApplication.getInstance(), "clean_wx_8shortcut_firstpopwindow_add");
            }
        }
    }
}
