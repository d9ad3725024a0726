package com.eldatix.clean.entity;

/**
 * 应用状态变化的动作。
 */
public enum GuardCMD {

    installed,
    removed
}
