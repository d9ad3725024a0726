package com.eldatix.clean.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static com.eldatix.clean.fragment.JobViews.find;
import static com.eldatix.clean.fragment.JobViews.texts;
import static com.eldatix.clean.fragment.JobViews.idleUntil;
import static com.eldatix.clean.fragment.JobViews.idleUntilShown;
import static com.eldatix.clean.fragment.JobViews.withText;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.widget.CheckBox;
import android.widget.ListView;

import com.eldatix.clean.activity.CleanAppManagerActivity;
import com.eldatix.clean.activity.CleanMusicActivity;
import com.eldatix.clean.activity.CleanPhotoActivityNew;
import com.eldatix.clean.activity.CleanVideoActivity;
import com.eldatix.clean.activity.DocumentActivity;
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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The big-file tab of the main screen: sizes by kind, the big files found, and each kind's screen deleting its files. */
@RunWith(RobolectricTestRunner.class)
public class BigFileCleanTest {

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

    static void pause() throws InterruptedException {
        Thread.sleep(550); // the tab's clicks ignore repeats within 500 ms
    }

    @Test
    public void tabShowsKindSizesAndDeletesSelectedBigFilesAndEachKindsFiles() throws Exception {
        android.content.Context ctx = RuntimeEnvironment.getApplication();
        File movie = MediaStoreRows.file("Download/movie.mkv", 12L * 1024 * 1024);
        File apk = MediaStoreRows.file("Download/game.apk", 3L * 1024 * 1024);
        File photo = MediaStoreRows.media(ctx, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "Pictures/a.jpg", 300 * 1024, "image/jpeg");
        File video = MediaStoreRows.media(ctx, MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "Movies/v.mp4", 2L * 1024 * 1024, "video/mp4");
        File song = MediaStoreRows.media(ctx, MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, "Music/s.mp3", 1024 * 1024, "audio/mpeg");
        File doc = MediaStoreRows.media(ctx, MediaStore.Files.getContentUri("external"), "Documents/d.pdf", 100 * 1024, "application/pdf");
        File base = new File(ctx.getFilesDir(), "game/base.apk");
        base.getParentFile().mkdirs();
        try (java.io.RandomAccessFile r = new java.io.RandomAccessFile(base, "rw")) {
            r.setLength(5L * 1024 * 1024);
        }
        PackageInfo game = new PackageInfo();
        game.packageName = "com.example.game";
        game.applicationInfo = new ApplicationInfo();
        game.applicationInfo.packageName = game.packageName;
        game.applicationInfo.sourceDir = base.getAbsolutePath();
        game.applicationInfo.nonLocalizedLabel = "Game";
        shadowOf(ctx.getPackageManager()).installPackage(game);

        List<Activity> path = AppStart.startToMain(true);
        Activity main = path.get(path.size() - 1);
        main.findViewById(R.id.rl_normal_use).performClick();
        idleUntil(() -> !texts(main.getWindow().getDecorView()).contains("扫描中...") && texts(main.getWindow().getDecorView()).contains("movie.mkv"), 15000);

        // Sizes by kind, as the scan computed them, and the big file found with its size.
        List<String> shown = texts(main.getWindow().getDecorView());
        System.out.println("Big-file tab: " + shown);
        for (String kind : new String[]{"软件", "相册", "音乐", "文档", "安装包"}) assertTrue(kind, shown.contains(kind));
        assertTrue(shown.contains(AppUtil.formetFileSize(base.length(), false)));
        assertTrue(shown.contains(AppUtil.formetFileSize(photo.length(), false)));
        assertTrue(shown.contains(AppUtil.formetFileSize(song.length(), false)));
        assertTrue(shown.contains(AppUtil.formetFileSize(doc.length(), false)));
        assertTrue(shown.contains(AppUtil.formetFileSize(apk.length(), false)));
        assertTrue(shown.contains("movie.mkv"));
        assertTrue(shown.contains("来自/Download  " + AppUtil.formetFileSize(movie.length(), false)));

        // Nothing selected: the app's own message.
        main.findViewById(R.id.btn_fastclean).performClick();
        AppStart.idle(200);
        assertEquals("请选择需要清理的文件", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());

        // Select the big file, clean, confirm: gone from storage and from the card.
        pause();
        RecyclerView bottom = main.findViewById(R.id.rv_bottom_big_garbage);
        bottom.getChildAt(0).findViewById(R.id.rlt_checkbxoarea).performClick();
        AppStart.idle(300);
        main.findViewById(R.id.btn_fastclean).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(confirm.isShowing());
        withText(confirm.getWindow().getDecorView(), main.getString(R.string.clean_delete)).performClick();
        idleUntil(() -> !movie.exists() && !texts(main.getWindow().getDecorView()).contains("movie.mkv"), 5000);
        assertFalse(movie.exists());
        shown = texts(main.getWindow().getDecorView());
        assertFalse(shown.contains("movie.mkv"));
        assertTrue(shown.contains("大文件已清理完毕"));

        // Each kind's tile opens its screen, which lists the kind's file with its size and deletes it when selected.
        RecyclerView grid = main.findViewById(R.id.rv_biggarbage);
        Object[][] kinds = {{1, CleanPhotoActivityNew.class, photo}, {2, CleanVideoActivity.class, video},
                {3, CleanMusicActivity.class, song}, {4, DocumentActivity.class, doc}};
        for (Object[] kind : kinds) {
            grid.getChildAt((Integer) kind[0]).performClick();
            Intent next = shadowOf(main).getNextStartedActivity();
            assertEquals(((Class<?>) kind[1]).getName(), next.getComponent().getClassName());
            Activity screen = Robolectric.buildActivity(((Class<?>) kind[1]).asSubclass(Activity.class), next).setup().get();
            File file = (File) kind[2];
            idleUntilShown(screen.getWindow().getDecorView(), file.getName(), 10000);
            List<String> listed = texts(screen.getWindow().getDecorView());
            assertTrue(listed.toString(), listed.contains(file.getName()));
            assertTrue(listed.contains(AppUtil.formetFileSize(file.length(), false)));
            find(find(screen.getWindow().getDecorView(), RecyclerView.class), CheckBox.class).performClick();
            withText(screen.getWindow().getDecorView(), "删除").performClick();
            idleUntil(() -> !file.exists(), 5000);
            assertFalse(file.exists());
            assertTrue(texts(screen.getWindow().getDecorView()).contains("0个文件，共0B"));
        }

        // The software tile opens the installed apps with their sizes; tapping one asks the system to uninstall it.
        grid.getChildAt(0).performClick();
        Intent apps = shadowOf(main).getNextStartedActivity();
        assertEquals(CleanAppManagerActivity.class.getName(), apps.getComponent().getClassName());
        Activity appScreen = Robolectric.buildActivity(CleanAppManagerActivity.class, apps).setup().get();
        idleUntilShown(appScreen.getWindow().getDecorView(), "Game    5.0MB", 10000);
        List<String> listed = texts(appScreen.getWindow().getDecorView());
        assertTrue(listed.toString(), listed.contains("Game    5.0MB"));
        ListView appList = find(appScreen.getWindow().getDecorView(), ListView.class);
        appList.performItemClick(appList.getChildAt(0), 0, 0);
        Intent uninstall = shadowOf(appScreen).getNextStartedActivity();
        assertEquals(Intent.ACTION_DELETE, uninstall.getAction());
        assertEquals("package:com.example.game", uninstall.getDataString());

        // The home tab's 软件管理 row opens the same page.
        pause();
        android.view.View softRow = main.findViewById(R.id.rl_item_main_content_clean);
        assertTrue(texts(softRow).contains("软件管理"));
        softRow.performClick();
        assertEquals(CleanAppManagerActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void noBigFilesShowsTheEmptyCard() throws Exception {
        MediaStoreRows.file("Download/small.zip", 2L * 1024 * 1024);
        List<Activity> path = AppStart.startToMain(true);
        Activity main = path.get(path.size() - 1);
        main.findViewById(R.id.rl_normal_use).performClick();
        idleUntilShown(main.getWindow().getDecorView(), "没有发现大文件", 15000);
        List<String> shown = texts(main.getWindow().getDecorView());
        assertTrue(shown.contains("没有发现大文件"));
        assertFalse(shown.contains("small.zip"));
    }
}
