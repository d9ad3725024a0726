/*
 * String keys for the finish-page style of each cleaning scene, all sharing the finish_style_
 * prefix. Retention is SOURCE, so only the inlined string constants remain after compilation.
 */
package com.eldatix.clean.ad;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface CleanDonePageStyle {

    // 清理页
    String STYLE_CLEAN = "finish_style_clean";
    // 手机加速页
    String STYLE_SPEED = "finish_style_speed";
    // 微信专清页
    String STYLE_WX = "finish_style_wx";
    /**
     * Unlike its neighbours, this constant has no page comment; its value follows the same prefix.
     */
    String STYLE_XZCL = "finish_style_xzcl";
    // 通知专清页
    String STYLE_NOTIFY = "finish_style_notify";
    // QQ专清页
    String STYLE_QQ = "finish_style_qq";
    // 图标专清页
    String STYLE_PIC = "finish_style_pic";
    // 手机游戏专清页
    String STYLE_GAME = "finish_style_game";
    // 短视频专清页
    String STYLE_SHORT_VIDEO = "finish_style_shortvideo";
    //谣言粉碎专清页
    String STYLE_RUMOUR = "finish_style_ruour";
    // 一键查杀专清页
    String STYLE_ANTIVIRUS = "finish_style_antivirus";
}
