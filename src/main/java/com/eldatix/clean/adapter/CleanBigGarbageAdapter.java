package com.eldatix.clean.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.eldatix.clean.entity.CleanBigGarbageItemInfo;
import com.eldatix.clean.util.AppUtil;

import java.util.List;

/**
 * The category grid of the big-garbage page: each cell shows the category's icon and name, its
 * size once scanned, a red point while unopened, and the hint of the category that takes up the
 * most space (notice 1) or grew the fastest (notice 2).
 */
public class CleanBigGarbageAdapter extends BaseQuickAdapter<CleanBigGarbageItemInfo, BaseViewHolder> {

    private static final int ID_ICON = View.generateViewId();
    private static final int ID_NAME = View.generateViewId();
    private static final int ID_SIZE = View.generateViewId();
    private static final int ID_NOTICE = View.generateViewId();
    private static final int ID_RED_POINT = View.generateViewId();

    public CleanBigGarbageAdapter(Context context, List<CleanBigGarbageItemInfo> data) {
        super(0, data);
    }

    @Override
    protected BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        LinearLayout cell = new LinearLayout(context);
        cell.setOrientation(LinearLayout.VERTICAL);
        cell.setGravity(Gravity.CENTER_HORIZONTAL);
        int pad = CleanAdapterViews.dp(context, 8);
        cell.setPadding(pad, pad, pad, pad);
        cell.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        FrameLayout iconFrame = new FrameLayout(context);
        ImageView icon = new ImageView(context);
        icon.setId(ID_ICON);
        int iconSize = CleanAdapterViews.dp(context, 40);
        iconFrame.addView(icon, new FrameLayout.LayoutParams(iconSize, iconSize));
        View redPoint = new View(context);
        redPoint.setId(ID_RED_POINT);
        redPoint.setBackgroundColor(Color.RED);
        int pointSize = CleanAdapterViews.dp(context, 8);
        iconFrame.addView(redPoint, new FrameLayout.LayoutParams(pointSize, pointSize, Gravity.END | Gravity.TOP));
        cell.addView(iconFrame);

        TextView name = CleanAdapterViews.text(context, 14);
        name.setId(ID_NAME);
        cell.addView(name);
        TextView size = CleanAdapterViews.text(context, 12);
        size.setId(ID_SIZE);
        cell.addView(size);
        TextView notice = CleanAdapterViews.text(context, 10);
        notice.setId(ID_NOTICE);
        notice.setTextColor(Color.rgb(255, 96, 56));
        cell.addView(notice);
        return new BaseViewHolder(cell);
    }

    @Override
    protected void convert(BaseViewHolder helper, CleanBigGarbageItemInfo item) {
        ((ImageView) helper.getView(ID_ICON)).setImageResource(item.getIcon());
        ((TextView) helper.getView(ID_NAME)).setText(item.getName());
        ((TextView) helper.getView(ID_SIZE)).setText(item.isScanFinish() ? AppUtil.formetFileSize(item.getTotalSize(), false) : "扫描中...");
        TextView notice = helper.getView(ID_NOTICE);
        if (item.getNotice() == 1) {
            notice.setText("占用多");
            notice.setVisibility(View.VISIBLE);
        } else if (item.getNotice() == 2) {
            notice.setText("增长快");
            notice.setVisibility(View.VISIBLE);
        } else {
            notice.setVisibility(View.INVISIBLE);
        }
        helper.getView(ID_RED_POINT).setVisibility(item.isRed_point() ? View.VISIBLE : View.GONE);
    }
}
