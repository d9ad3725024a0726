package com.eldatix.clean.entity;

import java.util.List;

/**
 * 权限页得到授权后发出的事件，带已授予的权限。
 */
public class GrantedPermissionSDK23Event {

    public List<String> grantedPermissions;

    public GrantedPermissionSDK23Event(List<String> grantedPermissions) {
        this.grantedPermissions = grantedPermissions;
    }
}
