package com.eldatix.clean.entity;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * 垃圾库里的应用（clean_db 表 AppInfoClean）。
 */
@Table(name = "AppInfoClean")
public class AppInfoClean {

    @Column(name = "id", isId = true, autoGen = true)
    private int id;
    @Column(name = "packageName")
    private String packageName;
    @Column(name = "appName")
    private String appName;

    public String getPackageName() {
        return packageName;
    }

    public String getAppName() {
        return appName;
    }
}
