package com.eldatix.bigdata.clientanaytics.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.eldatix.bigdata.clientanaytics.lib.db.FailRequestDao;
import com.eldatix.clean.activity.CleanShortcutActivity;
import com.eldatix.clean.start.AppStart;
import com.eldatix.clean.start.FreshInstall;

import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;


import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Analytics: the start's events reach the server; a failed send is kept in fail_request and sent again after the next one goes through. */
@RunWith(RobolectricTestRunner.class)
public class AnalyticsResendTest {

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

    /** The analytics posts the server got (the client posts to the server's root). */
    static List<String> posts() throws Exception {
        List<String> out = new ArrayList<>();
        for (String r : FreshInstall.received("")) {
            if (r.startsWith("/\n")) out.add(r);
        }
        return out;
    }

    static void longPressIcon() {
        Robolectric.buildActivity(CleanShortcutActivity.class, new Intent().putExtra("type", 4)).setup();
    }

    static FailRequestDao dao() {
        return FailRequestDao.getSingleton(RuntimeEnvironment.getApplication());
    }

    static void waitFor(java.util.concurrent.Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 100 && !done.call(); i++) AppStart.idle(100);
    }

    @Test
    public void failedSendIsKeptAndSentAgain() throws Exception {
        AppStart.startToMain(true);
        waitFor(() -> posts().size() > 0);
        assertTrue(posts().toString(), posts().get(0).contains("activeType=permission&activeFrom=granted"));

        String server = System.getProperty("clean.server");
        int closed;
        try (ServerSocket s = new ServerSocket(0)) {
            closed = s.getLocalPort();
        }
        System.setProperty("clean.server", "http://127.0.0.1:" + closed); // the server cannot be reached
        longPressIcon();
        waitFor(() -> dao().findAllFail().size() > 0);
        List<FailRequestInfo> kept = dao().findAllFail();
        assertEquals(1, kept.size());
        assertEquals("long_click_icon", kept.get(0).activeFrom);
        int before = posts().size();

        System.setProperty("clean.server", server); // reachable again: the next event, then the kept one
        longPressIcon();
        waitFor(() -> dao().findAllFail().isEmpty());
        assertEquals(0, dao().findAllFail().size());
        List<String> sent = posts().subList(before, posts().size());
        assertEquals(2, sent.size());
        assertTrue(sent.get(1).contains("id=" + kept.get(0).id + "&activeType=start&activeFrom=long_click_icon"));
        assertEquals(0, dao().countAllMessage()); // the resent row is removed, not only marked sent
    }
}
