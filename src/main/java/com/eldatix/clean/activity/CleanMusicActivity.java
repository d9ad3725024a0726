package com.eldatix.clean.activity;

import android.provider.MediaStore;

import java.io.File;
import java.util.List;

/**
 * 音乐: the audio files in the media store, newest first, with their sizes; selected ones can be
 * deleted.
 */
public class CleanMusicActivity extends CleanFileListActivity {

    @Override
    protected String getPageTitle() {
        return "音乐";
    }

    @Override
    protected List<File> queryFiles() {
        return queryMedia(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, null, null,
                MediaStore.Audio.Media.DATE_MODIFIED + " desc");
    }
}
