/*
 * Binds each PermissionRepairItem to an item_permission_repair row: its icon, title and
 * description, then either the warning icon or the tv_open view, chosen by state.
 */
package com.eldatix.clean.permissionrepair;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.eldatix.toutiao.R;

import java.util.List;

public class CleanPermissionRepairAdapter extends BaseQuickAdapter {
    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        // Each element of the data list must be a PermissionRepairItem, or this cast throws
        // ClassCastException.
        PermissionRepairItem entity = (PermissionRepairItem) item;
        bindPermissionItem(helper, entity);
    }

    public CleanPermissionRepairAdapter(List data) {
        super(R.layout.item_permission_repair, data);
    }

    protected void bindPermissionItem(BaseViewHolder helper, PermissionRepairItem item) {
        helper.setImageResource(R.id.iv_icon, item.iconRes)
                .setText(R.id.tv_title, item.title)
                .setText(R.id.tv_desc, item.desc);
        View tv_open = helper.getView(R.id.tv_open);
        // State 1: permission still needs repair
        if (item.state == 1) {
            helper.setVisible(R.id.iv_waring, true);
            tv_open.setVisibility(View.GONE);
        } else {
            helper.setVisible(R.id.iv_waring, false);
            tv_open.setVisibility(View.VISIBLE);
        }

    }

}
