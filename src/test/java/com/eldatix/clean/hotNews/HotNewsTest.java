package com.eldatix.clean.hotNews;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;

import com.eldatix.clean.entity.CleanMsgNewsInfo;
import com.eldatix.clean.start.AppStart;
import com.eldatix.clean.start.FreshInstall;
import com.eldatix.clean.webview.CleanBrowserActivity;
import com.eldatix.toutiao.R;

import java.util.ArrayList;
import java.util.List;


import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The news tab: channels from the server, each channel's list paged and refreshed, a tap on the list's ad is reported as its click, a tap on news opens the article in the browser. */
@RunWith(RobolectricTestRunner.class)
public class HotNewsTest {

    @BeforeClass
    public static void start() throws Exception {
        AppStart.startServer();
    }

    @Before
    public void freshInstall() throws Exception {
        FreshInstall.reset();
    }

    @AfterClass
    public static void stop() {
        AppStart.stopServer();
    }

    static List<String> received(String prefix) {
        return FreshInstall.received(prefix);
    }

    @SuppressWarnings("unchecked")
    private static List<String> titles(RecyclerView list) {
        List<String> out = new ArrayList<>();
        for (CleanMsgNewsInfo.MsgListBean b : ((CleanHotNewsChannelListAdapter) list.getAdapter()).getData()) out.add(b.getTitle());
        return out;
    }

    @Test
    public void newsTabShowsChannelsPagesAndOpensArticle() throws Exception {
        List<Activity> path = AppStart.startToMain(true);
        FragmentActivity main = (FragmentActivity) path.get(path.size() - 1);
        main.findViewById(R.id.rl_hotnews).performClick();
        AppStart.idle(1500);
        CleanHotNewsFragment news = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof CleanHotNewsFragment) news = (CleanHotNewsFragment) f;
        }
        ViewPager pager = news.getView().findViewById(R.id.packpage_vPager);
        assertEquals(3, pager.getAdapter().getCount()); // news.json: 推荐, 科技, 健康
        RecyclerView list = ((Fragment) ((NewsPagerAdapter) pager.getAdapter()).getItem(0)).getView().findViewById(R.id.rv_hot_news);
        assertEquals(5, titles(list).size());
        assertEquals("手机越用越卡？这几个设置值得检查", titles(list).get(0));

        CleanChannelFragment channel = (CleanChannelFragment) ((NewsPagerAdapter) pager.getAdapter()).getItem(0);
        channel.onLoadMoreRequested(); // scrolled to the end: page 2
        AppStart.idle(800);
        assertEquals(7, titles(list).size());
        assertEquals("阳台种菜入门：从小葱开始", titles(list).get(6));
        channel.onRefresh(); // pulled: page 1 again, now with the ad the first load asked for after its 2nd news (news.json newsAd)
        AppStart.idle(800);
        assertEquals(6, titles(list).size());
        assertEquals("广告 6000002", ((CleanHotNewsChannelListAdapter) list.getAdapter()).getData().get(2).getAggAd().getTitle());
        assertEquals(1, ((CleanHotNewsChannelListAdapter) list.getAdapter()).getLoadMoreViewCount()); // load-more is back for page 2
        assertTrue(received("news/list").toString().contains("category=recommend&since=0&currPage=2"));

        pager.setCurrentItem(1, false); // another channel, other news
        AppStart.idle(800);
        RecyclerView tech = ((Fragment) ((NewsPagerAdapter) pager.getAdapter()).getItem(1)).getView().findViewById(R.id.rv_hot_news);
        assertEquals("手机存储空间不足的五个原因", titles(tech).get(0));

        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        View adRow = ((android.view.ViewGroup) list.getChildAt(2)).getChildAt(0); // in the ad's SDK container
        assertEquals("广告 6000002", ((android.widget.TextView) ((android.view.ViewGroup) adRow).getChildAt(0)).getText().toString());
        Intent before = shadowOf(main).peekNextStartedActivity();
        adRow.performClick(); // the ad's SDK hears the tap: the click is reported, no news opens
        assertSame(before, shadowOf(main).peekNextStartedActivity());
        String click = "adsCode=clean_hotnews_listingad&adsId=6000002&resource=4&type=1"; // config.json ads.clean_hotnews_listingad (Baidu)
        for (int i = 0; i < 20 && !received("Stat/AdverLog").toString().contains(click); i++) AppStart.idle(100);
        assertEquals(received("Stat/AdverLog").toString(), 1, received("Stat/AdverLog").stream().filter(r -> r.contains(click)).count());
        list.getChildAt(1).performClick();
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(CleanBrowserActivity.class.getName(), open.getComponent().getClassName());
        assertTrue(open.getStringExtra("webView").endsWith("/article/102.html"));
        // the browser loads the article it was handed (before onResume tells the page its state)
        CleanBrowserActivity browser = Robolectric.buildActivity(CleanBrowserActivity.class, open).create().start().get();
        assertEquals(open.getStringExtra("webView"), shadowOf(webView(browser.getWindow().getDecorView())).getLastLoadedUrl());
    }

    static WebView webView(View v) {
        if (v instanceof WebView) return (WebView) v;
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                WebView s = webView(((android.view.ViewGroup) v).getChildAt(i));
                if (s != null) return s;
            }
        }
        return null;
    }
}
