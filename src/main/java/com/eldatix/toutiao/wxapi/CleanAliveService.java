package com.eldatix.toutiao.wxapi;

import com.eldatix.clean.service.CleanRealAliveService;

/**
 * 应用和主页面启动的常驻服务。工作都在 CleanRealAliveService 中，这里只是清单和启动处用的名字。
 */
public class CleanAliveService extends CleanRealAliveService {
}
