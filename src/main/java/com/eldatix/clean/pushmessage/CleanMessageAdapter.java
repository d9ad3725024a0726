package com.eldatix.clean.pushmessage;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.eldatix.clean.util.ImageHelper;
import com.eldatix.toutiao.R;

import java.util.List;

/**
 * Rows of the message list: the time, then a card (R.id.ll_content) with the title, the text and,
 * for pictures (types 1 and 3), the image (R.id.img_photo). Unread titles are bold. Taps on the
 * card and on the image go to the screen's child-click listener.
 */
public class CleanMessageAdapter extends BaseQuickAdapter<CleanMessageItem, BaseViewHolder> {

    private static final int ID_TIME = View.generateViewId();
    private static final int ID_TITLE = View.generateViewId();
    private static final int ID_DESC = View.generateViewId();

    public CleanMessageAdapter(Context context, List<CleanMessageItem> data) {
        super(0, data);
    }

    @Override
    protected BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, context.getResources().getDisplayMetrics());
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.VERTICAL);
        row.setPadding(pad, pad, pad, 0);
        row.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        TextView time = text(context, 12, Color.rgb(153, 153, 153));
        time.setId(ID_TIME);
        time.setGravity(Gravity.CENTER_HORIZONTAL);
        row.addView(time, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        LinearLayout card = new LinearLayout(context);
        card.setId(R.id.ll_content);
        card.setOrientation(LinearLayout.VERTICAL);
        card.setBackgroundColor(Color.WHITE);
        card.setPadding(pad, pad, pad, pad);
        TextView title = text(context, 16, Color.rgb(51, 51, 51));
        title.setId(ID_TITLE);
        card.addView(title);
        TextView desc = text(context, 14, Color.rgb(102, 102, 102));
        desc.setId(ID_DESC);
        card.addView(desc);
        ImageView photo = new ImageView(context);
        photo.setId(R.id.img_photo);
        photo.setAdjustViewBounds(true);
        card.addView(photo, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        row.addView(card, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new BaseViewHolder(row);
    }

    private static TextView text(Context context, int sp, int color) {
        TextView view = new TextView(context);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        view.setTextColor(color);
        return view;
    }

    @Override
    protected void convert(BaseViewHolder helper, CleanMessageItem item) {
        CleanMessage message = item.message;
        ((TextView) helper.getView(ID_TIME)).setText(DateFormat.format("yyyy-MM-dd HH:mm", message.time));
        TextView title = helper.getView(ID_TITLE);
        title.setText(message.title);
        title.setTypeface(message.readState == 0 ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
        TextView desc = helper.getView(ID_DESC);
        desc.setText(message.desc);
        desc.setVisibility(TextUtils.isEmpty(message.desc) ? View.GONE : View.VISIBLE);
        ImageView photo = helper.getView(R.id.img_photo);
        String image = message.type == 1 ? message.imageUrl : message.type == 3 ? message.picUrl : null;
        if (TextUtils.isEmpty(image)) {
            photo.setVisibility(View.GONE);
        } else {
            photo.setVisibility(View.VISIBLE);
            ImageHelper.displayImage(photo, image, R.drawable.clean_ad_bg_eeeeee, photo.getContext());
        }
        helper.addOnClickListener(R.id.ll_content);
        helper.addOnClickListener(R.id.img_photo);
    }
}
