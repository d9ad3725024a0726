package com.eldatix.clean.apprecommend;

import java.util.List;

/**
 * The answer of "AppKeeper/GetClassApkListByQingLi" (CleanApi2.getBoutiqueData2): one page of
 * recommended apps.
 */
public class AppBoutiqueData {

    private int status;
    private boolean hasMore;
    private List<ApkListBean> apkList;

    public int getStatus() {
        return status;
    }

    public boolean isHasMore() {
        return hasMore;
    }

    public List<ApkListBean> getApkList() {
        return apkList;
    }

    /** One recommended app and where to download it. */
    public static class ApkListBean {

        private String apkName;
        private String packName;
        private String icon;
        private String downUrl;
        private String verName;
        private int verCode;
        private long size;
        private String content;
        private String classCode;

        public String getApkName() {
            return apkName;
        }

        public String getPackName() {
            return packName;
        }

        public String getIcon() {
            return icon;
        }

        public String getDownUrl() {
            return downUrl;
        }

        public String getVerName() {
            return verName;
        }

        public int getVerCode() {
            return verCode;
        }

        public long getSize() {
            return size;
        }

        public String getContent() {
            return content;
        }

        public String getClassCode() {
            return classCode;
        }
    }
}
