package com.eldatix.clean.entity;

/**
 * 一个运行中的进程：进程 id、名称（包名）与 uid。
 */
public class AppMemoryInfo {

    private int id;
    private String name;
    private int uid;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }
}
