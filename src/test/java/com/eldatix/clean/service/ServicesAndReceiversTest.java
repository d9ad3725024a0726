package com.eldatix.clean.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.ComponentName;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.eldatix.clean.activity.CleanNotifyServiceActivity;
import com.eldatix.clean.activity.UninstallADActivity;
import com.eldatix.clean.activity.CleaningGarbageActivity;
import com.eldatix.clean.receiver.AppStateReceiver;
import com.eldatix.clean.receiver.CleanAppBroadcastReceiver;
import com.eldatix.clean.receiver.ConnectionChangeReceiver;
import com.eldatix.clean.start.AppStart;
import com.eldatix.clean.start.FreshInstall;
import com.eldatix.clean.util.Constants;
import com.eldatix.clean.util.PrefsCleanUtil;
import com.eldatix.toutiao.R;
import com.eldatix.toutiao.wxapi.CleanAliveService;

import java.util.ArrayList;
import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowStatFs;

/** The services and receivers as Android starts them: app start, boot, the daemon alarm, network change. */
@RunWith(RobolectricTestRunner.class)
public class ServicesAndReceiversTest {

    @BeforeClass
    public static void server() throws Exception {
        AppStart.startServer();
    }

    @AfterClass
    public static void stop() {
        AppStart.stopServer();
    }

    private static List<String> startedServices() {
        List<String> out = new ArrayList<>();
        Application app = RuntimeEnvironment.getApplication();
        for (Intent i; (i = shadowOf(app).getNextStartedService()) != null; ) out.add(i.getComponent().getClassName());
        return out;
    }

    private static boolean registered(Class<? extends BroadcastReceiver> cls, String action) {
        for (ShadowApplication.Wrapper w : shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers()) {
            if (cls.isInstance(w.getBroadcastReceiver()) && w.getIntentFilter().hasAction(action)) return true;
        }
        return false;
    }

