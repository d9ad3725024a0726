package com.eldatix.clean.activity;

import static com.eldatix.clean.fragment.JobViews.texts;
import static com.eldatix.clean.fragment.JobViews.idleUntil;
import static com.eldatix.clean.fragment.JobViews.withText;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.eldatix.clean.fragment.MediaStoreRows;
import com.eldatix.clean.start.AppStart;
import com.eldatix.clean.util.AppUtil;
import com.eldatix.toutiao.R;

import java.io.File;
import java.util.List;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Short-video clean, from the home tab's card: the short-video apps' caches found, their size shown, cleaned. */
@RunWith(RobolectricTestRunner.class)
public class ShortVideoCleanTest {

    @BeforeClass
    public static void server() throws Exception {
        AppStart.startServer();
    }

    @AfterClass
    public static void stop() {
        AppStart.stopServer();
    }

    @Before
    public void storage() {
        MediaStoreRows.storage();
    }

    @Test
    public void homeCardFindsShortVideoCachesShowsTheirSizeAndCleansThem() throws Exception {
        File douyin = MediaStoreRows.file("Android/data/com.ss.android.ugc.aweme/cache/video/a1", 3L * 1024 * 1024);
        File kuaishou = MediaStoreRows.file("Android/data/com.smile.gifmaker/cache/.video_cache/b/b1", 1024 * 1024);
        File kept = MediaStoreRows.file("Movies/mine.mp4", 1024 * 1024);
        // Videos received in chats: the WeChat and QQ cleans list them for the user to choose; not short-video caches.
        File wxChat = MediaStoreRows.file("tencent/MicroMsg/video/c1.mp4", 1024 * 1024);
        File qqChat = MediaStoreRows.file("tencent/MobileQQ/shortvideo/q1.mp4", 1024 * 1024);

        List<Activity> path = AppStart.startToMain(true);
        Activity main = path.get(path.size() - 1);
        main.findViewById(R.id.rl_item_main_content_big).performClick();
        Activity screen = open(main);
        List<String> shown = texts(screen.getWindow().getDecorView());
        System.out.println("Short video: " + shown);
        assertTrue(shown.contains(AppUtil.formetFileSize(douyin.length() + kuaishou.length(), false)));
        assertTrue(shown.contains("发现2个短视频缓存"));

        withText(screen.getWindow().getDecorView(), "一键清理").performClick();
        idleUntil(() -> !douyin.exists() && !kuaishou.exists(), 5000);
        assertFalse(douyin.exists());
        assertFalse(kuaishou.exists());
        assertTrue(kept.exists());
        assertTrue(wxChat.exists());
        assertTrue(qqChat.exists());
        shown = texts(screen.getWindow().getDecorView());
        assertTrue(shown.contains("已清理4.0MB短视频缓存"));

        // Back out and open the card again: nothing left to find, the page says so.
        screen.onBackPressed();
        Thread.sleep(550); // the card ignores repeat taps within 500 ms
        main.findViewById(R.id.rl_item_main_content_big).performClick();
        screen = open(main);
        shown = texts(screen.getWindow().getDecorView());
        assertTrue(shown.contains("短视频缓存已清理干净"));
        assertFalse(withText(screen.getWindow().getDecorView(), "一键清理").isEnabled());
    }

    private static Activity open(Activity main) {
        Intent next = shadowOf(main).getNextStartedActivity();
        while (next != null && !CleanShortVideoActivity.class.getName().equals(next.getComponent().getClassName())) {
            next = shadowOf(main).getNextStartedActivity();
        }
        Activity screen = Robolectric.buildActivity(CleanShortVideoActivity.class, next).setup().get();
        idleUntil(() -> !texts(screen.getWindow().getDecorView()).contains("扫描中..."), 10000);
        return screen;
    }
}
