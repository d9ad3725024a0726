package com.eldatix.clean.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.eldatix.clean.entity.FilePathInfoClean;
import com.eldatix.clean.rumor.CleanRumorRearchHistoryAdapter;
import com.eldatix.clean.rumor.CleanRumorRearchHistoryInfo;
import com.eldatix.clean.rumor.HistoryHeadEntity;
import com.eldatix.toutiao.R;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.xutils.DbManager;
import org.xutils.db.sqlite.WhereBuilder;

/** The scan database as the app opens it, and a list bound the way the app's adapters bind. */
@RunWith(RobolectricTestRunner.class)
public class ScanDbAndListTest {

    @Test
    public void scanDatabaseOpensFromAssetsAndKeepsWhatIsSaved() throws Exception {
        DbManager db = CleanScanDbUtil.getInstance().getDbManager();
        List<FilePathInfoClean> wechat = db.selector(FilePathInfoClean.class).where("packageName", "=", "com.tencent.mm").findAll();
        assertFalse(wechat.isEmpty());
        for (FilePathInfoClean info : wechat) assertEquals("com.tencent.mm", info.getPackageName());

        FilePathInfoClean added = new FilePathInfoClean();
        added.setPackageName("com.example.o'neil");
        added.setAppName("测试");
        added.setFilePath("/example/cache");
        db.save(added);
        List<FilePathInfoClean> found = db.selector(FilePathInfoClean.class)
                .where(WhereBuilder.b("packageName", "=", "com.example.o'neil").and("filePath", "=", "/example/cache")).findAll();
        assertEquals(1, found.size());
        assertEquals("测试", found.get(0).getAppName());
    }

    @Test
    public void multiItemAdapterBindsEachTypeAndReportsChildClicks() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<Object> items = new ArrayList<>();
        HistoryHeadEntity head = new HistoryHeadEntity();
        head.setTitle("搜索历史");
        head.setItemType(CleanRumorRearchHistoryAdapter.ITEM_TYPE_HISTORY_HEAD);
        items.add(head);
        for (String word : new String[]{"喝隔夜水致癌", "吃香蕉能减肥"}) {
            CleanRumorRearchHistoryInfo history = new CleanRumorRearchHistoryInfo();
            history.setHistory(word);
            items.add(history);
        }
        CleanRumorRearchHistoryAdapter adapter = new CleanRumorRearchHistoryAdapter(items);
        AtomicInteger clicked = new AtomicInteger(-1);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter a, View view, int position) {
                clicked.set(position);
            }
        });
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(adapter);
        activity.setContentView(list);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);

        assertEquals(3, list.getChildCount());
        assertEquals("搜索历史", ((TextView) list.getChildAt(0).findViewById(R.id.tv_history_head)).getText().toString());
        assertEquals("吃香蕉能减肥", ((TextView) list.getChildAt(2).findViewById(R.id.tv_history_item)).getText().toString());
        assertTrue(list.getChildAt(0).findViewById(R.id.iv_history_delete).performClick());
        assertEquals(0, clicked.get());
    }
}
