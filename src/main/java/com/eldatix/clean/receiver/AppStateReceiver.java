/*
 * Reacts to package install, replace and removal broadcasts for apps other than this one. On
 * install or replace it posts an event, then on a background task marks the matching download
 * record as installed, reports a first install once per package, and deletes leftover folders that
 * the file query ties to that package. On a plain removal it posts events and drops the download
 * record. At most once every five minutes it then asks AdController for a native ad. When an ad
 * list arrives, its first item goes into SharedHolder and UninstallADActivity is launched with
 * disk-usage figures.
 */
package com.eldatix.clean.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Environment;
import android.text.TextUtils;

import com.baidu.mobad.feeds.NativeResponse;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.qq.e.ads.contentad.ContentAdData;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.eldatix.clean.activity.CleanAppApplication;
import com.eldatix.clean.activity.UninstallADActivity;
import com.eldatix.clean.adhelper.AdController;
import com.eldatix.clean.adhelper.AdShowListener;
import com.eldatix.clean.adhelper.SharedHolder;
import com.eldatix.clean.download.DownloadManager;
import com.eldatix.clean.download.DownloadState;
import com.eldatix.clean.download.DownloadTaskInfo;
import com.eldatix.clean.entity.AdSwitchConfigInfo;
import com.eldatix.clean.entity.AppInfoEvent;
import com.eldatix.clean.entity.CleanEventBusEntity;
import com.eldatix.clean.entity.FilePathInfoClean;
import com.eldatix.clean.entity.GuardCMD;
import com.eldatix.clean.entity.OnelevelGarbageInfo;
import com.eldatix.clean.http.HttpClientController;
import com.eldatix.clean.util.AppUtil;
import com.eldatix.clean.util.FileUtils;
import com.eldatix.clean.util.Logger;
import com.eldatix.clean.util.NetworkUtil;
import com.eldatix.clean.util.NotifyPushDataUtil;
import com.eldatix.clean.util.PrefsCleanUtil;
import com.eldatix.clean.util.QueryFileUtil;
import com.eldatix.clean.util.ThreadTaskUtil;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class AppStateReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String packageName = "";
        boolean isReplace = false;
        try {
             // The data string is expected to look like "package:com.x", so skipping the eight
             // characters of "package:" leaves the package name; a null or shorter string throws,
             // the exception is swallowed, and packageName stays empty, which triggers the early
             // return below.
             packageName = intent.getDataString().substring(8);
            // Defaults to false when the extra is absent, so a broadcast without it is handled as
            // a plain add or removal.
            isReplace = intent.getBooleanExtra(Intent.EXTRA_REPLACING,false);
        } catch (Exception e) {
        }
        Logger.d(Logger.TAG, Logger.ZYTAG, "AppStateReceiver ------: " + packageName);
        // Final copies are needed because the anonymous Runnables below capture these values.
        final boolean finalIsReplace = isReplace;
        final String clientPackage = packageName;

        Intent cleanIntent = new Intent();
        cleanIntent.putExtra("clean_data",packageName);
        // Empty names and this app's own package are ignored, so neither the events nor the
        // cleanup run for them.
        if (TextUtils.isEmpty(clientPackage) || clientPackage.equals(CleanAppApplication.packageName)) {
            return;
        }
        if (Intent.ACTION_PACKAGE_ADDED.equals(intent.getAction())) {
            Logger.i(Logger.TAG, Logger.ZYTAG, "AppStateReceiver-onReceive-83-- add");
            if (finalIsReplace) {
                EventBus.getDefault().post(new CleanEventBusEntity("app_replaced", cleanIntent));
            } else {
                EventBus.getDefault().post(new CleanEventBusEntity("app_added", cleanIntent));
            }
            // The download lookup, package manager calls, statistics request and file deletion run
            // on a task thread rather than in onReceive.
            ThreadTaskUtil.executeNormalTask("-AppStateReceiver-onReceive-101-- ", new Runnable() {
                @Override
                public void run() {
                    DownloadTaskInfo downloadTaskInfo = null;
                    downloadTaskInfo = DownloadManager.getInstance().getDownloadTask(clientPackage);
                    EventBus.getDefault().post(new AppInfoEvent(clientPackage, true, GuardCMD.installed));
                    // With no tracked download, a bare record with an empty save path and
                    // INSTALLED state is only posted to subscribers; it is not written to
                    // DownloadManager.
                    if (downloadTaskInfo == null) {
                        downloadTaskInfo = new DownloadTaskInfo();
                        downloadTaskInfo.setPackageName(clientPackage);
                        downloadTaskInfo.setFileSavePath("");
                        downloadTaskInfo.setState(DownloadState.INSTALLED);
                        EventBus.getDefault().post(downloadTaskInfo);
                    } else {
                        try{
                            // The notification id is the download id cast to int, so it matches
                            // only if the notification was posted with the same cast value.
                            NotifyPushDataUtil.cancelNotify(CleanAppApplication.getInstance(), (int) downloadTaskInfo.getId());
                            String appName = context.getPackageManager().getApplicationLabel(context.getPackageManager().getApplicationInfo(clientPackage, PackageManager.GET_META_DATA)).toString();
                            downloadTaskInfo.setApkName(appName);
                            // getAppSignatureMd5 returns null when the signature lookup fails, so
                            // the stored MD5 may be null.
                            downloadTaskInfo.setApkMd5(getAppSignatureMd5(CleanAppApplication.getInstance(), clientPackage));
                            downloadTaskInfo.setState(DownloadState.INSTALLED);
                            // A preference keyed "<package>_installed" marks that the "4"
                            // statistic was already sent. Example: the first install of com.a
                            // stores com.a_installed=com.a and reports; later installs of com.a
                            // skip the request.
                            if (TextUtils.isEmpty(PrefsCleanUtil.getInstance().getString(downloadTaskInfo.getPackageName() + "_installed", null))) {
                                PrefsCleanUtil.getInstance().putString(downloadTaskInfo.getPackageName() + "_installed", downloadTaskInfo.getPackageName());
                                HttpClientController.statisticsRequest(downloadTaskInfo, "4");
                            }
                            // If any earlier step in this block throws, such as the label lookup,
                            // the record is neither updated nor posted.
                            DownloadManager.getInstance().updateDownloadInfo(downloadTaskInfo);
                            EventBus.getDefault().post(downloadTaskInfo);
                        } catch (Exception e) {
                        }
                    }
                    if (finalIsReplace) {
                        Logger.i(Logger.TAG, Logger.ZYTAG, "AppStateReceiver---onReceive --Replaced-- ");
                        cleanPackageGarbage(clientPackage, true);
                    } else {
                        Logger.i(Logger.TAG, Logger.ZYTAG, "AppStateReceiver---onReceive --Add-- ");
                        cleanPackageGarbage(clientPackage, false);
                    }
                }
            });
        } else if (Intent.ACTION_PACKAGE_REMOVED.equals(intent.getAction())) {
            Logger.i(Logger.TAG, Logger.ZYTAG, "AppStateReceiver---onReceive --removed-- ");
            // A removal that is part of a replace is skipped here; the ADDED broadcast with
            // EXTRA_REPLACING true handles that case.
            if (!finalIsReplace) {
                EventBus.getDefault().post(new CleanEventBusEntity("app_removed", cleanIntent));
                ThreadTaskUtil.executeNormalTask("-AppStateReceiver-onReceive-149-- ", new Runnable() {
                    @Override
                    public void run() {
                        EventBus.getDefault().post(new AppInfoEvent(clientPackage, true, GuardCMD.removed));
                        DownloadTaskInfo downloadTaskInfo = DownloadManager.getInstance().getDownloadTask(clientPackage);
                        if (downloadTaskInfo == null) {
                            downloadTaskInfo = new DownloadTaskInfo();
                            downloadTaskInfo.setPackageName(clientPackage);
                        }
                        // The state is set before removeDownload so the posted record reads
                        // NOEXIST even if the removal throws.
                        downloadTaskInfo.setState(DownloadState.NOEXIST);
                        try {
                            DownloadManager.getInstance().removeDownload(downloadTaskInfo);
                        }catch (Exception e){
                        }
                        EventBus.getDefault().post(downloadTaskInfo);
                    }
                });
                // 5 * 60 * 1000 = 300000 ms. With the default 0, the first removal always passes.
                // The time is stored after checkUninstallAd starts the request, not when an ad
                // shows, so a request that yields no ad still uses up the window.
                if (System.currentTimeMillis() > PrefsCleanUtil.getInstance().getLong("clean_uninstall_ad_time", (long) 0) + (5 * 60 * 1000)) {
                    Logger.i(Logger.TAG, Logger.ZYTAG, "AppStateReceiver-onReceive-158-- 广告准备中");
                    checkUninstallAd(context);
                    PrefsCleanUtil.getInstance().putLong("clean_uninstall_ad_time", System.currentTimeMillis());
                }else{
                    Logger.i(Logger.TAG, Logger.ZYTAG, "AppStateReceiver-onReceive-162-- 喔噢,五分钟只弹一次广告哦");
                }
            }
        }
    }

    /**
     * Returns the hex MD5 of the package's first signing certificate, or null if the package
     * lookup fails or the signature array is empty.
     */
    private String getAppSignatureMd5(Context context, String clientPackage) {
        String appMd5 = null;
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(clientPackage,
                    PackageManager.GET_SIGNATURES);
            Signature[] signArray = packageInfo.signatures;
            byte[] cerByte = signArray[0].toByteArray();
            appMd5 = hashBytesToHex(cerByte, "MD5");
        } catch (Exception e) {
           e.printStackTrace();
        }
        return appMd5;
    }


    /**
     * Builds a lowercase hex string with two characters per digest byte, so an MD5 digest yields
     * 32 characters.
     */
    private String hashBytesToHex(byte[] input, String algorithm) throws Exception{

        MessageDigest mDigest = MessageDigest.getInstance(algorithm);

        mDigest.update(input);

        byte[] hash = mDigest.digest();
        String md5Value = "";

        for (int i = 0; i < hash.length; i++) {
            if (i != 0) {

                md5Value += "";
            }
            // Masking with 0xff maps negative bytes to 0..255 (for example -1 becomes 255, giving
            // "ff"), and single digits get a leading '0' (0x0a gives "0a").
            String hex = Integer.toHexString(0xff & hash[i]);
            if (hex.length() == 1)
                md5Value += '0';
            md5Value += hex;
        }

        return md5Value;
    }


    /**
     * Queries the known app-garbage entries, keeps only those whose package name equals
     * clientPackage, and deletes each recorded catalog folder under the external storage root.
     */
    private void cleanPackageGarbage(String clientPackage, boolean blean) {
        List<FilePathInfoClean> totalGarbageList = new ArrayList<>();
        QueryFileUtil queryFileUtil = new QueryFileUtil(CleanAppApplication.getInstance());
        List<OnelevelGarbageInfo> QueryList = queryFileUtil.QueryAPkFile(-1, false);
        if (QueryList == null || QueryList.size() <= 0) {
            return;
        }
        Long totalsize = (long) 0;
        for (int i = 0; i < QueryList.size(); i++) {
            if (QueryList.get(i) == null) {
                continue;
            } else {
                if (!clientPackage.equals(QueryList.get(i).getAppPackageName())) {
                    // Removing during a forward loop shifts the next element into slot i, so i--
                    // makes the loop revisit that slot. Example: [x, a, y] with target a: x is
                    // removed at i=0, i becomes -1, then 0, and a is checked.
                    QueryList.remove(i);
                    i--;
                    continue;
                }
                FilePathInfoClean filePathInfoClean = new FilePathInfoClean();
                filePathInfoClean.setFilePath(QueryList.get(i).getGarbageCatalog());
                filePathInfoClean.setPackageName(clientPackage);
                filePathInfoClean.setAppName(QueryList.get(i).getAppGarbageName());
                totalGarbageList.add(filePathInfoClean);
                long appSize = QueryList.get(i).getTotalSize();
                totalsize += appSize;
            }
        }
        if (totalGarbageList.size() > 0) {
            for (int j = 0; j < totalGarbageList.size(); j++) {
                // The catalog path is appended directly to the external storage directory string,
                // so it must begin with a path separator.
                File streamFilePath = new File(Environment.getExternalStorageDirectory() + totalGarbageList.get(j).getFilePath());
                if (streamFilePath.exists()) {
                    FileUtils.deleteFileAndFolder(streamFilePath);
                }
            }

        }
    }

    public void checkUninstallAd(final Context context) {
        // Cleared first so an ad object left from an earlier request cannot be shown for this one.
        SharedHolder.sharedObject = null;
        AdController.getInstance().isShowAd("clean_uninstall_native_ad", new AdShowListener() {
            @Override
            public void ADonSuccessShowView(int ttPosition) {

            }

            @Override
            public void ADonFailedHideView(int ttPosition) {

            }

            @Override
            public void ADonDismissHideView(int ttPosition) {

            }

            @Override
            public void IsADShow(boolean isShow, AdSwitchConfigInfo adSwitchConfigInfo) {
                if (isShow && adSwitchConfigInfo != null && adSwitchConfigInfo.getDetail() != null) {
                    Logger.i(Logger.TAG, Logger.ZYTAG, "AppStateReceiver-IsADShow-516-- ");
                    // Resource codes 2, 4 and 10 call showAd with this same listener, so the
                    // loaded ads come back through the matching request callback below; 1, 14, 6
                    // and any other code only log.
                    switch (adSwitchConfigInfo.getDetail().getResource()) {
                        case 1:
                        case 14:
                            Logger.i(Logger.TAG, Logger.ZYTAG, "AppStateReceiver-IsADShow-520-- ");
                            break;
                        case 2:
                            Logger.i(Logger.TAG, Logger.ZYTAG, "AppStateReceiver-IsADShow-524--广点通");
                            AdController.getInstance().showAd(adSwitchConfigInfo, context, null, this);
                            break;
                        case 4:
                            Logger.i(Logger.TAG, Logger.ZYTAG, "AppStateReceiver-IsADShow-529-- 百度");
                            AdController.getInstance().showAd(adSwitchConfigInfo, context, null, this);
                            break;
                        case 6:
                            Logger.i(Logger.TAG, Logger.ZYTAG, "AppStateReceiver-IsADShow-533-- CPM");
                            break;
                        case 10:
                            Logger.i(Logger.TAG, Logger.ZYTAG, "AppStateReceiver-IsADShow-537--头条 ");
                            AdController.getInstance().showAd(adSwitchConfigInfo, context, null, this);
                            break;
                        default:
                            break;
                    }
                } else {
                    Logger.i(Logger.TAG, Logger.ZYTAG, "AppStateReceiver-IsADShow-544-- 广告准备 " + isShow + " info = " + adSwitchConfigInfo
                    );
                }
            }

            @Override
            public void BaiduAdRequest(boolean isShow, List<NativeResponse> nrAdList, AdSwitchConfigInfo adSwitchConfigInfo) {
                Logger.i(Logger.TAG, Logger.ZYTAG, "AppStateReceiver-BaiduAdRequest-554-- ");
                // The config detail is saved before the list check, so it is stored even when no
                // ad arrives; adSwitchConfigInfo must be non-null here.
                PrefsCleanUtil.getInstance().putObject("clean_uninstall_native_adadlist", adSwitchConfigInfo.getDetail());
                if (nrAdList != null && nrAdList.size() > 0) {
                    // Only the first ad is kept, placed in the static SharedHolder before the
                    // activity is started.
                    SharedHolder.sharedObject = nrAdList.get(0);
                    showUninstallAd(context);
                }
            }

            @Override
            public void BaiduMediaAdRequest(boolean isShow, List<NativeResponse> nativeResponsesAdList, AdSwitchConfigInfo adSwitchConfigInfo) {


            }

            @Override
            public void GDTAdRequest(boolean isShow, List<NativeUnifiedADData> GDTAdDataList, AdSwitchConfigInfo adSwitchConfigInfo) {
                Logger.i(Logger.TAG, Logger.ZYTAG, "AppStateReceiver-GDTAdRequest-560-- ");
                PrefsCleanUtil.getInstance().putObject("clean_uninstall_native_adadlist", adSwitchConfigInfo.getDetail());
                if (GDTAdDataList != null && GDTAdDataList.size() > 0) {
                    SharedHolder.sharedObject = GDTAdDataList.get(0);
                    showUninstallAd(context);
                }
            }

            @Override
            public void GDTMediaAdRequest(boolean isShow, List<NativeExpressADView> listGDTMedia, AdSwitchConfigInfo adSwitchConfigInfo) {


            }

            @Override
            public void GDTContentAdRequest(boolean isShow, List<ContentAdData> adDataList, ContentAdData adData, AdSwitchConfigInfo adSwitchConfigInfo) {

            }

            @Override
            public void ToutiaoAdRequest(boolean isShow, List<TTNativeAd> adDataList, AdSwitchConfigInfo adSwitchConfigInfo) {
                Logger.i(Logger.TAG, Logger.ZYTAG, "AppStateReceiver-TouTiaoAdRequest-566-- ");
                PrefsCleanUtil.getInstance().putObject("clean_uninstall_native_adadlist", adSwitchConfigInfo.getDetail());
                if (adDataList != null && adDataList.size() > 0) {
                    SharedHolder.sharedObject = adDataList.get(0);
                    showUninstallAd(context);
                }
            }

            @Override
            public void TouTiaoTempAdRequest(boolean isShow, List<TTNativeExpressAd> adDataList, AdSwitchConfigInfo adSwitchConfigInfo) {

            }
        });

    }

    /**
     * Does nothing without network. The usage percentage is (total - available) * 100 / total,
     * taken from external storage when it is available and from internal storage otherwise.
     * Example: 64 GB total and 16 GB free gives 75.
     */
    private void showUninstallAd(Context context) {
        if (NetworkUtil.hasNetWork()) {
            int progressbar = 0;
            if (AppUtil.externalMemoryAvailable()) {
                progressbar = (int) ((AppUtil.getTotalExternalMemorySize()
                        - AppUtil.getAvailableExternalMemorySize()) * 100
                        / AppUtil
                        .getTotalExternalMemorySize());
            } else {
                progressbar = (int) ((AppUtil.getTotalInternalMemorySize()
                        - AppUtil.getAvailableInternalMemorySize()) * 100
                        / AppUtil
                        .getTotalInternalMemorySize());
            }
            if (progressbar <= 0) {
                Logger.i(Logger.TAG, Logger.ZYTAG, "AppStateReceiver-showUninstallAd-615-- progress<=0");
                // A result of 0 or below is replaced by a random value from 40 to 89.
                progressbar = 40 + new Random().nextInt(50);
            }
            // Compares current free space on the data partition with the value saved on the
            // previous call. The saved value is overwritten at once, so the next call measures
            // from now.
            long reduceSize = AppUtil.getDataDataAvailableSize() - PrefsCleanUtil.getConfigPrefsUtil().getLong("lastUseableDisk");
            PrefsCleanUtil.getConfigPrefsUtil().putLong("lastUseableDisk", AppUtil
                    .getDataDataAvailableSize());
            if (reduceSize <= 10000) {
                Logger.i(Logger.TAG, Logger.ZYTAG, "AppStateReceiver-showUninstallAd-627-- reduceSize<=10000");
                // A difference of 10000 or less is replaced by 121 to 170 MiB plus up to 999999
                // bytes; for example 121 gives 126877696 plus the random bytes.
                reduceSize = (121 + new Random().nextInt(50)) * 1024 * 1024 + new Random().nextInt(999999);
            }

            Intent intent = new Intent(context, UninstallADActivity.class);
            intent.putExtra("progressbar", progressbar);
            intent.putExtra("reduceSize", reduceSize);
            // NEW_TASK is needed because the context here is not an activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_NO_ANIMATION);
            intent.putExtra("clean_comefrom","clean_comefrom_clean_finish");
            context.startActivity(intent);
        }
    }

}
