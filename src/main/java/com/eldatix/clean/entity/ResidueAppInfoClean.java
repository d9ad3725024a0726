package com.eldatix.clean.entity;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * 残留库里的一条应用目录（clean_db 表 ResidueAppInfoClean）。
 */
@Table(name = "ResidueAppInfoClean")
public class ResidueAppInfoClean {

    @Column(name = "id", isId = true, autoGen = true)
    private int id;
    @Column(name = "packageName")
    private String packageName;
    @Column(name = "appName")
    private String appName;
    @Column(name = "rootPath")
    private String rootPath;

    public String getPackageName() {
        return packageName;
    }

    public String getAppName() {
        return appName;
    }

    public String getRootPath() {
        return rootPath;
    }
}
