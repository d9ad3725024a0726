package com.eldatix.clean.entity;

/**
 * 微信用户资料，缓存在偏好 "wx_userinfo_bean"。
 */
public class WxUserInfo {

    private String unionid;

    public String getUnionid() {
        return unionid;
    }
}
