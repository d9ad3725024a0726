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

import com.baidu.mobad.feeds.NativeResponse;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.eldatix.clean.entity.CleanMsgNewsInfo;
import com.eldatix.clean.http.HttpClientController;
import com.opos.mobad.a.c.a;
import com.qq.e.ads.nativ.NativeADEventListener;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.qq.e.comm.util.AdError;
import com.seldeno.adlibrary.AggAdManager;
import com.seldeno.adlibrary.bean.AdConfig;
import com.seldeno.adlibrary.bean.AggAd;

import java.util.Collections;
import java.util.List;

/**
 * The news of one hot-news channel: title, source and time per row; an ad row (one that carries an
 * AggAd, in a GDT container) shows the ad's title and text, counts its show and is registered with
 * the ad's SDK, whose click callback counts the click and reports it. Taps on news go to the
 * item-click listener of the channel page.
 */
public class CleanHotNewsChannelListAdapter extends BaseQuickAdapter<CleanMsgNewsInfo.MsgListBean, BaseViewHolder> {

    private static final int ID_TITLE = View.generateViewId();
    private static final int ID_INFO = View.generateViewId();

    public CleanHotNewsChannelListAdapter(Activity activity, List<CleanMsgNewsInfo.MsgListBean> data, int pageType) {
        super(0, data);
    }

    @Override
    protected int getDefItemViewType(int position) {
        return getItem(position).getAggAd() != null ? 1 : 0; // an ad row keeps its SDK's click listener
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
        if (viewType == 1) {
            NativeAdContainer container = new NativeAdContainer(context);
            container.addView(row);
            return new BaseViewHolder(container);
        }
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
            register((ViewGroup) helper.itemView, ((ViewGroup) helper.itemView).getChildAt(0), aggAd);
            return;
        }
        ((TextView) helper.getView(ID_TITLE)).setText(item.getTitle());
        String info = TextUtils.isEmpty(item.getSource()) ? "" : item.getSource();
        if (!TextUtils.isEmpty(item.getPublistTime())) {
            info = info + "  " + item.getPublistTime();
        }
        ((TextView) helper.getView(ID_INFO)).setText(info);
    }

    /** Registers the ad row with the ad's SDK, as the other native-ad views do. */
    private static void register(ViewGroup container, View row, final AggAd aggAd) {
        final Object ad = aggAd.getOriginAd();
        if (ad instanceof TTNativeAd) {
            ((TTNativeAd) ad).registerViewForInteraction(container, row, new TTNativeAd.AdInteractionListener() {
                @Override
                public void onAdClicked(View view, TTNativeAd ttNativeAd) {
                    clicked(aggAd);
                }

                @Override
                public void onAdCreativeClick(View view, TTNativeAd ttNativeAd) {
                    clicked(aggAd);
                }

                @Override
                public void onAdShow(TTNativeAd ttNativeAd) {
                }
            });
        } else if (ad instanceof NativeUnifiedADData) {
            ((NativeUnifiedADData) ad).bindAdToView(row.getContext(), (NativeAdContainer) container, null, Collections.singletonList(row));
            ((NativeUnifiedADData) ad).setNativeAdEventListener(new NativeADEventListener() {
                @Override
                public void onADExposed() {
                }

                @Override
                public void onADClicked() {
                    clicked(aggAd);
                }

                @Override
                public void onADError(AdError adError) {
                }

                @Override
                public void onADStatusChanged() {
                }
            });
        } else if (ad instanceof NativeResponse) {
            ((NativeResponse) ad).recordImpression(container);
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((NativeResponse) ad).handleClick(v);
                    clicked(aggAd);
                }
            });
        } else if (ad instanceof a) {
            ((a) ad).onAdShow(container);
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((a) ad).onAdClick(v);
                    clicked(aggAd);
                }
            });
        }
    }

    /** The SDK's click: counted for the ad and reported to the server (Stat/AdverLog, type 1). */
    private static void clicked(AggAd aggAd) {
        AggAdManager.get().onAdClick(aggAd);
        AdConfig config = aggAd.getAdParam();
        HttpClientController.adStatisticsReport(config.getId(), config.getAdsCode(), config.getAdsId(), config.getSource(), 1);
    }
}
