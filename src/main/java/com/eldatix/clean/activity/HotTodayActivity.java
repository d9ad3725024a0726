package com.eldatix.clean.activity;

import com.eldatix.clean.hotNews.CleanHotNewsActivity;

/**
 * 今日热点: the hot-news screen that the browser returns to ("return_hotnews_news").
 */
public class HotTodayActivity extends CleanHotNewsActivity {
}
