package com.eldatix.clean.entity;

import com.eldatix.clean.http.BaseResponseData;
import java.util.List;

/**
 * 版本更新检查的回答。
 */
public class AppUpdateData extends BaseResponseData {

    private int status;
    private List<UpdateInfo> apkList;

    public int getStatus() {
        return status;
    }

    public List<UpdateInfo> getApkList() {
        return apkList;
    }
}
