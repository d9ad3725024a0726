package com.eldatix.clean.entity;

/**
 * 浮窗资讯提醒的内容。
 */
public class FloatNewsInfo {

    private DetailBean detail;

    public DetailBean getDetail() {
        return detail;
    }

    public static class DetailBean {

        private String informationName;
        // "2" 为应用下载
        private String linkType;
        private String packName;
        private String md5;
        private String classCode;
        private String source;
        private String iconUrl;
        private String clearImg;

        public String getInformationName() {
            return informationName;
        }

        public String getLinkType() {
            return linkType;
        }

        public String getPackName() {
            return packName;
        }

        public String getMd5() {
            return md5;
        }

        public String getClassCode() {
            return classCode;
        }

        public String getSource() {
            return source;
        }

        public String getIconUrl() {
            return iconUrl;
        }

        public String getClearImg() {
            return clearImg;
        }
    }
}
