package com.eldatix.clean.entity;

/**
 * 浮窗资讯详情数据（FloatNewsCallback.showDetailData）。
 */
public class SquareAllListBean {
}
