/*
 * Shows one news channel as a pull-to-refresh list that loads more items at its end. Every fetch
 * goes through loadNews, which moves pageIndex forward, requests that page from the mixed news API
 * on an IO thread and, back on the main thread, copies each item into newsList, the list the
 * adapter was built on. Refresh and load-more share pageIndex and newsList: a refresh resets
 * pageIndex so the next fetch is page 1, which replaces the list, while later pages append to it.
 * A pull-to-refresh turns load-more off, and a load-more turns pull-to-refresh off, until that
 * request ends or fails.
 */
package com.eldatix.clean.hotNews;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.seldeno.next.api.Api;
import com.seldeno.next.bean.NewsMixedListBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.eldatix.clean.entity.CleanMsgNewsInfo;
import com.eldatix.clean.fragment.BaseFragment;
import com.eldatix.clean.util.Logger;
import com.eldatix.clean.webview.WebActionUtil;
import com.eldatix.toutiao.R;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;

public class CleanChannelFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener,BaseQuickAdapter.RequestLoadMoreListener {

    /**
     * Channel key sent to the news API; it must be set through setNewsChannel before the first
     * load, as CleanHotNewsFragment does.
     */
    private String newsChannel;
    private SwipeRefreshLayout swipeRefreshLayout;
    private RecyclerView recyclerView;
    private CleanHotNewsChannelListAdapter adapter;
    private List<CleanMsgNewsInfo.MsgListBean> newsList=new ArrayList<>();
    private boolean hasMore=true;
    /**
     * Last page requested; 0 means nothing requested yet, because loadNews increments it before
     * each request.
     */
    private int pageIndex=0;
    /**
     * Mode values passed to loadNews so its callbacks know which UI state to reset: 0 for a
     * refresh or first load, 1 for load-more.
     */
    static int refreshMode=0;
    static int loadMoreMode=1;


    ChannelHandler handler;

    @Override
    public int getContentViewId() {
        return R.layout.fragment_channel;
    }

    public void setNewsChannel(String newsChannel) {
        this.newsChannel = newsChannel;
    }

