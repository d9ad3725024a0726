package com.eldatix.toutiao.wxapi;

public class PushReceiveActivity extends android.app.Activity {
}
