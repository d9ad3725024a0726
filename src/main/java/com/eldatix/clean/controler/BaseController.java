package com.eldatix.clean.controler;

/**
 * 各网络控制器（如 UserDetailUpdater）的基类
 */
public abstract class BaseController {
}
