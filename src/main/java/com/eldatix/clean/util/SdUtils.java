package com.eldatix.clean.util;

import android.content.Context;
import android.net.Uri;
import android.support.v4.provider.DocumentFile;

import java.io.File;

/**
 * 外置 SD 卡上的文件不能直接删除，需要经用户授权的目录 Uri（保存在 clean_sd_uri）来删除。
 */
public class SdUtils {

    /**
     * 按 file 在 SD 卡中的相对路径，从授权的根目录 treeUri 逐级找到对应的文档后删除。
     */
    public static boolean deleteFiles(File file, Uri treeUri, Context context) {
        try {
            DocumentFile document = DocumentFile.fromTreeUri(context, treeUri);
            String relativePath = getRelativePath(file.getAbsolutePath());
            if (document == null || relativePath == null) {
                return false;
            }
            for (String name : relativePath.split("/")) {
                if (name.length() == 0) {
                    continue;
                }
                document = document.findFile(name);
                if (document == null) {
                    return false;
                }
            }
            return document.delete();
        } catch (Exception e) {
            Logger.iCatch(Logger.TAG, Logger.ZYTAG, "SdUtils-deleteFiles-- ", e);
            return false;
        }
    }

    /**
     * SD 卡根目录之后的路径：/mnt/sdcard1/a/b 或 /storage/XXXX-XXXX/a/b 得到 a/b
     */
    private static String getRelativePath(String path) {
        int index = path.indexOf("/sdcard1");
        if (index >= 0) {
            return path.substring(index + "/sdcard1".length());
        }
        if (path.startsWith("/storage/")) {
            int rootEnd = path.indexOf('/', "/storage/".length());
            return rootEnd < 0 ? "" : path.substring(rootEnd + 1);
        }
        return null;
    }
}
