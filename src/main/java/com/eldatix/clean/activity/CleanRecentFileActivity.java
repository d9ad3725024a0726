package com.eldatix.clean.activity;

import android.provider.MediaStore;

import java.io.File;
import java.util.List;

/**
 * 最近文件: the files changed in the last seven days, newest first; selected ones can be deleted.
 */
public class CleanRecentFileActivity extends CleanFileListActivity {

    private static final long RECENT_SECONDS = 7 * 24 * 3600L;

    @Override
    protected String getPageTitle() {
        return "最近文件";
    }

    @Override
    protected List<File> queryFiles() {
        long since = System.currentTimeMillis() / 1000 - RECENT_SECONDS;
        return queryMedia(MediaStore.Files.getContentUri("external"),
                MediaStore.Files.FileColumns.DATE_MODIFIED + " > ?", new String[]{String.valueOf(since)},
                MediaStore.Files.FileColumns.DATE_MODIFIED + " desc");
    }
}
