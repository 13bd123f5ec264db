/*
 * Builds an install intent for the APK at the given path without launching it, choosing the URI
 * form by platform version.
 */
package com.zenvitra.gwc.Install;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import androidx.core.content.FileProvider;

import java.io.File;

public class InstallUtil {
    private static final String TAG = InstallUtil.class.getCanonicalName();

    public static Intent openFile(Context context, String filePath) {
        Log.i(TAG, "开始执行安装: " + filePath);
        File file = new File(filePath);
        Intent intent = new Intent("android.intent.action.INSTALL_PACKAGE");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // From API 24, file URIs cannot be shared with other apps, so a FileProvider content URI
        // is used and read permission is granted to the installer. The authority must match a
        // provider declared for the app.
        if (Build.VERSION.SDK_INT >= 24) {// 判读版本是否在7.0以上
            Log.w(TAG, "版本大于 N ，开始使用 fileProvider 进行安装");
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            Uri contentUri = FileProvider.getUriForFile(context, "com.zenvitra.gwc.fileprovider", file);
            intent.setDataAndType(contentUri, "application/vnd.android.package-archive");
        } else {
            Log.w(TAG, "正常进行安装");
            intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        }
        return intent;

    }


}
