package com.eldatix.clean.download;

import android.content.Context;
import android.net.Uri;

import com.eldatix.clean.net.ServerRedirect;
import com.eldatix.clean.util.Logger;

import java.io.File;

/**
 * 交给系统下载器（android.app.DownloadManager）下载，通知栏显示进度和完成
 */
public class SystemDownloadManager {

    /**
     * 把 url 下载到 filePath，返回系统下载 id，失败时为 -1
     */
    public static long downLoad(Context context, String url, String filePath) {
        try {
            android.app.DownloadManager dm = (android.app.DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
            File file = new File(filePath);
            File parent = file.getParentFile();
            if (parent != null && !parent.exists()) {
                parent.mkdirs();
            }
            android.app.DownloadManager.Request request = new android.app.DownloadManager.Request(Uri.parse(ServerRedirect.redirect(url)));
            request.setDestinationUri(Uri.fromFile(file));
            request.setTitle(file.getName());
            request.setNotificationVisibility(android.app.DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
            return dm.enqueue(request);
        } catch (Exception e) {
            Logger.iCatch(Logger.TAG, "down", "SystemDownloadManager downLoad " + url, e);
            return -1;
        }
    }
}
