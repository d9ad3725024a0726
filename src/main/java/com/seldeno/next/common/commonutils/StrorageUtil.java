package com.seldeno.next.common.commonutils;

import android.os.Environment;

/**
 * 存储卡状态
 */
public class StrorageUtil {

    /**
     * 外部存储已挂载且可读写
     */
    public static boolean haveSDCard() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }
}
