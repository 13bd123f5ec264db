/*
 * Checks and requests runtime permissions. checkPermission answers true below Android 6.0 and for
 * storage permissions the system no longer grants; otherwise it asks the system through
 * GWCApplication.getContext(). requestPermissions passes the list through checkPermission and
 * requests only the missing ones, each once, with a fixed request code, so the result arrives in
 * the Activity's onRequestPermissionsResult.
 */
package com.zenvitra.gwc.Util;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.zenvitra.gwc.GWCApplication;

import java.util.ArrayList;
import java.util.List;

/**
 * 运行时权限的检查与申请
 */
public class PermissionUtil {
    //申请权限的请求码，结果回调到 Activity.onRequestPermissionsResult
    public static final int REQUEST_CODE_PERMISSIONS = 0x100;

    /**
     * 检查应用是否已有该权限。
     * Android 6.0 以下安装时即已授权；外部存储的读写权限在新系统上已不再授予
     * （写：Android 11 起；读：Android 13 起），此时视为已具备，免得依赖它的功能永远无法使用。
     *
     * @param permission 权限名，如 Manifest.permission.RECORD_AUDIO
     */
    public static boolean checkPermission(String permission) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }
        if (isObsoleteStoragePermission(permission)) {
            return true;
        }
        Context context = GWCApplication.getContext();
        // Without a context from GWCApplication no check is possible, so the permission is
        // reported as missing.
        if (context == null) {
            return false;
        }
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * 申请尚未具备的权限，已具备的不再申请
     *
     * @param activity    发起申请的 Activity
     * @param permissions 权限列表
     */
    public static void requestPermissions(Activity activity, String[] permissions) {
        if (activity == null || permissions == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        List<String> denied = new ArrayList<>();
        for (String permission : permissions) {
            // Null entries and duplicates are skipped: {CAMERA, CAMERA, null} with the camera not
            // granted requests CAMERA once.
            if (permission != null && !checkPermission(permission) && !denied.contains(permission)) {
                denied.add(permission);
            }
        }
        // When everything is already granted, no dialog is shown and no result callback arrives.
        if (denied.isEmpty()) {
            return;
        }
        ActivityCompat.requestPermissions(activity, denied.toArray(new String[0]), REQUEST_CODE_PERMISSIONS);
    }

    private static boolean isObsoleteStoragePermission(String permission) {
        if (Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(permission)) {
            // R is API 30 and TIRAMISU is API 33. Earlier versions fall through to a normal check.
            return Build.VERSION.SDK_INT >= Build.VERSION_CODES.R;
        }
        if (Manifest.permission.READ_EXTERNAL_STORAGE.equals(permission)) {
            return Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU;
        }
        return false;
    }
}
