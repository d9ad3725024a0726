package com.eldatix.clean.onlinevideo;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.eldatix.clean.entity.VideoListInfo;
import com.eldatix.clean.http.HttpClientController;
import com.eldatix.clean.util.ImageHelper;
import com.eldatix.toutiao.R;
import com.seldeno.adlibrary.AggAdManager;

import java.util.List;

/**
 * The two-column grid of the "more videos" page: a video (type 1) shows its cover, title and like
 * count; an ad (type 2) shows the title of its AggAd. A video's first show is reported once; an
 * ad's show is counted only while the page is visible (setFragmentShowState). Taps go to the
 * page's item-click listener.
 */
public class CleanOnlineVideoMoreAdapter extends BaseQuickAdapter<VideoListInfo.VideoListBean, BaseViewHolder> {

    private static final int ID_COVER = View.generateViewId();
    private static final int ID_TITLE = View.generateViewId();
    private static final int ID_COUNT = View.generateViewId();

    private String fromPosition = "";
    private boolean darkBg = true;
    private boolean fragmentShown;

    public CleanOnlineVideoMoreAdapter(List<VideoListInfo.VideoListBean> data) {
        super(0, data);
    }

    public void setFromPosition(String fromPosition) {
        this.fromPosition = fromPosition;
    }

    /** Light text on the black page (default) or dark text on the white one. */
    public void setDarkBg(boolean darkBg) {
        this.darkBg = darkBg;
    }

    public void setFragmentShowState(boolean shown) {
        this.fragmentShown = shown;
        if (shown) {
            notifyDataSetChanged();
        }
    }

    public void doInOnDestory() {
        fragmentShown = false;
    }

    @Override
    protected int getDefItemViewType(int position) {
        return getData().get(position).getType();
    }

    @Override
    protected BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        LinearLayout cell = new LinearLayout(context);
        cell.setOrientation(LinearLayout.VERTICAL);
        cell.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 240, context.getResources().getDisplayMetrics());
        ImageView cover = new ImageView(context);
        cover.setId(ID_COVER);
        cover.setScaleType(ImageView.ScaleType.CENTER_CROP);
        cell.addView(cover, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        TextView title = new TextView(context);
        title.setId(ID_TITLE);
        title.setMaxLines(2);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        cell.addView(title);
        TextView count = new TextView(context);
        count.setId(ID_COUNT);
        count.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        cell.addView(count);
        return new BaseViewHolder(cell);
    }

    @Override
    protected void convert(BaseViewHolder helper, VideoListInfo.VideoListBean item) {
        TextView title = helper.getView(ID_TITLE);
        TextView count = helper.getView(ID_COUNT);
        title.setTextColor(darkBg ? Color.WHITE : Color.rgb(51, 51, 51));
        count.setTextColor(darkBg ? Color.rgb(187, 187, 187) : Color.rgb(153, 153, 153));
        ImageView cover = helper.getView(ID_COVER);
        if (item.getType() == 2 && item.getAggAd() != null) {
            title.setText(item.getAggAd().getTitle());
            count.setText(item.getAggAd().getDescription());
            cover.setImageResource(R.drawable.clean_ad_bg_eeeeee);
            if (fragmentShown && !item.getAggAd().isAdShow()) {
                AggAdManager.get().onAdShow(item.getAggAd());
            }
        } else {
            title.setText(item.getTitle());
            count.setText(item.getDiggCount() + "赞");
            ImageHelper.displayImage(cover, item.getCover(), R.drawable.clean_ad_bg_eeeeee, cover.getContext());
            if (fragmentShown && !item.isReportedShow()) {
                item.setReportedShow(true);
                HttpClientController.reportVideoAction("7", "1", "0", "more", fromPosition, item.getTitle(), item.getTitle(),
                        "" + item.getDiggCount(), "" + item.getShareCount(), item.getVideoDuration(), item.getCallbackExtra(),
                        "0", "0", "0", "1", "0");
            }
        }
    }
}
