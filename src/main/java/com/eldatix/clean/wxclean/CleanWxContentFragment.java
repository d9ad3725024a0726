package com.eldatix.clean.wxclean;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.eldatix.clean.entity.CleanWxEasyInfo;
import com.eldatix.clean.entity.CleanWxItemInfo;
import com.eldatix.clean.util.AppUtil;
import com.eldatix.clean.util.Constants;
import com.eldatix.clean.util.ThreadTaskUtil;
import com.eldatix.clean.view.CleanWxDeleteDialog;
import com.eldatix.clean.view.DialogWxSend2Photo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 微信/QQ 某一类扫描结果的文件列表：逐个或全选勾选，删除勾选的文件（可先确认），图片和视频可导出到相册。
 * 列表跟随扫描的刷新广播更新。页面构件在代码中生成。
 */
public class CleanWxContentFragment extends Fragment implements WxNotifyRefrshReceiver.RefreshListener {

    /** Folder under the storage root that exported files are copied to. */
    private static final String EXPORT_PATH = "/DCIM/CleanExport";

    private CleanWxEasyInfo info;
    private String subTitle = "";
    private String headTitle;
    private String typeString = "图片";
    private String typeUnit = "张";
    private boolean showDeleteDialog;
    private boolean showCopyButton;
    private boolean visible;

    private final List<CleanWxItemInfo> items = new ArrayList<>();
    private final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
    private WxNotifyRefrshReceiver refreshReceiver;
    private FileAdapter adapter;
    private TextView summaryText;
    private TextView emptyText;
    private CheckBox allCheckBox;
    private Button deleteButton;
    private Button copyButton;
    private CleanWxDeleteDialog deleteDialog;
    private boolean deleting;

