package com.eldatix.clean.http;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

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
import org.robolectric.RobolectricTestRunner;

/** The start asks the server for its switches and keeps each answer's value in the preference the screens read. */
@RunWith(RobolectricTestRunner.class)
public class SwitchConfigTest {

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

    @Test
    public void startKeepsTheServersSwitches() throws Exception {
        assertFalse(PrefsCleanUtil.getInstance().getBoolean(Constants.CLEAN_FINISHDONE_NEWS_SWITCH, false));
        AppStart.startToMain(true);
        AppStart.idle(500);
        List<String> asked = received("AppKeeper/GetCommonSwitchList");
        assertTrue(asked.toString(), asked.toString().contains(Constants.CLEAN_FINISHDONE_NEWS_SWITCH));
        // config.json: clean_finishdone_news_switch 1 (on), clean_open_screen_ad_switch 0 (off)
        assertTrue(PrefsCleanUtil.getInstance().getBoolean(Constants.CLEAN_FINISHDONE_NEWS_SWITCH, false));
        assertFalse(PrefsCleanUtil.getInstance().getBoolean("clean_open_screen_ad_switch", true));
    }
}
