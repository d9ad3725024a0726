/*
 * Downloads an app package through the system DownloadManager, with the URL and app details read
 * from the start intent's extras. After enqueueing, it registers a receiver for the completion
 * broadcast. When the matching download finishes, that receiver stores the file path, starts
 * installation, posts the package name on EventBus and notifies the listener if one is set.
 * onDestroy unregisters the current receiver.
 */
package com.eldatix.clean.adhelper;

import android.app.DownloadManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.IBinder;
import android.text.TextUtils;

import com.seldeno.next.common.commonutils.PrefsUtil;
import com.seldeno.next.util.ApkInstallUtil;
import com.eldatix.clean.util.AppConfig;
import com.eldatix.clean.util.Logger;

import de.greenrobot.event.EventBus;

import java.io.File;

public class CleanAdDownloadService  extends Service {



    /**下载app的网址*/
    public static final String DOWNLOAD_URL_KEY="clean_app_download_url";
    /**
     * Extra keys read in onStartCommand; callers must put values under these names.
     */
    public static final String APP_NAME_KEY="clean_app_name";
    public static final String APP_SOURCE_KEY="clean_app_source";
    public static final String PACK_NAME_KEY="clean_app_pack_name";
    public static final String CLASS_CODE_KEY="clean_app_class_code";
    /**
     * Id of the most recently enqueued download, which each new receiver copies when it is built.
     */
    private long downloadId;
    private DownloadManager downloadManager;
    private BroadcastReceiver downloadReceiver;
    /**
     * Told the package name after installation starts, when set.
     */
    DownAdCallback listener;

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent!=null){
            String downloadUrl=intent.getStringExtra(DOWNLOAD_URL_KEY);
            String appName=intent.getStringExtra(APP_NAME_KEY);
            String downSource=intent.getStringExtra(APP_SOURCE_KEY);
            String packName=intent.getStringExtra(PACK_NAME_KEY);
            String classCode=intent.getStringExtra(CLASS_CODE_KEY);
            startDownload(downloadUrl,downSource,packName,appName,classCode);
        }
        // START_STICKY lets the system restart the service with a null intent, which the guard
        // above skips.
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * 使用系统的DownloadManager 下载apk
     *
     * @param url
     */
    private void startDownload(String url,String downSource,String packName,String appName,String classCode) {

        if (!TextUtils.isEmpty(url)) {
            downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
            DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
            // The download may use mobile data or Wi-Fi but not roaming.
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI);
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE);
            request.setAllowedOverRoaming(false);
            request.setVisibleInDownloadsUi(true);

            // The name is the package name plus "_clean.apk", and getName drops any directory
            // part: "a/b" becomes "b_clean.apk". A null package name gives "null_clean.apk".
            String fileName = new File(packName + "_clean.apk").getName();
            request.setDestinationInExternalFilesDir(getApplicationContext(), AppConfig.getInstance().getCleanFilePath(), fileName);

            downloadId = downloadManager.enqueue(request);
            // The receiver is created after enqueue because its field initializer copies
            // downloadId at construction; created earlier, it would hold the previous id.
            registerDownloadReceiver(downSource,packName,appName,classCode);
        }
    }

    private void registerDownloadReceiver(String downSource,String packName,String appName, String classCode) {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
        downloadReceiver = new DownloadCompleteReceiver(downSource,packName,appName,classCode);
        registerReceiver(downloadReceiver, intentFilter);
    }
    private void unregisterDownloadReceiver() {
        if (downloadReceiver != null) {
            unregisterReceiver(downloadReceiver);
            downloadReceiver = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterDownloadReceiver();
    }

    private class DownloadCompleteReceiver extends BroadcastReceiver {

        // The download this receiver was registered for; a later download changes the service's.
        private final long downloadId = CleanAdDownloadService.this.downloadId;
        private String source;
        private String packName;
        private String appName;
        private String classCode;

        /**
         * Leaves all fields null, so log lines and the EventBus post would carry null.
         */
        public DownloadCompleteReceiver() {
        }

        public DownloadCompleteReceiver(String source, String packName, String appName, String classCode) {
            this.source = source;
            this.packName = packName;
            this.appName = appName;
            this.classCode = classCode;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // -1 stands for a broadcast without a download id, and the check below rejects it.
            long downId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
            switch (intent.getAction()) {
                case android.app.DownloadManager.ACTION_DOWNLOAD_COMPLETE:
                    Logger.i(Logger.TAG, "down",
                            "downloadId:" + downloadId + "," +
                                    "packName:" + packName + "," +
                                    "appName:" + appName + "," +
                                    "downId:" + downId);
                    // Completion broadcasts for other downloads are ignored, as is one that
                    // arrives after downloadManager was left null.
                    if (downloadId == downId && downId != -1 && downloadManager != null) {
                        Uri downIdUri = downloadManager.getUriForDownloadedFile(downloadId);
                        Logger.i(Logger.TAG, "down", "----onReceive-downIdUri---" + downIdUri);
                        if (downIdUri != null) {
                            // The downloaded file's path is saved under "download.path" before
                            // installation is started.
                            PrefsUtil.getInstance().putString("download.path",downIdUri.getPath());
                            ApkInstallUtil.installApk(context, downIdUri);

                            // Posts the package name as a plain String event, so EventBus
                            // subscribers for String receive it.
                            EventBus.getDefault().post(packName);
                            if (listener !=null){
                                listener.downAdComplete(packName);
                            }

                        }
                    }
                    break;
                default:
                    break;
            }
        }

        }
}
