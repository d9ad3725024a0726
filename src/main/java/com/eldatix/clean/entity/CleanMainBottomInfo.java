package com.eldatix.clean.entity;

import com.eldatix.clean.http.BaseResponseData;
import java.util.List;

/**
 * 首页底部标签的文字、颜色与图标（getTabTextColorIcon 的回答）。
 */
public class CleanMainBottomInfo extends BaseResponseData {

    private int status;
    private List<ApkListBean> apkList;

    public int getStatus() {
        return status;
    }

    public List<ApkListBean> getApkList() {
        return apkList;
    }

    public static class ApkListBean {

        private String title;
        private String color;
        private String cColor;
        private String image;
        private String cImage;

        public String getTitle() {
            return title;
        }

        public String getColor() {
            return color;
        }

        public String getCColor() {
            return cColor;
        }

        public String getImage() {
            return image;
        }

        public String getCImage() {
            return cImage;
        }
    }
}
