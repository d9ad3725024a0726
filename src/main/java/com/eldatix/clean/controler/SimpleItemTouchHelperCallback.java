package com.eldatix.clean.controler;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;

import com.eldatix.clean.adapter.CleanNotifyListAdapter;

/**
 * 通知列表的左右滑动删除：滑走的一行交给 CleanNotifyListAdapter.onItemDismiss
 */
public class SimpleItemTouchHelperCallback extends ItemTouchHelper.Callback {

    private final CleanNotifyListAdapter adapter;

    public SimpleItemTouchHelperCallback(CleanNotifyListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        return makeMovementFlags(0, ItemTouchHelper.START | ItemTouchHelper.END);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        return false;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        adapter.onItemDismiss(viewHolder.getAdapterPosition());
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return false;
    }
}
