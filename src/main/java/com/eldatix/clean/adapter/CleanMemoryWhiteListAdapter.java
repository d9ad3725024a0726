package com.eldatix.clean.adapter;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.eldatix.clean.entity.CleanMemoryWiteListHeadInfo;
import com.eldatix.clean.entity.CleanWxClearInfo;
import com.eldatix.clean.manager.NotifyManager;

import java.util.ArrayList;
import java.util.List;

/**
 * The speed-up white list: group heads ("已开启" / "未开启") followed by their apps, each app with
 * its icon, name and a check box. Checking an app puts it on the white list that speed-up leaves
 * running; unchecking takes it off.
 */
public class CleanMemoryWhiteListAdapter extends BaseQuickAdapter<MultiItemEntity, BaseViewHolder> {

    private static final int TYPE_HEAD = 0;
    private static final int TYPE_APP = 1;
    private static final int ID_ICON = View.generateViewId();
    private static final int ID_NAME = View.generateViewId();
    private static final int ID_CHECK = View.generateViewId();

    private final PackageManager packageManager;

    public CleanMemoryWhiteListAdapter(Context context, List<MultiItemEntity> data) {
        super(0, data);
        this.packageManager = context.getPackageManager();
    }

    /** Puts every group's apps into the list right after its head. */
    public void expandAll() {
        List<MultiItemEntity> expanded = new ArrayList<>();
        for (MultiItemEntity item : getData()) {
            if (item instanceof CleanMemoryWiteListHeadInfo) {
                expanded.add(item);
                if (!((CleanMemoryWiteListHeadInfo) item).hasSubItem()) {
                    continue;
                }
                for (CleanWxClearInfo app : ((CleanMemoryWiteListHeadInfo) item).getSubItems()) {
                    if (!expanded.contains(app)) {
                        expanded.add(app);
                    }
                }
            } else if (!expanded.contains(item)) {
                expanded.add(item);
            }
        }
        getData().clear();
        getData().addAll(expanded);
        notifyDataSetChanged();
    }

    @Override
    protected int getDefItemViewType(int position) {
        return getData().get(position).getItemType();
    }

    @Override
    protected BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.HORIZONTAL);
        row.setGravity(Gravity.CENTER_VERTICAL);
        int pad = CleanAdapterViews.dp(context, 12);
        row.setPadding(pad, pad, pad, pad);
        row.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        if (viewType == TYPE_HEAD) {
            row.setBackgroundColor(Color.rgb(245, 245, 245));
            TextView title = CleanAdapterViews.text(context, 13);
            title.setId(ID_NAME);
            row.addView(title);
        } else {
            ImageView icon = new ImageView(context);
            icon.setId(ID_ICON);
            int size = CleanAdapterViews.dp(context, 36);
            row.addView(icon, new LinearLayout.LayoutParams(size, size));
            TextView name = CleanAdapterViews.text(context, 15);
            name.setId(ID_NAME);
            name.setPadding(pad, 0, 0, 0);
            row.addView(name, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            CheckBox check = new CheckBox(context);
            check.setId(ID_CHECK);
            check.setClickable(false);
            check.setFocusable(false);
            row.addView(check);
        }
        return new BaseViewHolder(row);
    }

    @Override
    protected void convert(BaseViewHolder helper, MultiItemEntity item) {
        if (item instanceof CleanMemoryWiteListHeadInfo) {
            CleanMemoryWiteListHeadInfo head = (CleanMemoryWiteListHeadInfo) item;
            ((TextView) helper.getView(ID_NAME)).setText(head.getTitle() + "（" + (head.hasSubItem() ? head.getSubItems().size() : 0) + "）");
        } else if (item instanceof CleanWxClearInfo) {
            final CleanWxClearInfo app = (CleanWxClearInfo) item;
            ((TextView) helper.getView(ID_NAME)).setText(app.getAppName());
            final CheckBox check = helper.getView(ID_CHECK);
            check.setChecked(app.isChecked());
            ImageView icon = helper.getView(ID_ICON);
            try {
                icon.setImageDrawable(packageManager.getApplicationIcon(app.getPackageName()));
            } catch (PackageManager.NameNotFoundException e) {
                icon.setImageDrawable(null);
            }
            helper.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    app.setChecked(!app.isChecked());
                    check.setChecked(app.isChecked());
                    NotifyManager.getInstance().addOrDeleteMemory(app.getPackageName(), app.isChecked());
                }
            });
        }
    }
}
