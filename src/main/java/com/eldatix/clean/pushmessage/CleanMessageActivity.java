/*
 * Shows pushed cleaning messages in a reversed RecyclerView, with a text ad strip above it. After
 * onCreate asks the presenter to load, the presenter calls back onLoadDataComplete, onNewData and
 * onLoadCountAllMessage. These refresh the adapter, cancel each listed message's system
 * notification and show a "more" bar counting messages beyond the visible area. Tapping an item
 * opens its web page or photo viewer through openMessage or CleanMessagePhotoActivity. Fetched ads
 * are kept in adResponses, keyed by title plus ad code key, so banner impressions and clicks reach
 * the right response. The banner animation is started in onResume and stopped in onPause and
 * onDestroy.
 */
package com.eldatix.clean.pushmessage;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.seldeno.next.common.base.BaseActivity;
import com.seldeno.next.common.commonutils.LogUtils;
import com.seldeno.next.common.commonutils.PhoneSystemUtils;
import com.baidu.mobad.feeds.NativeResponse;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.eldatix.clean.activity.FragmentViewPagerMainActivity;
import com.eldatix.clean.ad.AdRequestManager;
import com.eldatix.clean.ad.callback.FeedAdListener;
import com.eldatix.clean.entity.BrowserDataInfo;
import com.eldatix.clean.entity.CleanEventBusEntity;
import com.eldatix.clean.umeng.UmengEventReporter;
import com.eldatix.clean.util.Constants;
import com.eldatix.clean.util.DisplayUtil;
import com.eldatix.clean.util.Logger;
import com.eldatix.clean.util.NotifyPushDataUtil;
import com.eldatix.clean.util.PrefsCleanUtil;
import com.eldatix.clean.util.TextUtil;
import com.eldatix.clean.view.ITextBannerItemClickListener;
import com.eldatix.clean.view.TextBannerView;
import com.eldatix.clean.webview.WebActionUtil;
import com.eldatix.toutiao.R;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

/**
 * BaseActivity receives the presenter and model types and supplies mPresenter and mModel;
 * initPresenter joins them to this view.
 */
