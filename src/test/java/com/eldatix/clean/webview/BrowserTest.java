package com.eldatix.clean.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.eldatix.clean.activity.CleaningGarbageActivity;
import com.eldatix.clean.entity.PushMessageInfo;
import com.eldatix.clean.onlinevideo.CleanOnlineVideoActivity;
import com.eldatix.clean.start.AppStart;
import com.eldatix.clean.start.FreshInstall;
import com.eldatix.clean.util.NotifyPushDataUtil;
import com.google.gson.Gson;

import java.util.List;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The browser opens the URL its caller hands WebActionUtil; a link in the page that names an app screen opens that screen; a pushed deep link opens from its notification. */
@RunWith(RobolectricTestRunner.class)
public class BrowserTest {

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

    static WebView webView(View v) {
        if (v instanceof WebView) return (WebView) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                WebView w = webView(((ViewGroup) v).getChildAt(i));
                if (w != null) return w;
            }
        }
        return null;
    }

    /** The next app screen started, past the system's permission asks. */
    static Intent nextScreen(Activity from) {
        Intent i = shadowOf(from).getNextStartedActivity();
        while (i != null && i.getComponent() == null) i = shadowOf(from).getNextStartedActivity();
        return i;
    }

    @Test
    public void opensHandedUrlAndAppScreensNamedByLinks() throws Exception {
        List<Activity> path = AppStart.startToMain(true);
        Activity main = path.get(path.size() - 1);
        String article = System.getProperty("clean.server") + "/article/201.html";
        WebActionUtil.getInstance().openUrl(main, new Intent().putExtra("webView", article).putExtra("clean_comefrom", "clean_comefrom_main"));
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(CleanBrowserActivity.class.getName(), open.getComponent().getClassName());
        CleanBrowserActivity browser = Robolectric.buildActivity(CleanBrowserActivity.class, open).create().start().get();
        WebView web = webView(browser.getWindow().getDecorView());
        assertEquals(article, shadowOf(web).getLastLoadedUrl());

        WebViewClient client = shadowOf(web).getWebViewClient();
        assertFalse(client.shouldOverrideUrlLoading(web, System.getProperty("clean.server") + "/article/202.html")); // a page link stays in the browser
        assertNull(nextScreen(browser));
        assertTrue(client.shouldOverrideUrlLoading(web, "http://video.example/onlinevideo?toPage=1")); // a link naming the video screen opens it
        Intent video = nextScreen(browser);
        assertEquals(CleanOnlineVideoActivity.class.getName(), video.getComponent().getClassName());
        assertEquals(1, video.getIntExtra("clean_action", 0));
        assertEquals("clean_comefrom_main", video.getStringExtra("clean_comefrom"));
    }

    @Test
    public void linkNamingTheCleaningScreenOpensItWithAPlausibleJunkSize() throws Exception {
        List<Activity> path = AppStart.startToMain(true);
        Activity main = path.get(path.size() - 1);
        String article = System.getProperty("clean.server") + "/article/201.html";
        WebActionUtil.getInstance().openUrl(main, new Intent().putExtra("webView", article).putExtra("clean_comefrom", "clean_comefrom_main"));
        CleanBrowserActivity browser = Robolectric.buildActivity(CleanBrowserActivity.class, shadowOf(main).getNextStartedActivity()).create().start().get();
        WebView web = webView(browser.getWindow().getDecorView());
        WebViewClient client = shadowOf(web).getWebViewClient();
        // The size is random: 180 MB plus up to 49 MB, so try it several times.
        for (int i = 0; i < 10; i++) {
            assertTrue(client.shouldOverrideUrlLoading(web, "http://www.18guanjia.com/agency?CleaningGarbageActivity&clean_content=clean_content_garbageClean"));
            Intent cleaning = nextScreen(browser);
            assertEquals(CleaningGarbageActivity.class.getName(), cleaning.getComponent().getClassName());
            long size = cleaning.getLongExtra("garbageSize", -1);
            assertTrue("garbageSize " + size, size >= (180L << 20) && size < (230L << 20));
        }
    }

    @Test
    public void pushedDeepLinkNotificationOpensTheLink() throws Exception {
        AppStart.startToMain(true);
        String base = System.getProperty("clean.server");
        PushMessageInfo push = new Gson().fromJson("{\"id\":9,\"type\":0,\"contentType\":1,\"title\":\"推荐\",\"content\":\"打开应用\","
                + "\"icon\":\"" + base + "/img/push_clean.png\",\"url\":\"demoapp://open?id=1\"}", PushMessageInfo.class);
        NotifyPushDataUtil.pushMessageSiteOnNotify(push, 9 + NotifyPushDataUtil.RECOMMEND_APP_NOTIFY_ID);
        AppStart.idle(1500);
        NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        Intent tap = shadowOf(shadowOf(nm).getNotification(9 + NotifyPushDataUtil.RECOMMEND_APP_NOTIFY_ID).contentIntent).getSavedIntent();
        assertEquals(Intent.ACTION_VIEW, tap.getAction());
        assertEquals("demoapp://open?id=1", tap.getDataString());
    }
}
