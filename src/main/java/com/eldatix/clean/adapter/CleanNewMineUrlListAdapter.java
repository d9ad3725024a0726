package com.eldatix.clean.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.eldatix.clean.entity.CleanNewMineUrlListInfo;
import com.eldatix.clean.util.ImageHelper;
import com.eldatix.toutiao.R;

import java.util.List;

/**
 * The link list of the "me" page: entries of type 3 are grid cells (icon over name), type 99 is a
 * separator, every other entry is a full-width row with icon, name and tip.
 */
public class CleanNewMineUrlListAdapter extends BaseQuickAdapter<CleanNewMineUrlListInfo.ApkListBean, BaseViewHolder> {

    private static final int TYPE_GRID = 3;
    private static final int TYPE_SEPARATOR = 99;
    private static final int ID_ICON = View.generateViewId();
    private static final int ID_NAME = View.generateViewId();
    private static final int ID_TIPS = View.generateViewId();

    public CleanNewMineUrlListAdapter(List<CleanNewMineUrlListInfo.ApkListBean> data) {
        super(0, data);
    }

    @Override
    protected int getDefItemViewType(int position) {
        return getData().get(position).getItemType();
    }

    @Override
    protected BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        if (viewType == TYPE_SEPARATOR) {
            View line = new View(context);
            line.setBackgroundColor(Color.rgb(245, 245, 245));
            line.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, CleanAdapterViews.dp(context, 8)));
            return new BaseViewHolder(line);
        }
        int pad = CleanAdapterViews.dp(context, 12);
        LinearLayout item = new LinearLayout(context);
        item.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        item.setPadding(pad, pad, pad, pad);
        ImageView icon = new ImageView(context);
        icon.setId(ID_ICON);
        int size = CleanAdapterViews.dp(context, viewType == TYPE_GRID ? 40 : 28);
        TextView name = CleanAdapterViews.text(context, 14);
        name.setId(ID_NAME);
        if (viewType == TYPE_GRID) {
            item.setOrientation(LinearLayout.VERTICAL);
            item.setGravity(Gravity.CENTER_HORIZONTAL);
            item.addView(icon, new LinearLayout.LayoutParams(size, size));
            item.addView(name);
        } else {
            item.setOrientation(LinearLayout.HORIZONTAL);
            item.setGravity(Gravity.CENTER_VERTICAL);
            item.addView(icon, new LinearLayout.LayoutParams(size, size));
            name.setPadding(pad, 0, 0, 0);
            item.addView(name, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            TextView tips = CleanAdapterViews.text(context, 12);
            tips.setId(ID_TIPS);
            tips.setTextColor(Color.rgb(153, 153, 153));
            item.addView(tips);
        }
        return new BaseViewHolder(item);
    }

    @Override
    protected void convert(BaseViewHolder helper, CleanNewMineUrlListInfo.ApkListBean item) {
        if (item.getItemType() == TYPE_SEPARATOR) {
            return;
        }
        ((TextView) helper.getView(ID_NAME)).setText(item.getSiteName());
        ImageView icon = helper.getView(ID_ICON);
        ImageHelper.displayImage(icon, item.getImgUrl(), R.drawable.clean_tt_game_icon, icon.getContext());
        if (item.getItemType() != TYPE_GRID) {
            TextView tips = helper.getView(ID_TIPS);
            tips.setText(TextUtils.isEmpty(item.getTips()) ? "" : item.getTips());
        }
    }
}
