package com.eldatix.clean.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.eldatix.clean.start.AppStart;
import com.eldatix.clean.util.PrefsCleanUtil;

import java.util.ArrayList;
import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Desktop shortcut: the main screen adds the speed-up shortcut; one tap cleans memory and shows the result. */
@RunWith(RobolectricTestRunner.class)
public class ShortcutSpeedUpTest {

    @BeforeClass
    public static void server() throws Exception {
        AppStart.startServer();
    }

    @AfterClass
    public static void stop() {
        AppStart.stopServer();
    }

    static void texts(View view, List<String> out) {
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) out.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts(((ViewGroup) view).getChildAt(i), out);
        }
    }

    @Test
    public void speedUpShortcutCleansMemoryAndShowsTheResult() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppStart.startToMain(true);
        Intent shortcut = null;
        for (ShortcutInfo info : app.getSystemService(ShortcutManager.class).getDynamicShortcuts()) {
            if ("shortcut_clean_memory".equals(info.getId())) shortcut = info.getIntent();
        }
        Activity tapped = Robolectric.buildActivity(CleanShortcutActivity.class, shortcut).setup().get();
        assertTrue(tapped.isFinishing());
        assertTrue(System.currentTimeMillis() - PrefsCleanUtil.getInstance().getLong("memory_is_cleaned") < 60000);
        Intent cleaning = shadowOf(tapped).getNextStartedActivity();
        assertEquals(CleaningGarbageActivity.class.getName(), cleaning.getComponent().getClassName());
        assertEquals("startCleanMemory", cleaning.getStringExtra("clean_action"));

        ActivityController<CleaningGarbageActivity> clean = Robolectric.buildActivity(CleaningGarbageActivity.class, cleaning).setup();
        for (int i = 0; i < 40 && !clean.get().isFinishing(); i++) AppStart.idle(500);
        assertTrue(clean.get().isFinishing());
        Intent result = shadowOf(clean.get()).getNextStartedActivity();
        Activity done = Robolectric.buildActivity(Class.forName(result.getComponent().getClassName()).asSubclass(Activity.class), result).setup().get();
        AppStart.idle(1000);
        List<String> shown = new ArrayList<>();
        texts(done.getWindow().getDecorView(), shown);
        boolean freed = false;
        for (String t : shown) freed |= t.matches("已为您释放.+内存");
        assertTrue(shown.toString(), freed);

        // Leaving the result page offers to add the speed-up shortcut to the desktop.
        done.onBackPressed();
        android.app.AlertDialog offer = (android.app.AlertDialog) org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog();
        offer.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        AppStart.idle(200);
        Intent pinned = null;
        for (ShortcutInfo info : app.getSystemService(ShortcutManager.class).getPinnedShortcuts()) {
            if ("clean_speed".equals(info.getId())) pinned = info.getIntent();
        }
        assertEquals(CleanShortcutActivity.class.getName(), pinned.getComponent().getClassName());
    }
}
