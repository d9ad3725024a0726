package com.eldatix.clean.adapter;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.eldatix.clean.controler.NotifyDeleteListener;
import com.eldatix.clean.entity.CleanNotifyListHeadInfo;
import com.eldatix.clean.service.NotifyCleanService;
import com.eldatix.toutiao.R;

import java.util.List;

/**
 * The collected notifications: per app a head (icon, name, number of notifications and the
 * R.id.iv_more button) followed by its notifications. A notification swiped away
 * (onItemDismiss) leaves the list and the count, a head swiped away takes its notifications
 * with it; the screen is then told through NotifyDeleteListener.
 */
public class CleanNotifyListAdapter extends BaseQuickAdapter<MultiItemEntity, BaseViewHolder> {

    private static final int TYPE_HEAD = 0;
    private static final int TYPE_ITEM = 1;
    private static final int ID_ICON = View.generateViewId();
    private static final int ID_NAME = View.generateViewId();

    private final PackageManager packageManager;
    private final NotifyDeleteListener deleteListener;

    public CleanNotifyListAdapter(Context context, List<MultiItemEntity> data, NotifyDeleteListener deleteListener) {
        super(0, data);
        this.packageManager = context.getPackageManager();
        this.deleteListener = deleteListener;
    }

    @Override
    protected int getDefItemViewType(int position) {
        return getData().get(position) instanceof CleanNotifyListHeadInfo ? TYPE_HEAD : TYPE_ITEM;
    }

    @Override
    protected BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.HORIZONTAL);
        row.setGravity(Gravity.CENTER_VERTICAL);
        int pad = CleanAdapterViews.dp(context, 12);
        row.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        TextView name = CleanAdapterViews.text(context, viewType == TYPE_HEAD ? 15 : 13);
        name.setId(ID_NAME);
        if (viewType == TYPE_HEAD) {
            row.setPadding(pad, pad, 0, pad);
            ImageView icon = new ImageView(context);
            icon.setId(ID_ICON);
            int size = CleanAdapterViews.dp(context, 32);
            row.addView(icon, new LinearLayout.LayoutParams(size, size));
            name.setPadding(pad, 0, 0, 0);
            row.addView(name, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            TextView more = CleanAdapterViews.text(context, 18);
            more.setId(R.id.iv_more);
            more.setText("\u22ee");
            more.setPadding(pad, 0, pad, 0);
            row.addView(more);
        } else {
            row.setPadding(CleanAdapterViews.dp(context, 56), pad / 2, pad, pad / 2);
            name.setTextColor(Color.rgb(102, 102, 102));
            row.addView(name);
        }
        return new BaseViewHolder(row);
    }

    @Override
    protected void convert(BaseViewHolder helper, MultiItemEntity item) {
        TextView name = helper.getView(ID_NAME);
        if (item instanceof CleanNotifyListHeadInfo) {
            CleanNotifyListHeadInfo head = (CleanNotifyListHeadInfo) item;
            ImageView icon = helper.getView(ID_ICON);
            String label = head.getPackageName();
            try {
                ApplicationInfo info = packageManager.getApplicationInfo(head.getPackageName(), 0);
                label = packageManager.getApplicationLabel(info).toString();
                icon.setImageDrawable(packageManager.getApplicationIcon(info));
            } catch (PackageManager.NameNotFoundException e) {
                icon.setImageDrawable(null);
            }
            name.setText(label + "（" + head.getSubItems().size() + "条）");
            helper.addOnClickListener(R.id.iv_more);
        } else {
            name.setText(String.valueOf(item));
        }
    }

    /** Called when a row is swiped away. */
    public void onItemDismiss(int position) {
        List<MultiItemEntity> data = getData();
        MultiItemEntity item = data.get(position);
        if (item instanceof CleanNotifyListHeadInfo) {
            CleanNotifyListHeadInfo head = (CleanNotifyListHeadInfo) item;
            for (int i = 0; i < head.getSubItems().size() && position + 1 < data.size(); i++) {
                data.remove(position + 1);
                NotifyCleanService.notifyNumber--;
            }
            head.getSubItems().clear();
            data.remove(position);
        } else {
            data.remove(position);
            NotifyCleanService.notifyNumber--;
            for (int i = position - 1; i >= 0; i--) {
                if (data.get(i) instanceof CleanNotifyListHeadInfo) {
                    CleanNotifyListHeadInfo head = (CleanNotifyListHeadInfo) data.get(i);
                    head.getSubItems().remove(item);
                    if (head.getSubItems().isEmpty()) {
                        data.remove(i);
                    }
                    break;
                }
            }
        }
        notifyDataSetChanged();
        deleteListener.delete(position);
    }
}
