package com.eldatix.clean.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.widget.TextView;

import com.eldatix.clean.activity.CleanNoNetCleanFinishActivity;
import com.eldatix.clean.activity.CleanScanResultListActivity;
import com.eldatix.clean.activity.SpeedUpWhiteListTest;
import com.eldatix.clean.activity.CleaningGarbageActivity;
import com.eldatix.clean.cleandone.activity.CleanFinishDoneNewsListActivity;
import com.eldatix.clean.start.AppStart;
import com.eldatix.clean.start.FreshInstall;
import com.eldatix.clean.util.AppUtil;
import com.eldatix.clean.util.CleanScanDbUtil;
import com.eldatix.toutiao.R;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Home card: scan the junk that the scan database names, show it, clean it, open the finish page. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = SpeedUpWhiteListTest.ProcessTable.class)
public class HomeScanCleanTest {

    @BeforeClass
    public static void server() throws Exception {
        AppStart.startServer();
    }

    @AfterClass
    public static void stop() {
        AppStart.stopServer();
    }

    /** Each test is a fresh install: the preference holders drop the previous test's store. */
    @Before
    public void freshPrefs() throws Exception {
        FreshInstall.prefs();
        MediaIndex.files.clear();
        SpeedUpWhiteListTest.ProcessTable.stopped.clear();
        SpeedUpWhiteListTest.ProcessTable.pssKb.clear();
    }

    /** The system's media index (absent under Robolectric): answers the scan's path queries from the files given. */
    public static class MediaIndex extends ContentProvider {
        static final List<File> files = new ArrayList<>();

