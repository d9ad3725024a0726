package com.eldatix.toutiao.wxapi;

import android.app.Activity;
import android.os.Bundle;

import com.eldatix.clean.util.PushReceiveUtil;

/**
 * 厂商推送通道的消息点击后打开的页面：intent 的 extra "body" 为推送消息 json，
 * 交给 PushReceiveUtil 按消息打开对应页面后关闭自己。
 */
public class PushReceiveActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        new PushReceiveUtil().doUmengManufacturerPushReceive(this, getIntent());
        finish();
    }
}
