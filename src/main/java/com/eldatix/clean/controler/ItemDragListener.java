package com.eldatix.clean.controler;

import android.support.v7.widget.RecyclerView;

/**
 * 列表项开始拖动
 */
public interface ItemDragListener {
    void onStartDrag(RecyclerView.ViewHolder viewHolder);
}
