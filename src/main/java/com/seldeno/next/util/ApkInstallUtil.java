package com.seldeno.next.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * 调起系统安装器安装 APK
 */
public class ApkInstallUtil {

    public static void installApk(Context context, Uri apkUri) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(intent);
    }
}
