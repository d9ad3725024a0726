package com.eldatix.clean.entity;

/**
 * 可勾选的分组（OnSectionStateChangedListener 回调里传递）。
 */
public class Section {
}
