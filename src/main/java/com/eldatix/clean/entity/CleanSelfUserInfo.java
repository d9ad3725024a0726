package com.eldatix.clean.entity;

import com.eldatix.clean.http.BaseResponseData;
import java.io.Serializable;

/**
 * 本方用户资料，缓存在偏好 "self_userinfo_bean"，也经 Intent（"wx_userdata"）传递。
 */
public class CleanSelfUserInfo extends BaseResponseData implements Serializable {

    private DetailBean detail;

    public DetailBean getDetail() {
        return detail;
    }

    public static class DetailBean implements Serializable {

        private String soleID;
        private String nickName;
        private String headImg;

        public String getSoleID() {
            return soleID;
        }

        public String getNickName() {
            return nickName;
        }

        public String getHeadImg() {
            return headImg;
        }
    }
}
