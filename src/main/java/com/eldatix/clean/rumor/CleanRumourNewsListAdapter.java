package com.eldatix.clean.rumor;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.eldatix.clean.entity.CleanMsgNewsInfo;

import java.util.List;

/**
 * The results of a rumour search: title and source per row, with every occurrence of the searched
 * words (setRedWords) in red. Taps go to the page's item-click listener.
 */
public class CleanRumourNewsListAdapter extends BaseQuickAdapter<CleanMsgNewsInfo.MsgListBean, BaseViewHolder> {

    private static final int ID_TITLE = View.generateViewId();
    private static final int ID_INFO = View.generateViewId();
    private static final int RED = 0xFFFF3B30;

    private String redWords;

    public CleanRumourNewsListAdapter(Activity activity, List<CleanMsgNewsInfo.MsgListBean> data, int pageType) {
        super(0, data);
    }

    public void setRedWords(String redWords) {
        this.redWords = redWords;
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
        row.addView(title);
        TextView info = new TextView(context);
        info.setId(ID_INFO);
        info.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        info.setTextColor(Color.rgb(153, 153, 153));
        row.addView(info);
        return new BaseViewHolder(row);
    }

    @Override
    protected void convert(BaseViewHolder helper, CleanMsgNewsInfo.MsgListBean item) {
        ((TextView) helper.getView(ID_TITLE)).setText(markRedWords(item.getTitle()));
        ((TextView) helper.getView(ID_INFO)).setText(TextUtils.isEmpty(item.getSource()) ? "" : item.getSource());
    }

    private CharSequence markRedWords(String title) {
        if (TextUtils.isEmpty(title) || TextUtils.isEmpty(redWords)) {
            return title;
        }
        SpannableString text = new SpannableString(title);
        int from = title.indexOf(redWords);
        while (from >= 0) {
            text.setSpan(new ForegroundColorSpan(RED), from, from + redWords.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            from = title.indexOf(redWords, from + redWords.length());
        }
        return text;
    }
}