        @Override public boolean onCreate() { return true; }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            MatrixCursor c = new MatrixCursor(projection);
            for (File f : files) {
                String mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(f.getName()));
                boolean like = selection.contains(" like ?") ? f.getPath().contains(args[0].replace("%", ""))
                        : selection.contains("like '%cache%'") && f.getPath().toLowerCase().matches(".*(cache|\\.thumbnails).*");
                if (like || (mime != null && args != null && mime.equals(args[0]))) c.addRow(new Object[]{f.getPath(), f.length()});
            }
            return c;
        }

        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    public static File junk(String path, int size) throws Exception {
        File f = new File(Environment.getExternalStorageDirectory(), path);
        f.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(f)) {
            out.write(new byte[size]);
        }
        return f;
    }

    static void install(String pkg) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    public static void texts(View v, List<String> out) {
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) texts(((ViewGroup) v).getChildAt(i), out);
        }
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Main screen, scan tapped and finished; returns the main screen. */
    public static Activity scanFromMain() throws Exception {
        List<Activity> path = AppStart.startToMain(true);
        Activity main = path.get(path.size() - 1);
        main.findViewById(R.id.scan_garbage_btn).performClick();
        for (int i = 0; i < 20 && !text(main, R.id.tv_main_btn_text).equals(main.getString(R.string.clean_finish_clean)); i++) {
            AppStart.idle(500);
        }
        AppStart.idle(500);
        return main;
    }

    static CleanMainFragmentScrollView card(Activity main) {
        for (Fragment f : ((FragmentActivity) main).getSupportFragmentManager().getFragments()) {
            if (f instanceof CleanMainFragmentScrollView) return (CleanMainFragmentScrollView) f;
        }
        return null;
    }

    /** Taps the button again (clean), runs the cleaning page and returns the page it opens. */
    public static Intent clean(Activity main) {
        shadowOf(main).clearNextStartedActivities();
        try {
            Thread.sleep(600); // AppUtil.isFastClick drops a second tap within 500 ms
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
        main.findViewById(R.id.scan_garbage_btn).performClick();
        Intent cleaning = shadowOf(main).getNextStartedActivity();
        assertEquals(CleaningGarbageActivity.class.getName(), cleaning.getComponent().getClassName());
        Activity page = Robolectric.buildActivity(CleaningGarbageActivity.class, cleaning).setup().get();
        AppStart.idle(5000);
        return shadowOf(page).getNextStartedActivity();
    }

    @Test
    public void scanShowsJunkByKindAndCleanDeletesItThenOpensFinishPage() throws Exception {
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Robolectric.setupContentProvider(MediaIndex.class, "media");
        install("com.tencent.mm");
        install("com.ss.android.ugc.aweme");
        File cache = junk("tencent/MicroMsg/xlog/1.xlog", 300000);                       // TYPE_CACHE, installed
        File ad = junk("Android/data/com.ss.android.ugc.aweme/splashCache/s.mp4", 100000); // TYPE_AD, installed
        File residue = junk("UCDownloads/cache/page.tmp", 50000);                          // UC browser not installed
        File apk = junk("Download/old.apk", 20000);                                        // in the media index
        MediaIndex.files.add(apk);
        File temp = junk("Pictures/.thumbnails/t1.cache", 10000);                          // system temp, in the media index
        temp.setExecutable(true);
        MediaIndex.files.add(temp);
        File keep = junk("DCIM/photo.jpg", 1000);
        SQLiteDatabase scanDb = CleanScanDbUtil.getInstance().getDbManager().getDatabase();   // "其他广告垃圾": the "unknow" app's row
        scanDb.execSQL("insert into AppInfoClean(packageName, appName) values(?, ?)", new Object[]{"unknow", "unknow"});  // and a row of no known app
        for (String[] row : new String[][]{{"unknow", "/adsdk/splash"}, {"com.example.gone", "/adsdk/cache"}}) {
            scanDb.execSQL("insert into FilePathInfoClean(packageName, filePath, garbagetype) values(?, ?, 'TYPE_AD')", row);
        }
        File adSplash = junk("adsdk/splash/s.dat", 20000);
        File leftover = junk("adsdk/cache/a.dat", 30000);
        File gdtApk = junk("GDTDOWNLOAD/apk/game.apk", 40000);                            // ad SDK download folder
        SpeedUpWhiteListTest.running("com.smile.gifmaker", "快手", 301, 8 * 1024);         // memory: 8 MiB

        Activity main = scanFromMain();
        CleanMainFragmentScrollView card = card(main);
        long found = 0;
        for (com.eldatix.clean.entity.OnelevelGarbageInfo g : card.garbageScanner.allGarbages) found += g.getTotalSize();
        assertEquals(480000 + 50000 + 40000 + 8 * 1024 * 1024, found);
        String[] shown = AppUtil.formetFileSizeArray(found);
        assertEquals(shown[0] + shown[1], text(main, R.id.scan_garbagesize_tv) + text(main, R.id.scan_garbagemb_tv));

        main.findViewById(R.id.scan_garbage_detail_tv).performClick();
        Activity list = Robolectric.buildActivity(CleanScanResultListActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        ViewGroup root = (ViewGroup) list.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        List<String> rows = new ArrayList<>();
        texts(root, rows);
        String all = rows.toString();
        assertTrue(all, all.contains("发现垃圾" + AppUtil.formetFileSize(found, false)));
        assertTrue(all, all.contains("缓存垃圾  微信    " + AppUtil.formetFileSize(300000, false)));
        assertTrue(all, all.contains("广告垃圾  抖音"));
        assertTrue(all, all.contains("卸载残留  UC浏览器    " + AppUtil.formetFileSize(50000, false)));
        assertTrue(all, all.contains("安装包  old.apk"));
        assertTrue(all, all.contains("其他垃圾  " + main.getString(R.string.clean_system_garbagename)));
        assertTrue(all, all.contains("内存  快手    " + AppUtil.formetFileSize(8 * 1024 * 1024, false)));
        String other = "广告垃圾  其他广告垃圾    " + AppUtil.formetFileSize(50000, false), gdt = "安装包  game.apk    " + AppUtil.formetFileSize(40000, false);
        assertEquals(all, 1, all.split(other, -1).length - 1);
        assertEquals(all, 1, all.split(gdt, -1).length - 1);
        list.finish();

        Intent finish = clean(main);
        assertFalse(cache.exists());
        assertFalse(ad.exists());
        assertFalse(residue.exists());
        assertFalse(apk.exists());
        assertFalse(temp.exists());
        assertFalse(adSplash.exists());
        assertFalse(leftover.exists());
        assertFalse(gdtApk.exists());
        assertTrue(keep.exists());
        assertEquals(java.util.Collections.singletonList("com.smile.gifmaker"), SpeedUpWhiteListTest.ProcessTable.stopped);
        assertEquals(CleanFinishDoneNewsListActivity.class.getName(), finish.getComponent().getClassName());
        assertEquals(found, finish.getLongExtra("garbageSize", 0));
    }

    @Test
    public void withoutNetworkTheCleanEndsOnTheNoNetFinishPage() throws Exception {
        File crash = junk("tencent/MicroMsg/crash/c.log", 40000);
        Activity main = scanFromMain();
        ConnectivityManager cm = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        Intent finish = clean(main);
        assertEquals(CleanNoNetCleanFinishActivity.class.getName(), finish.getComponent().getClassName());
        Activity page = Robolectric.buildActivity(CleanNoNetCleanFinishActivity.class, finish).setup().get();
        List<String> shown = new ArrayList<>();
        texts(page.getWindow().getDecorView(), shown);
        assertTrue(shown.toString(), shown.contains("成功释放" + AppUtil.formetFileSize(40000, false) + "垃圾！"));
        assertFalse(crash.exists());
    }

    @Test
    public void withNothingFoundTheCardShowsDoneAndStillOffersTheClean() throws Exception {
        Activity main = scanFromMain();
        // Under 10 bytes found: the card makes up a size, the detail link says 已完成 and opens nothing.
        TextView detail = main.findViewById(R.id.scan_garbage_detail_tv);
        assertEquals(main.getString(R.string.clean_finish_done1), detail.getText().toString());
        assertFalse(detail.isClickable());
        shadowOf(main).clearNextStartedActivities();
        Thread.sleep(600); // AppUtil.isFastClick drops a second tap within 500 ms
        main.findViewById(R.id.scan_garbage_btn).performClick();
        Intent cleaning = shadowOf(main).getNextStartedActivity();
        assertEquals(CleaningGarbageActivity.class.getName(), cleaning.getComponent().getClassName());
        String[] shown = AppUtil.formetFileSizeArray(cleaning.getLongExtra("garbageSize", -1));
        assertEquals(shown[0] + shown[1], text(main, R.id.scan_garbagesize_tv) + text(main, R.id.scan_garbagemb_tv));
    }
}
