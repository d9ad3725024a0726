package com.eldatix.clean.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.eldatix.clean.activity.CleanSplashActivity;
import com.eldatix.clean.activity.FragmentViewPagerMainActivity;
import com.eldatix.clean.sdk23permission.CleanPermissionSDK23Activity;
import com.eldatix.clean.util.PrefsCleanUtil;
import com.eldatix.clean.sdk23permission.PermissionUtils;
import com.eldatix.toutiao.R;

import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The app's start: launcher, the permission and agreement page on a first run, then the main screen. */
@RunWith(RobolectricTestRunner.class)
public class StartPathTest {

    @BeforeClass
    public static void server() throws Exception {
        AppStart.startServer();
    }

    @AfterClass
    public static void stop() {
        AppStart.stopServer();
    }

    @Test
    public void firstRunAsksPermissionsAndAgreementThenOpensMainWithItsTabs() throws Exception {
        assertEquals(CleanSplashActivity.class, AppStart.launcher());
        List<Activity> path = AppStart.startToMain(true);
        assertTrue(path.get(1) instanceof CleanPermissionSDK23Activity);
        Activity top = path.get(path.size() - 1);
        assertTrue(top instanceof FragmentViewPagerMainActivity);
        assertTrue(PrefsCleanUtil.getInstance().getBoolean("user_agreement", false));
        assertTrue(PermissionUtils.isGrantedStoragePermission());
        assertTrue(top.findViewById(R.id.bottom_tab_bar).isShown());
    }

    @Test
    public void laterRunWithPermissionsAndAgreementGoesStraightToMain() throws Exception {
        AppStart.startToMain(true);
        List<Activity> again = AppStart.startToMain(true);
        assertEquals(2, again.size());
        assertTrue(again.get(1) instanceof FragmentViewPagerMainActivity);
    }

    @Test
    public void launcherTappedAgainWhileTheAgreementIsOpenDoesNotAcceptIt() throws Exception {
        FreshInstall.reset();
        ActivityController<? extends Activity> first = Robolectric.buildActivity(AppStart.launcher()).setup(); // opens the agreement page
        ActivityController<? extends Activity> second = Robolectric.buildActivity(AppStart.launcher()).setup();
        assertTrue(second.get().isFinishing()); // the second splash closes, the first one waits for the answer
        assertFalse(PrefsCleanUtil.getInstance().getBoolean("user_agreement", false));
        second.pause().stop().destroy();
        first.pause().stop().destroy();
    }
}
