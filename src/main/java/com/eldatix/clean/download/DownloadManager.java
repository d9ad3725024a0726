package com.eldatix.clean.download;

public class DownloadManager {
}
