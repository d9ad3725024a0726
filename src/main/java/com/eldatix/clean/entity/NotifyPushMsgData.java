package com.eldatix.clean.entity;

import com.eldatix.clean.http.BaseResponseData;
import java.util.List;

/**
 * 通知栏推送消息列表（getNotifyPustAd 的回答）。
 */
public class NotifyPushMsgData extends BaseResponseData {

    private int status;
    private List<PushMessageInfo> apkList;

    public int getStatus() {
        return status;
    }

    public List<PushMessageInfo> getApkList() {
        return apkList;
    }
}
