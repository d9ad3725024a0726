package com.eldatix.clean.cleandone.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.View;

import com.eldatix.clean.activity.CleanNoGarbageAnimActivity;
import com.eldatix.clean.activity.CleaningGarbageActivity;
import com.eldatix.clean.activity.SpeedUpWhiteListTest;
import com.eldatix.clean.adclosedcyclehelper.AdStyleBeachFinishDoneActivity;
import com.eldatix.clean.adclosedcyclehelper.AdStyleFuncFinishDoneActivity;
import com.eldatix.clean.adclosedcyclehelper.AdStyleRedPacketFinishDoneActivity;
import com.eldatix.clean.adclosedcyclehelper.AdStyleSeaFinishDoneActivity;
import com.eldatix.clean.adclosedcyclehelper.AdStyleTwoFinishDoneActivity;
import com.eldatix.clean.adclosedcyclehelper.CleanInsertPageActivity;
import com.eldatix.clean.adclosedcyclehelper.CleanOldInsertPageActivity;
import com.eldatix.clean.adclosedcyclehelper.HurryFinishDoneActivity;
import com.eldatix.clean.antivirus.VirusActivity;
import com.eldatix.clean.fragment.JobViews;
import com.eldatix.clean.piccache.WaitingSystemClock;
import com.eldatix.clean.start.AppStart;
import com.eldatix.clean.start.FreshInstall;
import com.eldatix.clean.util.AppUtil;
import com.eldatix.clean.util.PrefsCleanUtil;
import com.eldatix.toutiao.R;

import java.util.List;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowChoreographer;

