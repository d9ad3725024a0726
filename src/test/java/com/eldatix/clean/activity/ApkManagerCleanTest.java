package com.eldatix.clean.activity;

import static com.eldatix.clean.fragment.JobViews.find;
import static com.eldatix.clean.fragment.JobViews.texts;
import static com.eldatix.clean.fragment.JobViews.idleUntil;
import static com.eldatix.clean.fragment.JobViews.idleUntilShown;
import static com.eldatix.clean.fragment.JobViews.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.widget.ListView;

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
import org.robolectric.RuntimeEnvironment;

/** The APK manager, opened from the big-file tab's 安装包 tile: the APK files on storage, installed or not, deleted when selected. */
@RunWith(RobolectricTestRunner.class)
public class ApkManagerCleanTest {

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

    /** An APK file with its media-store row; its manifest (package, label) as the package manager would read it. */
    private static File apk(String path, long len, String pkg, String label) throws Exception {
        Context ctx = RuntimeEnvironment.getApplication();
        File f = MediaStoreRows.media(ctx, MediaStore.Files.getContentUri("external"), path, len, MediaStoreRows.APK);
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.versionName = "1.0";
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        info.applicationInfo.nonLocalizedLabel = label;
        shadowOf(ctx.getPackageManager()).setPackageArchiveInfo(f.getAbsolutePath(), info);
        return f;
    }

    @Test
    public void listsApksInstalledOrNotWithSizesAndDeletesTheSelected() throws Exception {
        Context ctx = RuntimeEnvironment.getApplication();
        File installed = apk("Download/game.apk", 3L * 1024 * 1024, "com.example.game", "Game");
        PackageInfo game = new PackageInfo();
        game.packageName = "com.example.game";
        shadowOf(ctx.getPackageManager()).installPackage(game);
        File notInstalled = apk("Download/reader.apk", 2L * 1024 * 1024, "com.example.reader", "Reader");
        File broken = MediaStoreRows.file("bddownload/broken.apk", 1024 * 1024);

        List<Activity> path = AppStart.startToMain(true);
        Activity main = path.get(path.size() - 1);
        main.findViewById(R.id.rl_normal_use).performClick();
        idleUntilShown(main.getWindow().getDecorView(), AppUtil.formetFileSize(6L * 1024 * 1024, false), 15000);
        RecyclerView grid = main.findViewById(R.id.rv_biggarbage);
        assertTrue(texts(grid.getChildAt(7)).contains(AppUtil.formetFileSize(6L * 1024 * 1024, false)));
        grid.getChildAt(7).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(CleanApkManagerActivity.class.getName(), next.getComponent().getClassName());
        Activity screen = Robolectric.buildActivity(CleanApkManagerActivity.class, next).setup().get();
        idleUntilShown(screen.getWindow().getDecorView(), "3个安装包，共6.0MB", 10000);

        List<String> shown = texts(screen.getWindow().getDecorView());
        System.out.println("APK manager: " + shown);
        assertTrue(shown.contains(screen.getString(R.string.clean_garbage_apk)));
        assertTrue(shown.contains("3个安装包，共6.0MB"));
        assertTrue(shown.contains("\u2611 Game  已安装    3.0MB"));
        assertTrue(shown.contains("\u2610 Reader  未安装    2.0MB"));
        assertTrue(shown.contains("\u2611 broken.apk  已损坏    1.0MB"));

        // Select the uninstalled one, unselect the installed one, delete: the selected files go.
        ListView list = find(screen.getWindow().getDecorView(), ListView.class);
        list.performItemClick(list.getChildAt(1), 1, 1);
        list.performItemClick(list.getChildAt(0), 0, 0);
        withText(screen.getWindow().getDecorView(), "删除 3.0MB").performClick();
        idleUntil(() -> !notInstalled.exists() && !broken.exists(), 5000);
        assertFalse(notInstalled.exists());
        assertFalse(broken.exists());
        assertTrue(installed.exists());
        shown = texts(screen.getWindow().getDecorView());
        assertTrue(shown.contains("1个安装包，共3.0MB"));
        // Nothing selected now: the delete button does nothing.
        assertFalse(withText(screen.getWindow().getDecorView(), "删除").isEnabled());
    }

    @Test
    public void anApkInAFixedDownloadFolderThatTheMediaStoreAlsoListsIsShownOnce() throws Exception {
        apk("bddownload/reader.apk", 2L * 1024 * 1024, "com.example.reader", "Reader");

        List<Activity> path = AppStart.startToMain(true);
        Activity main = path.get(path.size() - 1);
        main.findViewById(R.id.rl_normal_use).performClick();
        idleUntilShown(main.getWindow().getDecorView(), AppUtil.formetFileSize(2L * 1024 * 1024, false), 15000);
        RecyclerView grid = main.findViewById(R.id.rv_biggarbage);
        grid.getChildAt(7).performClick();
        Activity screen = Robolectric.buildActivity(CleanApkManagerActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        idleUntil(() -> texts(screen.getWindow().getDecorView()).toString().contains("个安装包，共"), 10000);
        List<String> shown = texts(screen.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.contains("1个安装包，共2.0MB"));
    }
}
