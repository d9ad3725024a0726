package com.eldatix.clean.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.eldatix.clean.activity.CleanAgreementActivity;
import com.eldatix.clean.activity.CleanSplashActivity;
import com.eldatix.clean.activity.FragmentViewPagerMainActivity;
import com.eldatix.clean.sdk23permission.CleanPermissionSDK23Activity;
import com.eldatix.clean.sdk23permission.lib.bridge.BridgeActivity;
import com.eldatix.toutiao.R;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import localserver.StubServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

/**
 * Starts the app as a new user would: the launcher activity, then each screen it hands over to
 * (granting what the permission page asks, accepting the agreement) until the main screen is on
 * top. Prints the path, the tab titles and the texts on screen; writes target/main-screen.png.
 * The server stand-in runs and clean.server points the app at it. Run: mvn -q test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {
    static StubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StubServer.start(0);
        System.setProperty("clean.server", server.url());
    }

    @AfterClass
    public static void stopServer() {
        System.clearProperty("clean.server");
        server.stop();
    }

    /** Runs the main looper and the background work that posts back to it. */
    public static void idle(long ms) {
        for (long t = 0; t < ms; t += 100) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    /** The launcher activity, resolved through the PackageManager from the manifest. */
    public static Class<? extends Activity> launcher() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(main, 0);
        return Class.forName(found.get(0).activityInfo.name).asSubclass(Activity.class);
    }

    /**
     * Follows the app from its launcher to the main screen, acting as a new user on each page.
     * Returns the activities passed, in order; the last one is on top.
     */
    public static List<Activity> startToMain(boolean grantPermissions) throws Exception {
        List<Activity> path = new ArrayList<>();
        List<ActivityController<? extends Activity>> controllers = new ArrayList<>();
        controllers.add(Robolectric.buildActivity(launcher()).setup());
        Activity current = controllers.get(0).get();
        path.add(current);
        for (int step = 0; step < 12 && !(current instanceof FragmentViewPagerMainActivity); step++) {
            idle(1500);
            Intent next = nextStarted(path);
            if (next == null && current instanceof CleanSplashActivity && !current.isFinishing()) continue; // a splash ad is on
            if (next == null) break;
            controllers.add(Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup());
            Activity started = controllers.get(controllers.size() - 1).get();
            path.add(started);
            if (started instanceof CleanPermissionSDK23Activity || started instanceof CleanAgreementActivity) {
                View button = started.findViewById(started instanceof CleanAgreementActivity ? R.id.tv_btn_text : R.id.btn_apply);
                View agree = started.findViewById(R.id.cb_photo_inner);
                if (agree != null) agree.performClick();
                button.performClick();
            } else if (started instanceof BridgeActivity) {
                String[] asked = shadowOf(started).getLastRequestedPermission().requestedPermissions;
                int[] results = new int[asked.length];
                for (int i = 0; i < asked.length; i++) {
                    results[i] = grantPermissions ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED;
                }
                if (grantPermissions) shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked);
                started.onRequestPermissionsResult(shadowOf(started).getLastRequestedPermission().requestCode, asked, results);
            } else {
                current = started;
            }
        }
        idle(1500);
        // As Android would, destroy the screens that finished on the way.
        for (ActivityController<? extends Activity> c : controllers) {
            if (c.get().isFinishing()) c.pause().stop().destroy();
        }
        return path;
    }

    private static Intent nextStarted(List<Activity> path) {
        for (int i = path.size() - 1; i >= 0; i--) {
            Intent next = shadowOf(path.get(i)).getNextStartedActivity();
            if (next != null && next.getComponent() != null) return next;
        }
        return null;
    }

    static void texts(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) out.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts(((ViewGroup) view).getChildAt(i), out);
        }
    }

    @Test
    public void start() throws Exception {
        List<Activity> path = startToMain(true);
        StringBuilder line = new StringBuilder();
        for (Activity a : path) line.append(line.length() == 0 ? "" : " -> ").append(a.getClass().getSimpleName());
        System.out.println("Path: " + line);
        Activity top = path.get(path.size() - 1);
        System.out.println("Top: " + top.getClass().getName());
        View root = top.getWindow().getDecorView();
        List<String> tabs = new ArrayList<>();
        texts(top.findViewById(R.id.bottom_tab_bar), tabs);
        System.out.println("Tabs: " + tabs);
        List<String> shown = new ArrayList<>();
        texts(root, shown);
        System.out.println("Texts on screen: " + shown);
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        Bitmap shot = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(shot));
        File png = new File("target/main-screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + png.getAbsolutePath());
        System.out.println("Requests the server saw: " + server.received("").size());
    }
}
