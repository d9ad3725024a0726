package com.eldatix.clean.download;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * 一个下载任务：下载地址、保存位置、应用信息与状态；安装/卸载后经 EventBus 发出。
 */
@Table(name = "DownloadTaskInfo")
public class DownloadTaskInfo {

    @Column(name = "id", isId = true, autoGen = true)
    private long id;
    // 包名；getPackName() 是同一个值
    @Column(name = "packageName")
    private String packageName;
    @Column(name = "apkName")
    private String apkName;
    @Column(name = "fileName")
    private String fileName;
    @Column(name = "downUrl")
    private String downUrl;
    @Column(name = "detailUrl")
    private String detailUrl;
    @Column(name = "iconUrl")
    private String iconUrl;
    @Column(name = "fileSavePath")
    private String fileSavePath;
    @Column(name = "fileLength")
    private long fileLength;
    @Column(name = "size")
    private long size;
    @Column(name = "md5")
    private String md5;
    // 已安装应用的签名 MD5
    @Column(name = "apkMd5")
    private String apkMd5;
    @Column(name = "verName")
    private String verName;
    @Column(name = "verCode")
    private String verCode;
    @Column(name = "versionName")
    private String versionName;
    @Column(name = "versionCode")
    private int versionCode;
    @Column(name = "classCode")
    private String classCode;
    @Column(name = "source")
    private String source;
    private DownloadState state;

    public String getPackName() {
        return packageName;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getApkName() {
        return apkName;
    }

    public void setApkName(String apkName) {
        this.apkName = apkName;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getDownUrl() {
        return downUrl;
    }

    public void setDownUrl(String downUrl) {
        this.downUrl = downUrl;
    }

    public String getDetailUrl() {
        return detailUrl;
    }

    public void setDetailUrl(String detailUrl) {
        this.detailUrl = detailUrl;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getFileSavePath() {
        return fileSavePath;
    }

    public void setFileSavePath(String fileSavePath) {
        this.fileSavePath = fileSavePath;
    }

    public long getFileLength() {
        return fileLength;
    }

    public void setFileLength(long fileLength) {
        this.fileLength = fileLength;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public String getMd5() {
        return md5;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public String getApkMd5() {
        return apkMd5;
    }

    public void setApkMd5(String apkMd5) {
        this.apkMd5 = apkMd5;
    }

    public String getVerName() {
        return verName;
    }

    public void setVerName(String verName) {
        this.verName = verName;
    }

    public String getVerCode() {
        return verCode;
    }

    public void setVerCode(String verCode) {
        this.verCode = verCode;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public String getClassCode() {
        return classCode;
    }

    public void setClassCode(String classCode) {
        this.classCode = classCode;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public DownloadState getState() {
        return state;
    }

    public void setState(DownloadState state) {
        this.state = state;
    }
}
