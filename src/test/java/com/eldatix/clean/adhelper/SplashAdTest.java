package com.eldatix.clean.adhelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.eldatix.clean.activity.CleanSplashActivity;
import com.eldatix.clean.activity.FragmentViewPagerMainActivity;
import com.eldatix.clean.entity.AdSwitchConfigInfo;
import com.eldatix.clean.start.AppStart;
import com.eldatix.clean.start.FreshInstall;
import com.eldatix.clean.util.Constants;
import com.eldatix.clean.util.PrefsCleanUtil;

import java.util.List;


import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The splash ad: with the server's splash switch off no slot is asked for and the splash goes on; with it on, the GDT stand-in's splash ad shows in the page, its show is counted and reported, a tap reports the click, and the splash goes on to the main screen. */
@RunWith(RobolectricTestRunner.class)
public class SplashAdTest {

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

    static Intent nextScreen(Activity from) {
        Intent i = shadowOf(from).getNextStartedActivity();
        while (i != null && i.getComponent() == null) i = shadowOf(from).getNextStartedActivity();
        return i;
    }

    @Test
    public void splashShowsTheGdtAdThenGoesOnAndGoesOnWithoutAdWhenOff() throws Exception {
        AppStart.startToMain(true);
        assertEquals(true, PrefsCleanUtil.getInstance().getBoolean(Constants.CLEAN_SPLASH_AD_SWITCH, false)); // config.json: clean_splashad_switch 1
        PrefsCleanUtil.getInstance().putBoolean(Constants.CLEAN_SPLASH_AD_SWITCH, false); // as when the server turns it off

        int asked = received("AdsSwitch/GetSwitch").size(); // the start's splash asked for its ad
        ActivityController<CleanSplashActivity> first = Robolectric.buildActivity(CleanSplashActivity.class).setup();
        Activity splash = first.get();
        AppStart.idle(1000);
        assertEquals(asked, received("AdsSwitch/GetSwitch").size());
        assertEquals(FragmentViewPagerMainActivity.class.getName(), nextScreen(splash).getComponent().getClassName());

        first.pause().stop().destroy(); // the splash is gone, as Android does after it finished
        PrefsCleanUtil.getInstance().putBoolean(Constants.CLEAN_SPLASH_AD_SWITCH, true); // as when the server turns it on
        splash = Robolectric.buildActivity(CleanSplashActivity.class).setup().get();
        ViewGroup page = splash.findViewById(com.eldatix.toutiao.R.id.rl_open_screen);
        for (int i = 0; i < 50 && !splash.isFinishing(); i++) AppStart.idle(100);
        // config.json ads.clean_open_kp: GDT_Switch, splash type, slot 8000000001
        TextView ad = (TextView) page.getChildAt(page.getChildCount() - 1);
        assertEquals("广告 8000000001", ad.getText().toString());
        assertEquals(FragmentViewPagerMainActivity.class.getName(), nextScreen(splash).getComponent().getClassName());
        for (int i = 0; i < 20 && !received("Stat/AdverLog").toString().contains("adsCode=clean_open_kp&adsId=8000000001&resource=2&type=0"); i++) AppStart.idle(100);
        assertTrue(received("Stat/AdverLog").toString(), received("Stat/AdverLog").toString().contains("adsCode=clean_open_kp&adsId=8000000001&resource=2&type=0"));
        assertEquals(1, PrefsCleanUtil.getInstance().getObject("clean_open_kp", AdSwitchConfigInfo.class).getDetail().getHasDisplayCount());

        ad.performClick();
        for (int i = 0; i < 20 && !received("Stat/AdverLog").toString().contains("adsCode=clean_open_kp&adsId=8000000001&resource=2&type=1"); i++) AppStart.idle(100);
        assertTrue(received("Stat/AdverLog").toString(), received("Stat/AdverLog").toString().contains("adsCode=clean_open_kp&adsId=8000000001&resource=2&type=1"));
    }
}
