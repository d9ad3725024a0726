package com.eldatix.clean.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.eldatix.clean.receiver.UmengNotificationCancelReceiver;
import com.eldatix.clean.start.AppStart;
import com.eldatix.clean.start.FreshInstall;
import com.eldatix.clean.util.CleanAdwendingUtil;
import com.eldatix.clean.util.PrefsCleanUtil;
import com.eldatix.clean.webview.CleanBrowserActivity;
import com.eldatix.toutiao.wxapi.PushReceiveActivity;
import com.umeng.message.PushAgent;
import com.umeng.message.UTrack;
import com.tellatix.videoad.YtGameAdActivity;
import com.umeng.message.entity.UMessage;

import java.lang.reflect.Field;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** Push: a custom message handed to the push channel shows its notification; a tap goes through CleanAgencyActivity (its agency link to the game ad shows the game ad page). */
@RunWith(RobolectricTestRunner.class)
public class PushTest {

    @BeforeClass
    public static void server() throws Exception {
        AppStart.startServer();
    }

    @AfterClass
    public static void stop() {
        AppStart.stopServer();
    }

    @After
    public void restore() {
        PrefsCleanUtil.getInstance().removeKey("clean_notifications_show_kpad");
    }

    private static Intent deliverAndTap(Application app, int notifyId, String custom) throws Exception {
        UMessage msg = new UMessage(new JSONObject().put("msg_id", "m" + notifyId).put("display_type", "custom")
                .put("body", new JSONObject().put("custom", custom)));
        PushAgent.getInstance(app).deliver(app, msg);
        AppStart.idle(300);
        ShadowLooper.idleMainLooper(61, TimeUnit.SECONDS);
        AppStart.idle(300);
        assertSame(msg, CleanAppApplication.umMessage);
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification shown = shadowOf(nm).getNotification(notifyId);
        assertNotNull(shown);
        assertEquals(new JSONObject(custom).getString("title"), shown.extras.getString(Notification.EXTRA_TITLE));
        Intent tap = shadowOf(shown.contentIntent).getSavedIntent();
        assertEquals(CleanAgencyActivity.class.getName(), tap.getComponent().getClassName());
        Activity agency = Robolectric.buildActivity(CleanAgencyActivity.class, tap).setup().get();
        return shadowOf(agency).getNextStartedActivity();
    }

    @Test
    public void customMessageShowsNotificationAndTapOpensTheNamedPage() throws Exception {
        AppStart.startToMain(true);
        Application app = RuntimeEnvironment.getApplication();
        Intent function = deliverAndTap(app, 2018201,
                "{\"type\":1,\"title\":\"清理垃圾\",\"content\":\"手机垃圾太多了\",\"clean_content\":\"clean_content_garbageClean\"}");
        assertEquals(CleaningGarbageActivity.class.getName(), function.getComponent().getClassName());
        assertEquals("scanAndClean", function.getStringExtra("clean_action"));
        Intent page = deliverAndTap(app, 2018203,
                "{\"type\":3,\"title\":\"今日资讯\",\"content\":\"点击查看\",\"url\":\"" + System.getProperty("clean.server") + "/article/201.html\"}");
        assertEquals(CleanBrowserActivity.class.getName(), page.getComponent().getClassName());

        // The agency link to the interactive game ad: the agency page builds the ad, whose page shows its ad id; back closes it.
        Intent agency = deliverAndTap(app, 2018203,
                "{\"type\":3,\"title\":\"小游戏\",\"content\":\"来玩\",\"url\":\"" + System.getProperty("clean.server") + "/agency?CleanAdwendingActivity\"}");
        assertEquals("jump2Adwending", agency.getStringExtra("clean_action"));
        Activity adwending = Robolectric.buildActivity(CleanAgencyActivity.class, agency).setup().get();
        AppStart.idle(300);
        Intent game = shadowOf(adwending).getNextStartedActivity();
        assertEquals(YtGameAdActivity.class.getName(), game.getComponent().getClassName());
        Activity gamePage = Robolectric.buildActivity(YtGameAdActivity.class, game).setup().get();
        assertEquals("互动广告 YOUR_APP_ID", ((TextView) ((ViewGroup) gamePage.findViewById(android.R.id.content)).getChildAt(0)).getText().toString());
        gamePage.onBackPressed();
        assertTrue(gamePage.isFinishing());
        // With an empty ad id the SDK answers failure and nothing opens.
        CleanAdwendingUtil empty = new CleanAdwendingUtil();
        Field appid = CleanAdwendingUtil.class.getDeclaredField("appid");
        appid.setAccessible(true);
        appid.set(empty, "");
        empty.openAdwending(adwending);
        AppStart.idle(300);
        for (Intent next; (next = shadowOf(adwending).getNextStartedActivity()) != null; ) assertNull(next.getComponent()); // a permission prompt at most
    }

