package com.eldatix.clean.manager;

import com.eldatix.clean.entity.UserUnCheckedData;
import com.eldatix.clean.util.Constants;
import com.eldatix.clean.util.PrefsCleanUtil;

import java.util.ArrayList;

/**
 * 内存加速白名单：名单中的应用在加速时不被结束，保存在 clean_user_unchecked_memory。
 */
public class NotifyManager {

    private static final NotifyManager instance = new NotifyManager();

    private NotifyManager() {
    }

    public static NotifyManager getInstance() {
        return instance;
    }

    public synchronized UserUnCheckedData getMemoryUncheckedList() {
        return PrefsCleanUtil.getInstance().getObject(Constants.CLEAN_USER_UNCHECKED_MEMORY, UserUnCheckedData.class);
    }

    /**
     * add 为 true 时加入白名单，否则移出
     */
    public synchronized void addOrDeleteMemory(String packageName, boolean add) {
        UserUnCheckedData data = getMemoryUncheckedList();
        if (data == null) {
            data = new UserUnCheckedData();
        }
        if (data.getList() == null) {
            data.setList(new ArrayList<String>());
        }
        if (add) {
            if (!data.getList().contains(packageName)) {
                data.getList().add(packageName);
            }
        } else {
            data.getList().remove(packageName);
        }
        PrefsCleanUtil.getInstance().putObject(Constants.CLEAN_USER_UNCHECKED_MEMORY, data);
    }
}
