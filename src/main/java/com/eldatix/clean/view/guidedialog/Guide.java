package com.eldatix.clean.view.guidedialog;

/**
 * 首页的新手引导浮层。首页只声明了它的字段，没有创建和显示引导，所以这里没有成员。
 */
public class Guide {
}
