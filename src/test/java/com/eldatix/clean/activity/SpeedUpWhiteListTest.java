package com.eldatix.clean.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Debug;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.eldatix.clean.fragment.CleanMineFragmentNew;
import com.eldatix.clean.manager.NotifyManager;
import com.eldatix.clean.start.AppStart;
import com.eldatix.clean.start.FreshInstall;
import com.eldatix.clean.util.PrefsCleanUtil;
import com.eldatix.toutiao.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivityManager;

/** Speed-up: the running apps less the white list are stopped; the white list kept by its page lasts. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = SpeedUpWhiteListTest.ProcessTable.class)
public class SpeedUpWhiteListTest {

    /** The system's per-process memory and stop calls (not served under Robolectric). */
    @Implements(ActivityManager.class)
    public static class ProcessTable extends ShadowActivityManager {
        public static final Map<Integer, Integer> pssKb = new HashMap<>();
        public static final List<String> stopped = new ArrayList<>();

        @Implementation
        protected Debug.MemoryInfo[] getProcessMemoryInfo(int[] pids) {
            Debug.MemoryInfo[] out = new Debug.MemoryInfo[pids.length];
            for (int i = 0; i < pids.length; i++) {
                out[i] = new Debug.MemoryInfo();
                out[i].otherPss = pssKb.containsKey(pids[i]) ? pssKb.get(pids[i]) : 0;
            }
            return out;
        }

        @Implementation
        @Override
        protected void killBackgroundProcesses(String packageName) {
            stopped.add(packageName);
        }
    }

    @BeforeClass
    public static void server() throws Exception {
        AppStart.startServer();
    }

    @AfterClass
    public static void stop() {
        AppStart.stopServer();
    }

    @Before
    public void freshPrefs() throws Exception {
        FreshInstall.prefs();
        ProcessTable.pssKb.clear();
        ProcessTable.stopped.clear();
    }

    public static void running(String pkg, String label, int pid, int pssKb) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        info.applicationInfo.nonLocalizedLabel = label;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
        ActivityManager.RunningServiceInfo s = new ActivityManager.RunningServiceInfo();
        s.service = new ComponentName(pkg, pkg + ".PushService");
        s.pid = pid;
        s.uid = 10100 + pid;
        ActivityManager am = (ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningServiceInfo> all = new ArrayList<>(am.getRunningServices(Integer.MAX_VALUE));
        all.add(s);
        shadowOf(am).setServices(all);
        ProcessTable.pssKb.put(pid, pssKb);
    }

    static Activity next(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        try {
            return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new RuntimeException(e);
        }
    }

    static View withText(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = withText(((ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The white list page, loaded and laid out; returns the row of the app named. */
    static View whiteListRow(Activity page, String appName) {
        AppStart.idle(1000);
        RecyclerView list = page.findViewById(R.id.rv_wx);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        View name = withText(list, appName);
        return (View) name.getParent();
    }

    @Test
    public void whiteListedAppKeepsRunningOthersAreStoppedAndTheListLasts() throws Exception {
        running("com.ss.android.ugc.aweme", "抖音", 201, 40 * 1024);
        running("com.smile.gifmaker", "快手", 202, 30 * 1024);
        List<Activity> path = AppStart.startToMain(true);
        FragmentActivity main = (FragmentActivity) path.get(path.size() - 1);

        // Mine tab -> settings -> speed-up white list; put 快手 on it.
        ViewGroup tabs = main.findViewById(R.id.bottom_tab_bar);
        tabs.getChildAt(tabs.getChildCount() - 1).performClick();
        AppStart.idle(500);
        CleanMineFragmentNew mine = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof CleanMineFragmentNew) mine = (CleanMineFragmentNew) f;
        }
        mine.getView().findViewById(R.id.rl_setting).performClick();
        Activity settings = next(main);
        withText(settings.getWindow().getDecorView(), "加速白名单").performClick();
        Activity whiteList = next(settings);
        View row = whiteListRow(whiteList, "快手");
        row.performClick();
        assertTrue(NotifyManager.getInstance().getMemoryUncheckedList().getList().contains("com.smile.gifmaker"));
        whiteList.finish();

        // The list lasts: a new page shows 快手 checked.
        Activity again = Robolectric.buildActivity(CleanMemoryWhiteListActivity.class).setup().get();
        View kept = whiteListRow(again, "快手");
        CheckBox box = null;
        for (int i = 0; i < ((ViewGroup) kept).getChildCount(); i++) {
            if (((ViewGroup) kept).getChildAt(i) instanceof CheckBox) box = (CheckBox) ((ViewGroup) kept).getChildAt(i);
        }
        assertTrue(box.isChecked());
        again.finish();

        // Speed-up from the main card: 抖音 is stopped, 快手 keeps running.
        tabs.getChildAt(0).performClick();
        AppStart.idle(500);
        Thread.sleep(600);
        shadowOf(main).clearNextStartedActivities();
        main.findViewById(R.id.rl_item_main_content_accelerate).performClick();
        Intent cleaning = shadowOf(main).getNextStartedActivity();
        assertEquals(CleaningGarbageActivity.class.getName(), cleaning.getComponent().getClassName());
        assertEquals("startCleanMemory", cleaning.getStringExtra("clean_action"));
        Activity page = Robolectric.buildActivity(CleaningGarbageActivity.class, cleaning).setup().get();
        AppStart.idle(5000);
        assertEquals(java.util.Collections.singletonList("com.ss.android.ugc.aweme"), ProcessTable.stopped);
        assertEquals(40L * 1024 * 1024, PrefsCleanUtil.getInstance().getLong("clean_float_click_memory_size_disk", -1));
        Intent finish = shadowOf(page).getNextStartedActivity();
        assertEquals("clean_content_memoryClean", finish.getStringExtra("clean_content"));
    }
}
