package com.eldatix.clean.download;

import android.text.TextUtils;

import com.eldatix.clean.activity.CleanAppApplication;
import com.eldatix.clean.entity.ApkInfo;
import com.eldatix.clean.net.ServerRedirect;
import com.eldatix.clean.util.AppConfig;
import com.eldatix.clean.util.Logger;
import com.eldatix.clean.util.NotifyPushDataUtil;
import com.eldatix.clean.util.ThreadTaskUtil;

import org.xutils.DbManager;
import org.xutils.ex.DbException;
import org.xutils.x;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import de.greenrobot.event.EventBus;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 应用内的 apk 下载：任务保存在数据库 clean_download.db，下载在后台线程进行，进度、完成和失败经通知栏提示，
 * 状态变化时把任务经 EventBus 发出。
 */
public class DownloadManager {

    private static volatile DownloadManager instance;

    private final DbManager db;
    private final List<DownloadTaskInfo> tasks = new ArrayList<>();
    /** 正在下载的任务（按包名） */
    private final Set<String> running = new HashSet<>();
    private final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .build();
    private int failCount;

    private DownloadManager() {
        db = x.getDb(new DbManager.DaoConfig().setDbName("clean_download.db").setDbVersion(1));
        try {
            List<DownloadTaskInfo> saved = db.findAll(DownloadTaskInfo.class);
            if (saved != null) {
                for (DownloadTaskInfo info : saved) {
                    File file = info.getFileSavePath() == null ? null : new File(info.getFileSavePath());
                    boolean done = file != null && file.exists() && info.getFileLength() > 0 && file.length() >= info.getFileLength();
                    info.setState(done ? DownloadState.SUCCESS : DownloadState.STOPPED);
                    tasks.add(info);
                }
            }
        } catch (DbException e) {
            Logger.iCatch(Logger.TAG, "down", "DownloadManager load ", e);
        }
    }

    public static DownloadManager getInstance() {
        if (instance == null) {
            synchronized (DownloadManager.class) {
                if (instance == null) {
                    instance = new DownloadManager();
                }
            }
        }
        return instance;
    }

    public synchronized int getDownloadListCount() {
        return tasks.size();
    }

    public synchronized DownloadTaskInfo getDownloadInfo(int index) {
        return tasks.get(index);
    }

    /**
     * 该包名的下载任务，没有时为 null
     */
    public synchronized DownloadTaskInfo getDownloadTask(String packageName) {
        for (DownloadTaskInfo info : tasks) {
            if (info.getPackageName() != null && info.getPackageName().equals(packageName)) {
                return info;
            }
        }
        return null;
    }

    /**
     * 按升级信息重新下载该应用：沿用已有任务的下载地址和图标，换成新的版本信息后开始下载
     */
    public synchronized DownloadTaskInfo addNewDownload(ApkInfo apkInfo) throws DbException {
        DownloadTaskInfo old = getDownloadTask(apkInfo.getPackName());
        DownloadTaskInfo info = new DownloadTaskInfo();
        info.setPackageName(apkInfo.getPackName());
        info.setApkName(apkInfo.getAppName());
        info.setVerCode(apkInfo.getVerCode());
        info.setVersionName(apkInfo.getVerName());
        info.setSize((long) apkInfo.getSize());
        if (old != null) {
            info.setDownUrl(old.getDownUrl());
            info.setDetailUrl(old.getDetailUrl());
            info.setIconUrl(old.getIconUrl());
            info.setClassCode(old.getClassCode());
            info.setSource(old.getSource());
        }
        return addNewDownload(info);
    }

    /**
     * 新的下载任务（推送推荐的应用等）：替换该包名已有的任务，保存后开始下载
     */
    public synchronized DownloadTaskInfo addNewDownload(DownloadTaskInfo info) throws DbException {
        DownloadTaskInfo old = getDownloadTask(info.getPackageName());
        if (old != null) {
            running.remove(old.getPackageName());
            tasks.remove(old);
            db.delete(old);
        }
        info.setFileSavePath(AppConfig.getInstance().getApkDownloadPath() + info.getPackageName() + ".apk");
        info.setState(DownloadState.WAITING);
        db.save(info);
        tasks.add(info);
        start(info);
        return info;
    }

