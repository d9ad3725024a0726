package com.eldatix.clean.fragment;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;
import java.io.RandomAccessFile;

import android.webkit.MimeTypeMap;

import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;

/**
 * Test fixture: the media store's rows for the files a test makes (Robolectric has no media provider).
 * One SQLite table per kind (images, video, audio, file), queried with the caller's selection.
 */
public class MediaStoreRows extends ContentProvider {
    private SQLiteDatabase db;

    /**
     * The emulated storage as on a phone: mounted, 64 GB of which 16 GB free, its media store (this
     * provider under the "media" authority) and the MIME types of the documents and APKs the app asks for.
     */
    public static void storage() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 16 * 1024 * 1024, 4 * 1024 * 1024, 4 * 1024 * 1024);
        Robolectric.setupContentProvider(MediaStoreRows.class, MediaStore.AUTHORITY);
        String[][] types = {{"pdf", "application/pdf"}, {"text", "text/plain"}, {"txt", "text/plain"}, {"doc", "application/msword"},
                {"docx", "application/vnd.openxmlformats-officedocument.wordprocessingml.document"},
                {"xls", "application/vnd.ms-excel"}, {"xlsx", "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet"},
                {"apk", APK}};
        for (String[] t : types) Shadows.shadowOf(MimeTypeMap.getSingleton()).addExtensionMimeTypeMapping(t[0], t[1]);
    }

    public static final String APK = "application/vnd.android.package-archive";

    /** Makes a file of len bytes under the emulated storage. */
    public static File file(String path, long len) throws Exception {
        File f = new File(Environment.getExternalStorageDirectory(), path);
        f.getParentFile().mkdirs();
        try (RandomAccessFile r = new RandomAccessFile(f, "rw")) {
            r.setLength(len);
        }
        return f;
    }

    /** Makes the file and inserts its row, as the media scanner would. */
    public static File media(android.content.Context context, Uri uri, String path, long len, String mime) throws Exception {
        File f = file(path, len);
        ContentValues row = new ContentValues();
        row.put(MediaStore.MediaColumns.DATA, f.getAbsolutePath());
        row.put(MediaStore.MediaColumns.SIZE, len);
        row.put(MediaStore.MediaColumns.MIME_TYPE, mime);
        row.put(MediaStore.MediaColumns.TITLE, f.getName());
        row.put(MediaStore.MediaColumns.DATE_MODIFIED, f.lastModified() / 1000);
        context.getContentResolver().insert(uri, row);
        return f;
    }

    @Override
    public boolean onCreate() {
        db = SQLiteDatabase.create(null);
        for (String table : new String[]{"images", "video", "audio", "file"}) {
            db.execSQL("CREATE TABLE " + table + " (_id INTEGER PRIMARY KEY, _data TEXT, _size INTEGER, mime_type TEXT,"
                    + " title TEXT, date_modified INTEGER, duration INTEGER DEFAULT 0)");
        }
        return true;
    }

    private static String table(Uri uri) {
        return uri.getPathSegments().get(1);
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return db.query(table(uri), projection, selection, selectionArgs, null, null, sortOrder);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return ContentUris.withAppendedId(uri, db.insert(table(uri), null, values));
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return db.delete(table(uri), selection, selectionArgs);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return db.update(table(uri), values, selection, selectionArgs);
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }
}
