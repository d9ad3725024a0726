package com.eldatix.clean.pushmessage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.eldatix.clean.activity.CleanAgencyActivity;
import com.eldatix.clean.start.AppStart;
import com.eldatix.clean.util.NotifyPushDataUtil;
import com.eldatix.clean.webview.CleanBrowserActivity;
import com.eldatix.toutiao.R;
import com.umeng.message.PushAgent;
import com.umeng.message.entity.UMessage;

import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** Message centre: pushed messages are kept, listed newest first, opened from their notification and marked read. */
@RunWith(RobolectricTestRunner.class)
public class MessageCentreTest {

    @BeforeClass
    public static void server() throws Exception {
        AppStart.startServer();
    }

    @AfterClass
    public static void stop() {
        AppStart.stopServer();
    }

    private static void push(Application app, String msgId, String title) throws Exception {
        JSONObject message = new JSONObject().put("msgId", msgId).put("messageModel", 2).put("type", 2).put("openType", 0)
                .put("title", title).put("desc", title + "的内容").put("url", System.getProperty("clean.server") + "/article/201.html");
        JSONObject custom = new JSONObject().put("type", 7).put("message", message);
        PushAgent.getInstance(app).deliver(app, new UMessage(new JSONObject().put("msg_id", "u" + msgId)
                .put("display_type", "custom").put("body", new JSONObject().put("custom", custom.toString()))));
        AppStart.idle(200);
        ShadowLooper.idleMainLooper(61, TimeUnit.SECONDS);
        AppStart.idle(200);
    }

    private static CleanMessageActivity openFromMineTab(Activity main) {
        main.findViewById(R.id.rl_mine).performClick();
        AppStart.idle(300);
        main.findViewById(R.id.fl_icon_message).performClick();
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(CleanMessageActivity.class.getName(), open.getComponent().getClassName());
        CleanMessageActivity screen = Robolectric.buildActivity(CleanMessageActivity.class, open).setup().get();
        AppStart.idle(300);
        return screen;
    }

    /** The card (R.id.ll_content) of the listed message with this title. */
    private static View row(ViewGroup list, String title) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View card = list.getChildAt(i).findViewById(R.id.ll_content);
            if (card != null && shows(card, title)) return card;
        }
        return null;
    }

    private static boolean shows(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) return false;
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return true;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    @Test
    public void pushedMessagesAreListedNewestFirstAndOpenedFromTheirNotification() throws Exception {
        List<Activity> path = AppStart.startToMain(true);
        Activity main = path.get(path.size() - 1);
        Application app = RuntimeEnvironment.getApplication();

        CleanMessageActivity empty = openFromMineTab(main);
        assertTrue(shows(empty.recyclerView, "暂无消息"));

        push(app, "301", "第一条");
        push(app, "302", "第二条");
        assertEquals(2, PushMessageManager.getSingleton().countAllUnReadMessage());
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification shown = shadowOf(nm).getNotification(NotifyPushDataUtil.NOTIFY_MESSAGE);
        assertEquals("第二条", shown.extras.getString(Notification.EXTRA_TITLE));

        CleanMessageActivity list = openFromMineTab(main);
        assertEquals("302", list.adapter.getData().get(0).message.msgId);
        assertEquals("301", list.adapter.getData().get(1).message.msgId);

        // Links stay unread in the list until opened; a tap on the first opens its page.
        assertEquals(2, PushMessageManager.getSingleton().countAllUnReadMessage());
        View first = row(list.recyclerView, "第一条");
        first.performClick();
        assertEquals(CleanBrowserActivity.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());
        assertEquals(1, PushMessageManager.getSingleton().countAllUnReadMessage());

        Intent tap = shadowOf(shown.contentIntent).getSavedIntent();
        Activity agency = Robolectric.buildActivity(CleanAgencyActivity.class, tap).setup().get();
        AppStart.idle(500);
        Intent page = shadowOf(agency).getNextStartedActivity();
        assertEquals(CleanBrowserActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(0, PushMessageManager.getSingleton().countAllUnReadMessage());
    }
}
