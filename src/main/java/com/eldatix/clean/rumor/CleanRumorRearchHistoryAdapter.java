/*
 * Binds the search screen's mixed list to four row layouts, chosen by each item's type: hot
 * header, ranked hot word, history header with a delete icon, and history term. convert casts each
 * item to MultiItemEntity, and convertItem fills the row for its type.
 */
package com.eldatix.clean.rumor;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.eldatix.toutiao.R;

import java.util.List;

/**
 * Types 0 to 3 must match the values set on the entities; the activity's span lookup also relies
 * on type 3 being a history term.
 */
public class CleanRumorRearchHistoryAdapter extends BaseMultiItemQuickAdapter {

    public static final int ITEM_TYPE_HOT_HEAD = 0;
    public static final int ITEM_TYPE_HOT_ITEM = 1;
    public static final int ITEM_TYPE_HISTORY_HEAD = 2;
    public static final int ITEM_TYPE_HISTORY_ITEM = 3;

    public CleanRumorRearchHistoryAdapter(List data) {
        super(data);

        addItemType(ITEM_TYPE_HOT_HEAD, R.layout.item_rumor_rearch_hot_head);
        addItemType(ITEM_TYPE_HOT_ITEM, R.layout.item_rumor_rearch_hot_item);
        addItemType(ITEM_TYPE_HISTORY_HEAD, R.layout.item_rumor_rearch_history_head);
        addItemType(ITEM_TYPE_HISTORY_ITEM, R.layout.item_rumor_rearch_history_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        convertItem(helper, (MultiItemEntity) item);
    }

    protected void convertItem(BaseViewHolder helper, MultiItemEntity item) {
        if (item.getItemType() == ITEM_TYPE_HOT_HEAD) {

        } else if (item.getItemType() == ITEM_TYPE_HOT_ITEM) {
            CleanRumorRearchHistoryHotInfo.HotWordListBean hotBean = (CleanRumorRearchHistoryHotInfo.HotWordListBean) item;
            // Shows the rank as text. Ranks 1 to 3 get one text color and later ranks another, and
            // only rank 1 gets the first icon.
            helper.setText(R.id.tv_rumor_hot_num, hotBean.getNewsNumber() + "")
                    .setTextColor(R.id.tv_rumor_hot_num, hotBean.getNewsNumber() <= 3 ? 0xFFFF3B30 : 0xFF333333)
                    .setText(R.id.tv_rumor_hot_text, hotBean.getTitle())
                    .setImageResource(R.id.iv_rumor_hot_notice, hotBean.getNewsNumber() == 1 ? R.drawable.clean_rumor_rearch_hot_item_bao :
                            R.drawable.clean_rumor_rearch_hot_item_hot);
        } else if (item.getItemType() == ITEM_TYPE_HISTORY_HEAD) {
            HistoryHeadEntity historyHeadBean = (HistoryHeadEntity) item;
            helper.setText(R.id.tv_history_head, historyHeadBean.getTitle());
            // Registers the delete icon for child clicks, which the activity's
            // OnItemChildClickListener turns into clearing history.
            helper.addOnClickListener(R.id.iv_history_delete);
        } else if (item.getItemType() == ITEM_TYPE_HISTORY_ITEM) {
            CleanRumorRearchHistoryInfo historyBean = (CleanRumorRearchHistoryInfo) item;
            helper.setText(R.id.tv_history_item, historyBean.getHistory());
        }
    }
}
