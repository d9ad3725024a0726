package com.eldatix.clean.entity;

import com.eldatix.clean.http.BaseResponseData;
import java.util.List;

/**
 * 自有链接位列表（getSelfAdList 的回答），按 placeId 取用。
 */
public class UrlAdInfo extends BaseResponseData {

    private List<ApkListBean> apkList;

    public List<ApkListBean> getApkList() {
        return apkList;
    }

    public static class ApkListBean {

        private String placeId;
        private String webName;
        private String icon;
        private String des;
        private String pathurl;
        private String source;
        // 1 浏览器打开
        private int linkOpenType;
        private String companyFullName;
        private String companyShortName;
        private String companyTel;

        public String getPlaceId() {
            return placeId;
        }

        public String getWebName() {
            return webName;
        }

        public String getIcon() {
            return icon;
        }

        public String getDes() {
            return des;
        }

        public String getPathurl() {
            return pathurl;
        }

        public String getSource() {
            return source;
        }

        public int getLinkOpenType() {
            return linkOpenType;
        }

        public String getCompanyFullName() {
            return companyFullName;
        }

        public String getCompanyShortName() {
            return companyShortName;
        }

        public String getCompanyTel() {
            return companyTel;
        }
    }
}
