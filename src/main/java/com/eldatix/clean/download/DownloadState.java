package com.eldatix.clean.download;

public class DownloadState {
}