    public void setFragmentList(CleanWxEasyInfo info) {
        this.info = info;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public void setHeadTitle(String headTitle) {
        this.headTitle = headTitle;
    }

    public void setTypeString(String typeString) {
        this.typeString = typeString;
    }

    public void setTypeUnit(String typeUnit) {
        this.typeUnit = typeUnit;
    }

    public void setShowDeleteDialog(boolean showDeleteDialog) {
        this.showDeleteDialog = showDeleteDialog;
    }

    public void setShowCopyButton(boolean showCopyButton) {
        this.showCopyButton = showCopyButton;
    }

    /** Only the shown page follows the scan's refresh broadcasts; it reloads when shown. */
    public void setVisible(boolean visible) {
        this.visible = visible;
        if (visible && isResumed()) {
            reload();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Context context = inflater.getContext();
        int padding = dp(15);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        if (!TextUtils.isEmpty(headTitle)) {
            TextView headView = new TextView(context);
            headView.setText("‹  " + headTitle);
            headView.setTextColor(Color.parseColor("#333333"));
            headView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            headView.setPadding(padding, padding, padding, padding);
            headView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (getActivity() != null) {
                        getActivity().onBackPressed();
                    }
                }
            });
            root.addView(headView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }

        LinearLayout summaryRow = new LinearLayout(context);
        summaryRow.setGravity(Gravity.CENTER_VERTICAL);
        summaryRow.setPadding(padding, 0, padding, 0);
        summaryText = new TextView(context);
        summaryText.setTextColor(Color.parseColor("#666666"));
        summaryRow.addView(summaryText, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        allCheckBox = new CheckBox(context);
        allCheckBox.setText("全选");
        allCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkAll(allCheckBox.isChecked());
            }
        });
        summaryRow.addView(allCheckBox);
        root.addView(summaryRow, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        emptyText = new TextView(context);
        emptyText.setGravity(Gravity.CENTER);
        emptyText.setTextColor(Color.parseColor("#999999"));
        emptyText.setPadding(padding, padding * 2, padding, padding * 2);
        emptyText.setText("未发现" + subTitle);
        root.addView(emptyText, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        RecyclerView recyclerView = new RecyclerView(context);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        adapter = new FileAdapter();
        recyclerView.setAdapter(adapter);
        root.addView(recyclerView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));

        LinearLayout buttons = new LinearLayout(context);
        buttons.setPadding(padding, padding / 2, padding, padding / 2);
        if (showCopyButton) {
            copyButton = new Button(context);
            copyButton.setText("导出到相册");
            copyButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    exportChecked();
                }
            });
            buttons.addView(copyButton, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
        deleteButton = new Button(context);
        deleteButton.setText("删除");
        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onDeleteClick();
            }
        });
        buttons.addView(deleteButton, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        root.addView(buttons, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (refreshReceiver == null && getActivity() != null) {
            refreshReceiver = new WxNotifyRefrshReceiver(this);
            refreshReceiver.register(getActivity());
        }
        reload();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (refreshReceiver != null && getActivity() != null) {
            refreshReceiver.unregister(getActivity());
            refreshReceiver = null;
        }
    }

    @Override
    public void onRefresh(int data) {
        if (visible && info != null && (data == info.getTag() || data == WxNotifyRefrshReceiver.ALL_SCAN_FINISHED)) {
            reload();
        }
    }

    private void reload() {
        if (info == null || adapter == null || deleting) {
            return;
        }
        items.clear();
        items.addAll(WxCleanDbHelper.listItems(info));
        adapter.notifyDataSetChanged();
        updateSummary();
    }

    private void updateSummary() {
        long totalSize = 0;
        int checkedNum = 0;
        long checkedSize = 0;
        for (CleanWxItemInfo item : items) {
            totalSize += item.getFileSize();
            if (item.isChecked()) {
                checkedNum++;
                checkedSize += item.getFileSize();
            }
        }
        summaryText.setText(subTitle + " 共" + items.size() + typeUnit + "，" + AppUtil.formetFileSize(totalSize, false)
                + (checkedNum > 0 ? "，已选" + checkedNum + typeUnit + " " + AppUtil.formetFileSize(checkedSize, false) : ""));
        emptyText.setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);
        allCheckBox.setVisibility(items.isEmpty() ? View.INVISIBLE : View.VISIBLE);
        allCheckBox.setChecked(!items.isEmpty() && checkedNum == items.size());
        deleteButton.setEnabled(checkedNum > 0);
        if (copyButton != null) {
            copyButton.setEnabled(checkedNum > 0);
        }
    }

    /** Checks or unchecks one file and moves the type's selected size and count with it. */
    private void setChecked(CleanWxItemInfo item, boolean checked) {
        if (item.isChecked() == checked) {
            return;
        }
        item.setChecked(checked);
        int sign = checked ? 1 : -1;
        info.setSelectSize(info.getSelectSize() + sign * item.getFileSize());
        info.setSelectNum(info.getSelectNum() + sign);
    }

    private void checkAll(boolean checked) {
        for (CleanWxItemInfo item : items) {
            setChecked(item, checked);
        }
        adapter.notifyDataSetChanged();
        updateSummary();
    }

    private List<CleanWxItemInfo> checkedItems() {
        List<CleanWxItemInfo> checked = new ArrayList<>();
        for (CleanWxItemInfo item : items) {
            if (item.isChecked()) {
                checked.add(item);
            }
        }
        return checked;
    }

    private void onDeleteClick() {
        int count = checkedItems().size();
        if (count == 0 || getActivity() == null) {
            return;
        }
        if (!showDeleteDialog) {
            deleteChecked();
            return;
        }
        if (deleteDialog == null) {
            deleteDialog = new CleanWxDeleteDialog(getActivity(), new CleanWxDeleteDialog.DialogListener() {
                @Override
                public void sure() {
                    deleteDialog.dismiss();
                    deleteChecked();
                }

                @Override
                public void cancel() {
                    deleteDialog.dismiss();
                }
            });
            deleteDialog.setDialogTitle("确认删除");
            deleteDialog.setBtnSureText("删除");
            deleteDialog.setBtnSureHighlight(false);
            deleteDialog.setCanceledOnTouchOutside(false);
        }
        deleteDialog.setDialogContent(Html.fromHtml("确定删除选中的<font color='#ff3b30'>" + count + "</font>"
                + typeUnit + typeString + "吗？删除后无法恢复。"));
        deleteDialog.show();
    }

    /** Takes the checked files out of the type and deletes them on a worker thread. */
    private void deleteChecked() {
        deleting = true;
        deleteButton.setEnabled(false);
        final Context appContext = getActivity().getApplicationContext();
        ThreadTaskUtil.executeNormalTask("-CleanWxContentFragment-deleteChecked-", new Runnable() {
            @Override
            public void run() {
                final List<CleanWxItemInfo> deleted = new WxCleanDbHelper().checkDeleteList(info);
                for (CleanWxItemInfo item : deleted) {
                    WxCleanDbHelper.deleteFileWithTemp(item, Constants.PRIVATE_LOG_CONTROLER);
                }
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        deleting = false;
                        Toast.makeText(appContext, "已删除" + deleted.size() + typeUnit + typeString, Toast.LENGTH_SHORT).show();
                        reload();
                    }
                });
            }
        });
    }

    /** Copies the checked files to EXPORT_PATH through the app's export dialog. */
    private void exportChecked() {
        List<CleanWxItemInfo> checked = checkedItems();
        if (checked.isEmpty() || getActivity() == null) {
            return;
        }
        List<DialogWxSend2Photo.DialogWxSend2PhotoInfo> files = new ArrayList<>();
        for (final CleanWxItemInfo item : checked) {
            files.add(new DialogWxSend2Photo.DialogWxSend2PhotoInfo() {
                @Override
                public String getFilePath() {
                    return item.getFile().getAbsolutePath();
                }
            });
        }
        DialogWxSend2Photo<DialogWxSend2Photo.DialogWxSend2PhotoInfo> dialog =
                new DialogWxSend2Photo<>(getActivity(), new DialogWxSend2Photo.DialogListener() {
                    @Override
                    public void dialogDoFinish(boolean isChecked) {
                    }

                    @Override
                    public void cancel() {
                    }
                });
        dialog.setDialogTitle("导出到相册");
        dialog.setSavePath(EXPORT_PATH);
        dialog.show(files, false);
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics());
    }

    private class FileAdapter extends RecyclerView.Adapter<FileHolder> {

        @Override
        public FileHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            Context context = parent.getContext();
            LinearLayout row = new LinearLayout(context);
            row.setGravity(Gravity.CENTER_VERTICAL);
            int padding = dp(15);
            row.setPadding(padding, padding / 2, padding, padding / 2);
            row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            TextView text = new TextView(context);
            text.setTextColor(Color.parseColor("#333333"));
            row.addView(text, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            CheckBox checkBox = new CheckBox(context);
            checkBox.setClickable(false);
            checkBox.setFocusable(false);
            row.addView(checkBox);
            return new FileHolder(row, text, checkBox);
        }

        @Override
        public void onBindViewHolder(final FileHolder holder, int position) {
            final CleanWxItemInfo item = items.get(position);
            holder.text.setText(item.getFile().getName() + "\n" + AppUtil.formetFileSize(item.getFileSize(), false)
                    + "  " + dateFormat.format(new Date(item.getFile().lastModified())));
            holder.checkBox.setChecked(item.isChecked());
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setChecked(item, !item.isChecked());
                    notifyItemChanged(holder.getAdapterPosition());
                    updateSummary();
                }
            });
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }

    private static class FileHolder extends RecyclerView.ViewHolder {
        final TextView text;
        final CheckBox checkBox;

        FileHolder(View itemView, TextView text, CheckBox checkBox) {
            super(itemView);
            this.text = text;
            this.checkBox = checkBox;
        }
    }
}
