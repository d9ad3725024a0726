package com.eldatix.clean.entity;

/**
 * EventBus 事件，无内容。
 */
public class EventToPermission {
}
