/*
 * Searches rumor news by keyword and shows the paged results in a list under a simulated top
 * progress bar. The keyword comes from the launching intent or the search box. search resets the
 * list and page counter, then loadNews fetches a page on an io thread and posts the parsed result
 * to the main thread through ActivityHandler. There it is appended to the shared newsList, and
 * MSG_UPDATE_LIST makes handleUiMessage refresh the adapter and loading view. Adapter load-more
 * requests call loadNews again while hasMore holds, and each typed query is saved at the head of a
 * persisted history of at most ten entries.
 */
package com.eldatix.clean.rumor;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.seldeno.next.R;
import com.seldeno.next.common.commonutils.immersionBar.ImmersionBar;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.eldatix.clean.activity.BaseActivity;
import com.eldatix.clean.entity.CleanMsgNewsInfo;
import com.eldatix.clean.net.CleanApi;
import com.eldatix.clean.umeng.UmengEventReporter;
import com.eldatix.clean.util.Logger;
import com.eldatix.clean.util.NetworkUtil;
import com.eldatix.clean.util.PrefsCleanUtil;
import com.eldatix.clean.view.VideoLoadMoreView;
import com.eldatix.clean.webview.WebActionUtil;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class CleanRumorRearchNewsActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener,
        View.OnClickListener, BaseQuickAdapter.RequestLoadMoreListener, CleanRumorRearchLoadingView.LoadingClickListener {
    private RelativeLayout backLayout;
    private ImageView deleteIcon;
    private EditText searchInput;

    private CleanRumorRearchLoadingView loadingView;
    private SwipeRefreshLayout swipeRefreshLayout;
    private RecyclerView newsRecyclerView;
    CleanRumourNewsListAdapter newsAdapter;
    private ProgressBar progressBar;
    /**
     * The same list instance is given to the adapter at construction, and this class only clears
     * or appends to it and never reassigns it, so notifyDataSetChanged reflects the changes.
     */
    private List<CleanMsgNewsInfo.MsgListBean> newsList = new ArrayList<>();
    String keyword = "";
    /**
     * Taken from the most recent response; it starts true so the first load-more is allowed.
     */
    boolean hasMore = true;
    /**
     * Incremented just before each online request, so the first request after a reset to 0 asks
     * for page 1; offline attempts leave it unchanged.
     */
    int pageNumber = 0;
    /**
     * Set in onPause and read in onResume to retry only after the page has been left once with no
     * results.
     */
    boolean paused = false;
    /**
     * Holds the subscription of the newest request; response callbacks compare their own
     * subscription to it and drop results from superseded queries.
     */
    Disposable newsDisposable;

    static final int MSG_UPDATE_LIST = 0;

    /**
     * 隐藏progressbar
     */
    static final int MSG_HIDE_PROGRESS = 1;

    ActivityHandler handler;

    /**
     * Holds the activity weakly, so pending messages do not keep a finished activity alive; once
     * it is collected, messages are silently ignored.
     */
    static class ActivityHandler extends Handler {
        WeakReference<CleanRumorRearchNewsActivity> activityRef;

        private ActivityHandler(CleanRumorRearchNewsActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            if (activityRef != null && activityRef.get() != null) {
                activityRef.get().handleUiMessage(msg);
            }
        }
    }

    /**
     * Runs on the main thread and is the single place where the list and loading view are brought
     * in line with newsList after a load.
     */
    private void handleUiMessage(Message msg) {
        switch (msg.what) {
            case MSG_UPDATE_LIST:
                if (newsAdapter != null) {
                    // Marks the end before completing, so the footer shows "no more" rather than
                    // inviting another load-more request.
                    if (!hasMore) {
                        newsAdapter.loadMoreEnd();
                    }
                    newsAdapter.loadMoreComplete();
                    newsAdapter.notifyDataSetChanged();
                    // With results, state 1 is shown; an empty list picks state 6 when a network
                    // is present, or state 2 with this activity as click listener when offline.
                    if (newsList != null && newsList.size() > 0) {
                        newsRecyclerView.setVisibility(View.VISIBLE);
                        loadingView.showLoadingView(this, 1, null);
                    } else {
                        newsRecyclerView.setVisibility(View.GONE);
                        if (NetworkUtil.hasNetWork()) {
                            loadingView.showLoadingView(this, 6, null);
                        } else {
                            loadingView.showLoadingView(this, 2, this);
                        }
                    }
                }
                break;
            case MSG_HIDE_PROGRESS:
                if (progressBar != null) {
                    progressBar.setVisibility(View.GONE);
                }
                break;
        }
    }

    @Override
    public int getContentViewId() {
        // The status bar settings are applied here, before the layout id is returned for
        // inflation.
        setStatusBarColor(R.color.white);
        setStatusBarDark(true);
        return com.eldatix.toutiao.R.layout.activity_rumor_rearch_news;
    }

    @Override
    public void initViewAndData() {

        ImmersionBar.with(this);
        ImmersionBar.setStatusBarView(this, findViewById(com.eldatix.toutiao.R.id.v_tong_zhi_lan));

        handler = new ActivityHandler(this);
        backLayout = (RelativeLayout) findViewById(com.eldatix.toutiao.R.id.rl_back);
        deleteIcon = (ImageView) findViewById(com.eldatix.toutiao.R.id.iv_text_delete);
        deleteIcon.setOnClickListener(this);
        searchInput = (EditText) findViewById(com.eldatix.toutiao.R.id.et_input);
        loadingView = (CleanRumorRearchLoadingView) findViewById(com.eldatix.toutiao.R.id.view_crrlv);
        backLayout.setOnClickListener(this);
        newsRecyclerView = (RecyclerView) findViewById(com.eldatix.toutiao.R.id.rv_hot_news);
        newsRecyclerView.requestFocus();
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        swipeRefreshLayout = (SwipeRefreshLayout) obtainView(com.eldatix.toutiao.R.id.swipeLayout);
        // Swiping is disabled, so the empty onRefresh is not reached by a pull gesture.
        swipeRefreshLayout.setEnabled(false);
        swipeRefreshLayout.setOnRefreshListener(this);
        swipeRefreshLayout.setColorSchemeColors(getResources().getColor(com.eldatix.toutiao.R.color.clean_theme_color));

        // The adapter shares newsList, and its load-more listener and footer view are attached
        // before the adapter is set on the RecyclerView.
        newsAdapter = new CleanRumourNewsListAdapter(this, newsList, 0);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        newsRecyclerView.setVisibility(View.GONE);
        newsAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                                               @Override
                                               public void onItemClick(BaseQuickAdapter adapter, View view, int i) {

                                                   Logger.i(Logger.TAG, Logger.ZYTAG, "CleanRumorRearchNewsActivity-onItemClick-113- ");

                                                   openNewsDetail(adapter, view, i);
                                               }
                                           }

        );
        newsAdapter.setOnLoadMoreListener(this, newsRecyclerView);
        newsAdapter.setLoadMoreView(new VideoLoadMoreView());
        newsRecyclerView.setAdapter(newsAdapter);
        newsRecyclerView.setLayoutManager(manager);
        initSearchListeners();
        // An initial keyword under "clean_data" starts the first search directly, without the
        // reset done in search, because the list and page counter are still fresh.
        if (getIntent() != null && getIntent().getExtras() != null) {
            keyword = getIntent().getExtras().getString("clean_data");
            // The highlight word is set before loading so arriving rows are highlighted.
            newsAdapter.setRedWords(keyword);
            loadNews(keyword);
            searchInput.setText(keyword);
            progressBarRun(false);
            loadingView.showLoadingView(this, 3, this);
        }
    }

    /**
     * The clicked position indexes newsList directly, and that item's detail URL is passed under
     * the "webView" extra.
     */
    private void openNewsDetail(BaseQuickAdapter adapter, View view, int i) {
        if (newsList != null) {
            Intent webIntent = new Intent();
            webIntent.putExtra("webView", newsList.get(i).getDetailUrl());
            WebActionUtil.getInstance().openUrl(this, webIntent);
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case com.eldatix.toutiao.R.id.rl_back:
                closePage();
                break;

            case com.eldatix.toutiao.R.id.iv_text_delete:
                //清除输入框内容
                searchInput.setText("");
                break;
        }
    }

    private void closePage() {
        finish();
    }

    private void initSearchListeners() {
        if (searchInput != null) {
            searchInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    // Only non-blank trimmed text triggers a search and is saved to history. The
                    // action is always consumed and focus is cleared even when the text is empty.
                    String textString = v.getText().toString().trim();
                    if (!TextUtils.isEmpty(textString)) {
                        search(textString);
                        saveSearchHistory(textString);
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

    private void loadNews(final String keyword) {

        if (!NetworkUtil.hasNetWork()) {
            // Offline with results already loaded, the load-more attempt is marked as failed.
            // Offline with an empty list, the update message switches the loading view to its
            // empty or offline state.
            if (newsList == null || newsList.size() == 0) {
                progressBarRun(true);
                handler.sendEmptyMessage(MSG_UPDATE_LIST);
            } else {
                progressBarRun(true);
                newsAdapter.loadMoreFail();
            }
            return;
        }

        // Offline calls return above without touching the counter, so a retry requests the same
        // page again.
        pageNumber++;
        // The page number and the other paging value are sent as strings together with the raw
        // keyword. Emissions are handled on an io thread, so every UI change is posted to the
        // handler.
        CleanApi.getDefault(1)
                .rearchRumorKey(CleanApi.getCacheControl(), pageNumber + "", 10000 + "", keyword)
                .observeOn(Schedulers.io()).subscribeOn(Schedulers.io())
                .subscribe(new Observer<JsonObject>() {
                    Disposable subscription;

                    @Override
                    public void onSubscribe(Disposable d) {
                        subscription = d;
                        // Recording the subscription here lets search dispose it and lets the
                        // callbacks detect that a newer request has replaced it.
                        newsDisposable = d;
                    }

                    @Override
                    public void onNext(JsonObject value) {
                        Logger.i(Logger.TAG, Logger.ZYTAG, "CleanRumorRearchNewsActivity-onNext-219- ");

                        // Parsing happens on the io thread; only the finished object crosses to
                        // the main thread.
                        final CleanMsgNewsInfo newsInfo = new Gson().fromJson(value, CleanMsgNewsInfo.class);
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                // A response for an older keyword arrives after search has
                                // replaced newsDisposable; without this check, its items would be
                                // mixed into the new results.
                                if (subscription != newsDisposable) {
                                    return;
                                }
                                if (newsInfo != null) {
                                    hasMore = newsInfo.isHasMore();
                                    if (newsInfo.getData() != null) {
                                        // An empty or missing data array adds nothing, but hasMore
                                        // is still updated and the list refresh still runs.
                                        if (newsInfo.getData().size() > 0)
                                            newsList.addAll(newsInfo.getData());
                                    }
                                }
                                progressBarRun(true);
                                handler.sendEmptyMessage(MSG_UPDATE_LIST);
                            }
                        });
                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger.i(Logger.TAG, Logger.ZYTAG, "CleanRumorRearchNewsActivity-onError-71- " + e);
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (subscription != newsDisposable) {
                                    return;
                                }
                                // The failed footer lets the user retry load-more, and the update
                                // message then picks the empty or offline view if nothing is
                                // loaded.
                                newsAdapter.loadMoreFail();
                                progressBarRun(true);
                                handler.sendEmptyMessage(MSG_UPDATE_LIST);
                            }
                        });
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Blank keys are ignored. Otherwise the old request is disposed before the list and page
     * counter are cleared, so the next loadNews starts at page 1 for the new keyword.
     */
    private void search(String key) {
        if (!TextUtils.isEmpty(key)) {
            UmengEventReporter.onEvent(UmengEventReporter.RUMOR_SEARCH);
            if (newsAdapter != null) {
                newsAdapter.setRedWords(key);
            }
            if (newsDisposable != null) {
                newsDisposable.dispose();
            }
            newsList.clear();
            pageNumber = 0;
            keyword = key;
            loadNews(key);
            // Writing the key back keeps the box showing the query even when the search came from
            // somewhere other than typing.
            searchInput.setText(key);
            progressBarRun(false);
            loadingView.showLoadingView(this, 3, this);
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        paused = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on resume happens only when nothing is displayed, so scrolled results are kept
        // when returning from a detail page.
        if (paused && (newsList == null || newsList.size() == 0)) {
            if (NetworkUtil.hasNetWork()) {
                if (loadingView != null)
                    loadingView.showLoadingView(this, 3, null);
                loadNews(keyword);
            } else {
                if (loadingView != null)
                    loadingView.showLoadingView(this, 2, this);
            }
        }
    }

    @Override
    public void onRefresh() {
    }

    @Override
    public void btnClick(int id) {

    }

    /**
     * The parameter shadows the paused field. True jumps the bar to 100 and hides it 300 ms later
     * through MSG_HIDE_PROGRESS; false restarts the fake progress from 0.
     */
    public void progressBarRun(boolean paused) {

        if (progressBar != null) {
            if (paused) {
                progressBar.setProgress(100);
                handler.sendEmptyMessageDelayed(1, 300);
            } else {
                progressBar.setVisibility(View.VISIBLE);
                progressBar.setProgress(0);
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // fake progress
                        if (!(progressBar.getProgress() == 100)) {
                            // The bar grows by 2 every 50 ms and stops at 98, because 98 + 2 is
                            // not below 100. Starting from 0, it reaches 98 after 49 steps, about
                            // 2.45 s. An earlier jump to 100 by a finished load stops the loop at
                            // its next check.
                            if ((progressBar.getProgress() + 2) < 100) {
                                progressBar.setProgress(progressBar.getProgress() + 2);
                                handler.postDelayed(this, 50);

                            }
                        }
                    }
                }, 50);
            }
        }
    }

    /**
     * 保存数据
     */
    private void saveSearchHistory(String searchHisInfo) {
        CleanRumorRearchHistoryInfo info = new CleanRumorRearchHistoryInfo();
        info.setHistory(searchHisInfo);
        // The history is stored as a JSON list under "clean_rumor_rearch_history". A missing list
        // starts empty.
        List<CleanRumorRearchHistoryInfo> hisList = PrefsCleanUtil.getNewsJsonInstance().getList(
                "clean_rumor_rearch_history", new TypeToken<List<CleanRumorRearchHistoryInfo>>() {
                }.getType());

        if (null == hisList) {
            hisList = new ArrayList<>();
        }
        // Only the first entry equal to the new query is removed, so re-searching a term moves it
        // to the front instead of duplicating it.
        for (int i = 0; i < hisList.size(); i++) {
            if (hisList.get(i).getHistory().equals(searchHisInfo)) {
                hisList.remove(i);
                i--;
                break;
            }
        }
        hisList.add(0, info);
        // The list is capped at 10 after the insert. For example, a new term added to 10 saved
        // entries makes 11, and the entry at index 10, the oldest, is dropped.
        if (hisList.size() > 10) {
            for (int i = hisList.size() - 1; i >= 10; i--) {
                hisList.remove(i);
            }
        }

        PrefsCleanUtil.getNewsJsonInstance().putList("clean_rumor_rearch_history", hisList);
    }

    @Override
    public void onLoadMoreRequested() {
        // A load-more request is answered with another page only while the last response reported
        // more data; otherwise the footer is set to its end state.
        if (hasMore) {
            progressBarRun(false);
            loadNews(keyword);
        } else {
            newsAdapter.loadMoreEnd();
        }
    }

}
