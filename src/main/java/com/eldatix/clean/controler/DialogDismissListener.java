package com.eldatix.clean.controler;

/**
 * 对话框关闭时的回调，from 标明从哪里关闭
 */
public interface DialogDismissListener {
    void dismiss(int from);
}
