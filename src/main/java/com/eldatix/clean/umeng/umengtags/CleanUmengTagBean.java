package com.eldatix.clean.umeng.umengtags;

import com.eldatix.clean.http.BaseResponseData;

/**
 * 用户标签接口（userLabel/getUserLabel）的回答：detail.userLabel 为服务器给本机用户打的标签
 */
public class CleanUmengTagBean extends BaseResponseData {

    private int status;
    private DetailBean detail;

    public int getStatus() {
        return status;
    }

    public DetailBean getDetail() {
        return detail;
    }

    public static class DetailBean {
        private String userLabel;

        public String getUserLabel() {
            return userLabel;
        }
    }
}
