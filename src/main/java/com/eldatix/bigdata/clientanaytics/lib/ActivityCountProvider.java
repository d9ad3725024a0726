package com.eldatix.bigdata.clientanaytics.lib;

/**
 * 提供应用当前打开的页面数
 */
public interface ActivityCountProvider {
    int getActivityCount();
}