    @Test
    public void appStartStartsKeepAliveServiceWhichRegistersTheReceivers() throws Exception {
        AppStart.startToMain(true);
        assertTrue(registered(CleanAppBroadcastReceiver.class, Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
        assertTrue(registered(com.eldatix.clean.receiver.CleanActionReceiver.class, Constants.ACTION_SHYZ_TOUTIAO));
        List<String> started = startedServices();
        assertTrue(started.toString(), started.contains(CleanAliveService.class.getName()));
        assertTrue(started.toString(), started.contains(NotificationService.class.getName()));
        Robolectric.buildService(CleanAliveService.class).create().startCommand(0, 1);
        assertTrue(registered(AppStateReceiver.class, Intent.ACTION_PACKAGE_REMOVED));
        assertTrue(registered(ConnectionChangeReceiver.class, ConnectivityManager.CONNECTIVITY_ACTION));
    }

    @Test
    public void bootStartsDaemonWhoseAlarmKeepsTheResidentNotificationWithItsButtons() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        AppStart.idle(200);
        assertTrue(startedServices().contains(DaemonService.class.getName()));
        DaemonService daemon = Robolectric.buildService(DaemonService.class).create().get();
        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        shadowOf(alarms).getNextScheduledAlarm().operation.send();
        AppStart.idle(200);
        List<String> started = startedServices();
        assertTrue(started.toString(), started.contains(NotificationService.class.getName()));

        NotificationService resident = Robolectric.buildService(NotificationService.class).create().get();
        AppStart.idle(200);
        Notification shown = shadowOf(resident).getLastForegroundNotification();
        assertEquals(2018091, shadowOf(resident).getLastForegroundNotificationId());
        View tool = shown.contentView.apply(app, new FrameLayout(app));
        tool.findViewById(R.id.ll_rocket).performClick();
        Intent tapped = shadowOf(app).getNextStartedActivity();
        assertEquals(CleanNotifyServiceActivity.class.getName(), tapped.getComponent().getClassName());
        CleanNotifyServiceActivity router = Robolectric.buildActivity(CleanNotifyServiceActivity.class, tapped).setup().get();
        Intent opened = shadowOf(router).getNextStartedActivity();
        assertEquals(CleaningGarbageActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("clean_content_memoryClean", opened.getStringExtra("clean_content"));
        assertNotNull(daemon);
    }

    @Test
    public void networkChangeFetchesFloatingInformationAndShowsTheFloatBall() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PrefsCleanUtil.getInstance().putBoolean(Constants.CLEAN_XFK_SWITCH, true);
        PrefsCleanUtil.getInstance().putString("clean_float_small_pic", null);
        PrefsCleanUtil.getInstance().putLong("float_news_http_time", 0);
        Robolectric.buildService(CleanAliveService.class).create();
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        for (int i = 0; i < 100 && PrefsCleanUtil.getInstance().getString("clean_float_small_pic", null) == null; i++) AppStart.idle(500);
        assertTrue(PrefsCleanUtil.getInstance().getString("clean_float_small_pic", "").endsWith("/img/float_small.png"));
        assertTrue(startedServices().contains(FloatService.class.getName()));

        org.robolectric.shadows.ShadowSettings.setCanDrawOverlays(true);
        Robolectric.buildService(FloatService.class).create();
        WindowManager wm = (WindowManager) app.getSystemService(Context.WINDOW_SERVICE);
        List<View> views = ((org.robolectric.shadows.ShadowWindowManagerImpl) org.robolectric.shadow.api.Shadow.extract(wm)).getViews();
        assertFalse(views.isEmpty());
        TextView ball = (TextView) views.get(views.size() - 1);
        assertTrue(ball.getText().toString().endsWith("%"));
        // A tap on the ball opens the one-tap speed-up.
        ball.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, 10, 10, 0));
        ball.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 50, android.view.MotionEvent.ACTION_UP, 10, 10, 0));
        Intent tapped = shadowOf(app).getNextStartedActivity();
        assertEquals(com.eldatix.clean.activity.CleanShortcutActivity.class.getName(), tapped.getComponent().getClassName());
    }

    @Test
    public void uninstallBroadcastShowsTheUninstallPromptWithItsToutiaoAdAtMostEveryFiveMinutes() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1000, 400, 400);
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 1000, 400, 400);
        Robolectric.buildService(CleanAliveService.class).create();
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:com.other.game")));
        Intent prompt = null;
        for (int i = 0; i < 30 && !new ComponentName(app, UninstallADActivity.class).equals(prompt == null ? null : prompt.getComponent()); i++) {
            AppStart.idle(100);
            prompt = shadowOf(app).getNextStartedActivity();
        }
        assertEquals(UninstallADActivity.class.getName(), prompt.getComponent().getClassName());
        long asked = PrefsCleanUtil.getInstance().getLong("clean_uninstall_ad_time", 0);
        assertTrue(asked > 0);
        // config.json ads.clean_uninstall_native_ad: Toutiao_Switch feed ad, slot 900000001
        Activity shown = Robolectric.buildActivity(UninstallADActivity.class, prompt).setup().get();
        List<String> texts = new ArrayList<>();
        texts(shown.getWindow().getDecorView(), texts);
        assertTrue(texts.toString(), texts.contains("广告 900000001"));
        String show = "adsCode=clean_uninstall_native_ad&adsId=900000001&resource=10&type=0";
        for (int i = 0; i < 20 && !FreshInstall.received("Stat/AdverLog").toString().contains(show); i++) AppStart.idle(100);
        assertTrue(FreshInstall.received("Stat/AdverLog").toString(), FreshInstall.received("Stat/AdverLog").toString().contains(show));

        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:com.other.chat")));
        AppStart.idle(1000);
        assertEquals(asked, PrefsCleanUtil.getInstance().getLong("clean_uninstall_ad_time", 0));
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    static void texts(View v, List<String> out) {
        if (v instanceof TextView) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) texts(((ViewGroup) v).getChildAt(i), out);
    }
}
