package com.eldatix.clean.permissionrepair;

/**
 * One row of the permission repair list.
 * type: 1 = float window, 2 = open in background, 3 = usage stats, 4 = notification.
 * state: 1 = needs repair, 2 = repaired.
 */
public class PermissionRepairItem {
    public int type;
    public String title;
    public String desc;
    public int iconRes;
    public int state;
}
