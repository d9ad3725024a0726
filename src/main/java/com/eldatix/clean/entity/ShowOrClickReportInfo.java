package com.eldatix.clean.entity;

/**
 * “我的”页链接展示/点击上报的内容。
 */
public class ShowOrClickReportInfo {

    private String reportName;
    private String type;
    private String apkName;
    private String packName;
    private String classCode;
    private String packType;
    private String callbackExtra;

    public void setReportName(String reportName) {
        this.reportName = reportName;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setApkName(String apkName) {
        this.apkName = apkName;
    }

    public void setPackName(String packName) {
        this.packName = packName;
    }

    public void setClassCode(String classCode) {
        this.classCode = classCode;
    }

    public void setPackType(String packType) {
        this.packType = packType;
    }

    public void setCallbackExtra(String callbackExtra) {
        this.callbackExtra = callbackExtra;
    }
}