    @Test
    public void tapOfASmallAppPushIsTrackedAndSwipingANotificationAwayIsReported() throws Exception {
        AppStart.startToMain(true);
        Application app = RuntimeEnvironment.getApplication();
        deliverAndTap(app, 2018201, "{\"type\":1,\"title\":\"小程序\",\"content\":\"打开看看\",\"clean_content\":\"openSmallApp\",\"smallAppId\":\"gh_1\"}");
        UTrack track = UTrack.getInstance(app);
        assertSame(CleanAppApplication.umMessage, track.getClicked().get(track.getClicked().size() - 1));

        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Intent swipe = shadowOf(shadowOf(nm).getNotification(2018201).deleteIntent).getSavedIntent();
        new UmengNotificationCancelReceiver().onReceive(app, swipe);
        assertEquals("m2018201", track.getDismissed().get(track.getDismissed().size() - 1).msg_id);
        // A broadcast without a message (network change, boot) reports nothing.
        int reported = track.getDismissed().size();
        new UmengNotificationCancelReceiver().onReceive(app, new Intent());
        assertEquals(reported, track.getDismissed().size());
    }

    @Test
    public void manufacturerChannelMessageOpensThePageItNames() throws Exception {
        Intent opened = new Intent().putExtra("body", "{\"msg_id\":\"v1\",\"body\":{\"after_open\":\"go_activity\","
                + "\"activity\":\"com.eldatix.clean.activity.FragmentViewPagerMainActivity\"},\"extra\":{\"clean_action\":\"toMe\"}}");
        Activity receive = Robolectric.buildActivity(PushReceiveActivity.class, opened).setup().get();
        Intent page = shadowOf(receive).getNextStartedActivity();
        assertEquals(FragmentViewPagerMainActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("toMe", page.getStringExtra("clean_action"));
        assertTrue(receive.isFinishing());
    }

    @Test
    public void openedNewsNotificationShowsThePushNewsPage() throws Exception {
        AppStart.startToMain(true);
        Application app = RuntimeEnvironment.getApplication();
        // The server's clean_notifications_show_kpad switch is on.
        PrefsCleanUtil.getInstance().putBoolean("clean_notifications_show_kpad", true);
        String url = System.getProperty("clean.server") + "/article/201.html";
        PushAgent.getInstance(app).deliver(app, new UMessage(new JSONObject().put("msg_id", "n1").put("display_type", "notification")
                .put("body", new JSONObject().put("title", "今日资讯").put("text", "点击查看").put("after_open", "go_url").put("url", url))
                .put("extra", new JSONObject().put("LinkType", "0"))));
        AppStart.idle(1500);
        Intent news = shadowOf(app).getNextStartedActivity();
        assertEquals(CleanUmengPushNewsActivity.class.getName(), news.getComponent().getClassName());
        assertEquals(url, news.getStringExtra("KEY_PARAM1"));
        assertTrue(Robolectric.buildActivity(CleanUmengPushNewsActivity.class, news).setup().get().getWindow().getDecorView().isShown());
        // Its splash ad (config.json ads.clean_pushopen_kp: Baidu_Switch, slot 6000001) shows through the Baidu stand-in and is reported.
        String show = "adsCode=clean_pushopen_kp&adsId=6000001&resource=4&type=0";
        for (int i = 0; i < 30 && !FreshInstall.received("Stat/AdverLog").toString().contains(show); i++) AppStart.idle(100);
        assertTrue(FreshInstall.received("Stat/AdverLog").toString(), FreshInstall.received("Stat/AdverLog").toString().contains(show));
    }
}
