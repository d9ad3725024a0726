package com.eldatix.clean.hotNews;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.eldatix.clean.entity.CleanMsgNewsInfo;
import com.seldeno.adlibrary.AggAdManager;
import com.seldeno.adlibrary.bean.AggAd;

import java.util.List;

/**
 * The news of one hot-news channel: title, source and time per row; an ad row (one that carries an
 * AggAd) shows the ad's title and text and counts its show. Taps on news go to the item-click
 * listener of the channel page, taps on an ad count its click.
 */
public class CleanHotNewsChannelListAdapter extends BaseQuickAdapter<CleanMsgNewsInfo.MsgListBean, BaseViewHolder> {

    private static final int ID_TITLE = View.generateViewId();
    private static final int ID_INFO = View.generateViewId();

    public CleanHotNewsChannelListAdapter(Activity activity, List<CleanMsgNewsInfo.MsgListBean> data, int pageType) {
        super(0, data);
    }

    @Override
    protected BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.VERTICAL);
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14, context.getResources().getDisplayMetrics());
        row.setPadding(pad, pad, pad, pad);
        row.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        TextView title = new TextView(context);
        title.setId(ID_TITLE);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        title.setTextColor(Color.rgb(51, 51, 51));
        title.setTypeface(Typeface.DEFAULT_BOLD);
        row.addView(title);
        TextView info = new TextView(context);
        info.setId(ID_INFO);
        info.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        info.setTextColor(Color.rgb(153, 153, 153));
        row.addView(info);
        return new BaseViewHolder(row);
    }

    @Override
    public void setOnItemClickListener(final OnItemClickListener listener) {
        super.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                AggAd aggAd = getItem(position).getAggAd();
                if (aggAd != null) {
                    AggAdManager.get().onAdClick(aggAd);
                } else if (listener != null) {
                    listener.onItemClick(adapter, view, position);
                }
            }
        });
    }

    @Override
    protected void convert(BaseViewHolder helper, CleanMsgNewsInfo.MsgListBean item) {
        AggAd aggAd = item.getAggAd();
        if (aggAd != null) {
            ((TextView) helper.getView(ID_TITLE)).setText(aggAd.getTitle());
            ((TextView) helper.getView(ID_INFO)).setText(aggAd.getDescription());
            if (!aggAd.isAdShow()) {
                AggAdManager.get().onAdShow(aggAd);
            }
            return;
        }
        ((TextView) helper.getView(ID_TITLE)).setText(item.getTitle());
        String info = TextUtils.isEmpty(item.getSource()) ? "" : item.getSource();
        if (!TextUtils.isEmpty(item.getPublistTime())) {
            info = info + "  " + item.getPublistTime();
        }
        ((TextView) helper.getView(ID_INFO)).setText(info);
    }
}
