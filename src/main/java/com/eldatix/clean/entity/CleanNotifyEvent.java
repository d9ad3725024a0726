package com.eldatix.clean.entity;

/**
 * 通知清理页的刷新事件，what 为动作。
 */
public class CleanNotifyEvent {

    public int what;
}
