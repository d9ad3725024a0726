/*
 * Builds the rumor search screen as one list that mixes a ranked hot-word section fetched from the
 * network with the search history stored in preferences under "clean_rumor_rearch_history", shown
 * in a two-column grid. loadRumorData fetches the hot words. readHistory2Data then drops the old
 * history rows and any hot word that repeats a history term, and appends a fresh history section.
 * Both end by sending MSG_REFRESH, whose handler redraws the adapter and picks between the list,
 * an empty panel and a network-error panel. Every edit of historyItems happens on the main thread:
 * UI callbacks run there, and network results are delivered through the same Handler.
 */
package com.eldatix.clean.rumor;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.seldeno.next.R;
import com.seldeno.next.common.baseapp.BaseApplication;
import com.seldeno.next.common.commonutils.immersionBar.ImmersionBar;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.eldatix.clean.activity.BaseActivity;
import com.eldatix.clean.activity.CleanAppApplication;
import com.eldatix.clean.entity.BrowserDataInfo;
import com.eldatix.clean.net.CleanApi;
import com.eldatix.clean.umeng.UmengEventReporter;
import com.eldatix.clean.util.NetworkUtil;
import com.eldatix.clean.util.PrefsCleanUtil;
import com.eldatix.clean.webview.WebActionUtil;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

/**
 * 谣言搜索页：热搜与搜索历史
 */
public class CleanRumorRearchHistoryActivity extends BaseActivity implements View.OnClickListener, CleanRumorRearchLoadingView.LoadingClickListener {
    private RecyclerView recyclerView;
    CleanRumorRearchHistoryAdapter historyAdapter;
    /**
     * Handed to the adapter in initViewAndData and edited in place afterwards; each change here is
     * followed by MSG_REFRESH so the grid redraws.
     */
    private List<MultiItemEntity> historyItems = new ArrayList<>();

    static final int MSG_REFRESH = 0;
    ActivityHandler handler;

    private CleanRumorRearchLoadingView loadingView;

    /**
     * Holds the activity only weakly, so a message still queued once the activity has been
     * collected is dropped instead of keeping it alive.
     */
    static class ActivityHandler extends Handler {
        WeakReference<CleanRumorRearchHistoryActivity> activityRef;

        private ActivityHandler(CleanRumorRearchHistoryActivity activity) {
            activityRef = new WeakReference(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            if (activityRef != null && activityRef.get() != null) {
                activityRef.get().handleUiMessage(msg);
            }
        }
    }

    /**
     * Redraws the grid, then shows it when there are rows. With no rows it shows the empty panel
     * when online, or the network-error panel, whose tap reaches btnClick because this activity is
     * passed as its listener.
     */
    private void handleUiMessage(Message msg) {
        switch (msg.what) {
            case MSG_REFRESH:
                if (historyAdapter != null) {
                    historyAdapter.notifyDataSetChanged();
                    if (historyItems != null && historyItems.size() > 0) {
                        recyclerView.setVisibility(View.VISIBLE);
                        loadingView.showLoadingView(this, CleanRumorRearchLoadingView.state_hide, null);
                    } else {
                        if (NetworkUtil.hasNetWork()) {
                            loadingView.showLoadingView(this, CleanRumorRearchLoadingView.state_no_content, null);
                        } else {
                            loadingView.showLoadingView(this, CleanRumorRearchLoadingView.state_net_error, this);
                        }
                    }

                }
                break;
        }
    }

    @Override
    public int getContentViewId() {
        setStatusBarColor(R.color.white);
        setStatusBarDark(true);
        return com.eldatix.toutiao.R.layout.activity_rumor_rearch;
    }

