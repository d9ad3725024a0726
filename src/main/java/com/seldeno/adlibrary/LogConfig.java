package com.seldeno.adlibrary;

/**
 * 广告库的调试开关：DEBUG/isDebug 打开调试日志与提示，adStatEnabled 打开完成页的广告统计浮层。
 * 发布版全部关闭。
 */
public class LogConfig {
    public static final boolean DEBUG = false;
    public static boolean isDebug = DEBUG;
    public static boolean adStatEnabled = DEBUG;
}
