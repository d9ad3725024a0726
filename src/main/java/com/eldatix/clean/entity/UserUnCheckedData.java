package com.eldatix.clean.entity;

import java.util.List;

/**
 * 用户取消勾选（加入白名单）的应用包名。
 */
public class UserUnCheckedData {

    private List<String> list;

    public List<String> getList() {
        return list;
    }

    public void setList(List<String> list) {
        this.list = list;
    }
}
