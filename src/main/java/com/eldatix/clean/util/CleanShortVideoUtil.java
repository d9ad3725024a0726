package com.eldatix.clean.util;

public class CleanShortVideoUtil {

    /**
     * 上次短视频扫描（MusicLoader.getShortVideoList）找到的视频个数
     */
    public static int getShortVideoNum() {
        return PrefsCleanUtil.getInstance().getInt(Constants.CLEAN_VIDEO_TOTAL_NUM, 0);
    }
}
