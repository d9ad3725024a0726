package com.eldatix.clean.notify;

import com.eldatix.clean.entity.UserUnCheckedData;
import com.eldatix.clean.util.Constants;
import com.eldatix.clean.util.PrefsCleanUtil;

import java.util.ArrayList;

/**
 * 通知栏清理的收纳名单：用户选择“不再收纳”的应用保存在 clean_user_unchecked_notify，
 * 这些应用的通知不再被收纳。
 */
public class NotifyManager {

    private static final NotifyManager instance = new NotifyManager();

    private NotifyManager() {
    }

    public static NotifyManager getInstance() {
        return instance;
    }

    private UserUnCheckedData getNotifyUncheckedList() {
        return PrefsCleanUtil.getInstance().getObject(Constants.CLEAN_USER_UNCHECKED_NOTIFY, UserUnCheckedData.class);
    }

    /**
     * collect 为 false 时不再收纳该应用的通知，为 true 时恢复收纳
     */
    public synchronized void addOrDeleteNotify(String packageName, boolean collect) {
        UserUnCheckedData data = getNotifyUncheckedList();
        if (data == null) {
            data = new UserUnCheckedData();
        }
        if (data.getList() == null) {
            data.setList(new ArrayList<String>());
        }
        if (collect) {
            data.getList().remove(packageName);
        } else if (!data.getList().contains(packageName)) {
            data.getList().add(packageName);
        }
        PrefsCleanUtil.getInstance().putObject(Constants.CLEAN_USER_UNCHECKED_NOTIFY, data);
    }

    /**
     * 该应用的通知是否收纳
     */
    public synchronized boolean isNotifyCollected(String packageName) {
        UserUnCheckedData data = getNotifyUncheckedList();
        return data == null || data.getList() == null || !data.getList().contains(packageName);
    }
}
