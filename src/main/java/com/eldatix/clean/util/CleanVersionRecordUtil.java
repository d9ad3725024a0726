package com.eldatix.clean.util;

import com.eldatix.clean.activity.CleanAppApplication;

/**
 * 记录装过的版本：版本变化（安装或升级）时把当前版本写入 clean_versionname_update_record /
 * clean_versioncode_update_record。
 */
public class CleanVersionRecordUtil {

    private static final CleanVersionRecordUtil instance = new CleanVersionRecordUtil();

    private CleanVersionRecordUtil() {
    }

    public static CleanVersionRecordUtil getInstance() {
        return instance;
    }

    public void checkCurrentVersionName() {
        String current = CleanAppApplication.versionName;
        String recorded = PrefsCleanUtil.getInstance().getString(Constants.CLEAN_VERSIONNAME_UPDATE_RECORD, "");
        if (current != null && !current.equals(recorded)) {
            PrefsCleanUtil.getInstance().putString(Constants.CLEAN_VERSIONNAME_UPDATE_RECORD, current);
            Logger.i(Logger.TAG, Logger.ZYTAG, "CleanVersionRecordUtil versionName " + recorded + " -> " + current);
        }
    }

    public void checkCurrentVersionCode() {
        int current = CleanAppApplication.versionCode;
        int recorded = PrefsCleanUtil.getInstance().getInt(Constants.CLEAN_VERSIONCODE_UPDATE_RECORD, 0);
        if (current != recorded) {
            PrefsCleanUtil.getInstance().putInt(Constants.CLEAN_VERSIONCODE_UPDATE_RECORD, current);
            Logger.i(Logger.TAG, Logger.ZYTAG, "CleanVersionRecordUtil versionCode " + recorded + " -> " + current);
        }
    }
}
