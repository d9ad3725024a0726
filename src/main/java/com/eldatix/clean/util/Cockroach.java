package com.eldatix.clean.util;

import android.os.Handler;
import android.os.Looper;

/**
 * 本地崩溃收集：未捕获的异常写入日志（私密日志打开时也写入文件）后交给原来的处理器。
 * 只安装一次。
 */
public class Cockroach {

    private static boolean installed = false;

    public static synchronized void installCrashHanlder() {
        if (installed) {
            return;
        }
        installed = true;
        final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread thread, Throwable throwable) {
                Logger.iCatch(Logger.TAG, Logger.ZYTAG, "Cockroach crash in " + thread.getName(), throwable);
                Logger.LogSave2File("Cockroach crash in " + thread.getName() + ": " + android.util.Log.getStackTraceString(throwable));
                if (previous != null) {
                    previous.uncaughtException(thread, throwable);
                }
            }
        });
    }
}
