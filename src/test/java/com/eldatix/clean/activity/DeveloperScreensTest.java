package com.eldatix.clean.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AppOpsManager;
import android.app.Application;
import android.content.Context;
import android.os.Environment;
import android.os.Process;
import android.app.Dialog;
import android.content.Intent;
import android.provider.Settings;

import com.eldatix.clean.fragment.CleanBigGarbageFragment;
import com.eldatix.clean.sdk23permission.CleanPermissionSDK23GuideActivity;
import com.eldatix.clean.start.AppStart;
import com.eldatix.clean.util.PrefsCleanUtil;
import com.eldatix.clean.util.TimeUtil;
import com.eldatix.clean.view.CleanFinishDoneAdStyleTwoBgLight;
import com.eldatix.toutiao.R;

import java.lang.reflect.Field;
import java.util.List;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowStatFs;

/** Developer screens open and do their work; the usage-access prompt opens from the main scan button. */
@RunWith(RobolectricTestRunner.class)
public class DeveloperScreensTest {

    @BeforeClass
    public static void start() throws Exception {
        AppStart.startServer();
    }

    @AfterClass
    public static void stop() {
        AppStart.stopServer();
    }

    @After
    public void restore() {
        PrefsCleanUtil.getInstance().removeKey("clean_first_scan_dont_show_permission");
        PrefsCleanUtil.getInstance().removeKey("clean_home_ljclean_empower");
    }

    @Test
    public void debugScreenHostsBigGarbageAndAnimTestAnimates() throws Exception {
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1000, 400, 400);
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 1000, 400, 400);
        DebugActivity debug = Robolectric.buildActivity(DebugActivity.class).setup().get();
        assertTrue(debug.getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof CleanBigGarbageFragment);

        Activity anim = Robolectric.buildActivity(CleanAnimTestActivity.class).setup().get();
        AppStart.idle(200);
        // The neon light runs round the frame: its position moves on.
        Field f = CleanFinishDoneAdStyleTwoBgLight.class.getDeclaredField("mFloatPos");
        f.setAccessible(true);
        assertTrue((float) f.get(anim.findViewById(R.id.cfstbl_anim)) > 0);
    }

    @Test
    public void usageAccessPromptOpensSettingsThenTheGuide() throws Exception {
        // A scan already ran today and the server's clean_home_ljclean_empower switch is on.
        PrefsCleanUtil.getInstance().putInt("clean_first_scan_dont_show_permission", TimeUtil.getTimeByDay());
        PrefsCleanUtil.getInstance().putBoolean("clean_home_ljclean_empower", true);
        Application app = RuntimeEnvironment.getApplication();
        shadowOf((AppOpsManager) app.getSystemService(Context.APP_OPS_SERVICE))
                .setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), app.getPackageName(), AppOpsManager.MODE_IGNORED);
        List<Activity> path = AppStart.startToMain(true);
        Activity main = path.get(path.size() - 1);
        main.findViewById(R.id.scan_garbage_btn).performClick();
        AppStart.idle(300);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof UsageAccessDialog && dialog.isShowing());

        dialog.findViewById(R.id.tv_btn_text).performClick();
        assertEquals(Settings.ACTION_USAGE_ACCESS_SETTINGS, shadowOf(main).getNextStartedActivity().getAction());
        AppStart.idle(700);
        Intent guide = shadowOf(main).getNextStartedActivity();
        assertEquals(CleanPermissionSDK23GuideActivity.class.getName(), guide.getComponent().getClassName());
        assertFalse(dialog.isShowing());
    }
}
