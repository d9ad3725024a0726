package com.eldatix.clean.entity;

import android.content.Intent;

/**
 * 通用 EventBus 事件：一个 key，可带一个 Intent。
 */
public class CleanEventBusEntity {

    private String key;
    private Intent intent;

    public CleanEventBusEntity(String key) {
        this.key = key;
    }

    public CleanEventBusEntity(String key, Intent intent) {
        this.key = key;
        this.intent = intent;
    }

    public String getKey() {
        return key;
    }

    public Intent getIntent() {
        return intent;
    }
}
