package com.eldatix.clean.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import com.eldatix.clean.activity.CleanAboutActivity;
import com.eldatix.clean.activity.CleanAppApplication;
import com.eldatix.clean.activity.CleanSettingsActivity;
import com.eldatix.clean.activity.CleanVideoCollectActivity;
import com.eldatix.clean.activity.PersonalMessageActivity;
import com.eldatix.clean.entity.CleanGetUserId;
import com.eldatix.clean.entity.CleanSelfUserInfo;
import com.eldatix.clean.entity.WxUserInfo;
import com.eldatix.clean.start.AppStart;
import com.eldatix.clean.util.Constants;
import com.eldatix.clean.util.PrefsCleanUtil;
import com.eldatix.toutiao.R;
import com.google.gson.Gson;

import java.io.File;
import java.util.List;

import localserver.StubServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** The mine tab: its rows open settings (switches kept), about (version), video collection; user details load and save. */
@RunWith(RobolectricTestRunner.class)
public class MineTabTest {

    @BeforeClass
    public static void start() throws Exception {
        AppStart.startServer();
    }

    @AfterClass
    public static void stop() {
        AppStart.stopServer();
    }

    static StubServer server() throws Exception {
        java.lang.reflect.Field f = AppStart.class.getDeclaredField("server");
        f.setAccessible(true);
        return (StubServer) f.get(null);
    }

    static Activity mineTab() throws Exception {
        List<Activity> path = AppStart.startToMain(true);
        Activity main = path.get(path.size() - 1);
        main.findViewById(R.id.rl_mine).performClick();
        AppStart.idle(500);
        return main;
    }

    static <T extends Activity> T open(Activity from, int viewId, Class<T> expected) {
        from.findViewById(viewId).performClick();
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(expected, next).setup().get();
    }

    static TextView findText(View view, String prefix) {
        if (view instanceof TextView && ((TextView) view).getText().toString().startsWith(prefix)) return (TextView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) view).getChildAt(i), prefix);
                if (found != null) return found;
            }
        }
        return null;
    }

    static EditText findEdit(View view) {
        if (view instanceof EditText) return (EditText) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                EditText found = findEdit(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    static Switch findSwitch(View view) {
        if (view instanceof Switch) return (Switch) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                Switch found = findSwitch(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void rowsOpenSettingsWithKeptSwitchAboutWithVersionAndVideoCollection() throws Exception {
        File video = new File(Environment.getExternalStorageDirectory(), "angogo/com.eldatix.toutiao/video/v1.mp4");
        video.getParentFile().mkdirs();
        video.createNewFile();
        Activity main = mineTab();

        CleanSettingsActivity settings = open(main, R.id.rl_setting, CleanSettingsActivity.class);
        Switch notifyClean = findSwitch(settings.getWindow().getDecorView());
        assertTrue(notifyClean.isChecked());
        notifyClean.performClick();
        assertFalse(PrefsCleanUtil.getInstance().getBoolean(Constants.CLEAN_NOTIFY_CLEAN_SWITCH, true));
        CleanSettingsActivity again = Robolectric.buildActivity(CleanSettingsActivity.class).setup().get();
        assertFalse(findSwitch(again.getWindow().getDecorView()).isChecked());

        CleanAboutActivity about = open(main, R.id.setting_about_layout, CleanAboutActivity.class);
        assertTrue(findText(about.getWindow().getDecorView(), about.getApplicationInfo().loadLabel(about.getPackageManager())
                + "  v" + about.getPackageManager().getPackageInfo(about.getPackageName(), 0).versionName) != null);

        open(main, R.id.rl_collect, CleanVideoCollectActivity.class);
    }

    @Test
    public void userDetailsLoadFromAndSaveToTheServer() throws Exception {
        Gson gson = new Gson();
        // What the WeChat sign-in leaves behind: the user's own id.
        PrefsCleanUtil.getInstance().putObject(Constants.WX_2_SELF, gson.fromJson("{\"detail\":{\"soleID\":\"u42\"}}", CleanGetUserId.class));
        PrefsCleanUtil.getInstance().putObject(Constants.SELF_USERINFO_BEAN, gson.fromJson("{\"detail\":{\"soleID\":\"u42\"}}", CleanSelfUserInfo.class));
        PrefsCleanUtil.getInstance().putObject("wx_userinfo_bean", gson.fromJson("{\"unionid\":\"wx42\"}", WxUserInfo.class));
        Activity main = mineTab();
        assertEquals(1, server().received("useraccount/getuserdetails").size());
        assertEquals("清理用户", PrefsCleanUtil.getInstance().getObject(Constants.SELF_USERINFO_BEAN, CleanSelfUserInfo.class).getDetail().getNickName());
        assertEquals("清理用户", ((TextView) main.findViewById(R.id.account_name_tv)).getText().toString());

        PersonalMessageActivity personal = open(main, R.id.account_name_tv, PersonalMessageActivity.class);
        findText(personal.getWindow().getDecorView(), "昵称：清理用户").performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        findEdit(dialog.getWindow().getDecorView()).setText("小明");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppStart.idle(1500);
        assertTrue(server().received("useraccount/updateuserdetails").get(0).contains("小明"));
        assertEquals("小明", PrefsCleanUtil.getInstance().getObject(Constants.SELF_USERINFO_BEAN, CleanSelfUserInfo.class).getDetail().getNickName());
        assertTrue(findText(personal.getWindow().getDecorView(), "昵称：小明") != null);
    }
}
