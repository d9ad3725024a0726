package com.eldatix.clean.cleandone.bean;

import com.eldatix.clean.http.BaseResponseData;
import java.util.List;

/**
 * 完成页配置列表（getCleanDonePageSwitchList 的回答）。
 */
public class CleanDonePageShowBean extends BaseResponseData {

    private List<CleanDoneConfigBean> detail;

    public List<CleanDoneConfigBean> getDetail() {
        return detail;
    }
}