    @Override
    public void initView() {
        handler=new ChannelHandler(CleanChannelFragment.this);
        recyclerView= (RecyclerView) obtainView(R.id.rv_hot_news);
        recyclerView.requestFocus();
        swipeRefreshLayout= (SwipeRefreshLayout) obtainView(R.id.swipeLayout);
        swipeRefreshLayout.setEnabled(true);
        swipeRefreshLayout.setOnRefreshListener(this);
        swipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.clean_theme_color));

        // newsList is handed to the adapter here and later filled in place by loadNews, which then
        // calls notifyDataSetChanged.
        adapter = new CleanHotNewsChannelListAdapter(getActivity(), newsList, 1);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity());
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                Logger.i(Logger.TAG, Logger.ZYTAG, "CleanRumorRearchNewsActivity-onItemClick-113- ");

                onItemClicked(adapter, view, position);
            }
        });
        // Registers this fragment's onLoadMoreRequested as the callback for when the list is
        // scrolled to its end.
        adapter.setOnLoadMoreListener(this,recyclerView);

        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(layoutManager);


    }

    @Override
    public void initData() {

    }

    /**
     * The switch has only a default branch, so every message arriving here through ChannelHandler
     * has no effect.
     */
    private void dispatchMessage(Message msg) {
        switch (msg.what){
            default:
                break;
        }
    }

    @Override
    protected void lazyLoad() {
        // First load of this channel: pageIndex goes from 0 to 1, so the result replaces newsList.
        loadNews(refreshMode);
    }

    private void onItemClicked(BaseQuickAdapter adapter, View view, int position) {
        Intent webIntent = new Intent();
        // position is used directly as an index into newsList; the detail URL is passed under the
        // key webView for WebActionUtil to open.
        webIntent.putExtra("webView", newsList.get(position).getDetailUrl());
        WebActionUtil.getInstance().openUrl(getActivity(), webIntent);
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onRefresh() {
        // Reset so that loadNews requests page 1. For example, after three pages pageIndex is 3;
        // it becomes 0 here and 1 in loadNews, and onNext then clears the old items. Load-more
        // stays off until the refresh finishes.
        pageIndex=0;
        adapter.setEnableLoadMore(false);
        loadNews(refreshMode);
    }

    @Override
    public void onLoadMoreRequested() {
        // Pull-to-refresh is off while this page loads; onNext or onError turns it back on.
        swipeRefreshLayout.setEnabled(false);
        loadNews(loadMoreMode);
    }

    @Override
    protected boolean onBackPressed() {
        return false;
    }


    /**
     * Handler that keeps only a weak reference to its fragment, so queued messages do not keep a
     * destroyed fragment in memory; messages that arrive after it is collected are dropped.
     */
    static class ChannelHandler extends Handler {
        WeakReference<CleanChannelFragment> fragmentRef;

        private ChannelHandler(CleanChannelFragment fragment){
            this.fragmentRef = new WeakReference<CleanChannelFragment>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            if (fragmentRef != null && fragmentRef.get() != null) {
                fragmentRef.get().dispatchMessage(msg);
            }
        }
    }

    private void loadNews( final int mode){
        pageIndex++;
        // pageIndex was incremented just above, so the call uses the new page number; the other
        // arguments are fixed values.
        Api.getDefault(4121).getMixedNewsList(Api.getCacheControl(),"gzip",newsChannel,"0",pageIndex, "0.0.0.0",1)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<NewsMixedListBean>() {
                    @Override
                    public void onSubscribe(Subscription s) {
                        // Asks for one item; the callbacks below handle a single response.
                        s.request(1);
                    }

                    @Override
                    public void onNext(NewsMixedListBean newsMixedListBean) {
                        // A null or empty data list adds nothing and, even on page 1, leaves the
                        // old items in place; the UI state below is reset either way.
                        if (newsMixedListBean!=null &&newsMixedListBean.getData()!=null &&newsMixedListBean.getData().size()>0){
                            if (pageIndex==1){
                                newsList.clear();
                            }
                            for(NewsMixedListBean.NewsMixedBean bean:newsMixedListBean.getData()){
                                // Each API item is copied into the adapter's item type;
                                // contentType is always 1 here, and both fromType and type take
                                // the item's type.
                                CleanMsgNewsInfo.MsgListBean newsInfo=new CleanMsgNewsInfo.MsgListBean();

                               newsInfo.setAggAd(bean.getAggAd());
                                newsInfo.setContentType(1);
                                newsInfo.setBuryCount(bean.getBuryCount());
                                newsInfo.setCallbackExtra(bean.getCallbackExtra());
                               newsInfo.setCommentCount(bean.getCommentCount());
                                newsInfo.setDescription(bean.getDescription());
                               newsInfo.setDetailUrl(bean.getDetailUrl());
                               newsInfo.setDiggCount(bean.getDiggCount());
                               newsInfo.setFromType(bean.getType());
                               newsInfo.setHasRead(bean.isHasRead());
                               newsInfo.setHasVideo(bean.isHasVideo());
                               newsInfo.setImageList(bean.getImageList());
                               newsInfo.setImageType(bean.getImageType());
                               newsInfo.setImgRes(bean.getImgRes());
                               newsInfo.setImageUrl(bean.getImageUrl());
                               newsInfo.setPublistTime(bean.getPublistTime());
                               newsInfo.setSource(bean.getSource());
                               newsInfo.setTitle(bean.getTitle());
                               newsInfo.setType(bean.getType());
                               newsList.add(newsInfo);

                            }
                        }

                            Logger.i(Logger.TAG,Logger.ZYTAG,"CleanChannelFragment-onNext-155-"+newsList.size());
                            hasMore=newsMixedListBean.isHasMore();
                            // Turns back on whichever gesture was turned off when this request
                            // began: load-more turned off pull-to-refresh, and refresh turned off
                            // load-more.
                            if (mode==loadMoreMode){
                                swipeRefreshLayout.setEnabled(true);
                                adapter.loadMoreComplete();
                            }else if (mode==refreshMode){
                                swipeRefreshLayout.setRefreshing(false);
                                adapter.setEnableLoadMore(true);
                            }
                            adapter.notifyDataSetChanged();
                            // Once the server reports no more pages, the adapter shows its end
                            // state and stops asking for more.
                            if (!newsMixedListBean.isHasMore()){
                                Logger.i(Logger.TAG,Logger.ZYTAG,"CleanChannelFragment-onNext-215-");
                                adapter.loadMoreEnd();
                            }
                    }

                    @Override
                    public void onError(Throwable t) {
                        // A failed request marks the load-more as failed, then restores the same
                        // controls that a success does.
                        adapter.loadMoreFail();
                        if (mode==loadMoreMode){
                            swipeRefreshLayout.setEnabled(true);
                            adapter.loadMoreComplete();
                        }else if (mode==refreshMode){
                            swipeRefreshLayout.setRefreshing(false);
                            adapter.setEnableLoadMore(true);
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

}
