package com.eldatix.clean.download;

import static org.junit.Assert.assertEquals;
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
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.eldatix.clean.activity.CleanNotifyDownLoadActivity;
import com.eldatix.clean.activity.DownloadTaskActivity;
import com.eldatix.clean.entity.PushMessageInfo;
import com.eldatix.clean.start.AppStart;
import com.eldatix.clean.util.NotifyPushDataUtil;
import com.eldatix.toutiao.R;
import com.google.gson.Gson;

import java.io.File;

import localserver.StubServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** An app that a push recommends is downloaded from the server with its notification and list, then handed to the installer. */
@RunWith(RobolectricTestRunner.class)
public class AppDownloadTest {

    @BeforeClass
    public static void start() throws Exception {
        AppStart.startServer();
    }

    @AfterClass
    public static void stop() {
        AppStart.stopServer();
    }

    private static Button button(View view) {
        if (view instanceof Button) return (Button) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                Button found = button(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void pushedAppDownloadsWithNotificationAndListThenGoesToTheInstaller() throws Exception {
        java.lang.reflect.Field f = AppStart.class.getDeclaredField("server");
        f.setAccessible(true);
        StubServer server = (StubServer) f.get(null);
        AppStart.startToMain(true);
        Application app = RuntimeEnvironment.getApplication();
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        String base = System.getProperty("clean.server");
        PushMessageInfo push = new Gson().fromJson("{\"id\":8,\"type\":0,\"contentType\":2,\"title\":\"推荐应用\",\"content\":\"好玩的小游戏\","
                + "\"icon\":\"" + base + "/img/app_com.demo.game.png\",\"noticeImg\":\"" + base + "/img/app_com.demo.game.png\",\"packName\":\"com.demo.game\",\"apkName\":\"小游戏\","
                + "\"downUrl\":\"" + base + "/apk/com.demo.game.apk\",\"verName\":\"1.0\",\"isClear\":1}", PushMessageInfo.class);
        NotifyPushDataUtil.pushMessageSiteOnNotify(push, 8 + NotifyPushDataUtil.RECOMMEND_APP_NOTIFY_ID);
        AppStart.idle(1500);

        Intent tap = shadowOf(shadowOf(nm).getNotification(8 + NotifyPushDataUtil.RECOMMEND_APP_NOTIFY_ID).contentIntent).getSavedIntent();
        Activity page = Robolectric.buildActivity(CleanNotifyDownLoadActivity.class, tap).setup().get();
        button(page.getWindow().getDecorView()).performClick();
        Notification progress = shadowOf(nm).getNotification(NotifyPushDataUtil.DOWNLOAD_NOTI_ID);
        assertTrue(progress.extras.getString(Notification.EXTRA_TITLE).contains("小游戏"));
        AppStart.idle(1500);

        assertEquals(1, server.received("apk/com.demo.game.apk").size());
        DownloadTaskInfo task = DownloadManager.getInstance().getDownloadTask("com.demo.game");
        assertEquals(DownloadState.SUCCESS, task.getState());
        assertTrue(new File(task.getFileSavePath()).length() > 0);
        Activity list = Robolectric.buildActivity(DownloadTaskActivity.class).setup().get();
        ListView rows = findList(list.getWindow().getDecorView());
        assertEquals(task, rows.getAdapter().getItem(0));
        TextView version = rows.getAdapter().getView(0, null, rows).findViewById(R.id.tv_version);
        assertEquals("版本:1.0", version.getText().toString());

        Intent done = shadowOf(shadowOf(nm).getNotification((int) task.getId()).contentIntent).getSavedIntent();
        Activity installer = Robolectric.buildActivity(CleanNotifyDownLoadActivity.class, done).setup().get();
        Intent install = shadowOf(installer).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("content", install.getData().getScheme());
        assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        assertEquals(new File(task.getFileSavePath()).length(), app.getContentResolver().openFileDescriptor(install.getData(), "r").getStatSize());
    }

    private static ListView findList(View view) {
        if (view instanceof ListView) return (ListView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ListView found = findList(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }
}
