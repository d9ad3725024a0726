package com.eldatix.clean.entity;

import com.eldatix.clean.http.BaseResponseData;

/**
 * 微信登录后换得的本方用户 id，缓存在偏好 "wx_2_self"。
 */
public class CleanGetUserId extends BaseResponseData {

    private DetailBean detail;

    public DetailBean getDetail() {
        return detail;
    }

    public static class DetailBean {

        private String soleID;

        public String getSoleID() {
            return soleID;
        }
    }
}
