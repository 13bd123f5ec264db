/*
 * Finds the current process name in up to three steps. It tries Application.getProcessName on
 * Android 9 and later, then the running-process entry whose pid matches this process, then the
 * package name. Each step runs only when the step before it gave an empty result.
 */
package com.zenvitra.gwc.Util;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Process;
import android.text.TextUtils;

import java.util.List;

/**
 * 应用包、进程信息
 */
public class PackageUtil {

    /**
     * @return 当前进程的进程名（主进程即包名，如 com.zenvitra.gwc）；取不到时返回包名
     */
    public static String getAppProcessName(Context context) {
        String processName = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            processName = Application.getProcessName();
        }
        if (TextUtils.isEmpty(processName)) {
            ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningAppProcessInfo> processes =
                    activityManager == null ? null : activityManager.getRunningAppProcesses();
            if (processes != null) {
                int pid = Process.myPid();
                for (ActivityManager.RunningAppProcessInfo info : processes) {
                    // Matching on pid is what tells this process apart from the app's other
                    // processes in the list.
                    if (info.pid == pid) {
                        processName = info.processName;
                        break;
                    }
                }
            }
        }
        if (TextUtils.isEmpty(processName)) {
            processName = context.getPackageName();
        }
        return processName;
    }
}
