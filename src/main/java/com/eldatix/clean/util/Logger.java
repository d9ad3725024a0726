package com.eldatix.clean.util;

import android.util.Log;

import com.eldatix.clean.activity.CleanAppApplication;

import java.io.File;
import java.io.FileWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 日志工具：调用方传入统一的 TAG 和自己的子标签。isLogControler 打开时才输出，
 * isPrivateLogControler（私密日志）打开时 LogSave2File 才写入文件。
 */
public class Logger {

    public static final String TAG = "CleanMaster";
    public static final String ZYTAG = "zytag";

    private static boolean isLogControler = false;
    private static boolean isPrivateLogControler = false;
    private static String imei = "";
    private static String umentId = "";

    public static void setIsLogControler(boolean isLog) {
        isLogControler = isLog;
    }

    public static void setIsPrivateLogControler(boolean isPrivateLog) {
        isPrivateLogControler = isPrivateLog;
    }

    public static void setImei(String value) {
        imei = value;
    }

    public static void setUmentId(String value) {
        umentId = value;
    }

    public static void i(String tag, String subTag, String msg) {
        if (isLogControler) {
            Log.i(tag, subTag + " " + msg);
        }
    }

    public static void d(String tag, String subTag, String msg) {
        if (isLogControler) {
            Log.d(tag, subTag + " " + msg);
        }
    }

    public static void e(String tag, String subTag, String msg) {
        if (isLogControler) {
            Log.e(tag, subTag + " " + msg);
        }
    }

    /**
     * 打印捕获的异常
     */
    public static void iCatch(String tag, String subTag, String msg, Throwable e) {
        if (isLogControler) {
            Log.i(tag, subTag + " " + msg, e);
        }
    }

    /**
     * 私密日志写入应用外部文件目录下的 clean_log.txt，每行带时间、imei 和友盟 id。
     */
    public static synchronized void LogSave2File(String msg) {
        if (!isPrivateLogControler || CleanAppApplication.getInstance() == null) {
            return;
        }
        File dir = CleanAppApplication.getInstance().getExternalFilesDir(null);
        if (dir == null) {
            return;
        }
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date());
        FileWriter writer = null;
        try {
            writer = new FileWriter(new File(dir, "clean_log.txt"), true);
            writer.write(time + " " + imei + " " + umentId + " " + msg + "\n");
        } catch (Exception e) {
            Log.i(TAG, "LogSave2File " + e);
        } finally {
            if (writer != null) {
                try {
                    writer.close();
                } catch (Exception ignored) {
                }
            }
        }
    }
}
