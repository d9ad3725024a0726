package com.seldeno.next.common.commonutils;

import android.widget.Toast;

import com.seldeno.next.common.baseapp.BaseApplication;

/**
 * Toast 工具，使用应用 Context。
 */
public class ToastUitl {

    /**
     * @param duration Toast.LENGTH_SHORT / Toast.LENGTH_LONG；其它值按 Toast 的规则处理
     */
    public static void show(CharSequence text, int duration) {
        Toast.makeText(BaseApplication.getAppContext(), text, duration).show();
    }

    public static void showLong(CharSequence text) {
        Toast.makeText(BaseApplication.getAppContext(), text, Toast.LENGTH_LONG).show();
    }

    public static void showLong(int resId) {
        Toast.makeText(BaseApplication.getAppContext(), resId, Toast.LENGTH_LONG).show();
    }
}
