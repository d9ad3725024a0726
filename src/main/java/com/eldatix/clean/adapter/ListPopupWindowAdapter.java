package com.eldatix.clean.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * Rows of the drop-down list of ListPopwindow: one text per entry, each itemHeight pixels tall;
 * the selected entry is drawn in the theme colour.
 */
public class ListPopupWindowAdapter extends BaseAdapter {

    private final Context context;
    private final List<String> list;
    private final float itemHeight;
    private String selectedName;

    public ListPopupWindowAdapter(Context context, List<String> list, String selectedName, float itemHeight) {
        this.context = context;
        this.list = list;
        this.selectedName = selectedName;
        this.itemHeight = itemHeight;
    }

    public void changeSeleteName(String selectedName) {
        this.selectedName = selectedName;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView textView = (TextView) convertView;
        if (textView == null) {
            textView = CleanAdapterViews.text(context, 15);
            textView.setGravity(Gravity.CENTER);
            textView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) itemHeight));
        }
        String name = list.get(position);
        textView.setText(name);
        textView.setTextColor(name.equals(selectedName) ? Color.rgb(47, 223, 189) : Color.rgb(51, 51, 51));
        return textView;
    }
}
