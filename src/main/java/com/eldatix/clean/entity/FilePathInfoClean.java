package com.eldatix.clean.entity;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * 垃圾库里的一条路径（clean_db 表 FilePathInfoClean）：属于哪个应用、垃圾名与类型。
 */
@Table(name = "FilePathInfoClean")
public class FilePathInfoClean {

    @Column(name = "id", isId = true, autoGen = true)
    private int id;
    @Column(name = "packageName")
    private String packageName;
    @Column(name = "appName")
    private String appName;
    @Column(name = "filePath")
    private String filePath;
    @Column(name = "rootPath")
    private String rootPath;
    @Column(name = "garbageName")
    private String garbageName;
    // GarbageType 的字符串值，如 "TYPE_CACHE"
    @Column(name = "garbagetype")
    private String garbagetype;

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getRootPath() {
        return rootPath;
    }

    public void setRootPath(String rootPath) {
        this.rootPath = rootPath;
    }

    public String getGarbageName() {
        return garbageName;
    }

    public String getGarbagetype() {
        return garbagetype;
    }
}
