package com.eldatix.clean.wxclean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.eldatix.clean.activity.CleaningGarbageActivity;
import com.eldatix.clean.adclosedcyclehelper.AdStyleBeachFinishDoneActivity;
import com.eldatix.clean.fragment.JobViews;
import com.eldatix.clean.start.AppStart;
import com.eldatix.clean.util.AppUtil;
import com.eldatix.clean.util.Constants;
import com.eldatix.clean.util.PrefsCleanUtil;
import com.eldatix.toutiao.R;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowToast;

/**
 * WeChat clean from the main card: the scan of the WeChat folders (WxAndQqScanPathInfo) shows each
 * category's size, easy clean deletes the junk kinds and its finish page shows their size, the deep screen deletes
 * the selected pictures.
 */
@RunWith(RobolectricTestRunner.class)
public class WxCleanTest {
    static final String USER = "0123456789abcdef0123456789abcdef";

    @BeforeClass
    public static void server() throws Exception {
        AppStart.startServer();
    }

    @AfterClass
    public static void stop() {
        AppStart.stopServer();
    }

    static File write(String path, int size) throws Exception {
        File f = new File(Environment.getExternalStorageDirectory(), path);
        f.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(f)) {
            out.write(new byte[size]);
        }
        return f;
    }

    static View withText(View view, String text) {
        return withText(view, text, false);
    }

    static View withText(View view, String text, boolean prefix) {
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE
                && (prefix ? ((TextView) view).getText().toString().startsWith(text) : text.equals(((TextView) view).getText().toString()))) return view;
        if (view instanceof ViewGroup && view.getVisibility() == View.VISIBLE) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text, prefix);
                if (found != null) return found;
            }
        }
        return null;
    }

    static RecyclerView recycler(View view) {
        if (view instanceof RecyclerView) return (RecyclerView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                RecyclerView found = recycler(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    static ActivityController<CleanWxClearNewActivity> openFromMainCard(Activity main) throws Exception {
        Thread.sleep(600);
        main.findViewById(R.id.rl_item_main_content_wx).performClick();
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(CleanWxClearNewActivity.class.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(CleanWxClearNewActivity.class, started).setup();
    }

    static void waitForScan() {
        AppStart.idle(300);
        for (int i = 0; i < 60 && !(WxCleanScanner.getInstance().easyScanDone && WxCleanScanner.getInstance().allScanDone); i++) {
            AppStart.idle(200);
        }
        AppStart.idle(1000);
    }

    @Test
    public void wxCardWithoutWeChatFolderShowsNothingFoundThenScansShowsSizesEasyCleansJunkAndDeepCleanDeletesSelectedPicture() throws Exception {
        List<Activity> path = AppStart.startToMain(true);
        Activity main = path.get(path.size() - 1);

        // No WeChat folder (and no network, so the screen stays rather than handing over to the
        // nothing-found page): the scan finds nothing and the screen says so.
        ConnectivityManager connectivity = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        ShadowConnectivityManager shadowConnectivity = shadowOf(connectivity);
        shadowConnectivity.setActiveNetworkInfo(null);
        ActivityController<CleanWxClearNewActivity> empty = openFromMainCard(main);
        waitForScan();
        assertEquals(main.getString(R.string.clean_notfound), ((TextView) empty.get().findViewById(R.id.tv_clean_wx_easy_cache_size)).getText().toString());
        assertFalse(empty.get().findViewById(R.id.btn_fastclean).isEnabled());
        empty.pause().stop().destroy();
        shadowConnectivity.setActiveNetworkInfo(network);

        File log = write("Tencent/MicroMsg/xlog/a.xlog", 4000);
        File cache = write("Tencent/MicroMsg/" + USER + "/cache/c1/data", 3000);
        File sns = write("Tencent/MicroMsg/" + USER + "/sns/1/snsb_1", 2000);
        File picture = write("Tencent/MicroMsg/" + USER + "/image2/ab/cd/pic1.jpg", 6000);
        File picture2 = write("Tencent/MicroMsg/" + USER + "/image2/ab/cd/pic2.jpg", 7000);
        File received = write("Tencent/MicroMsg/Download/report.pdf", 9000);

        CleanWxClearNewActivity wx = openFromMainCard(main).get();
        waitForScan();

        assertEquals("已选" + AppUtil.formetFileSize(4000, false), ((TextView) wx.findViewById(R.id.tv_clean_wx_garbage_file_cache_size)).getText().toString());
        assertEquals("已选" + AppUtil.formetFileSize(3000, false), ((TextView) wx.findViewById(R.id.tv_clean_wx_other_cache_size)).getText().toString());
        assertEquals("已选" + AppUtil.formetFileSize(2000, false), ((TextView) wx.findViewById(R.id.tv_clean_wx_friend_cache_cache_size)).getText().toString());
        assertEquals("未发现", ((TextView) wx.findViewById(R.id.tv_clean_wx_face_cache_cache_size)).getText().toString());
        assertTrue(wx.findViewById(R.id.btn_fastclean).isEnabled());

        // Nothing selected: the rows show their totals and the clean button cannot be used.
        wx.findViewById(R.id.cb_clean_wx_easy_cb).performClick();
        assertEquals(AppUtil.formetFileSize(4000, false), ((TextView) wx.findViewById(R.id.tv_clean_wx_garbage_file_cache_size)).getText().toString());
        assertFalse(wx.findViewById(R.id.btn_fastclean).isEnabled());
        wx.findViewById(R.id.cb_clean_wx_easy_cb).performClick();
        assertTrue(wx.findViewById(R.id.btn_fastclean).isEnabled());

        wx.findViewById(R.id.btn_fastclean).performClick();
        // Network and the server's news switch on: the cleaning screen, then the finish page, show the size cleaned.
        Activity cleaning = Robolectric.buildActivity(CleaningGarbageActivity.class, shadowOf(wx).getNextStartedActivity()).setup().get();
        AppStart.idle(5000);
        Intent finish = shadowOf(cleaning).getNextStartedActivity();
        assertEquals(AdStyleBeachFinishDoneActivity.class.getName(), finish.getComponent().getClassName());
        View done = Robolectric.buildActivity(AdStyleBeachFinishDoneActivity.class, finish).setup().get().getWindow().getDecorView();
        String cleaned = "清理了" + AppUtil.formetFileSize(9000, true) + "垃圾";
        JobViews.idleUntilShown(done, cleaned, 2000);
        assertTrue(JobViews.texts(done).toString(), JobViews.texts(done).contains(cleaned));
        assertFalse(log.exists());
        assertFalse(cache.exists());
        assertFalse(sns.exists());
        assertTrue(picture.exists());

        // Deep clean opens on the chat pictures; the user selects one picture and deletes it.
        wx.findViewById(R.id.clean_wx_deep_clean).performClick();
        Intent deepIntent = shadowOf(wx).getNextStartedActivity();
        assertEquals(CleanWxDeepActivity.class.getName(), deepIntent.getComponent().getClassName());
        assertEquals(0, deepIntent.getIntExtra("clean_action", -1));
        FragmentActivity deep = Robolectric.buildActivity(CleanWxDeepActivity.class, deepIntent).setup().get();
        AppStart.idle(500);
        View page = deep.getWindow().getDecorView();
        RecyclerView files = recycler(page);
        assertNotNull(files);
        assertEquals(2, files.getAdapter().getItemCount());
        RecyclerView.ViewHolder row = files.getAdapter().createViewHolder(files, 0);
        files.getAdapter().bindViewHolder(row, 0);
        String shown = ((TextView) ((ViewGroup) row.itemView).getChildAt(0)).getText().toString();
        File chosen = shown.startsWith("pic1.jpg") ? picture : picture2;
        row.itemView.performClick();
        withText(page, "删除").performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        withText(confirm.getWindow().getDecorView(), "删除").performClick();
        AppStart.idle(1000);
        assertFalse(chosen.exists());
        assertTrue((chosen == picture ? picture2 : picture).exists());
        assertEquals("已删除1张图片", ShadowToast.getTextOfLatestToast());
        assertEquals(1, files.getAdapter().getItemCount());

        // Files and albums: the received files page lists the received file and deletes it once selected.
        withText(page, "文件与相册").performClick();
        withText(page, "接收的文件    1个  " + AppUtil.formetFileSize(9000, false), true).performClick();
        Intent contentIntent = shadowOf(deep).getNextStartedActivity();
        assertEquals(CleanWxContentActivity.class.getName(), contentIntent.getComponent().getClassName());
        FragmentActivity content = Robolectric.buildActivity(CleanWxContentActivity.class, contentIntent).setup().get();
        AppStart.idle(300);
        View contentPage = content.getWindow().getDecorView();
        RecyclerView receivedList = recycler(contentPage);
        assertEquals(1, receivedList.getAdapter().getItemCount());
        withText(contentPage, "全选").performClick();
        withText(contentPage, "删除").performClick();
        withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "删除").performClick();
        AppStart.idle(1000);
        assertFalse(received.exists());
        assertEquals("已删除1个文件", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void reminderCleansWeChatJunkInTheBackgroundAndOpensWxCleanAsDoesTheDesktopIcon() throws Exception {
        File log = write("Tencent/MicroMsg/xlog/a.xlog", 4000);
        File cache = write("Tencent/MicroMsg/" + USER + "/cache/c1/data", 3000);
        File picture = write("Tencent/MicroMsg/" + USER + "/image2/ab/cd/pic1.jpg", 6000);
        // With the finish pages' news switch off, the reminder hands over to the WeChat clean screen.
        PrefsCleanUtil.getInstance().putBoolean(Constants.CLEAN_FINISHDONE_NEWS_SWITCH, false);
        // As the keep-alive service does when the background scan finds enough WeChat junk.
        long size = new WxCleanDbHelper().getEasyCleanBackGround(false);
        assertEquals(7000, size);
        Intent remind = new Intent(RuntimeEnvironment.getApplication(), CleanRemindWXGarbageActivity.class)
                .putExtra("cleanDeleteWeChatFileSize", size).putExtra("clean_content", "clean_content_wxClean");
        Activity reminder = Robolectric.buildActivity(CleanRemindWXGarbageActivity.class, remind).setup().get();
        reminder.findViewById(R.id.btn_clean).performClick();
        AppStart.idle(500);
        assertFalse(log.exists());
        assertFalse(cache.exists());
        assertTrue(picture.exists());
        Intent opened = shadowOf(reminder).getNextStartedActivity();
        assertEquals(CleanWxClearNewActivity.class.getName(), opened.getComponent().getClassName());

        Activity icon = Robolectric.buildActivity(CleanSendWxCleanIcon.class, new Intent(Intent.ACTION_VIEW)).setup().get();
        Intent fromIcon = shadowOf(icon).getNextStartedActivity();
        assertEquals(CleanWxClearNewActivity.class.getName(), fromIcon.getComponent().getClassName());
        assertEquals("clean_comefrom_desk_wxclean_shortcust", fromIcon.getStringExtra("clean_comefrom"));
        assertTrue(icon.isFinishing());
    }
}
