package com.eldatix.clean.adhelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.eldatix.clean.activity.CleanSplashActivity;
import com.eldatix.clean.activity.FragmentViewPagerMainActivity;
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

/** The splash ad: with the server's splash switch off no slot is asked for; with it on, the slots are asked for and, with no ad to show (the answer names no image), the splash shows its own page and goes on to the main screen. */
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
    public void splashGoesOnWithoutAdWhenOffOrNothingToShow() throws Exception {
        AppStart.startToMain(true);
        assertEquals(false, PrefsCleanUtil.getInstance().getBoolean(Constants.CLEAN_SPLASH_AD_SWITCH, true)); // config.json: clean_splashad_switch 0

        ActivityController<CleanSplashActivity> first = Robolectric.buildActivity(CleanSplashActivity.class).setup();
        Activity splash = first.get();
        AppStart.idle(1000);
        assertEquals(0, received("AdsSwitch/GetSwitch").size());
        assertEquals(FragmentViewPagerMainActivity.class.getName(), nextScreen(splash).getComponent().getClassName());

        first.pause().stop().destroy(); // the splash is gone, as Android does after it finished
        PrefsCleanUtil.getInstance().putBoolean(Constants.CLEAN_SPLASH_AD_SWITCH, true); // as when the server turns it on
        splash = Robolectric.buildActivity(CleanSplashActivity.class).setup().get();
        for (int i = 0; i < 50 && !received("AdsSwitch/GetSwitch").toString().contains("adsCode=clean_open_kp&"); i++) AppStart.idle(100);
        assertTrue(received("AdsSwitch/GetSwitch").toString(), received("AdsSwitch/GetSwitch").toString().contains("adsCode=clean_open_kp&"));
        AppStart.idle(5500); // the wait for an ad runs out: the splash shows its own feature page instead
        android.widget.FrameLayout frame = splash.findViewById(com.eldatix.toutiao.R.id.view_frame);
        assertEquals(1, frame.getChildCount());
        assertTrue(frame.getChildAt(0) instanceof android.widget.ImageView);
        AppStart.idle(6000); // then goes on to the main screen
        assertEquals(FragmentViewPagerMainActivity.class.getName(), nextScreen(splash).getComponent().getClassName());
    }
}
