package com.eldatix.clean.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Process;
import android.provider.Settings;
import android.service.notification.StatusBarNotification;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.eldatix.clean.service.NotifyCleanService;
import com.eldatix.clean.start.AppStart;
import com.eldatix.toutiao.R;

import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

/** Notification clean: other apps' notifications are collected by the listener, listed, and cleared. */
@RunWith(RobolectricTestRunner.class)
public class NotifyCleanTest {

    @BeforeClass
    public static void server() throws Exception {
        AppStart.startServer();
    }

    @AfterClass
    public static void stop() {
        AppStart.stopServer();
    }

    private static StatusBarNotification posted(String pkg, int id, String title) {
        Application app = RuntimeEnvironment.getApplication();
        Notification n = new Notification.Builder(app, "other").setContentTitle(title).setContentText("text " + id)
                .setSmallIcon(android.R.drawable.sym_def_app_icon).build();
        return new StatusBarNotification(pkg, pkg, id, null, 10000, 0, n, Process.myUserHandle(), null, System.currentTimeMillis());
    }

    private static Activity openFromMainCard() throws Exception {
        List<Activity> path = AppStart.startToMain(true);
        Activity main = path.get(path.size() - 1);
        main.findViewById(R.id.rl_item_main_content_notify_clean).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(CleanNotifyCleanActivity.class.getName(), next.getComponent().getClassName());
        Activity page = Robolectric.buildActivity(CleanNotifyCleanActivity.class, next).setup().get();
        AppStart.idle(300);
        return page;
    }

    @Test
    public void postedNotificationsAreCollectedListedAndClearedOneByOneAndAll() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Settings.Secure.putString(app.getContentResolver(), "enabled_notification_listeners",
                new ComponentName(app, NotifyCleanService.class).flattenToString());
        NotifyCleanService service = Robolectric.buildService(NotifyCleanService.class).create().get();
        shadowOf(service).addActiveNotification(posted("com.other.chat", 1, "chat 1"));
        service.onListenerConnected();
        StatusBarNotification second = posted("com.other.chat", 2, "chat 2");
        shadowOf(service).addActiveNotification(second);
        service.onNotificationPosted(second);
        StatusBarNotification third = posted("com.other.shop", 3, "shop 3");
        shadowOf(service).addActiveNotification(third);
        service.onNotificationPosted(third);
        AppStart.idle(200);
        // Taken off the notification bar, kept in the app's list, and its own notification tells the count.
        assertEquals(0, service.getActiveNotifications().length);
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification counted = shadowOf(nm).getNotification(2017101);
        assertEquals("已为你收纳3条通知", counted.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        // Its tap opens the notification clean page.
        counted.contentIntent.send();
        Intent tapped = shadowOf(app).getNextStartedActivity();
        Activity agency = Robolectric.buildActivity(CleanAgencyActivity.class, tapped).setup().get();
        assertEquals(CleanNotifyCleanActivity.class.getName(), shadowOf(agency).getNextStartedActivity().getComponent().getClassName());

        Activity page = openFromMainCard();
        assertEquals("3", ((TextView) page.findViewById(R.id.tv_clean_notify_big_num)).getText().toString());
        RecyclerView list = page.findViewById(R.id.rv_notify);
        assertEquals(5, list.getAdapter().getItemCount());

        // One app's notifications: its row's menu, "delete".
        RecyclerView.ViewHolder shopHead = list.findViewHolderForAdapterPosition(3);
        shopHead.itemView.findViewById(R.id.iv_more).performClick();
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.tv_delete_notify).performClick();
        AppStart.idle(200);
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals("2", ((TextView) page.findViewById(R.id.tv_clean_notify_big_num)).getText().toString());

        // All of them: the clean button.
        page.findViewById(R.id.btn_fastclean).performClick();
        AppStart.idle(200);
        assertEquals(0, NotifyCleanService.notifyList.size());
        assertEquals(View.VISIBLE, page.findViewById(R.id.rl_big_empty).getVisibility());
        assertNull(shadowOf(nm).getNotification(2017101));
    }

    @Test
    public void noCollectedNotificationShowsTheNotifyIsClearPage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Settings.Secure.putString(app.getContentResolver(), "enabled_notification_listeners",
                new ComponentName(app, NotifyCleanService.class).flattenToString());
        List<Activity> path = AppStart.startToMain(true);
        Activity main = path.get(path.size() - 1);
        main.findViewById(R.id.rl_item_main_content_notify_clean).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        Activity page = Robolectric.buildActivity(CleanNotifyCleanActivity.class, next).setup().get();
        Intent empty = shadowOf(page).getNextStartedActivity();
        assertNotNull(empty);
        Activity done = Robolectric.buildActivity(CleanNoGarbageAnimActivity.class, empty).setup().get();
        AppStart.idle(500);
        List<String> shown = new java.util.ArrayList<>();
        texts(done.getWindow().getDecorView(), shown);
        assertTrue(shown.toString(), shown.contains(app.getString(R.string.clean_notify_is_clear)));
    }

    static void texts(View view, List<String> out) {
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) out.add(((TextView) view).getText().toString());
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) texts(((android.view.ViewGroup) view).getChildAt(i), out);
        }
    }
}
