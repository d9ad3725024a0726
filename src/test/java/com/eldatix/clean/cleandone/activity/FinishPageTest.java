package com.eldatix.clean.cleandone.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.eldatix.clean.activity.CleanBackPageActivity;
import com.eldatix.clean.activity.CleanNoNetCleanFinishActivity;
import com.eldatix.clean.activity.SpeedUpWhiteListTest;
import com.eldatix.clean.fragment.HomeScanCleanTest;
import com.eldatix.clean.start.AppStart;
import com.eldatix.clean.start.FreshInstall;
import com.eldatix.clean.util.AppUtil;
import com.eldatix.clean.util.Constants;
import com.eldatix.clean.util.PrefsCleanUtil;
import com.eldatix.toutiao.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * After a clean: the finish page that the switch config chooses (server: news switch on, finish_style_clean
 * style 1 = recommend slot + news, backAd 1), with the cleaned size, the recommend slot's ad and the news; back opens
 * the back page with its ad, and closing it leaves main in its cleaned state.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = SpeedUpWhiteListTest.ProcessTable.class) // the home tests' sandbox: one start for all
public class FinishPageTest {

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
    }

    static List<String> shown(Activity a) {
        View root = a.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        List<String> out = new ArrayList<>();
        HomeScanCleanTest.texts(root, out);
        return out;
    }

    @Test
    public void newsSwitchOnOpensNewsFinishPageWithSizeAdAndNewsAndBackOpensBackPage() throws Exception {
        HomeScanCleanTest.junk("tencent/MicroMsg/xlog/1.xlog", 300000);
        Activity main = HomeScanCleanTest.scanFromMain();
        assertTrue(PrefsCleanUtil.getInstance().getBoolean(Constants.CLEAN_FINISHDONE_NEWS_SWITCH, false)); // from the server's switch answer
        Intent finish = HomeScanCleanTest.clean(main);
        assertEquals(CleanFinishDoneNewsListActivity.class.getName(), finish.getComponent().getClassName());

        Activity page = Robolectric.buildActivity(CleanFinishDoneNewsListActivity.class, finish).setup().get();
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < 10 && !texts.contains("手机越用越卡？这几个设置值得检查"); i++) {
            AppStart.idle(500);
            Thread.sleep(100);
            texts = shown(page);
        }
        assertTrue(texts.toString(), texts.contains("已为您清理" + AppUtil.formetFileSize(300000, true) + "垃圾"));
        assertTrue(texts.toString(), texts.contains("手机越用越卡？这几个设置值得检查")); // the server's news for this page
        assertTrue(texts.toString(), texts.contains("广告 900000002")); // the recommend slot's ad, from the ad stand-in

        page.onBackPressed();
        AppStart.idle(500);
        assertTrue(page.isFinishing());
        // The config asks for the back page (backAd 1) and the stand-in has its ad: back opens it.
        Intent back = shadowOf(page).getNextStartedActivity();
        assertEquals(CleanBackPageActivity.class.getName(), back.getComponent().getClassName());
        Activity backPage = Robolectric.buildActivity(CleanBackPageActivity.class, back).setup().get();
        List<String> backTexts = shown(backPage);
        assertTrue(backTexts.toString(), backTexts.toString().contains("广告 900000003"));
        for (View v : backPage.getWindow().getDecorView().getTouchables()) {
            if (v instanceof TextView && "关闭".contentEquals(((TextView) v).getText())) v.performClick();
        }
        assertTrue(backPage.isFinishing());
        assertNull(shadowOf(backPage).getNextStartedActivity()); // main is alive: nothing more opens
        assertEquals(main.getString(R.string.scan_garbage), ((TextView) main.findViewById(R.id.tv_main_btn_text)).getText().toString());

        // Just cleaned: a new tap within a minute skips the scan and opens the finish page again.
        Thread.sleep(600);
        shadowOf(main).clearNextStartedActivities();
        main.findViewById(R.id.scan_garbage_btn).performClick();
        Intent again = shadowOf(main).getNextStartedActivity();
        assertEquals(CleanFinishDoneNewsListActivity.class.getName(), again.getComponent().getClassName());
        assertEquals(0L, again.getLongExtra("garbageSize", -1));
    }

    @Test
    public void newsSwitchOffOpensThePlainFinishPage() throws Exception {
        HomeScanCleanTest.junk("tencent/MicroMsg/xlog/1.xlog", 300000);
        Activity main = HomeScanCleanTest.scanFromMain();
        PrefsCleanUtil.getInstance().putBoolean(Constants.CLEAN_FINISHDONE_NEWS_SWITCH, false); // as the switch answer "0" stores it
        Intent finish = HomeScanCleanTest.clean(main);
        assertEquals(CleanNoNetCleanFinishActivity.class.getName(), finish.getComponent().getClassName());
        Activity page = Robolectric.buildActivity(CleanNoNetCleanFinishActivity.class, finish).setup().get();
        assertTrue(shown(page).contains("成功释放" + AppUtil.formetFileSize(300000, false) + "垃圾！"));
    }

    @Test
    public void loadMoreBringsTheNextNewsPageWhenTheQualificationSlotIsOnButThePageShowsNews() throws Exception {
        HomeScanCleanTest.junk("tencent/MicroMsg/xlog/1.xlog", 300000);
        Activity main = HomeScanCleanTest.scanFromMain();
        // The scan page's qualification-ad slot is on, but finish style 1 shows news, not that channel.
        PrefsCleanUtil.getInstance().putString("clean_sacn_finish_page_gdt_zztj", "{\"status\":200,\"detail\":{"
                + "\"adsCode\":\"clean_sacn_finish_page_gdt_zztj\",\"adsId\":\"8000000009\",\"adType\":8,\"resource\":2,"
                + "\"displayMode\":0,\"commonSwitch\":[{\"switchCode\":\"GDT_Switch\",\"appId\":\"1100000001\",\"adsId\":\"8000000009\"}]}}");
        Intent finish = HomeScanCleanTest.clean(main);
        CleanFinishDoneNewsListActivity page = Robolectric.buildActivity(CleanFinishDoneNewsListActivity.class, finish).setup().get();
        for (int i = 0; i < 10 && !shown(page).contains("手机越用越卡？这几个设置值得检查"); i++) {
            AppStart.idle(500);
            Thread.sleep(100);
        }
        RecyclerView list = (RecyclerView) page.findViewById(R.id.id_stickynavlayout_new_innerscrollview);
        int firstPage = list.getAdapter().getItemCount();

        page.onLoadMore(null); // the list's end reached: the server's second news page follows
        for (int i = 0; i < 10 && list.getAdapter().getItemCount() == firstPage; i++) {
            AppStart.idle(500);
            Thread.sleep(100);
        }
        assertTrue(firstPage + " -> " + list.getAdapter().getItemCount(), list.getAdapter().getItemCount() >= firstPage + 2);
    }
}
