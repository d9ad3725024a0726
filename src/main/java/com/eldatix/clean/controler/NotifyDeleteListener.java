package com.eldatix.clean.controler;

/**
 * 通知列表中某一行被删除（滑走）
 */
public interface NotifyDeleteListener {
    void delete(int position);
}
