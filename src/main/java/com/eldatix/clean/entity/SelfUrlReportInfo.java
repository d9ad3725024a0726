package com.eldatix.clean.entity;

/**
 * 自有链接点击上报的内容。
 */
public class SelfUrlReportInfo {

    private String apkname;
    private String downurl;
    private String classcode;
    private String source;

    public void setApkname(String apkname) {
        this.apkname = apkname;
    }

    public void setDownurl(String downurl) {
        this.downurl = downurl;
    }

    public void setClasscode(String classcode) {
        this.classcode = classcode;
    }

    public void setSource(String source) {
        this.source = source;
    }
}
