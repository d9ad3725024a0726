package com.eldatix.clean.activity;

import android.provider.MediaStore;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 文档: the documents in the media store (the same pdf/text/Word/Excel types that the big-garbage
 * page counts, plus PowerPoint), newest first; selected ones can be deleted.
 */
public class DocumentActivity extends CleanFileListActivity {

    private static final String[] EXTENSIONS = {"pdf", "text", "txt", "doc", "docx", "xls", "xlsx", "ppt", "pptx"};

    @Override
    protected String getPageTitle() {
        return "文档";
    }

    @Override
    protected List<File> queryFiles() {
        List<String> mimeTypes = new ArrayList<>();
        StringBuilder selection = new StringBuilder();
        for (String extension : EXTENSIONS) {
            String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
            if (mimeType != null && !mimeTypes.contains(mimeType)) {
                if (selection.length() > 0) {
                    selection.append(" OR ");
                }
                selection.append(MediaStore.Files.FileColumns.MIME_TYPE).append(" = ?");
                mimeTypes.add(mimeType);
            }
        }
        if (mimeTypes.isEmpty()) {
            return new ArrayList<>();
        }
        return queryMedia(MediaStore.Files.getContentUri("external"), selection.toString(),
                mimeTypes.toArray(new String[0]), MediaStore.Files.FileColumns.DATE_MODIFIED + " desc");
    }
}
