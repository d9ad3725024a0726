package com.seldeno.next.util;

/**
 * 时间工具
 */
public class TimeUtil {

    /**
     * 当前时间（毫秒）的字符串形式
     */
    public static String getTime() {
        return String.valueOf(System.currentTimeMillis());
    }
}
