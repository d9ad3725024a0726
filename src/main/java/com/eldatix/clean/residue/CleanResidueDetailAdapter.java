/*
 * Binds one residue file per item_residue_detail row. Each row shows the file name, its formatted
 * size, a source line, the checked flag, and an icon chosen by FileUtils from the file. The source
 * line is the last-modified time when showSourceDate is true; otherwise it is 来自 followed by the
 * owning app name. Taps on fl_checkbox are registered as item-child clicks for the hosting
 * activity's listener.
 */
package com.eldatix.clean.residue;

import android.support.annotation.Nullable;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.eldatix.clean.util.AppUtil;
import com.eldatix.clean.util.FileUtils;
import com.eldatix.toutiao.R;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.List;

public class CleanResidueDetailAdapter extends BaseQuickAdapter<CleanResidueChildInfo, BaseViewHolder> {

    /**
     * Formats with this pattern in the default time zone. A file that no longer exists has a
     * lastModified of 0, so it shows the epoch.
     */
    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    public boolean showSourceDate = false;

    public CleanResidueDetailAdapter(@Nullable List<CleanResidueChildInfo> data, boolean showSourceDate) {
        super(R.layout.item_residue_detail, data);
        this.showSourceDate = showSourceDate;
    }

    @Override
    protected void convert(BaseViewHolder helper, CleanResidueChildInfo item) {
        bindDetailItem(helper, item);
    }

    protected void bindDetailItem(BaseViewHolder helper, CleanResidueChildInfo mDetailBean) {
        File file = new File(mDetailBean.filePath);
        helper.setText(R.id.tv_file_name, file.getName())
                .setText(R.id.tv_size, AppUtil.formetSizeThreeNumber(mDetailBean.size));

        if (showSourceDate) {
            helper.setText(R.id.tv_source, dateFormat.format(file.lastModified()));
        } else {
            helper.setText(R.id.tv_source, "来自" + mDetailBean.appName);
        }

        CheckBox checkBox = helper.getView(R.id.cb_item_check_1);
        // Set on every bind because rows are recycled.
        checkBox.setChecked(mDetailBean.checked);
        helper.addOnClickListener(R.id.fl_checkbox);

        ImageView iv_icon = helper.getView(com.seldeno.next.R.id.icon);
        FileUtils.showIconByFile(iv_icon, file);

    }


}
