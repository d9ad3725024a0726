package com.eldatix.clean.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.eldatix.clean.fragment.CleanBigGarbageFragment;
import com.eldatix.clean.util.AppUtil;
import com.eldatix.toutiao.R;

import java.io.File;
import java.util.List;

/**
 * The big-file list at the bottom of the big-garbage page: file name, where it came from, its
 * size and a check box. A tap on the row (R.id.item_root) or on the check area
 * (R.id.rlt_checkbxoarea) goes to the page's child-click listener.
 */
public class CleanBottomBigGbgAdapter extends BaseQuickAdapter<CleanBigGarbageFragment.BigFileItem, BaseViewHolder> {

    private static final int ID_NAME = android.view.View.generateViewId();
    private static final int ID_INFO = android.view.View.generateViewId();
    private static final int ID_CHECK = android.view.View.generateViewId();

    public CleanBottomBigGbgAdapter(List<CleanBigGarbageFragment.BigFileItem> data) {
        super(0, data);
    }

    /** How many files are checked. */
    public int getCheckedCount() {
        int count = 0;
        for (CleanBigGarbageFragment.BigFileItem item : getData()) {
            if (item.checked) {
                count++;
            }
        }
        return count;
    }

    @Override
    protected BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        LinearLayout row = new LinearLayout(context);
        row.setId(R.id.item_root);
        row.setOrientation(LinearLayout.HORIZONTAL);
        row.setGravity(Gravity.CENTER_VERTICAL);
        int pad = CleanAdapterViews.dp(context, 12);
        row.setPadding(pad, pad, 0, pad);
        row.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(LinearLayout.VERTICAL);
        TextView name = CleanAdapterViews.text(context, 15);
        name.setId(ID_NAME);
        name.setSingleLine(true);
        texts.addView(name);
        TextView info = CleanAdapterViews.text(context, 12);
        info.setId(ID_INFO);
        texts.addView(info);
        row.addView(texts, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));

        RelativeLayout checkArea = new RelativeLayout(context);
        checkArea.setId(R.id.rlt_checkbxoarea);
        checkArea.setPadding(pad, 0, pad, 0);
        CheckBox check = new CheckBox(context);
        check.setId(ID_CHECK);
        check.setClickable(false);
        check.setFocusable(false);
        checkArea.addView(check);
        row.addView(checkArea);
        return new BaseViewHolder(row);
    }

    @Override
    protected void convert(BaseViewHolder helper, CleanBigGarbageFragment.BigFileItem item) {
        ((TextView) helper.getView(ID_NAME)).setText(new File(item.path).getName());
        String from = item.content == null ? "" : item.content + "  ";
        ((TextView) helper.getView(ID_INFO)).setText(from + AppUtil.formetFileSize(item.size, false));
        ((CheckBox) helper.getView(ID_CHECK)).setChecked(item.checked);
        helper.addOnClickListener(R.id.rlt_checkbxoarea);
        helper.addOnClickListener(R.id.item_root);
    }
}
