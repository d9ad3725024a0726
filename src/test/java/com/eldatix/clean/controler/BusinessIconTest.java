package com.eldatix.clean.controler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.eldatix.clean.activity.CleanInterstitialActivity;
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

/** The main page's business icon: from the server's top icons, shown and its show reported; a tap opens its page and reports the click, then its interstitial shows. */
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

        card.performClick();
        AppStart.idle(500);
        Intent open = nextScreen(main);
        assertEquals(CleanBrowserActivity.class.getName(), open.getComponent().getClassName());
        assertTrue(open.getStringExtra("webView").endsWith("/article/301.html"));
        assertTrue(FreshInstall.received("Stat/WapStatistics").toString().contains("reportName=cleanmainpageactive&type=5&apkname=健康小贴士"));

        // The icon asks for the interstitial (adShowType 1) after adShowTime 1 s: the GDT stand-in's ad shows, is reported and closes.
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
        assertTrue(shown.isFinishing());
    }

    static void collect(View v, List<String> out) {
        if (v instanceof TextView) out.add(((TextView) v).getText().toString());
        if (v instanceof android.view.ViewGroup) for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) collect(((android.view.ViewGroup) v).getChildAt(i), out);
    }
}
