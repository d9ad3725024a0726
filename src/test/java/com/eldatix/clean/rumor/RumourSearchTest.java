package com.eldatix.clean.rumor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.eldatix.clean.entity.CleanMsgNewsInfo;
import com.eldatix.clean.start.AppStart;
import com.eldatix.clean.start.FreshInstall;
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
import org.robolectric.android.controller.ActivityController;

/** Rumour search from the home card: hot words from the server, searches answered, history kept, listed and cleared. */
@RunWith(RobolectricTestRunner.class)
public class RumourSearchTest {

    @BeforeClass
    public static void start() throws Exception {
        AppStart.startServer();
    }

    @Before
    public void freshInstall() throws Exception {
        FreshInstall.reset();
    }

    @AfterClass
    public static void stop() {
        AppStart.stopServer();
    }

    static List<String> received(String prefix) {
        return FreshInstall.received(prefix);
    }

    static ActivityController<? extends Activity> next(Activity from) throws Exception {
        Intent i = shadowOf(from).getNextStartedActivity();
        while (i.getComponent() == null) i = shadowOf(from).getNextStartedActivity(); // skips the system's permission asks
        return Robolectric.buildActivity(Class.forName(i.getComponent().getClassName()).asSubclass(Activity.class), i).setup();
    }

    static void search(Activity page, String keyword) {
        EditText input = page.findViewById(R.id.et_input);
        input.setText(keyword);
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        AppStart.idle(500);
    }

    static List<String> shown(Activity page, int listId) {
        List<String> out = new ArrayList<>();
        for (Object o : ((BaseQuickAdapter) ((RecyclerView) page.findViewById(listId)).getAdapter()).getData()) {
            out.add(o instanceof CleanMsgNewsInfo.MsgListBean ? ((CleanMsgNewsInfo.MsgListBean) o).getTitle()
                    : o instanceof CleanRumorRearchHistoryHotInfo.HotWordListBean ? ((CleanRumorRearchHistoryHotInfo.HotWordListBean) o).getTitle()
                    : o instanceof CleanRumorRearchHistoryInfo ? "history:" + ((CleanRumorRearchHistoryInfo) o).getHistory() : "head");
        }
        return out;
    }

    @Test
    public void hotWordsSearchAndHistory() throws Exception {
        List<Activity> path = AppStart.startToMain(true);
        Activity main = path.get(path.size() - 1);
        main.findViewById(R.id.rl_item_main_content_rumor).performClick();
        ActivityController<? extends Activity> history = next(next(main).get());
        Activity hot = history.get();
        AppStart.idle(500);
        // the server's six hot words, the first five kept
        assertEquals("[head, 隔夜水不能喝, 手机充电时打电话会爆炸, 吃香蕉能解酒, 微波炉加热会致癌, 关闭后台应用更省电]", shown(hot, R.id.rv_hot_history).toString());

        search(hot, "  "); // an empty keyword searches nothing
        assertEquals(0, received("CleanMaster/RumorSearch").size());
        search(hot, "香蕉");
        Activity result = next(hot).get();
        AppStart.idle(500);
        assertEquals("[辟谣：吃香蕉能解酒？]", shown(result, R.id.rv_hot_news).toString());
        search(result, "微波炉"); // another keyword, other answers
        assertEquals("[辟谣：微波炉加热会致癌？]", shown(result, R.id.rv_hot_news).toString());
        assertTrue(received("CleanMaster/RumorSearch").get(1).contains("currPage=1&pageSize=10000&keyword=微波炉"));
        search(result, "火星"); // nothing matches: the page's own message
        assertEquals(View.GONE, result.findViewById(R.id.rv_hot_news).getVisibility());
        View noItem = result.findViewById(R.id.view_crrlv).findViewById(R.id.rl_state_no_item); // the no-results panel, shown
        assertEquals(View.VISIBLE, noItem.getVisibility());
        assertEquals("没有搜索到相关内容", ((TextView) noItem.findViewById(R.id.tv_desc)).getText().toString());

        history.pause().resume(); // back on the search page: the history under the hot words, newest first
        AppStart.idle(300);
        assertEquals("[head, 隔夜水不能喝, 手机充电时打电话会爆炸, 吃香蕉能解酒, 微波炉加热会致癌, 关闭后台应用更省电, head, history:火星, history:微波炉, history:香蕉]",
                shown(hot, R.id.rv_hot_history).toString());
        RecyclerView rv = hot.findViewById(R.id.rv_hot_history);
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
        rv.getChildAt(6).findViewById(R.id.iv_history_delete).performClick();
        AppStart.idle(300);
        assertEquals("[head, 隔夜水不能喝, 手机充电时打电话会爆炸, 吃香蕉能解酒, 微波炉加热会致癌, 关闭后台应用更省电]", shown(hot, R.id.rv_hot_history).toString());
    }
}
