package com.eldatix.clean.ad.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.eldatix.clean.activity.FragmentViewPagerMainActivity;
import com.eldatix.clean.activity.SpeedUpWhiteListTest;
import com.eldatix.clean.ad.FullVideoAdManager;
import com.eldatix.clean.fragment.HomeScanCleanTest;
import com.eldatix.clean.start.AppStart;
import com.eldatix.clean.start.FreshInstall;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The full-screen video ads around the clean finish page. The server stand-in runs with its data
 * plus two slots and the clean finish page's animation ad on (animAd 1): the animation slot is a
 * Toutiao full-screen video, so after the clean its video page shows the Toutiao stand-in's video
 * and, when it closes, opens the finish page; the back slot (backAd 1) is a GDT full-screen video,
 * so back opens its page, the GDT stand-in's video shows, is reported and closes, and main stays.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = SpeedUpWhiteListTest.ProcessTable.class) // the home tests' sandbox
public class FullVideoAdTest {

    static final String SLOT = "clean_ljfinish_pageback_screenvideo_ad";
    static final String ANIMATION_SLOT = "clean_lafinish_animation_screenad";

    static JsonObject slot(String switchCode, String appId, String adsId, int resource) {
        JsonObject slot = new JsonObject();
        slot.addProperty("switchCode", switchCode);
        slot.addProperty("appId", appId);
        slot.addProperty("adsId", adsId);
        slot.addProperty("adType", 5);
        slot.addProperty("resource", resource);
        return slot;
    }

    @BeforeClass
    public static void server() throws Exception {
        JsonObject config;
        try (Reader in = new InputStreamReader(Files.newInputStream(new File("stubs/localserver/data/config.json").toPath()), StandardCharsets.UTF_8)) {
            config = JsonParser.parseReader(in).getAsJsonObject();
        }
        config.getAsJsonObject("ads").add(SLOT, slot("GDT_Switch", "1100000001", "8000000005", 2));
        config.getAsJsonObject("ads").add(ANIMATION_SLOT, slot("Toutiao_Switch", "5000001", "900000005", 10));
        for (com.google.gson.JsonElement page : config.getAsJsonArray("finishPages")) {
            if ("finish_style_clean".equals(page.getAsJsonObject().get("code").getAsString())) page.getAsJsonObject().addProperty("animAd", 1);
        }
        File dir = Files.createTempDirectory("fullvideo").toFile();
        try (Writer out = new OutputStreamWriter(Files.newOutputStream(new File(dir, "config.json").toPath()), StandardCharsets.UTF_8)) {
            out.write(config.toString());
        }
        System.setProperty("clean.server.data", dir.getPath());
        AppStart.startServer();
    }

    @AfterClass
    public static void stop() {
        System.clearProperty("clean.server.data");
        AppStart.stopServer();
    }

    @Test
    public void cleanShowsToutiaoFullVideoThenFinishPageWhoseBackShowsGdtFullVideoThenMain() throws Exception {
        FreshInstall.reset();
        HomeScanCleanTest.junk("tencent/MicroMsg/xlog/1.xlog", 300000);
        Activity main = HomeScanCleanTest.scanFromMain();
        Intent animation = HomeScanCleanTest.clean(main);
        assertEquals(TtFullVideoAdActivity.class.getName(), animation.getComponent().getClassName());
        assertTrue(FullVideoAdManager.isHadFullAd(ANIMATION_SLOT)); // preloaded with the finish page's ads
        Activity ttVideo = Robolectric.buildActivity(TtFullVideoAdActivity.class, animation).setup().get();
        AppStart.idle(1000); // well within the page's own 5 s wait: the video showed and closed
        assertTrue(ttVideo.isFinishing());
        assertFalse(FullVideoAdManager.isHadFullAd(ANIMATION_SLOT)); // the preloaded video was shown
        Intent finish = shadowOf(ttVideo).getNextStartedActivity();
        Activity page = Robolectric.buildActivity(Class.forName(finish.getComponent().getClassName()).asSubclass(Activity.class), finish).setup().get();
        for (int i = 0; i < 30 && !FreshInstall.received("AdsSwitch/GetSwitch").toString().contains("adsCode=" + SLOT); i++) AppStart.idle(100);
        AppStart.idle(1000);

        page.onBackPressed();
        AppStart.idle(500);
        Intent back = shadowOf(page).getNextStartedActivity();
        assertEquals(GDTFullVideoAdActivity.class.getName(), back.getComponent().getClassName());
        Activity video = Robolectric.buildActivity(GDTFullVideoAdActivity.class, back).setup().get();
        String show = "adsCode=" + SLOT + "&adsId=8000000005&resource=2&type=0";
        for (int i = 0; i < 30 && !FreshInstall.received("Stat/AdverLog").toString().contains(show); i++) AppStart.idle(100);
        assertTrue(FreshInstall.received("Stat/AdverLog").toString(), FreshInstall.received("Stat/AdverLog").toString().contains(show));
        assertTrue(video.isFinishing()); // the video closed, and its page with it
        assertTrue(FragmentViewPagerMainActivity.isMainActivityAlive);
    }
}
