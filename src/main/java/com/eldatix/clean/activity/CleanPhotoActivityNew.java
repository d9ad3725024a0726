package com.eldatix.clean.activity;

import android.provider.MediaStore;

import java.io.File;
import java.util.List;

/**
 * 相册: the pictures in the media store, newest first, with their sizes; selected ones can be
 * deleted.
 */
public class CleanPhotoActivityNew extends CleanFileListActivity {

    @Override
    protected String getPageTitle() {
        return "相册";
    }

    @Override
    protected List<File> queryFiles() {
        return queryMedia(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null, null,
                MediaStore.Images.Media.DATE_MODIFIED + " desc");
    }
}
