package com.eldatix.clean.entity;

import android.app.Activity;
import android.webkit.WebView;

/**
 * 频道网页的 JS 接口对象（以 "roid" 注入网页）。
 */
public class JsObj {

    private Activity activity;
    private WebView webView;

    public JsObj(Activity activity, WebView webView) {
        this.activity = activity;
        this.webView = webView;
    }
}
