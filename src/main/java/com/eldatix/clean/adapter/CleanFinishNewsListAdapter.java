package com.eldatix.clean.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.eldatix.clean.entity.CleanMsgNewsInfo;
import com.eldatix.clean.http.HttpClientController;
import com.eldatix.clean.util.Logger;
import com.eldatix.clean.webview.WebActionUtil;
import com.seldeno.adlibrary.AggAdManager;

import java.util.List;

/**
 * The news list of the finish page: a news item shows its title and source and opens in the app's
 * browser; an ad item (one that carries an AggAd) shows the ad's title and text and counts its
 * show and click. Each row's view is tagged with its bean, which the page reads to report the
 * exposure of UC news (syncReportUcNews).
 */
public class CleanFinishNewsListAdapter extends BaseQuickAdapter<CleanMsgNewsInfo.MsgListBean, BaseViewHolder> {

    private static final int ID_TITLE = View.generateViewId();
    private static final int ID_INFO = View.generateViewId();

    private final Activity activity;
    /** Position of the first news item in the page's whole list, used in the click statistics. */
    private final int startIndex;
    private String comeFrom;
    private String content;
    private String pageType;

    public CleanFinishNewsListAdapter(Activity activity, List<CleanMsgNewsInfo.MsgListBean> data, int startIndex) {
        super(0, data);
        this.activity = activity;
        this.startIndex = startIndex;
    }

    public void setComeFrom(String comeFrom) {
        this.comeFrom = comeFrom;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setPageType(String pageType) {
        this.pageType = pageType;
    }

    @Override
    protected BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.VERTICAL);
        int pad = CleanAdapterViews.dp(context, 14);
        row.setPadding(pad, pad, pad, pad);
        row.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        TextView title = CleanAdapterViews.text(context, 16);
        title.setId(ID_TITLE);
        title.setTypeface(Typeface.DEFAULT_BOLD);
        row.addView(title);
        TextView info = CleanAdapterViews.text(context, 12);
        info.setId(ID_INFO);
        info.setTextColor(Color.rgb(153, 153, 153));
        row.addView(info);
        return new BaseViewHolder(row);
    }

    @Override
    protected void convert(final BaseViewHolder helper, final CleanMsgNewsInfo.MsgListBean item) {
        helper.itemView.setTag(item);
        TextView title = helper.getView(ID_TITLE);
        TextView info = helper.getView(ID_INFO);
        if (item.getAggAd() != null) {
            title.setText(item.getAggAd().getTitle());
            info.setText(item.getAggAd().getDescription());
            if (!item.getAggAd().isAdShow()) {
                AggAdManager.get().onAdShow(item.getAggAd());
            }
            helper.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AggAdManager.get().onAdClick(item.getAggAd());
                }
            });
        } else {
            title.setText(item.getTitle());
            info.setText(TextUtils.isEmpty(item.getSource()) ? "" : item.getSource());
            helper.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openNews(item, helper.getAdapterPosition());
                }
            });
        }
    }

    private void openNews(CleanMsgNewsInfo.MsgListBean item, int position) {
        if (TextUtils.isEmpty(item.getDetailUrl())) {
            return;
        }
        Logger.i(Logger.TAG, "CleanAd", "CleanFinishNewsListAdapter open " + (startIndex + position) + " " + comeFrom + " " + content + " " + pageType);
        Intent intent = new Intent();
        intent.putExtra("webView", item.getDetailUrl());
        intent.putExtra("isNews", true);
        intent.putExtra("clean_comefrom", comeFrom);
        intent.putExtra("CallBackExtra", item.getCallbackExtra());
        intent.putExtra("ContentSource", item.getSource());
        WebActionUtil.getInstance().openUrl(activity, intent);
    }

    /**
     * Reports that a UC news item was seen, once per item. from is 0 when the row was attached on
     * screen and 1 when it was scrolled into view.
     */
    public void syncReportUcNews(CleanMsgNewsInfo.MsgListBean bean, int from) {
        if (bean.isShowReported()) {
            return;
        }
        bean.setShowReported(true);
        Logger.i(Logger.TAG, "CleanAd", "CleanFinishNewsListAdapter syncReportUcNews from " + from + " " + bean.getTitle());
        HttpClientController.reportCustomBehavior("clean_finish_uc_news_show", bean.getCallbackExtra());
    }

    /** The rows hold no playing media or running animation, so there is nothing to resume. */
    public void doInOnResume() {
    }

    public void doInOnPause() {
    }

    public void doInOnDestory() {
    }

    public void startTxtLineAnimation() {
    }

    public void stopTxtLineAnimation() {
    }
}