/**
 * After a clean the finish page that the server's finish config (stubs/localserver/data/config.json "finishPages")
 * chooses for the job opens, with the cleaned size and the ad of the job's slot from the ad stand-in; closing it goes
 * where the page's code says. notify: animAd 1 -> insert page, then the half-screen page (style 0); uninstall: animAd 1
 * + sea -> old insert page, then the sea page; pic: neon (9); qq: red packet (12); wx: beach (10); speed: Baidu video
 * style (16) with a template ad -> CleanFinishDoneFragmentActivity; antivirus (手机杀毒 row; the scan lists the
 * installed apps that the server's dirty-app list names, a tap asks to uninstall one; its no-garbage page pre-loads
 * the ads): half-screen with one function recommended (13) -> AdStyleFuncFinishDoneActivity; once used (enableChange 1,
 * changeLimit 1) it changes to the lantern look (changeStyle 18, AdStyleTwoFinishDoneActivity style 1).
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = SpeedUpWhiteListTest.ProcessTable.class)
public class FinishStylesTest {

    @BeforeClass
    public static void server() throws Exception {
        AppStart.startServer();
    }

    @AfterClass
    public static void stop() {
        AppStart.stopServer();
    }

    @Before
    public void freshInstall() throws Exception {
        FreshInstall.reset();
    }

    static Activity main() throws Exception {
        List<Activity> path = AppStart.startToMain(true);
        return path.get(path.size() - 1);
    }

    /** The cleaning screen as a job starts it (content, size); returns the page it hands over to. */
    static Intent cleaned(Activity main, String content, long size) {
        Intent cleaning = new Intent(main, CleaningGarbageActivity.class).putExtra("clean_comefrom", "clean_comefrom_main")
                .putExtra("clean_content", content).putExtra("garbageSize", size);
        ActivityController<CleaningGarbageActivity> c = Robolectric.buildActivity(CleaningGarbageActivity.class, cleaning).setup();
        for (int i = 0; i < 20 && !c.get().isFinishing(); i++) AppStart.idle(500);
        return shadowOf(c.get()).getNextStartedActivity();
    }

    /** Opens the page the intent names (it must be cls) and returns it once its ad is bound. */
    static <T extends Activity> T open(Intent intent, Class<T> cls) {
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        T page = Robolectric.buildActivity(cls, intent).setup().get();
        AppStart.idle(500);
        shadowOf(page).clearNextStartedActivities();
        return page;
    }

    /** Taps the page's close button; returns what it opened (null: nothing, main is alive). */
    static Intent close(Activity page) {
        page.findViewById(R.id.iv_ad_close).performClick();
        AppStart.idle(300);
        assertTrue(page.isFinishing());
        return shadowOf(page).getNextStartedActivity();
    }

    static void shows(Activity page, String... texts) {
        List<String> shown = FinishPageTest.shown(page);
        for (String t : texts) assertTrue(t + " in " + shown, shown.contains(t));
    }

    @Test
    public void animAdOpensTheInsertPageWithItsAdThenTheFinishPageOfTheStyle() throws Exception {
        Activity main = main();
        // Notification clean (style 0): the insert page, then the half-screen page with the count of notifications.
        CleanInsertPageActivity insert = open(cleaned(main, "clean_content_notifyClean", 12), CleanInsertPageActivity.class);
        shows(insert, "广告 900000016");
        HurryFinishDoneActivity hurry = open(close(insert), HurryFinishDoneActivity.class);
        shows(hurry, "清理了12条通知", "广告 900000011");
        assertNull(close(hurry));

        // Uninstall clean (sea style): the old insert page; back leads to the sea page.
        CleanOldInsertPageActivity old = open(cleaned(main, "clean_content_uninstall_file", 300000), CleanOldInsertPageActivity.class);
        shows(old, "广告 900000014");
        old.onKeyDown(android.view.KeyEvent.KEYCODE_BACK, new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_BACK));
        assertTrue(old.isFinishing());
        AdStyleSeaFinishDoneActivity sea = open(shadowOf(old).getNextStartedActivity(), AdStyleSeaFinishDoneActivity.class);
        shows(sea, "清理了" + AppUtil.formetFileSize(300000, true) + "垃圾", "广告 900000018");
        assertNull(close(sea));
    }

    @Test
    public void halfScreenStylesOpenTheirPageWithSizeAndAdAndCloseToMain() throws Exception {
        Activity main = main();
        String size = "清理了" + AppUtil.formetFileSize(300000, true) + "垃圾";
        Intent pic = cleaned(main, "clean_content_pic_cache", 300000);
        assertEquals(0, pic.getIntExtra("style", -1)); // neon, not lantern
        AdStyleTwoFinishDoneActivity neon = open(pic, AdStyleTwoFinishDoneActivity.class);
        shows(neon, size, "广告 900000012");
        assertNull(close(neon));

        AdStyleRedPacketFinishDoneActivity redPacket = open(cleaned(main, "clean_content_qqClean", 300000), AdStyleRedPacketFinishDoneActivity.class);
        shows(redPacket, size, "广告 900000017");
        assertNull(close(redPacket));

        AdStyleBeachFinishDoneActivity beach = open(cleaned(main, "clean_content_wxClean", 300000), AdStyleBeachFinishDoneActivity.class);
        shows(beach, size, "广告 900000013");
        assertNull(close(beach));
    }

    @Test
    public void speedUpWithATemplateAdOpensTheVideoFinishPage() throws Exception {
        Activity main = main();
        Intent finish = cleaned(main, "clean_content_memoryClean", 30L << 20);
        assertEquals(CleanFinishDoneFragmentActivity.MODE_VIDEO, finish.getIntExtra("KEY_PARAM1", 0));
        CleanFinishDoneFragmentActivity page = open(finish, CleanFinishDoneFragmentActivity.class);
        AppStart.idle(500);
        shows(page, "已为您释放30.00MB内存", "手机加速", "一分钟学会叠衬衫"); // the server's first page of the video channel
        // First back offers the speed-up shortcut; the next one leaves by CleanBackJumpUtil: no back ad (backAd 0),
        // main is alive, so nothing opens.
        page.onBackPressed();
        assertTrue(((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).isShowing());
        page.onBackPressed();
        assertTrue(page.isFinishing());
        assertNull(shadowOf(page).getNextStartedActivity());
    }

    @Test
    public void weChatContentOnTheVideoFinishPageShowsTheTwoHeadFunctionEntries() throws Exception {
        Activity main = main();
        Intent finish = cleaned(main, "clean_content_wxClean", 300000);
        CleanFinishDoneFragmentActivity.setBaiduVideoIntent(main, finish); // as FinishRouter does when wx's style is 16
        CleanFinishDoneFragmentActivity page = open(finish, CleanFinishDoneFragmentActivity.class);
        shows(page, "内存" + PrefsCleanUtil.getInstance().getInt("clean_memory_record") + "%", "短视频清理");
        assertTrue(page.findViewById(R.id.clean_done_head_fun1_llyt).isShown());
    }

    @Test
    @Config(shadows = WaitingSystemClock.class) // the page's circle thread sleeps as on a phone, not moving the clock on
    public void antivirusFromTheMainRowOpensTheFuncPageWhoseRecommendationOpensItsFunction() throws Exception {
        Activity main = main();
        // Two installed apps that the server's dirty-app list (apps.json "dirty") names: the scan lists each with its risk.
        for (String pkg : new String[] {"com.example.fakeclean", "com.example.smsspy"}) {
            PackageInfo info = new PackageInfo();
            info.packageName = pkg;
            shadowOf(main.getPackageManager()).installPackage(info);
        }
        main.findViewById(R.id.rl_item_main_content_antivirus).performClick();
        Intent scan = shadowOf(main).getNextStartedActivity();
        assertEquals(VirusActivity.class.getName(), scan.getComponent().getClassName());
        VirusActivity virus = Robolectric.buildActivity(VirusActivity.class, scan).setup().get();
        final View done = JobViews.withText(virus.getWindow().getDecorView(), "完成");
        JobViews.idleUntil(done::isEnabled, 5000);
        List<String> shown = JobViews.texts(virus.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.contains("已扫描3个应用，发现2项风险") && shown.contains("短信助手：隐私窃取  去卸载"));
        // A tap on a risky app asks Android to uninstall it.
        JobViews.withText(virus.getWindow().getDecorView(), "假冒清理：广告恶意推送").performClick();
        Intent uninstall = shadowOf(virus).getNextStartedActivity();
        assertEquals(Intent.ACTION_DELETE, uninstall.getAction());
        assertEquals("package:com.example.fakeclean", uninstall.getDataString());
        done.performClick();
        Intent noGarbage = shadowOf(virus).getNextStartedActivity();
        assertEquals(CleanNoGarbageAnimActivity.class.getName(), noGarbage.getComponent().getClassName());
        ShadowChoreographer.setPaused(true); // its endless ripple must not move the clock on by itself
        CleanNoGarbageAnimActivity anim = Robolectric.buildActivity(CleanNoGarbageAnimActivity.class, noGarbage).setup().get();
        // Its ad pre-load (worker threads) runs while its 3 s run out; the clock goes on as on a phone.
        for (int i = 0; i < 50 && !anim.isFinishing(); i++) {
            Thread.sleep(100);
            AppStart.idle(100);
        }
        Intent finish = shadowOf(anim).getNextStartedActivity();
        AdStyleFuncFinishDoneActivity func = open(finish, AdStyleFuncFinishDoneActivity.class);
        shows(func, "手机已经很干净了", "广告 900000019", "手机加速");
        func.findViewById(R.id.func_rlyt).performClick();
        assertTrue(func.isFinishing());
        Intent speed = shadowOf(func).getNextStartedActivity();
        assertEquals(CleaningGarbageActivity.class.getName(), speed.getComponent().getClassName());
        assertEquals("clean_content_memoryClean", speed.getStringExtra("clean_content"));
        assertNull(close(open(finish, AdStyleFuncFinishDoneActivity.class))); // opened again and closed: main is alive

        // Used once (changeLimit 1): the job's finish page changes to changeStyle 18, the lantern look, with a fresh
        // ad of the slot; within three minutes of the last scan the row opens it directly.
        main.findViewById(R.id.rl_item_main_content_antivirus).performClick();
        Intent lantern = shadowOf(main).getNextStartedActivity();
        assertEquals(1, lantern.getIntExtra("style", -1));
        shows(open(lantern, AdStyleTwoFinishDoneActivity.class), "手机已经很干净了", "广告 900000019");
    }
}
