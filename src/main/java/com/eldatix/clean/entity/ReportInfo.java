package com.eldatix.clean.entity;

/**
 * 垃圾扫描结果上报的一项。
 */
public class ReportInfo {

    // 1 缓存，2 广告，3 安装包，4 其他，5 残留
    private int litterType;
    private int type;
    private String litterName;
    // KB
    private long litterSize;
    private String apkName;
    private String packName;
    private String verCode;
    private String verName;

    public void setLitterType(int litterType) {
        this.litterType = litterType;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setLitterName(String litterName) {
        this.litterName = litterName;
    }

    public void setLitterSize(long litterSize) {
        this.litterSize = litterSize;
    }

    public void setApkName(String apkName) {
        this.apkName = apkName;
    }

    public void setPackName(String packName) {
        this.packName = packName;
    }

    public void setVerCode(String verCode) {
        this.verCode = verCode;
    }

    public void setVerName(String verName) {
        this.verName = verName;
    }
}
