package com.eldatix.clean.piccache;

import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.eldatix.clean.feature.piccache.CleanPicCacheInfo;

import java.io.File;
import java.util.List;

/**
 * One row of a picture cache section on the main screen: at most four cells, each the picture with
 * its checked state. When the section holds more, the fourth cell also shows the section's count.
 * The cells are built in code.
 */
public class CleanPicCacheAdapter extends BaseQuickAdapter<CleanPicCacheInfo, BaseViewHolder> {

    static final int MAX_CELLS = 4;

    public CleanPicCacheAdapter(List<CleanPicCacheInfo> data) {
        super(0, data);
    }

    @Override
    public int getItemCount() {
        return Math.min(MAX_CELLS, getData().size());
    }

    @Override
    protected BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        return new BaseViewHolder(createCell(parent));
    }

    /** A square-ish cell: the picture, a check box in the corner and a count text over it. */
    static View createCell(ViewGroup parent) {
        int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 80,
                parent.getResources().getDisplayMetrics());
        int margin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2,
                parent.getResources().getDisplayMetrics());
        FrameLayout cell = new FrameLayout(parent.getContext());
        ViewGroup.MarginLayoutParams cellParams = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, size);
        cellParams.setMargins(margin, margin, margin, margin);
        cell.setLayoutParams(cellParams);

        ImageView image = new ImageView(parent.getContext());
        image.setId(android.R.id.icon);
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        image.setBackgroundColor(Color.parseColor("#eeeeee"));
        cell.addView(image, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        TextView count = new TextView(parent.getContext());
        count.setId(android.R.id.text1);
        count.setGravity(Gravity.CENTER);
        count.setTextColor(Color.WHITE);
        count.setBackgroundColor(Color.parseColor("#66000000"));
        count.setVisibility(View.GONE);
        cell.addView(count, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        CheckBox checkBox = new CheckBox(parent.getContext());
        checkBox.setId(android.R.id.checkbox);
        checkBox.setClickable(false);
        checkBox.setFocusable(false);
        cell.addView(checkBox, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        return cell;
    }

    /** Fills a cell made by createCell; count is shown over the picture when it is above 0. */
    static void bindCell(View cell, CleanPicCacheInfo item, int count) {
        ImageView image = (ImageView) cell.findViewById(android.R.id.icon);
        Glide.with(cell.getContext()).load(new File(item.getFilePath())).centerCrop().into(image);
        ((CheckBox) cell.findViewById(android.R.id.checkbox)).setChecked(item.isChecked());
        TextView countView = (TextView) cell.findViewById(android.R.id.text1);
        if (count > 0) {
            countView.setText(count + "张");
            countView.setVisibility(View.VISIBLE);
        } else {
            countView.setVisibility(View.GONE);
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, CleanPicCacheInfo item) {
        int position = helper.getAdapterPosition();
        int total = getData().size();
        bindCell(helper.itemView, item, position == MAX_CELLS - 1 && total > MAX_CELLS ? total : 0);
    }
}
