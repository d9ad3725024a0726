package com.eldatix.clean.cleandone.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.eldatix.clean.ad.CleanAdManager;
import com.eldatix.clean.cleandone.util.CleanDoneStatsHelper;
import com.eldatix.clean.entity.AdSwitchConfigInfo;
import com.eldatix.clean.entity.CleanZztjInfo;
import com.qq.e.ads.ContentAdType;
import com.qq.e.ads.contentad.ContentAdData;
import com.qq.e.ads.nativ.NativeMediaADData;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 完成页的广点通资质通荐（内容广告）列表：每条显示内容的标题，点击交给 SDK。
 * 广告条目第一次展示时上报曝光、完成页广告展示统计并累加该广告位的展示次数。
 * 列表里的视频广告随页面的 onResume/onPause/onDestroy 继续、暂停和释放。
 */
public class CleanFinishGdtZztjAdapter extends RecyclerView.Adapter<CleanFinishGdtZztjAdapter.ZztjHolder> {

    private final Context context;
    private final List<CleanZztjInfo> list;
    /** 列表第一条数据之前的位置数，get(position) 按它换算。 */
    private final int startIndex;
    private final AdSwitchConfigInfo adSwitchConfig;
    private String pageType;
    private final Set<ContentAdData> exposed = new HashSet<>();

    public CleanFinishGdtZztjAdapter(Context context, List<CleanZztjInfo> list, int startIndex, AdSwitchConfigInfo adSwitchConfig) {
        this.context = context;
        this.list = list;
        this.startIndex = startIndex;
        this.adSwitchConfig = adSwitchConfig;
    }

    public void setPageType(String pageType) {
        this.pageType = pageType;
    }

    public void addAll(List<CleanZztjInfo> infos) {
        int start = list.size();
        list.addAll(infos);
        notifyItemRangeInserted(start, infos.size());
    }

    public List<CleanZztjInfo> getAll() {
        return list;
    }

    /** 位置不在数据范围内时返回 null。 */
    public CleanZztjInfo get(int position) {
        int index = position - startIndex;
        if (index < 0 || index >= list.size()) {
            return null;
        }
        return list.get(index);
    }

    public void resumeVideo() {
        for (NativeMediaADData ad : videoAds()) {
            ad.resume();
        }
    }

    public void stopVideo() {
        for (NativeMediaADData ad : videoAds()) {
            ad.stop();
        }
    }

    public void destroyVideo() {
        for (NativeMediaADData ad : videoAds()) {
            ad.destroy();
        }
    }

    private List<NativeMediaADData> videoAds() {
        List<NativeMediaADData> ads = new ArrayList<>();
        for (CleanZztjInfo info : list) {
            ContentAdData data = info.getContentAdData();
            if (data != null && data.getType() == ContentAdType.AD) {
                NativeMediaADData ad = (NativeMediaADData) data;
                if (ad.isVideoAD()) {
                    ads.add(ad);
                }
            }
        }
        return ads;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public ZztjHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView titleView = new TextView(context);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15,
                context.getResources().getDisplayMetrics());
        titleView.setPadding(padding, padding, padding, padding);
        titleView.setTextColor(Color.parseColor("#333333"));
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        titleView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return new ZztjHolder(titleView);
    }

    @Override
    public void onBindViewHolder(ZztjHolder holder, int position) {
        final ContentAdData data = list.get(position).getContentAdData();
        if (data == null) {
            holder.titleView.setText("");
            holder.titleView.setOnClickListener(null);
            return;
        }
        holder.titleView.setText(data.getTitle());
        holder.titleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                data.onClicked(v);
            }
        });
        if (exposed.add(data)) {
            data.onExposured(holder.titleView);
            if (data.getType() == ContentAdType.AD) {
                CleanDoneStatsHelper.cleanDoneNewsListAdShow(pageType, context);
                if (adSwitchConfig != null && adSwitchConfig.getDetail() != null) {
                    CleanAdManager.getInstance().updateAdShowCountForAdConfigInfo(adSwitchConfig.getDetail());
                }
            }
        }
    }

    static class ZztjHolder extends RecyclerView.ViewHolder {
        final TextView titleView;

        ZztjHolder(TextView itemView) {
            super(itemView);
            titleView = itemView;
        }
    }
}
