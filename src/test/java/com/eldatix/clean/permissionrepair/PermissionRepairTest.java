package com.eldatix.clean.permissionrepair;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.provider.Settings;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.eldatix.clean.service.FloatService;
import com.eldatix.clean.start.AppStart;
import com.eldatix.toutiao.R;

import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSettings;

/** Permission repair: the missing permissions listed, a row opens its setting, the list updates once it is granted. */
@RunWith(RobolectricTestRunner.class)
public class PermissionRepairTest {

    @BeforeClass
    public static void server() throws Exception {
        AppStart.startServer();
    }

    @AfterClass
    public static void stop() {
        AppStart.stopServer();
    }

    @SuppressWarnings("unchecked")
    static RecyclerView.ViewHolder row(RecyclerView list, int position) {
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = list.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder;
    }

    @Test
    public void mainCardListsMissingFloatPermissionOpensItsSettingAndMarksItRepairedWhenGranted() throws Exception {
        ShadowSettings.setCanDrawOverlays(false);
        List<Activity> path = AppStart.startToMain(true);
        Activity main = path.get(path.size() - 1);
        main.findViewById(R.id.cleanapp_iv_market).performClick();
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(CleanPermissionRepairActivity.class.getName(), started.getComponent().getClassName());
        ActivityController<CleanPermissionRepairActivity> controller = Robolectric.buildActivity(CleanPermissionRepairActivity.class, started).setup();
        CleanPermissionRepairActivity repair = controller.get();

        RecyclerView list = repair.findViewById(R.id.recycler_view);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("1", ((TextView) repair.findViewById(R.id.tv_num)).getText().toString());
        RecyclerView.ViewHolder floatRow = row(list, 0);
        assertEquals("悬浮球提醒失效", ((TextView) floatRow.itemView.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(View.GONE, floatRow.itemView.findViewById(R.id.tv_open).getVisibility());

        floatRow.itemView.performClick();
        Intent setting = shadowOf(repair).getNextStartedActivity();
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, setting.getAction());

        // The user grants it in the settings page and comes back: the row is repaired and the float ball starts.
        ShadowSettings.setCanDrawOverlays(true);
        shadowOf(RuntimeEnvironment.getApplication()).clearStartedServices();
        controller.pause().resume();
        AppStart.idle(1000);
        boolean floatStarted = false;
        for (Intent service; (service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null; ) {
            floatStarted |= FloatService.class.getName().equals(service.getComponent().getClassName());
        }
        assertTrue(floatStarted);
        assertEquals("0", ((TextView) repair.findViewById(R.id.tv_num)).getText().toString());
        assertEquals(View.VISIBLE, row(list, 0).itemView.findViewById(R.id.tv_open).getVisibility());
        assertEquals(View.GONE, repair.findViewById(R.id.rl_buttom_button).getVisibility());
    }
}
