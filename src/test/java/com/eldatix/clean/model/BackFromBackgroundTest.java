package com.eldatix.clean.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.eldatix.clean.activity.CleanFlashPageActivity;
import com.eldatix.clean.activity.FragmentViewPagerMainActivity;
import com.eldatix.clean.start.AppStart;
import com.eldatix.clean.start.FreshInstall;

import java.time.Duration;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSystemClock;

/** Back from the background: after the home key and more than a minute away, the splash page shows over the page that was open. */
@RunWith(RobolectricTestRunner.class)
// The two classes that time the absence read the clock Robolectric advances.
@Config(instrumentedPackages = {"com.eldatix.clean.util.CleanHomeActionUtil", "com.eldatix.clean.util.BackHomeAdUtil"})
public class BackFromBackgroundTest {

    @BeforeClass
    public static void server() throws Exception {
        AppStart.startServer();
    }

    @AfterClass
    public static void stop() {
        AppStart.stopServer();
    }

    private static void homeKey(ActivityController<?> page) {
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "homekey"));
        page.pause().stop();
        AppStart.idle(100);
    }

    @Test
    public void returningAfterAMinuteShowsTheSplashThenThePageThatWasOpen() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppStart.startToMain(true);
        ActivityController<FragmentViewPagerMainActivity> main = Robolectric.buildActivity(FragmentViewPagerMainActivity.class).setup();
        AppStart.idle(500);
        while (shadowOf(app).getNextStartedActivity() != null) ;

        // Back within the minute: no splash.
        homeKey(main);
        ShadowSystemClock.advanceBy(Duration.ofSeconds(20));
        main.restart().resume();
        AppStart.idle(100);
        assertNull(shadowOf(app).getNextStartedActivity());

        // Back after more than a minute: the splash page, which closes by itself.
        homeKey(main);
        ShadowSystemClock.advanceBy(Duration.ofSeconds(61));
        main.restart().resume();
        AppStart.idle(100);
        Intent splash = shadowOf(app).getNextStartedActivity();
        assertEquals(CleanFlashPageActivity.class.getName(), splash.getComponent().getClassName());
        CleanFlashPageActivity page = Robolectric.buildActivity(CleanFlashPageActivity.class, splash).setup().get();
        for (int i = 0; i < 12 && !page.isFinishing(); i++) AppStart.idle(500);
        assertTrue(page.isFinishing());
        // It showed the splash slot's ad (config.json ads.clean_open_kp, through the GDT stand-in) and reported it.
        String show = "adsCode=clean_open_kp&adsId=8000000001&resource=2&type=0";
        for (int i = 0; i < 20 && !FreshInstall.received("Stat/AdverLog").toString().contains(show); i++) AppStart.idle(100);
        assertTrue(FreshInstall.received("Stat/AdverLog").toString(), FreshInstall.received("Stat/AdverLog").toString().contains(show));
        assertFalse(main.get().isFinishing());
    }
}
