package com.eldatix.clean.entity;

/**
 * 用户详情（UserDetailCallback.showUserDetail）。
 */
public class UserDetailMsgBean {
}
