/*
 * Integer codes 1 to 3 for the kinds of content a finish page can show.
 */
package com.eldatix.clean.ad;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface CleanFinishPageType {

    // 热啊参与
    int CLEAN_INSERT_TYPE = 1;
    // 电影精彩推荐
    int CLEAN_SCREEN_FINISH_TYPE = 2;
    // 文章卡片穿插
    int CLEAN_FINISH_NEWSLIST_TYPE = 3;
}
