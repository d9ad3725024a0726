package com.eldatix.clean.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import com.eldatix.clean.activity.CleanAboutActivity;
import com.eldatix.clean.activity.CleanAgencyActivity;
import com.eldatix.clean.activity.CleanAppApplication;
import com.eldatix.clean.activity.CleanSettingsActivity;
import com.eldatix.clean.activity.CleanVideoCollectActivity;
import com.eldatix.clean.activity.PersonalMessageActivity;
import com.eldatix.clean.entity.CleanGetUserId;
import com.eldatix.clean.entity.CleanSelfUserInfo;
import com.eldatix.clean.entity.WxUserInfo;
import com.eldatix.clean.start.AppStart;
import com.eldatix.clean.util.Constants;
import com.eldatix.clean.util.AppConfig;
import com.eldatix.clean.util.NotifyPushDataUtil;
import com.eldatix.clean.view.CleanUpdateDialog;
import com.eldatix.clean.view.CleanWxLoginDialog;
import com.eldatix.clean.webview.CleanBrowserActivity;
import com.eldatix.clean.view.DialogWithTitle;
import com.eldatix.clean.util.PrefsCleanUtil;
import com.eldatix.toutiao.wxapi.CleanAliveService;
import com.eldatix.toutiao.R;
import com.google.gson.Gson;

import java.io.File;
import java.lang.reflect.Field;
import java.util.List;

import localserver.StubServer;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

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

    /** The app's preference store outlives a test: leave it as a signed-out user with default settings. */
    @After
    public void signOut() {
        PrefsCleanUtil.getInstance().removeKey(Constants.WX_2_SELF);
        PrefsCleanUtil.getInstance().removeKey(Constants.SELF_USERINFO_BEAN);
        PrefsCleanUtil.getInstance().removeKey("wx_userinfo_bean");
        PrefsCleanUtil.getInstance().removeKey(Constants.CLEAN_NOTIFY_CLEAN_SWITCH);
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
        assertTrue(server().received("useraccount/getuserdetails").get(0).contains("u42"));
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

    @Test
    public void signInGoesToWeChatAndSaysSoWhenWeChatIsMissing() throws Exception {
        Activity main = mineTab();
        Thread.sleep(600); // the account row ignores a click within 500 ms of the last one
        main.findViewById(R.id.account_name_tv).performClick();
        assertEquals(main.getString(R.string.clean_getwx_login_fail), ShadowToast.getTextOfLatestToast());
        // A page that needs a WeChat login asks for it.
        Intent page = new Intent().putExtra("webView", System.getProperty("clean.server") + "/article/201.html")
                .putExtra("clean_browser_need_wx_login", true);
        Robolectric.buildActivity(CleanBrowserActivity.class, page).setup();
        Dialog login = ShadowDialog.getLatestDialog();
        assertTrue(login instanceof CleanWxLoginDialog && login.isShowing());
        Field sure = DialogWithTitle.class.getDeclaredField("sureButton");
        sure.setAccessible(true);
        ((View) sure.get(login)).performClick();
        assertEquals(main.getString(R.string.clean_no_wx_fail), ShadowToast.getTextOfLatestToast());

        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        weChat.signatures = new android.content.pm.Signature[]{new android.content.pm.Signature("00")};
        shadowOf(main.getPackageManager()).installPackage(weChat);
        Thread.sleep(600);
        main.findViewById(R.id.account_name_tv).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof ProgressDialog && ShadowDialog.getLatestDialog().isShowing());
        ((View) sure.get(login)).performClick();
        assertEquals(main.getString(R.string.clean_getwx_login), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void updateCheckOffersTheNewerVersionTheServerHas() throws Exception {
        // On Wi-Fi the check itself downloads the server's apk of the newer version.
        CleanAliveService service = Robolectric.buildService(CleanAliveService.class).create().get();
        shadowOf((android.net.ConnectivityManager) service.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
                org.robolectric.shadows.ShadowNetworkInfo.newInstance(android.net.NetworkInfo.DetailedState.CONNECTED,
                        android.net.ConnectivityManager.TYPE_WIFI, 0, true, android.net.NetworkInfo.State.CONNECTED));
        service.checkUpDateNotify();
        File apk = new File(AppConfig.getInstance().getToutiaoUpdateDownPath());
        for (int i = 0; i < 50 && !apk.exists(); i++) AppStart.idle(200);
        assertTrue(server().received("report/getverup").get(0).contains("verCode=" + CleanAppApplication.versionCode));
        assertTrue(PrefsCleanUtil.getInstance().getInt("has_big_version", 0) > CleanAppApplication.versionCode);
        assertEquals(1, server().received("apk/update_30400.apk").size());
        NotificationManager nm = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification offer = shadowOf(nm).getNotification(NotifyPushDataUtil.NOTIFY_UPDATE);
        Intent tap = shadowOf(offer.contentIntent).getSavedIntent();
        // The tap finds the downloaded apk at the announced version and hands it to the installer.
        Activity agency = Robolectric.buildActivity(CleanAgencyActivity.class, tap).setup().get();
        Uri fromTap = shadowOf(agency).getNextStartedActivity().getData();

        // The next start offers it.
        List<Activity> again = AppStart.startToMain(true);
        Dialog offered = null;
        for (Dialog shown : ShadowDialog.getShownDialogs()) if (shown instanceof CleanUpdateDialog) offered = shown;
        assertTrue(offered != null && offered.isShowing());
        Field sureOffer = DialogWithTitle.class.getDeclaredField("sureButton");
        sureOffer.setAccessible(true);
        ((View) sureOffer.get(offered)).performClick();
        Intent install = shadowOf(again.get(again.size() - 1)).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("content", install.getData().getScheme());
        assertEquals(fromTap, install.getData());
        assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        assertEquals(apk.length(), service.getContentResolver().openFileDescriptor(install.getData(), "r").getStatSize());

        // When the server has no newer version the same tap says the app is up to date.
        PrefsCleanUtil.getInstance().putInt("has_big_version", 0);
        Robolectric.buildActivity(CleanAgencyActivity.class, tap).setup();
        assertEquals("当前已是最新版本", ShadowToast.getTextOfLatestToast());
    }
}
