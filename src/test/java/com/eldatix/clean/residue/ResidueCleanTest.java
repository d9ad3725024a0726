package com.eldatix.clean.residue;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.eldatix.clean.activity.UninstallADActivity;
import com.eldatix.clean.start.AppStart;
import com.eldatix.clean.util.AppUtil;
import com.eldatix.clean.util.PrefsCleanUtil;
import com.eldatix.toutiao.wxapi.CleanAliveService;
import com.eldatix.toutiao.R;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowStatFs;

/** Residue clean: leftovers of apps that are not installed, from ResidueAppInfoClean, shown per app and cleaned. */
@RunWith(RobolectricTestRunner.class)
public class ResidueCleanTest {

    @BeforeClass
    public static void server() throws Exception {
        AppStart.startServer();
    }

    @AfterClass
    public static void stop() {
        AppStart.stopServer();
    }

    static File write(File f, int size) throws Exception {
        f.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(f)) {
            out.write(new byte[size]);
        }
        return f;
    }

    /** A row bound by the screen's own adapter. */
    @SuppressWarnings("unchecked")
    static RecyclerView.ViewHolder holder(RecyclerView list, int position) {
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = list.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder;
    }

    /** Title and size of each row. */
    static List<String> rowTexts(RecyclerView list) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            RecyclerView.ViewHolder holder = holder(list, i);
            TextView title = holder.itemView.findViewById(R.id.tv_title);
            TextView size = holder.itemView.findViewById(R.id.tv_size);
            if (title != null) rows.add(title.getText() + "|" + size.getText());
        }
        return rows;
    }

    @Test
    public void mainCardScansLeftoversOfUninstalledAppsShowsThemPerAppAndCleansThem() throws Exception {
        File root = Environment.getExternalStorageDirectory();
        File ucLog = write(new File(root, "UCDownloads/cache/a.log"), 3000);
        File ucTmp = write(new File(root, "Android/data/com.UCMobile/b.tmp"), 2000);
        File kwai = write(new File(root, "gifshow/.cache/c.dat"), 1000);

        List<Activity> path = AppStart.startToMain(true);
        Activity main = path.get(path.size() - 1);
        main.findViewById(R.id.rl_item_main_content_residue).performClick();
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(CleanResidueActivity.class.getName(), started.getComponent().getClassName());
        CleanResidueActivity residue = Robolectric.buildActivity(CleanResidueActivity.class, started).setup().get();

        // The first visit shows the notice; closing it starts the scan.
        Dialog notice = ShadowDialog.getLatestDialog();
        assertTrue(notice instanceof CleanResidueDialog);
        notice.findViewById(R.id.btn_apply).performClick();
        for (int i = 0; i < 100 && !residue.residueLoader.isFinish(); i++) AppStart.idle(200);
        AppStart.idle(300);
        assertTrue(residue.residueLoader.isFinish());
        List<String> rows = rowTexts((RecyclerView) residue.findViewById(R.id.recycler_view));
        assertTrue(rows.toString(), rows.contains("UC浏览器|" + residue.getString(R.string.clean_residue_item_junk, AppUtil.formetSizeThreeNumber(5000))));
        assertTrue(rows.toString(), rows.contains("快手|" + residue.getString(R.string.clean_residue_item_junk, AppUtil.formetSizeThreeNumber(1000))));

        // The UC row opens its files, largest first; the user keeps the log and deletes the other file.
        RecyclerView list = residue.findViewById(R.id.recycler_view);
        int ucRow = rows.indexOf("UC浏览器|" + residue.getString(R.string.clean_residue_item_junk, AppUtil.formetSizeThreeNumber(5000)));
        holder(list, ucRow).itemView.performClick();
        Intent detailIntent = shadowOf(residue).getNextStartedActivity();
        assertEquals(CleanResidueDetailActivity.class.getName(), detailIntent.getComponent().getClassName());
        CleanResidueDetailActivity detail = Robolectric.buildActivity(CleanResidueDetailActivity.class, detailIntent).setup().get();
        AppStart.idle(500);
        RecyclerView files = detail.findViewById(R.id.recycler_view);
        assertEquals(2, files.getAdapter().getItemCount());
        View page = detail.getWindow().getDecorView();
        page.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        page.layout(0, 0, 1080, 1920);
        View logRow = files.getChildAt(0);
        assertEquals("a.log", ((TextView) logRow.findViewById(R.id.tv_file_name)).getText().toString());
        logRow.findViewById(R.id.fl_checkbox).performClick();
        AppStart.idle(500);
        detail.findViewById(R.id.btn_fastclean).performClick();
        // The delete runs on a worker thread and posts the list refresh back.
        Thread.sleep(300);
        AppStart.idle(500);
        assertFalse(ucTmp.exists());
        assertTrue(ucLog.exists());
        assertEquals(1, files.getAdapter().getItemCount());
        detail.onBackPressed();
        AppStart.idle(300);
        assertTrue(rowTexts(list).contains("UC浏览器|" + residue.getString(R.string.clean_residue_item_junk, AppUtil.formetSizeThreeNumber(3000))));

        // One-key clean deletes what is still checked.
        Thread.sleep(600);
        residue.findViewById(R.id.btn_fastclean).performClick();
        AppStart.idle(1000);
        assertFalse(kwai.exists());
        assertTrue(ucLog.exists());
    }

    @Test
    public void uninstallReachesTheAppStateReceiverThatTheKeepAliveServiceRegisters() throws Exception {
        AppStart.startToMain(true);
        Application app = RuntimeEnvironment.getApplication();
        Intent service = shadowOf(app).getNextStartedService();
        while (service != null && !CleanAliveService.class.getName().equals(service.getComponent().getClassName())) {
            service = shadowOf(app).getNextStartedService();
        }
        assertNotNull("the main screen starts the keep-alive service", service);
        Robolectric.buildService(CleanAliveService.class, service).create().startCommand(0, 1);
        assertEquals(0L, PrefsCleanUtil.getInstance().getLong("clean_uninstall_ad_time", 0L));

        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1000, 400, 400);
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 1000, 400, 400);
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:com.UCMobile")));
        Intent prompt = null;
        for (int i = 0; i < 30 && !new ComponentName(app, UninstallADActivity.class).equals(prompt == null ? null : prompt.getComponent()); i++) {
            AppStart.idle(100);
            prompt = shadowOf(app).getNextStartedActivity();
        }
        // The uninstall branch ran: it noted when it asked for the uninstall ad, and the ad opened the prompt.
        assertTrue(PrefsCleanUtil.getInstance().getLong("clean_uninstall_ad_time", 0L) > 0);
        assertEquals(UninstallADActivity.class.getName(), prompt.getComponent().getClassName());
    }

    @Test
    public void withNoLeftoversTheNoGarbagePageSaysThePhoneIsCleanThenTheFinishPageOpens() throws Exception {
        List<Activity> path = AppStart.startToMain(true);
        Activity main = path.get(path.size() - 1);
        main.findViewById(R.id.rl_item_main_content_residue).performClick();
        org.robolectric.android.controller.ActivityController<CleanResidueActivity> screen =
                Robolectric.buildActivity(CleanResidueActivity.class, shadowOf(main).getNextStartedActivity()).create();
        CleanResidueActivity residue = screen.get();
        residue.residueLoader.random = new java.util.Random(7); // its first nextInt(23) is 0: the scan adds no made-up "other" entries
        screen.start().resume().visible();
        Dialog notice = ShadowDialog.getLatestDialog();
        if (notice != null) notice.findViewById(R.id.btn_apply).performClick(); // the first visit's notice
        for (int i = 0; i < 100 && !residue.isFinishing(); i++) AppStart.idle(200);
        assertTrue(residue.isFinishing());
        Intent empty = shadowOf(residue).getNextStartedActivity();
        assertEquals(com.eldatix.clean.activity.CleanNoGarbageAnimActivity.class.getName(), empty.getComponent().getClassName());
        Activity done = Robolectric.buildActivity(com.eldatix.clean.activity.CleanNoGarbageAnimActivity.class, empty).setup().get();
        AppStart.idle(500);
        assertEquals(residue.getString(R.string.clean_residue), ((TextView) done.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(residue.getString(R.string.clean_finish_no_garb), ((TextView) done.findViewById(R.id.tv_cleaned)).getText().toString());
        AppStart.idle(3000);
        assertTrue(done.isFinishing());
        Intent finish = shadowOf(done).getNextStartedActivity();
        assertEquals(com.eldatix.clean.cleandone.activity.CleanFinishDoneNewsListActivity.class.getName(), finish.getComponent().getClassName());
        assertEquals("clean_content_uninstall_file", finish.getStringExtra("clean_content"));
    }
}
