package com.eldatix.toutiao.wxapi;

public class CleanAliveService extends com.eldatix.clean.service.CleanRealAliveService {
}
