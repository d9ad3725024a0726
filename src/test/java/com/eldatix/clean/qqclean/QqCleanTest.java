package com.eldatix.clean.qqclean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.eldatix.clean.activity.CleaningGarbageActivity;
import com.eldatix.clean.adclosedcyclehelper.AdStyleRedPacketFinishDoneActivity;
import com.eldatix.clean.fragment.JobViews;
import com.eldatix.clean.start.AppStart;
import com.eldatix.clean.util.AppUtil;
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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * QQ clean from the main card: the scan of the QQ folders (WxAndQqScanPathInfo, the numeric account
 * folder for ssssss) shows each category's size, easy clean deletes the junk kinds and its finish page shows
 * their size, the deep screen lists chat pictures and voice under their tabs and deletes the selected picture.
 */
@RunWith(RobolectricTestRunner.class)
public class QqCleanTest {
    static final String ACCOUNT = "123456789";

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
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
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

    /** The file name shown in each row of the list. */
    static String rowName(RecyclerView list, int position) {
        RecyclerView.ViewHolder row = list.getAdapter().createViewHolder(list, 0);
        list.getAdapter().bindViewHolder(row, position);
        return ((TextView) ((ViewGroup) row.itemView).getChildAt(0)).getText().toString().split("\n")[0];
    }

    static ActivityController<CleanQqClearActivity> openFromMainCard(Activity main) throws Exception {
        Thread.sleep(600);
        main.findViewById(R.id.rl_item_main_content_qq).performClick();
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(CleanQqClearActivity.class.getName(), started.getComponent().getClassName());
        ActivityController<CleanQqClearActivity> controller = Robolectric.buildActivity(CleanQqClearActivity.class, started).setup();
        AppStart.idle(300);
        for (int i = 0; i < 60 && !(QqCleanScanUtil.getInstance().easyScanFinished && QqCleanScanUtil.getInstance().deepScanFinished); i++) {
            AppStart.idle(200);
        }
        AppStart.idle(1000);
        return controller;
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void qqCardWithoutQqFolderShowsNothingFoundThenScansShowsSizesEasyCleansJunkAndDeepCleanDeletesSelectedPicture() throws Exception {
        List<Activity> path = AppStart.startToMain(true);
        Activity main = path.get(path.size() - 1);

        // No QQ folder (and no network, so the screen stays rather than handing over to the
        // nothing-found page): the scan finds nothing and the screen says so.
        ConnectivityManager connectivity = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        ShadowConnectivityManager shadowConnectivity = shadowOf(connectivity);
        shadowConnectivity.setActiveNetworkInfo(null);
        ActivityController<CleanQqClearActivity> empty = openFromMainCard(main);
        assertEquals(main.getString(R.string.clean_notfound), text(empty.get(), R.id.tv_clean_qq_easy_cache_size));
        assertFalse(empty.get().findViewById(R.id.btn_fastclean).isEnabled());
        empty.pause().stop().destroy();
        shadowConnectivity.setActiveNetworkInfo(network);

        File log = write("Tencent/mobileqq/log/a.log", 4000);
        File head = write("Tencent/mobileqq/head/_hd/h1", 3000);
        File thumb = write("Tencent/mobileqq/thumb/t1", 2000);
        File picture = write("Tencent/QQ_Images/p1.jpg", 6000);
        File picture2 = write("Tencent/QQ_Images/p2.jpg", 7000);
        File video = write("Tencent/mobileqq/shortvideo/abc/v1.mp4", 8000);
        File voice = write("Tencent/mobileqq/" + ACCOUNT + "/ptt/201901/v1.amr", 5000);

        CleanQqClearActivity qq = openFromMainCard(main).get();
        assertEquals("已选" + AppUtil.formetFileSize(4000, false), text(qq, R.id.tv_clean_qq_garbage_file_cache_size));
        assertEquals("已选" + AppUtil.formetFileSize(3000, false), text(qq, R.id.tv_clean_qq_headimages_cache_cache_size));
        assertEquals("已选" + AppUtil.formetFileSize(2000, false), text(qq, R.id.tv_clean_qq_space_cache_cache_size));
        assertEquals("未发现", text(qq, R.id.tv_clean_qq_shortvideo_cache_cache_size));

        Thread.sleep(600);
        qq.findViewById(R.id.btn_fastclean).performClick();
        // Network and the server's news switch on: the cleaning screen, then the finish page, show the size cleaned.
        Activity cleaning = Robolectric.buildActivity(CleaningGarbageActivity.class, shadowOf(qq).getNextStartedActivity()).setup().get();
        AppStart.idle(5000);
        Intent finish = shadowOf(cleaning).getNextStartedActivity();
        assertEquals(AdStyleRedPacketFinishDoneActivity.class.getName(), finish.getComponent().getClassName());
        View done = Robolectric.buildActivity(AdStyleRedPacketFinishDoneActivity.class, finish).setup().get().getWindow().getDecorView();
        String cleaned = "清理了" + AppUtil.formetFileSize(9000, true) + "垃圾";
        JobViews.idleUntilShown(done, cleaned, 2000);
        assertTrue(JobViews.texts(done).toString(), JobViews.texts(done).contains(cleaned));
        assertFalse(log.exists());
        assertFalse(head.exists());
        assertFalse(thumb.exists());
        assertTrue(picture.exists() && video.exists() && voice.exists());

        // Deep clean opens on the chat pictures; the voice tab lists the account's voice file.
        Thread.sleep(600);
        qq.findViewById(R.id.clean_qq_deep_clean).performClick();
        Intent deepIntent = shadowOf(qq).getNextStartedActivity();
        assertEquals(CleanQqDeepActivity.class.getName(), deepIntent.getComponent().getClassName());
        assertEquals(0, deepIntent.getIntExtra("clean_action", -1));
        Activity deep = Robolectric.buildActivity(CleanQqDeepActivity.class, deepIntent).setup().get();
        AppStart.idle(500);
        View page = deep.getWindow().getDecorView();
        RecyclerView files = recycler(page);
        assertEquals(2, files.getAdapter().getItemCount());
        String first = rowName(files, 0);
        assertTrue(first, first.equals("p1.jpg") || first.equals("p2.jpg"));

        withText(page, "小视频").performClick();
        AppStart.idle(300);
        assertEquals("v1.mp4", rowName(recycler(deep.getWindow().getDecorView()), 0));
        withText(page, "语音").performClick();
        AppStart.idle(300);
        assertEquals("v1.amr", rowName(recycler(deep.getWindow().getDecorView()), 0));

        withText(page, "聊天图片").performClick();
        AppStart.idle(300);
        files = recycler(deep.getWindow().getDecorView());
        File chosen = rowName(files, 0).equals("p1.jpg") ? picture : picture2;
        RecyclerView.ViewHolder row = files.getAdapter().createViewHolder(files, 0);
        files.getAdapter().bindViewHolder(row, 0);
        row.itemView.performClick();
        withText(deep.getWindow().getDecorView(), "删除").performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        withText(confirm.getWindow().getDecorView(), "删除").performClick();
        AppStart.idle(1000);
        assertFalse(chosen.exists());
        assertTrue((chosen == picture ? picture2 : picture).exists());
        assertEquals("已删除1张图片", ShadowToast.getTextOfLatestToast());
        assertEquals(1, files.getAdapter().getItemCount());
    }
}