public class CleanMessageActivity extends BaseActivity<CleanMessagePresenter, CleanMessageModel>
        implements View.OnClickListener, CleanMessageView {
    public static final String MESSAGE_ID_KEY = "MESSAGE_ID";

    RecyclerView recyclerView;
    LinearLayoutManager layoutManager;
    CleanMessageAdapter adapter;
    FrameLayout historyLayout;
    TextView countView;
    LinearLayout moreLayout;
    TextView newCountView;
    View emptyView;
    View footerView;
    View headerView;

    CleanMessage currentMessage;
    int selectedPosition;
    /**
     * Set by onNewData. While the presenter reports new data, the scroll listener and the "more"
     * bar click use it as their target adapter position.
     */
    int newDataCount = 0; // 最新的消息数量
    int initVisitPosition = 0; // 初始化的时候访问消息的位置
    private RelativeLayout adContainer;
    private TextBannerView bannerView;
    private TextView singleAdTitleView;
    /**
     * Titles of ads whose title is non-empty, in arrival order. The banner shows this list and
     * single-ad mode reads its first element.
     */
    List<String> adTitles = new ArrayList<>();
    /**
     * A repeated title under the same ad code key replaces the earlier response, while the title
     * is listed again in adTitles.
     */
    public ConcurrentHashMap<String, NativeResponse> adResponses = new ConcurrentHashMap<>();

    /**
     * Receives the text ad fetch started in initView. request and fail do nothing, so after a
     * failure the container keeps the visibility the layout gave it.
     */
    private FeedAdListener adCallback = new FeedAdListener() {


        @Override
        public void request() {

        }

        @Override
        public void success(final List<NativeResponse> responses, final int count, final String adCodeKey) {

            // The size check uses the reported count rather than responses.size(); a null list or
            // a count of zero hides the whole ad container.
            if (responses != null && count > 0) {
                for (NativeResponse bean : responses) {
                    if (!TextUtil.isEmpty(bean.getTitle())) {//广告数据不为空
                        adTitles.add(bean.getTitle());
                        adResponses.put(bean.getTitle() + adCodeKey, bean);//缓存起来，供点击回调使用
                    }
                }
                // Exactly one usable title uses the static text view; any other number uses the
                // rotating banner. Example: two responses, one with an empty title, give one title
                // and the single view. If every title was empty, the list is empty and the banner
                // branch runs with no items.
                if (adTitles.size() == 1) {//如果数量为1则直接展示
                    LogUtils.i("CleanAd", "CleanMineFragmentNew success count==1 ");

                    adContainer.setVisibility(View.VISIBLE);
                    bannerView.setVisibility(View.GONE);
                    singleAdTitleView.setVisibility(View.VISIBLE);
                    final NativeResponse singleResponse = adResponses.get(adTitles.get(0) + adCodeKey);
                    singleAdTitleView.setText(singleResponse.getTitle());
                    // In single mode the impression is recorded once, when the title is shown.
                    singleResponse.recordImpression(singleAdTitleView);//曝光
                    UmengEventReporter.onEvent(CleanMessageActivity.this, UmengEventReporter.AD_TXT_SHOW);
                    singleAdTitleView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            singleResponse.handleClick(v);
                            UmengEventReporter.onEvent(CleanMessageActivity.this, UmengEventReporter.AD_TXT_CLICK);

                        }
                    });

                } else {//否则轮播文字广告条
                    LogUtils.i("CleanAd", "CleanMineFragmentNew success txtList.size() " + adTitles.size());
                    adContainer.setVisibility(View.VISIBLE);
                    bannerView.setVisibility(View.VISIBLE);
                    singleAdTitleView.setVisibility(View.GONE);
                    bannerView.setDatas(adTitles);
                    bannerView.setItemOnClickListener(new ITextBannerItemClickListener() {
                        @Override
                        public void onItemClick(String data, int position) {
                            LogUtils.i("CleanAd", "CleanMineFragmentNew onItemClick data " + data + " position " + position);
                            // The banner passes back the displayed text, so the response is found
                            // by that text plus the same ad code key used when caching.
                            if (adResponses.get(data + adCodeKey) != null) {
                                UmengEventReporter.onEvent(CleanMessageActivity.this, UmengEventReporter.AD_TXT_CLICK);
                                adResponses.get(data + adCodeKey).handleClick(bannerView);//点击
                            }

                        }

                        @Override
                        public void onCurrentView(String currentView) {
                            LogUtils.i("CleanAd", "CleanMineFragmentNew onCurrentView 当前广告 " + currentView);
                            //曝光
                            if (adResponses.get(currentView + adCodeKey) != null) {
                                // An impression is recorded every time an item becomes current.
                                adResponses.get(currentView + adCodeKey).recordImpression(bannerView);//曝光
                                // The analytics show event is sent only once per title and key,
                                // because a preference flag is stored under that same key and
                                // persists between launches.
                                if (!PrefsCleanUtil.getInstance().getBoolean(currentView + adCodeKey, false)) {
                                    UmengEventReporter.onEvent(CleanMessageActivity.this, UmengEventReporter.AD_TXT_SHOW);
                                    PrefsCleanUtil.getInstance().putBoolean(currentView + adCodeKey, true);

                                }
                            }
                        }
                    });
                }

            } else {//数据为空的时候也就不展示了
                adContainer.setVisibility(View.GONE);


            }
        }


        @Override
        public void fail(String message) {
        }
    };

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        View v = findViewById(R.id.status_bar_view);
        // Binds the status bar spacer view and asks for dark status bar text.
        mImmersionBar.statusBarView(v).statusBarDarkFont(true, 0.2f).init();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_clean_message;
    }

    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // super.onCreate must have created mPresenter before loadData runs; results come back
        // through the view callbacks below.
        mPresenter.loadData();

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent replaces the stored intent before the presenter handles it, so getIntent()
        // returns the new one.
        setIntent(intent);
        mPresenter.handleNewIntent();
    }

    @Override
    public void initView() {

        findViewById(R.id.button).setOnClickListener(this);
        // The test button is shown only when the private log switch is on; pressing it makes the
        // presenter add a message.
        if (Constants.PRIVATE_LOG_CONTROLER) {
            findViewById(R.id.button).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.button).setVisibility(View.GONE);
        }
         /*初始化广告控件*/
        adContainer = findViewById(R.id.rl_ad_text);
        bannerView = findViewById(R.id.ad_title_tv);
        singleAdTitleView = findViewById(R.id.ad_title_single_tv);

         /*初始化广告*/
        AdRequestManager.getInstance().fetchAdTxtLineConfig(adCallback, "clean_mymessage_news_words_ad");

        historyLayout = findViewById(R.id.fl_history);
        historyLayout.setOnClickListener(this);
        findViewById(R.id.rl_back).setOnClickListener(this);
        countView = findViewById(R.id.tv_count_message);

        // The adapter shows this view when its data list is empty.
        emptyView = LayoutInflater.from(mContext).inflate(R.layout.empty_clean_message, null);

        /*设置headerView和footerView*/
        footerView = LayoutInflater.from(mContext).inflate(R.layout.item_clean_message_footer, null);
        // A blank 20dp spacer used as the adapter header.
        headerView = new View(this);
        headerView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtil.dip2px(this, 20)));


        layoutManager = new LinearLayoutManager(mContext);
        // Reverse layout with stack-from-end draws adapter position 0 at the bottom. The header
        // sits at the bottom as spacing, the footer at the top, and findLastVisibleItemPosition
        // returns the topmost visible row.
        layoutManager.setStackFromEnd(true);
        layoutManager.setReverseLayout(true);
        recyclerView = findViewById(R.id.list_view);
        recyclerView.setLayoutManager(layoutManager);
        // The adapter is built on the presenter's list, and later refreshes call
        // notifyDataSetChanged on it.
        adapter = new CleanMessageAdapter(mContext, mPresenter.getData());
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                CleanMessageItem item = (CleanMessageItem) CleanMessageActivity.this.adapter.getData().get(position);
                currentMessage = item.message;
                if (view.getId() == R.id.ll_content) {
                    // Only type 2 messages open on a content tap; an unread one (readState 0) is
                    // reported to the presenter after opening.
                    if (currentMessage.type == 2) {
                        openMessage(CleanMessageActivity.this, currentMessage);
                        if (currentMessage.readState == 0) {
                            mPresenter.onMessageOpened(currentMessage.msgId);
                        }
                    }
                } else if (view.getId() == R.id.img_photo) {
                    Intent intentNew = new Intent(CleanMessageActivity.this, CleanMessagePhotoActivity.class);
                    // Type 1 takes its image from imageUrl and type 3 from picUrl; any other type
                    // starts the viewer without a url extra.
                    if (currentMessage.type == 1) {
                        intentNew.putExtra("url", currentMessage.imageUrl);
                    } else if (currentMessage.type == 3) {
                        intentNew.putExtra("url", currentMessage.picUrl);
                    }
                    intentNew.putExtra("width", currentMessage.width);
                    intentNew.putExtra("height", currentMessage.height);
                    mContext.startActivity(intentNew);
                    // Zero resources disable the enter and exit animations.
                    overridePendingTransition(0, 0);
                }
            }
        });
        adapter.setEmptyView(emptyView);
        recyclerView.setAdapter(adapter);
        moreLayout = findViewById(R.id.ll_more);
        newCountView = findViewById(R.id.tv_new_count);

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Adapter positions include the header at 0, so with 10 messages they sit at 1 to
                // 10. The bar is hidden once position 10 (the data size) is visible, or position
                // newDataCount while new data is pending.
                int lastDataPosition = layoutManager.findLastVisibleItemPosition();
                if (mPresenter.hasNewData()) {
                    if (lastDataPosition >= newDataCount && moreLayout.getVisibility() == View.VISIBLE) {
                        moreLayout.setVisibility(View.GONE);
                    }
                } else {
                    if ((lastDataPosition >= adapter.getData().size()) && moreLayout.getVisibility() == View.VISIBLE) {
                        moreLayout.setVisibility(View.GONE);
                    }
                }
            }
        });
        moreLayout.setOnClickListener(this);
    }

    /**
     * Static so it can open a message from any Context. A non-zero openType sends the URL outward:
     * on OPPO phones it goes through WebActionUtil with the source extras, elsewhere as an
     * ACTION_VIEW browsable intent. openType 0 opens in-app with share details packed in
     * BrowserDataInfo.
     */
    protected static void openMessage(Context context, CleanMessage item) {
        if (item.openType != 0) {
            if (PhoneSystemUtils.getInstance().IsOPPO()) {
                Intent intentNew = new Intent();
                intentNew.putExtra("webView", item.url);
                intentNew.putExtra("clean_comefrom", "pushmessage");
                intentNew.putExtra("clean_browser_is_main_running", FragmentViewPagerMainActivity.isMainActivityAlive);
                // The login flag extra is added only when needWxLogin is exactly 1.
                if (item.needWxLogin == 1) {
                    intentNew.putExtra("clean_browser_need_wx_login", true);
                }
                WebActionUtil.getInstance().openUrl(context, intentNew);
            } else {
                Intent intentNew = new Intent(android.content.Intent.ACTION_VIEW);
                intentNew.addCategory(android.content.Intent.CATEGORY_BROWSABLE);
                intentNew.setData(Uri.parse(item.url));
                context.startActivity(intentNew);
            }
        } else {
            BrowserDataInfo info = new BrowserDataInfo();
            info.setShowShareIcon(item.showShareIcon);
            info.setShareTitle(item.title);
            info.setShareImageUrl(item.imageUrl);
            info.setShareDesc(item.desc);
            info.setShareTip(item.shareTip);
            info.setClassCode(item.classCode);
            // A non-numeric msgId is logged and leaves infoId unset; the page still opens.
            try {
                info.setInfoId(Integer.parseInt(item.msgId));
            } catch (Exception e) {
                Logger.iCatch(Logger.TAG, Logger.ZYTAG, "CleanMessageActivity-provideBrowserActivityIntent-253-", e);
            }

            Intent intentWeb = new Intent();
            intentWeb.putExtra("webView", item.url);
            intentWeb.putExtra("clean_comefrom", "pushmessage");
            intentWeb.putExtra("clean_data", info);
            intentWeb.putExtra("clean_browser_is_main_running", FragmentViewPagerMainActivity.isMainActivityAlive);
            if (item.needWxLogin == 1) {
                intentWeb.putExtra("clean_browser_need_wx_login", true);
            }
            WebActionUtil.getInstance().openUrl(context, intentWeb);
        }
    }

    @Override
    public void showLoading(String title) {

    }

    @Override
    public void stopLoading() {

    }

    @Override
    public void showErrorTip(String msg) {
        // Shows a fixed text and ignores msg.
        Toast.makeText(mContext, "未知异常", Toast.LENGTH_LONG).show();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (bannerView != null) {
            // Ad rotation runs only while visible: started here, stopped in onPause and onDestroy.
            bannerView.startViewAnimator();//动画开始
        }
        mPresenter.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (bannerView != null) {
            bannerView.stopViewAnimator();//暂停就停止动画
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button:
                mPresenter.addMessage();
                // The event lets the mine tab refresh its red point after a test message is added.
                EventBus.getDefault().post(new CleanEventBusEntity("change_mine_tab_red_point"));
                break;
            case R.id.fl_history:
                UmengEventReporter.onEvent(this, "click_myself_oldnotice_click");
                Intent historyIntent = new Intent(this, CleanHistoryMessageActivity.class);
                startActivity(historyIntent);
                break;
            case R.id.rl_back:
                onBackPressed();
                break;
            case R.id.ll_more:
                if (mPresenter.hasNewData()) {
                    // The header occupies adapter position 0, so the target is one past the
                    // new-message count. Example: with 3 new messages it scrolls to position 4.
                    recyclerView.smoothScrollToPosition(newDataCount + 1);
                } else {
                    // With n messages the footer is at n + 1, so this scrolls to the top of the
                    // reversed list.
                    recyclerView.smoothScrollToPosition(adapter.getData().size() + 1);
                }
                break;
        }
    }

    @Override
    public void onLoadDataComplete() {
        adapter.notifyDataSetChanged();
        // Header and footer are attached after the data refresh, and position 0 (the bottom
        // header) is scrolled into view.
        adapter.setFooterView(footerView);
        adapter.setHeaderView(headerView);
        recyclerView.scrollToPosition(0);
        Logger.i(Logger.TAG, "alexmoor", "CleanMessageActivity---onLoadDataComplete --362-- initVisitPosition " + initVisitPosition);
        for (CleanMessageItem cleanMessageItem : adapter.getData()) {
            CleanMessage item = cleanMessageItem.message;
            // Cancels the system notification of every listed message, so what is shown here
            // leaves the notification shade.
            NotifyPushDataUtil.cancelNotify(mContext, item.notifyId);
        }
        // Posted so the layout pass has run before visible positions are read. Subtracting 1
        // removes the header to get a data index. Example: 12 messages with last visible adapter
        // position 8 give index 7, and the bar shows 12 - 1 - 7 = 4.
        recyclerView.post(new Runnable() {
            @Override
            public void run() {
                int lastVisibleProsition = layoutManager.findLastVisibleItemPosition() - 1;
                if (adapter.getData().size() - 1 > lastVisibleProsition) {
                    moreLayout.setVisibility(View.VISIBLE);
                    int subNum = adapter.getData().size() - 1 - lastVisibleProsition;
                    newCountView.setText(getString(R.string.clean_message_new_count, subNum));
                }
            }
        });
        // Called last so the presenter acts after the view is updated.
        mPresenter.afterDataLoaded();
    }

    @Override
    public void onNewData(final int count) {
        // Stored for the scroll listener and the "more" click.
        newDataCount = count;
        adapter.notifyDataSetChanged();
        recyclerView.scrollToPosition(0);
        // 取消通知
        for (CleanMessageItem cleanMessageItem : adapter.getData()) {
            CleanMessage item = cleanMessageItem.message;
            NotifyPushDataUtil.cancelNotify(mContext, item.notifyId);
        }

        recyclerView.post(new Runnable() {
            @Override
            public void run() {
                int lastVisibleProsition = layoutManager.findLastVisibleItemPosition() - 1;
                // Example: with count 5 and last visible adapter position 4, the index is 3, which
                // is below 4, so the bar shows 5. The bar is hidden once the index reaches count -
                // 1.
                if (lastVisibleProsition >= count - 1) {
                    moreLayout.setVisibility(View.GONE);
                } else {
                    moreLayout.setVisibility(View.VISIBLE);
                    newCountView.setText(getString(R.string.clean_message_increase, count));
                }
            }
        });
        mPresenter.afterDataLoaded();
    }

    @Override
    public void onLoadMessageById(CleanMessageItem mCurrentitem) {
    }

    @Override
    public void onLoadMessageByIdNotFound() {
    }

    @Override
    public void onBackPressed() {
        // super finishes this activity first. If the main activity is not alive it is opened on
        // the "me" tab with no animation, so leaving does not exit the app.
        super.onBackPressed();
        if (!FragmentViewPagerMainActivity.isMainActivityAlive) {
            Intent intent = new Intent(this, FragmentViewPagerMainActivity.class);
            intent.putExtra("clean_action", Constants.TO_MAIN_ME);
            startActivity(intent);
            this.overridePendingTransition(R.anim.no_anim, R.anim.no_anim);
        }
    }

    @Override
    protected void onDestroy() {
        Logger.i(Logger.TAG, "alexmoor", "CleanMessageActivity---onDestroy --441-- ");
        // The presenter is released, then the red point event is posted so the mine tab reflects
        // messages read here.
        mPresenter.onDestroy();
        EventBus.getDefault().post(new CleanEventBusEntity("change_mine_tab_red_point"));
        super.onDestroy();
        if (bannerView != null) {
            bannerView.stopViewAnimator();//活动销毁则停止动画
        }
    }

    @Override
    public void onEmptyData() {
    }

    @Override
    public void onLoadCountAllMessage(int count) {
        // A count of zero or less hides both the badge and the history entry. Above 99 the badge
        // is capped, so 150 shows "99+".
        if (count > 0) {
            countView.setVisibility(View.VISIBLE);
            historyLayout.setVisibility(View.VISIBLE);
            if (count > 99) {
                countView.setText("99+");
            } else {
                countView.setText(String.valueOf(count));
            }
        } else {
            countView.setVisibility(View.GONE);
            historyLayout.setVisibility(View.GONE);
        }
    }
}