    @Override
    public void initViewAndData() {
        ImmersionBar.with(this);
        ImmersionBar.setStatusBarView(this, findViewById(com.eldatix.toutiao.R.id.v_tong_zhi_lan));

        // Must exist before loadRumorData runs: its offline branch sends MSG_REFRESH at once and
        // its online branch delivers results through handler.post.
        handler = new ActivityHandler(this);

        RelativeLayout rl_back = (RelativeLayout) findViewById(com.eldatix.toutiao.R.id.rl_back);
        ImageView iv_text_delete = (ImageView) findViewById(com.eldatix.toutiao.R.id.iv_text_delete);
        iv_text_delete.setOnClickListener(this);
        searchInput = (EditText) findViewById(com.eldatix.toutiao.R.id.et_input);

        loadingView = (CleanRumorRearchLoadingView) findViewById(com.eldatix.toutiao.R.id.view_crrlv);

        rl_back.setOnClickListener(this);

        recyclerView = (RecyclerView) findViewById(com.eldatix.toutiao.R.id.rv_hot_history);
        recyclerView.requestFocus();
        historyAdapter = new CleanRumorRearchHistoryAdapter(historyItems);
        // Two spans per row: history terms take one span each and sit two to a row, while headers
        // and hot words fill the whole row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(CleanRumorRearchHistoryActivity.this, 2);

        // The grid stays hidden behind the loading panel until the first MSG_REFRESH decides what
        // to show.
        loadingView.showLoadingView(this, CleanRumorRearchLoadingView.state_loading, this);
        recyclerView.setVisibility(View.GONE);

        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return historyAdapter.getItemViewType(position) == 3 ? 1 : 2;  //根据viewtype判断当前item占的比例
            }
        });
        historyAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                onHistoryItemClick(adapter, view, position);
            }
        });

        historyAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The adapter registers only the history header's delete icon for child clicks, so
                // this wipes the whole stored history.
                if (view.getId() == com.eldatix.toutiao.R.id.iv_history_delete) {
                    clearHistory();
                }
            }
        });

        recyclerView.setAdapter(historyAdapter);
        recyclerView.setLayoutManager(gridLayoutManager);

        loadRumorData();

        initSearchInput();
    }

    /**
     * A hot word opens its detail URL in the web view, with share data taken from the hot word,
     * and is then added to history. A history row is put back into the input box, moved to the
     * front of history and searched again. position indexes historyItems directly, so it has to
     * match the adapter's current data.
     */
    private void onHistoryItemClick(BaseQuickAdapter adapter, View view, int position) {

        if (historyItems == null)
            return;
        if (historyItems.get(position) instanceof CleanRumorRearchHistoryHotInfo.HotWordListBean) {
            UmengEventReporter.onEvent(UmengEventReporter.RUMOR_HOT_WORD_CLICK);
            CleanRumorRearchHistoryHotInfo.HotWordListBean hotInfo=(CleanRumorRearchHistoryHotInfo.HotWordListBean) historyItems.get(position);
            Intent startIntent = new Intent();
            startIntent.putExtra("webView", hotInfo.getDetail());
            BrowserDataInfo cleanWebDataInfo = new BrowserDataInfo();
            cleanWebDataInfo.setShowShareIcon(1);
            cleanWebDataInfo.setShareTitle(hotInfo.getTitle());
            cleanWebDataInfo.setShareImageUrl(hotInfo.getImage());
            cleanWebDataInfo.setShareDesc(hotInfo.getDescription());
            cleanWebDataInfo.setClassCode("local");
            cleanWebDataInfo.setInfoId(0);
            startIntent.putExtra("clean_data", cleanWebDataInfo);
            startIntent.putExtra("isNews", true);
            WebActionUtil.getInstance().openUrl(CleanRumorRearchHistoryActivity.this, startIntent);
            // The title is read before saveHistory runs, because saveHistory rebuilds historyItems
            // and shifts positions.
            saveHistory(((CleanRumorRearchHistoryHotInfo.HotWordListBean) historyItems.get(position)).getTitle());

        } else if (historyItems.get(position) instanceof CleanRumorRearchHistoryInfo) {
            CleanRumorRearchHistoryInfo hatoryInfo = (CleanRumorRearchHistoryInfo) historyItems.get(position);
            searchInput.setText(hatoryInfo.getHistory());
            saveHistory(hatoryInfo.getHistory());
            startSearch(hatoryInfo.getHistory());
        }

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case com.eldatix.toutiao.R.id.iv_text_delete:
                searchInput.setText("");
                break;
            case com.eldatix.toutiao.R.id.rl_back:
                closeActivity();
                break;
        }
    }

    private void closeActivity() {
        finish();
    }

    private EditText searchInput;

    private void initSearchInput() {
        if (searchInput != null) {
            // Any editor action runs the trimmed text, and blank input only drops focus. Searching
            // starts before saving, and returning true marks the action as handled.
            searchInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    String input = v.getText().toString().trim();
                    if (!TextUtils.isEmpty(input)) {
                        startSearch(input);
                        saveHistory(input);
                    }
                    searchInput.clearFocus();
                    searchInput.setSelected(false);
                    return true;
                }
            });
            searchInput.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
        }
    }

    /**
     * When offline it fills only history, and only while the list is still empty. When online it
     * fetches hot words on the io scheduler and hands the results to the handler, so onNext and
     * onError run on the main thread.
     */
    private void loadRumorData() {
        if (!NetworkUtil.hasNetWork()) {
            if (historyItems == null || historyItems.size() == 0) {
                readHistory2Data(null);
                handler.sendEmptyMessage(MSG_REFRESH);
            }
        } else {
            CleanApi.getDefault(10).getRumorRearchInfoNet(CleanApi.getCacheControl())
                    .observeOn(Schedulers.from(new Executor() {
                        @Override
                        public void execute(Runnable command) {
                            handler.post(command);
                        }
                    }))
                    .subscribeOn(Schedulers.io())
                    .subscribe((new Observer<JsonObject>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                        }

                        @Override
                        public void onNext(JsonObject jsonObject) {
                            // History is read once and reused both to de-duplicate hot words and
                            // for readHistory2Data, so both see the same list.
                            List<CleanRumorRearchHistoryInfo> historyList = PrefsCleanUtil.getNewsJsonInstance().getList("clean_rumor_rearch_history", new TypeToken<List<CleanRumorRearchHistoryInfo>>() {
                            }.getType());
                            CleanRumorRearchHistoryHotInfo hatoryInfo = new Gson().fromJson(jsonObject, CleanRumorRearchHistoryHotInfo.class);
                            // A response without hot words adds no hot section; history is still
                            // appended below.
                            if (hatoryInfo != null && hatoryInfo.getHotWordList() != null && hatoryInfo.getHotWordList().size() > 0) {
                                HistoryHeadEntity head = new HistoryHeadEntity();
                                head.setItemType(0);
                                head.setTitle(BaseApplication.getAppContext().getString(com.eldatix.toutiao.R.string.rumor_rearch_hot_news));
                                if (historyItems == null) {
                                    historyItems = new ArrayList<>();
                                }
                                //热搜去重
                                if (historyList != null && historyList.size() > 0) {
                                    // Each history term removes every hot word with the same
                                    // title, and i-- revisits the index the next word shifted
                                    // into. Example: hot [A,B,C] with history [B] becomes [A,C].
                                    for (CleanRumorRearchHistoryInfo hisItem : historyList) {
                                        for (int i = 0; i < hatoryInfo.getHotWordList().size(); i++) {
                                            if (hisItem.getHistory().equals(hatoryInfo.getHotWordList().get(i).getTitle())) {
                                                hatoryInfo.getHotWordList().remove(i);
                                                i--;
                                            }
                                        }
                                    }
                                }

                                // Keeps the first five hot words by removing from the end: with 8
                                // words, indices 7, 6 and 5 are removed.
                                if (hatoryInfo.getHotWordList().size() > 5) {
                                    int i = hatoryInfo.getHotWordList().size() - 1;
                                    while (i >= 5) {
                                        hatoryInfo.getHotWordList().remove(i);
                                        i--;
                                    }
                                }

                                // Ranks start at 1, matching the adapter's styling of ranks 1 to 3
                                // and of rank 1.
                                for (int i = 0; i < hatoryInfo.getHotWordList().size(); i++) {
                                    hatoryInfo.getHotWordList().get(i).setNewsNumber(i+1);
                                }

                                // The hot header goes before the hot words, and readHistory2Data
                                // then appends the history section after them.
                                historyItems.add(head);
                                historyItems.addAll(hatoryInfo.getHotWordList());
                            }
                            readHistory2Data(historyList);
                            handler.sendEmptyMessage(MSG_REFRESH);
                        }

                        @Override
                        public void onError(Throwable e) {
                            // On failure the screen falls back to stored history, and the refresh
                            // shows the list or an empty or network-error panel.
                            readHistory2Data(null);
                            handler.sendEmptyMessage(MSG_REFRESH);
                        }

                        @Override
                        public void onComplete() {

                        }
                    }));
        }

    }

    /**
     * Blank terms are ignored. Otherwise the search event is reported and the term is passed to
     * CleanRumorRearchNewsActivity in the "clean_data" extra.
     */
    private void startSearch(String info) {
        if (!TextUtils.isEmpty(info)) {
            UmengEventReporter.onEvent(UmengEventReporter.RUMOR_SEARCH);
            startActivity(new Intent(CleanRumorRearchHistoryActivity.this, CleanRumorRearchNewsActivity.class).putExtra("clean_data", info));
        }

    }

    /**
     * Moves the term to the front of stored history, keeps at most ten entries, writes the list
     * back and rebuilds the screen from it. Example: stored [x, y, z] and saving y gives [y, x,
     * z]; saving a new term into a full list of ten drops the last one.
     */
    private void saveHistory(String history) {
        CleanRumorRearchHistoryInfo newInfo = new CleanRumorRearchHistoryInfo();
        newInfo.setHistory(history);
        List<CleanRumorRearchHistoryInfo> infoList = PrefsCleanUtil.getNewsJsonInstance().getList("clean_rumor_rearch_history", new TypeToken<List<CleanRumorRearchHistoryInfo>>() {
        }.getType());
        if (infoList == null) {
            infoList = new ArrayList<>();
        }
        // Only the first equal entry is removed, which is enough when the stored list holds no
        // duplicates.
        for (int i = 0; i < infoList.size(); i++) {
            if (infoList.get(i).getHistory().equals(history)) {
                infoList.remove(i);
                i--;
                break;
            }
        }
        infoList.add(0, newInfo);
        // Trims from the end, where the oldest entries sit, back down to ten.
        if (infoList.size() > 10) {
            int i = infoList.size() - 1;
            while (i >= 10) {
                infoList.remove(i);
                i--;
            }
        }
        PrefsCleanUtil.getNewsJsonInstance().putList("clean_rumor_rearch_history", infoList);
        readHistory2Data(infoList);

    }

    /**
     * Deletes stored history and removes the history header and rows (types 2 and 3) from the
     * list; hot words stay.
     */
    private void clearHistory() {
        PrefsCleanUtil.getNewsJsonInstance().putList("clean_rumor_rearch_history", null);
        if (historyItems != null) {
            for (int i = 0; i < historyItems.size(); i++) {
                if (historyItems.get(i).getItemType() == 3 || historyItems.get(i).getItemType() == 2) {
                    historyItems.remove(i);
                    i--;
                }
            }
        }
        handler.sendEmptyMessage(MSG_REFRESH);
    }

    @Override
    public void btnClick(int type) {
        NetworkUtil.enterNetWorkSetting(CleanAppApplication.getInstance());
    }

    /**
     * Lets onResume skip the first resume after creation, when initViewAndData has already started
     * loading.
     */
    boolean paused = false;

    @Override
    protected void onPause() {
        super.onPause();
        paused = true;
    }

    /**
     * On return to the screen, history is rebuilt from preferences. Online with an empty list it
     * shows loading and retries the fetch. Offline with an empty list it shows the network-error
     * panel.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (paused) {
            if (NetworkUtil.hasNetWork()) {
                if (historyItems == null || historyItems.size() == 0) {
                    if (loadingView != null) {
                        loadingView.showLoadingView(this, CleanRumorRearchLoadingView.state_loading, null);
                    }
                    loadRumorData();

                }
                // If this appends history before the fetch returns, the order still ends with hot
                // words first: onNext appends the hot section, and its readHistory2Data call
                // removes the history rows and re-appends them after it.
                readHistory2Data(null);

            } else {
                readHistory2Data(null);
                if (historyItems == null || historyItems.size() == 0) {
                    if (loadingView != null) {
                        loadingView.showLoadingView(this, CleanRumorRearchLoadingView.state_net_error, this);
                    }
                }

            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Takes the stored list when passed null. With no history it changes nothing and sends no
     * refresh. Otherwise it removes the old history header and rows, removes hot words that repeat
     * a history term, renumbers the rest, appends a new history header and rows, and sends
     * MSG_REFRESH.
     */
    public void readHistory2Data(List<CleanRumorRearchHistoryInfo> historyList) {
        if (historyList == null) {
            historyList = PrefsCleanUtil.getNewsJsonInstance().getList("clean_rumor_rearch_history", new TypeToken<List<CleanRumorRearchHistoryInfo>>() {
            }.getType());
        }

        if (historyList != null && historyList.size() > 0) {

                HistoryHeadEntity head = new HistoryHeadEntity();
                head.setItemType(2);
                head.setTitle(BaseApplication.getAppContext().getString(com.eldatix.toutiao.R.string.rearch_history));
                if (historyItems == null) {
                    historyItems = new ArrayList<>();
                } else {
                    for (int i = 0; i < historyItems.size(); i++) {
                        if (historyItems.get(i).getItemType() == 2 || historyItems.get(i).getItemType() == 3) {
                            historyItems.remove(i);
                            i--;
                        }
                    }
                }


            // A hot word whose title equals any history term is removed, so a term is not shown
            // twice.
            if (historyItems.size() > 0) {
                for (int i = 0; i < historyItems.size(); i++) {
                    if (historyItems.get(i) instanceof CleanRumorRearchHistoryHotInfo.HotWordListBean) {
                        CleanRumorRearchHistoryHotInfo.HotWordListBean hot = (CleanRumorRearchHistoryHotInfo.HotWordListBean) historyItems.get(i);
                        for (CleanRumorRearchHistoryInfo history : historyList) {
                            if (hot.getTitle().equals(history.getHistory())) {
                                historyItems.remove(i);
                                i--;
                            }
                        }
                    }
                }
            }

            // A single leftover entry is removed; this covers a hot header left alone after every
            // hot word was removed above.
            if (historyItems.size() == 1) {
                historyItems.remove(0);
            }else {
                // Ranks come from list positions. With the hot header at index 0, [head, A, C]
                // gives A rank 1 and C rank 2, closing the gaps left by removals.
                for (int i = 0; i < historyItems.size(); i++) {
                    if (historyItems.get(i) instanceof CleanRumorRearchHistoryHotInfo.HotWordListBean) {
                        ((CleanRumorRearchHistoryHotInfo.HotWordListBean)historyItems.get(i)).setNewsNumber(i);
                    }
                }
            }

            // History goes after the hot section, so the grid lists hot words first.
            historyItems.add(head);
            historyItems.addAll(historyList);
            handler.sendEmptyMessage(MSG_REFRESH);
        }

    }
}
