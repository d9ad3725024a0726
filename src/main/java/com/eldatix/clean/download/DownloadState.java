package com.eldatix.clean.download;

/**
 * 下载任务的状态
 */
public enum DownloadState {
    WAITING,
    STARTED,
    LOADING,
    STOPPED,
    FAILURE,
    SUCCESS,
    INSTALLED,
    NOEXIST
}
