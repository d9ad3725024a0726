package com.eldatix.clean.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import java.util.ArrayList;
import java.util.List;

/**
 * 微信/QQ 清理列表的一行，最多四个文件。
 */
public class CleanWxFourItemInfo implements MultiItemEntity {

    private List<CleanWxItemInfo> fourItem = new ArrayList<>();

    @Override
    public int getItemType() {
        return 1;
    }

    public List<CleanWxItemInfo> getFourItem() {
        return fourItem;
    }
}
