package com.eldatix.clean.piccache;

import static com.eldatix.clean.fragment.JobViews.texts;
import static com.eldatix.clean.fragment.JobViews.idleUntil;
import static com.eldatix.clean.fragment.JobViews.idleUntilShown;
import static com.eldatix.clean.fragment.JobViews.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;

import com.eldatix.clean.activity.CleaningGarbageActivity;
import com.eldatix.clean.fragment.JobViews;
import com.eldatix.clean.fragment.MediaStoreRows;
import com.eldatix.clean.start.AppStart;
import com.eldatix.clean.util.AppUtil;
import com.eldatix.toutiao.R;

import java.io.File;
import java.io.RandomAccessFile;
import java.util.List;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** Picture-cache clean, from the home tab's card: cached pictures found, one section's detail, the selected ones cleaned. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = WaitingSystemClock.class)
public class PicCacheCleanTest {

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

    /** A picture file: its first bytes are the given signature, then len bytes in all. */
    private static File picture(String path, long len, int... head) throws Exception {
        File f = MediaStoreRows.file(path, len);
        try (RandomAccessFile r = new RandomAccessFile(f, "rw")) {
            for (int b : head) r.write(b);
        }
        return f;
    }

    @Test
    public void homeCardFindsCachedPicturesAndCleansTheSelected() throws Exception {
        Context ctx = RuntimeEnvironment.getApplication();
        File jpg = picture("Android/data/com.example.news/cache/img/p1.jpg", 40 * 1024, 0xFF, 0xD8, 0xFF, 0xE0);
        File noExt = picture("Android/data/com.example.video/cache/f0a1b2", 20 * 1024, 0x89, 'P', 'N', 'G', 0x0D, 0x0A, 0x1A, 0x0A);
        File own = MediaStoreRows.media(ctx, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "Pictures/keep.jpg", 30 * 1024, "image/jpeg");

        List<Activity> path = AppStart.startToMain(true);
        Activity main = path.get(path.size() - 1);
        main.findViewById(R.id.rl_item_main_content_cache).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        while (!CleanPicCacheActivity.class.getName().equals(next.getComponent().getClassName())) next = shadowOf(main).getNextStartedActivity();
        ActivityController<CleanPicCacheActivity> controller = Robolectric.buildActivity(CleanPicCacheActivity.class, next).setup();
        Activity screen = controller.get();
        idleUntilShown(screen.getWindow().getDecorView(), screen.getString(R.string.clean_pic_cache_tip2, AppUtil.formetSizeThreeNumber(60 * 1024)), 10000);

        // Both cached pictures found (the user's own picture is not), their size as the scan summed it.
        List<String> shown = texts(screen.getWindow().getDecorView());
        System.out.println("Picture cache: " + shown);
        assertEquals("2", ((android.widget.TextView) screen.findViewById(R.id.tv_size)).getText().toString());
        assertTrue(shown.contains(screen.getString(R.string.clean_pic_cache_tip2, AppUtil.formetSizeThreeNumber(jpg.length() + noExt.length()))));
        // The picture without extension starts selected, the cache picture not.
        assertEquals("已选1张", ((android.widget.TextView) screen.findViewById(R.id.tv_checked_size1)).getText().toString());
        assertEquals("共1张", ((android.widget.TextView) screen.findViewById(R.id.tv_checked_size2)).getText().toString());

        // Nothing selected: the clean button is off and says so.
        screen.findViewById(R.id.fl_checkbox1).performClick();
        assertFalse(screen.findViewById(R.id.btn_fastclean).isEnabled());
        assertEquals(screen.getString(R.string.clean_pic_cache_oneclean), ((android.widget.TextView) screen.findViewById(R.id.tv_btn_text)).getText().toString());
        screen.findViewById(R.id.fl_checkbox1).performClick();

        // The cache section's detail: select its picture there, come back.
        screen.findViewById(R.id.ll_center_checked2).performClick();
        Intent detailIntent = shadowOf(screen).getNextStartedActivity();
        assertEquals(CleanPicCacheListDetailActivity.class.getName(), detailIntent.getComponent().getClassName());
        Activity detail = Robolectric.buildActivity(CleanPicCacheListDetailActivity.class, detailIntent).setup().get();
        assertTrue(texts(detail.getWindow().getDecorView()).contains("共1张，已选0张 0B"));
        JobViews.find(detail.getWindow().getDecorView(), RecyclerView.class).getChildAt(0).performClick();
        assertTrue(texts(detail.getWindow().getDecorView()).contains("共1张，已选1张 40.0KB"));
        detail.onBackPressed();
        shadowOf(screen).receiveResult(detailIntent, Activity.RESULT_OK, null);
        assertEquals("已选1张", ((android.widget.TextView) screen.findViewById(R.id.tv_checked_size2)).getText().toString());

        // Clean: confirm, the cleaning page gets the selected size, the files go, the user's picture stays.
        Thread.sleep(1600); // the clean button ignores taps within 1.5 s of the last
        screen.findViewById(R.id.btn_fastclean).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        withText(confirm.getWindow().getDecorView(), screen.getString(R.string.clean_delete)).performClick();
        idleUntil(() -> !jpg.exists() && !noExt.exists() && screen.isFinishing(), 5000);
        Intent cleaning = shadowOf(screen).getNextStartedActivity();
        assertEquals(CleaningGarbageActivity.class.getName(), cleaning.getComponent().getClassName());
        assertEquals(60 * 1024, cleaning.getLongExtra("garbageSize", 0));
        assertFalse(jpg.exists());
        assertFalse(noExt.exists());
        assertTrue(own.exists());
        assertTrue(screen.isFinishing());
        controller.pause().stop().destroy();
    }

    @Test
    public void withNoCachedPictureBothSectionsSayNotFoundAndTheCleanIsOff() throws Exception {
        List<Activity> path = AppStart.startToMain(true);
        Activity main = path.get(path.size() - 1);
        main.findViewById(R.id.rl_item_main_content_cache).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        while (!CleanPicCacheActivity.class.getName().equals(next.getComponent().getClassName())) next = shadowOf(main).getNextStartedActivity();
        Activity screen = Robolectric.buildActivity(CleanPicCacheActivity.class, next).setup().get();
        String none = screen.getString(R.string.clean_pic_cache_tip2, AppUtil.formetSizeThreeNumber(0));
        idleUntilShown(screen.getWindow().getDecorView(), none, 10000);
        assertTrue(texts(screen.getWindow().getDecorView()).contains(none));
        for (int id : new int[]{R.id.tv_checked_size1, R.id.tv_checked_size2}) {
            assertEquals(screen.getString(R.string.clean_pic_cache_not_found), ((android.widget.TextView) screen.findViewById(id)).getText().toString());
        }
        assertFalse(screen.findViewById(R.id.fl_checkbox1).isClickable());
        assertFalse(screen.findViewById(R.id.fl_checkbox2).isClickable());
        assertFalse(screen.findViewById(R.id.btn_fastclean).isEnabled());
    }
}
