package com.eldatix.clean.sdk23permission.lib;

/**
 * 说明理由之后的选择：继续申请或取消。
 */
public interface RationaleExecutor {

    void execute();

    void cancel();
}