    public synchronized void updateDownloadInfo(DownloadTaskInfo info) {
        try {
            db.saveOrUpdate(info);
        } catch (DbException e) {
            Logger.iCatch(Logger.TAG, "down", "DownloadManager updateDownloadInfo ", e);
        }
    }

    /**
     * 删除任务记录（下载中的随之停止；apk 文件由调用方处理）
     */
    public synchronized void removeDownload(DownloadTaskInfo info) {
        DownloadTaskInfo saved = getDownloadTask(info.getPackageName());
        if (saved != null) {
            tasks.remove(saved);
            running.remove(saved.getPackageName());
            try {
                db.delete(saved);
            } catch (DbException e) {
                Logger.iCatch(Logger.TAG, "down", "DownloadManager removeDownload ", e);
            }
        }
    }

    /**
     * 继续所有未下完的任务
     */
    public synchronized void resumeAllDownload() {
        for (DownloadTaskInfo info : tasks) {
            if (info.getState() != DownloadState.SUCCESS && info.getState() != DownloadState.INSTALLED
                    && !TextUtils.isEmpty(info.getDownUrl())) {
                start(info);
            }
        }
    }

    private void start(final DownloadTaskInfo info) {
        if (TextUtils.isEmpty(info.getDownUrl()) || !running.add(info.getPackageName())) {
            return;
        }
        info.setState(DownloadState.STARTED);
        NotifyPushDataUtil.notifyDownloadEvent(CleanAppApplication.getInstance(), info.getApkName(), running.size());
        ThreadTaskUtil.executeNormalTask("-DownloadManager-download-", new Runnable() {
            @Override
            public void run() {
                download(info);
            }
        });
    }

    private void download(DownloadTaskInfo info) {
        boolean ok = false;
        InputStream in = null;
        OutputStream out = null;
        try {
            File file = new File(info.getFileSavePath());
            File parent = file.getParentFile();
            if (parent != null && !parent.exists()) {
                parent.mkdirs();
            }
            Request request = new Request.Builder().url(ServerRedirect.redirect(info.getDownUrl())).build();
            Response response = client.newCall(request).execute();
            if (response.isSuccessful() && response.body() != null) {
                info.setFileLength(response.body().contentLength());
                info.setState(DownloadState.LOADING);
                in = response.body().byteStream();
                out = new FileOutputStream(file);
                byte[] buffer = new byte[8192];
                int len;
                while ((len = in.read(buffer)) != -1) {
                    if (!isRunning(info)) {
                        break;
                    }
                    out.write(buffer, 0, len);
                }
                ok = isRunning(info);
                if (ok && info.getFileLength() <= 0) {
                    info.setFileLength(file.length());
                }
            }
            response.close();
        } catch (Exception e) {
            Logger.iCatch(Logger.TAG, "down", "DownloadManager download " + info.getPackageName(), e);
        } finally {
            closeQuietly(in);
            closeQuietly(out);
        }
        boolean removed;
        synchronized (this) {
            removed = !tasks.contains(info) || !running.remove(info.getPackageName());
        }
        if (removed) {
            return;
        }
        info.setState(ok ? DownloadState.SUCCESS : DownloadState.FAILURE);
        updateDownloadInfo(info);
        if (ok) {
            NotifyPushDataUtil.notifyDownloadDoneEvent(CleanAppApplication.getInstance(), info);
        } else {
            NotifyPushDataUtil.notifyFailDownloadEvent(CleanAppApplication.getInstance(), ++failCount);
        }
        EventBus.getDefault().post(info);
    }

    private synchronized boolean isRunning(DownloadTaskInfo info) {
        return running.contains(info.getPackageName()) && tasks.contains(info);
    }

    private static void closeQuietly(java.io.Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Exception ignored) {
            }
        }
    }
}
