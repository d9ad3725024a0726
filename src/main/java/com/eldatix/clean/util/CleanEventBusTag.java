/*
 * Holds string tags naming app events such as app uninstall, network and battery changes, and
 * cleaning progress; each value equals its constant's name.
 */
package com.eldatix.clean.util;

public class CleanEventBusTag {

	/**
	 * Private constructor, so the class serves only as a holder of static constants.
	 */
	private CleanEventBusTag(){}

	/**
	 * app卸载事件
	 */
	public static final String uninstall_app = "uninstall_app";

	/**
	 * 更新service通知栏
	 */
	public static final String update_service_notification = "update_service_notification";

	/**
	 * 网络状态改变
	 */
	public static final String connet_state_change = "connet_state_change";

	/**
	 * 电量改变
	 */
	public static final String battery_change = "battery_change";

	/**
	 * home键改变
	 */
	public static final String home_key_listener = "home_key_listener";

	/**
	 * 垃圾清理完成
	 */
	public static final String main_garbage_clean = "main_garbage_clean";

	/**
	 * Tags for an app being added, removed or replaced.
	 */
	public static final String app_added = "app_added";

	public static final String app_removed = "app_removed";

	public static final String app_replaced = "app_replaced";

	/**
	 * 首页垃圾清理按钮显示
	 */
	public static final String main_show_green_btn="main_show_green_btn";
    /**
     * 后台垃圾扫描完成
     */
    public static final String garbage_back_scan_finish="garbage_back_scan_finish";

	public static final String change_mine_tab_red_point = "change_mine_tab_red_point";
}
