package com.eldatix.clean.entity;

/**
 * 微信/QQ 清理要扫描的一个目录（相对存储根目录）及其文件类型。
 */
public class WxAndQqScanPathInfo {

    private int type;
    private String filePath;

    public WxAndQqScanPathInfo(int type, String filePath) {
        this.type = type;
        this.filePath = filePath;
    }

    public int getType() {
        return type;
    }

    public String getFilePath() {
        return filePath;
    }
}
