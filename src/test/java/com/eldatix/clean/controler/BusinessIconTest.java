package com.eldatix.clean.controler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.eldatix.clean.activity.CleanInterstitialActivity;
import com.eldatix.clean.start.AppStart;
import com.eldatix.clean.start.FreshInstall;
import com.eldatix.clean.view.CleanFloatMoveView;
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
import org.robolectric.shadows.ShadowDialog;

/** The main page's business icons: from the server's top icons (top-market icon, floating icon, 小游戏 row and card), shown and their show reported; a tap opens the page and reports the click, then the card's interstitial shows and a tap on it is reported. The function row from the server's link list. */
@RunWith(RobolectricTestRunner.class)
public class BusinessIconTest {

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

    static Intent nextScreen(Activity from) {
        Intent i = shadowOf(from).getNextStartedActivity();
        while (i != null && i.getComponent() == null) i = shadowOf(from).getNextStartedActivity();
        return i;
    }

    @Test
    public void mainPageIconFromServerShowsOpensAndReports() throws Exception {
        List<Activity> path = AppStart.startToMain(true);
        Activity main = path.get(path.size() - 1);
        AppStart.idle(1000);
        View card = main.findViewById(R.id.ly_item_main_active);
        assertTrue(card.isShown());
        List<String> texts = new ArrayList<>();
        collect(card, texts);
        assertTrue(texts.toString(), texts.contains("健康小贴士") && texts.contains("久坐记得起来活动")); // config.json topIcons.cleanmainpageactive
        assertTrue(FreshInstall.received("Stat/WapStatistics").toString().contains("reportName=cleanmainpageactive&type=7&apkname=健康小贴士"));

        // The top-market icon (topIcons.cleanmainpage): shown with its tip, reported, a tap opens its page.
        View top = main.findViewById(R.id.iv_main_business);
        for (int i = 0; i < 30 && !reported("cleanmainpage", 7, "手机加速"); i++) AppStart.idle(100);
        assertTrue(top.isShown());
        assertEquals("手机有点卡？点我加速", ((TextView) main.findViewById(R.id.tv_main_pop)).getText().toString());
        assertTrue(reported("cleanmainpage", 7, "手机加速"));
        top.performClick();
        AppStart.idle(300);
        Intent topOpen = nextScreen(main);
        assertEquals(CleanBrowserActivity.class.getName(), topOpen.getComponent().getClassName());
        assertTrue(topOpen.getStringExtra("webView").endsWith("/article/102.html"));
        assertTrue(reported("cleanmainpage", 5, "手机加速"));

        // The floating icon (topIcons.cleanmainfloat, shown as clean_open_cpc_ad is on): shown, reported, a tap opens its page.
        CleanFloatMoveView floatIcon = find(main.getWindow().getDecorView(), CleanFloatMoveView.class);
        assertTrue(floatIcon.isShown());
        for (int i = 0; i < 30 && !reported("cleanmainfloat", 7, "今日资讯"); i++) AppStart.idle(100);
        assertTrue(reported("cleanmainfloat", 7, "今日资讯"));
        floatIcon.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        floatIcon.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, 10, 10, 0));
        AppStart.idle(300);
        Intent floatOpen = nextScreen(main);
        assertEquals(CleanBrowserActivity.class.getName(), floatOpen.getComponent().getClassName());
        assertTrue(floatOpen.getStringExtra("webView").endsWith("/article/101.html"));
        assertTrue(reported("cleanmainfloat", 5, "今日资讯"));

        // 小游戏 (clean_tt_game_key, topIcons.cleangamecenter): shown with its icon's text, reported; a tap opens its page and reports the click.
        View game = main.findViewById(R.id.rl_item_main_content_ttgame);
        assertTrue(game.isShown());
        assertEquals("休闲小游戏，点开就玩", ((TextView) main.findViewById(R.id.iv_item_main_tt_game_content)).getText().toString());
        assertTrue(reported("cleangamecenter", 7, "小游戏"));
        game.performClick();
        Intent gameOpen = nextScreen(main);
        assertEquals(CleanBrowserActivity.class.getName(), gameOpen.getComponent().getClassName());
        assertTrue(gameOpen.getStringExtra("webView").endsWith("/article/106.html"));
        AppStart.idle(300);
        assertTrue(reported("cleangamecenter", 5, "小游戏"));

        card.performClick();
        AppStart.idle(500);
        Intent open = nextScreen(main);
        assertEquals(CleanBrowserActivity.class.getName(), open.getComponent().getClassName());
        assertTrue(open.getStringExtra("webView").endsWith("/article/301.html"));
        assertTrue(FreshInstall.received("Stat/WapStatistics").toString().contains("reportName=cleanmainpageactive&type=5&apkname=健康小贴士"));

        // The icon asks for the interstitial (adShowType 1) after adShowTime 1 s: the GDT stand-in's ad shows and is reported; a tap is reported and closes it.
        Intent interstitial = null;
        for (int i = 0; i < 30 && interstitial == null; i++) {
            AppStart.idle(100);
            interstitial = nextScreen(main);
        }
        assertEquals(CleanInterstitialActivity.class.getName(), interstitial.getComponent().getClassName());
        Activity shown = Robolectric.buildActivity(CleanInterstitialActivity.class, interstitial).setup().get();
        String show = "adsCode=clean_alllocation_screenad&adsId=8000000002&resource=2&type=0";
        for (int i = 0; i < 20 && !FreshInstall.received("Stat/AdverLog").toString().contains(show); i++) AppStart.idle(100);
        assertTrue(FreshInstall.received("Stat/AdverLog").toString(), FreshInstall.received("Stat/AdverLog").toString().contains(show));
        assertTrue(ShadowDialog.getLatestDialog().isShowing() && !shown.isFinishing()); // the ad stays on screen over the page
        TextView ad = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), TextView.class);
        assertEquals("广告 8000000002", ad.getText().toString());
        ad.performClick();
        String click = "adsCode=clean_alllocation_screenad&adsId=8000000002&resource=2&type=1";
        for (int i = 0; i < 20 && !FreshInstall.received("Stat/AdverLog").toString().contains(click); i++) AppStart.idle(100);
        assertTrue(FreshInstall.received("Stat/AdverLog").toString(), FreshInstall.received("Stat/AdverLog").toString().contains(click));
        assertTrue(shown.isFinishing());
    }

    /** The function row (clean_main_fun): the app fetches the link list (linkPaths) while the server's splash ads are on (clean_splashad_switch), so from the next start it shows the entry of its place; a tap reports it and opens its link. */
    @Test
    public void functionRowFromServerShowsOpensAndReports() throws Exception {
        AppStart.startToMain(true);
        List<Activity> path = AppStart.startToMain(true);
        Activity main = path.get(path.size() - 1);
        View fun = main.findViewById(R.id.rl_item_main_content_fun);
        assertTrue(fun.isShown());
        assertEquals("防骗指南", ((TextView) main.findViewById(R.id.tv_item_main_title_fun)).getText().toString());
        assertEquals("识别诈骗短信的三个方法", ((TextView) main.findViewById(R.id.tv_item_main_content_fun)).getText().toString());
        fun.performClick();
        Intent funOpen = nextScreen(main);
        assertEquals(CleanBrowserActivity.class.getName(), funOpen.getComponent().getClassName());
        assertTrue(funOpen.getStringExtra("webView").endsWith("/article/204.html"));
        AppStart.idle(300);
        assertTrue(FreshInstall.received("Stat/WapStatistics").toString().contains("ClassCode=6C84B603F86F4213427BCC9141D818E&type=5"));
    }

    static void collect(View v, List<String> out) {
        if (v instanceof TextView) out.add(((TextView) v).getText().toString());
        if (v instanceof android.view.ViewGroup) for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) collect(((android.view.ViewGroup) v).getChildAt(i), out);
    }

    /** A statistics request for the page key, of the type (7 shown, 5 clicked), naming the icon. */
    static boolean reported(String pageKey, int type, String name) {
        for (String r : FreshInstall.received("Stat/WapStatistics")) {
            if (r.contains("reportName=" + pageKey + "&") && r.contains("&type=" + type + "&apkname=" + name + "&")) return true;
        }
        return false;
    }

    static <T extends View> T find(View v, Class<T> cls) {
        if (cls.isInstance(v)) return cls.cast(v);
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                T found = find(((android.view.ViewGroup) v).getChildAt(i), cls);
                if (found != null) return found;
            }
        }
        return null;
    }
}
