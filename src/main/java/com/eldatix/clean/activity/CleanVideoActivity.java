package com.eldatix.clean.activity;

import android.provider.MediaStore;

import java.io.File;
import java.util.List;

/**
 * 视频: the videos in the media store, newest first, with their sizes; selected ones can be
 * deleted.
 */
public class CleanVideoActivity extends CleanFileListActivity {

    @Override
    protected String getPageTitle() {
        return "视频";
    }

    @Override
    protected List<File> queryFiles() {
        return queryMedia(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, null, null,
                MediaStore.Video.Media.DATE_MODIFIED + " desc");
    }
}
