/*
 * Integer keys for each cleaning page that can show ads, with source-only retention so they act as
 * compile-time constants. Values run from 10001 to 10014 with gaps at 10005 and 10007.
 */
package com.eldatix.clean.ad;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface CleanAdPageType {

    // 手机加速页
    int CLEAN_SPEED_KEY = 10001;
    // 微信专清页
    int CLEAN_WX_KEY = 10002;
    // 扫描页
    int CLEAN_SCANING_KEY = 10003;
    // 通知专清页
    int CLEAN_NOTIFY_KEY = 10004;
    // QQ专清页
    int CLEAN_QQ_KEY = 10006;
    // 图标专清页
    int CLEAN_PIC_KEY = 10008;
    // 手机游戏专清页
    int CLEAN_GAME_KEY = 10009;
    // 一键锁屏
    int CLEAN_LOCK_SCREEN_KEY = 10010;
    // 卸载残留专清页
    int CLEAN_UNINSTALL_FILE_KEY = 10011;
    // 短视频专清页
    int CLEAN_SHORT_VIDEO_KEY = 10012;
    // 谣言粉碎专清页
    int CLEAN_RUMOUR_KEY = 10013;
    // 一键查杀专清页
    int CLEAN_ANTIVIRUE_KEY = 10014;

}
