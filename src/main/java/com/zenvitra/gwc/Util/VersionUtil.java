/*
 * Decides whether the installed app is the newest release by asking the server through
 * BasicController.VersionCheck and comparing the reply's version number with the package's
 * versionName. checkAndUpdate stores the verdict in GWCApplication.IsNewestVersion and passes it,
 * with the server's Version, to the optional OnLocalVersionChecked listener. An empty reply, an
 * error or a failure reports newest with a null Version. chromeOpenUrl opens a Version's download
 * link.
 */
package com.zenvitra.gwc.Util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.zenvitra.gwc.Basic.BasicController;
import com.zenvitra.gwc.GWCApplication;
import com.zenvitra.gwc.Web.Http.IHttpCallback;
import com.zenvitra.gwc.Web.Version.Response_version;
import com.zenvitra.gwc.Web.Version.Version;

public class VersionUtil {
    private BasicController controller;
    private Context context;
    private Version version;

    public VersionUtil(Activity activity) {
        this.context = activity;
        controller = new BasicController(activity);
    }

    /*
     * 判断当前版本是否是最新版本
     * 1. 本地与服务器端只有一方是 beta 版本时，视为最新
     * 2. 否则去掉 -beta 后逐段比较版本号，remoteVersion 更大时不是最新
     **/
    private boolean ISNewest(Version version) {
        String localVersion = VersionUtil.packageVersionName(context);
        String remoteVersion = version.getVersionNum();

        // When exactly one side is a beta, the result is newest, so no update is reported between
        // beta and release numbering.
        if (localVersion.endsWith("-beta") && !remoteVersion.endsWith("-beta"))
            return true;
        else if (!localVersion.endsWith("-beta") && remoteVersion.endsWith("-beta"))
            return true;

        // The suffix is stripped only when both sides are betas, leaving numeric parts to compare.
        if (localVersion.endsWith("-beta") && remoteVersion.endsWith("-beta")) {
            localVersion = localVersion.replace("-beta", "");
            remoteVersion = remoteVersion.replace("-beta", "");
        }

        LoggerUtil.Info(LoggerUtil.Version, "localVersion-->" + localVersion);
        LoggerUtil.Info(LoggerUtil.Version, "remoteVersion-->" + remoteVersion);

        String[] localVers = localVersion.split("\\.");
        String[] remoteVers = remoteVersion.split("\\.");

        // Compares dot-separated segments as integers, so 1.10 beats 1.9. The loop ends when
        // remote runs out, a missing local segment counts as 0, and a segment that fails to parse
        // is skipped. Local 1.2 against remote 1.2.1 gives 0 < 1 at the third segment, so it is
        // not newest.
        for (int i = 0; i < Math.max(localVers.length, remoteVers.length); i++) {
            if (i >= remoteVers.length)
                break;

            try {
                int lv = i < localVers.length ? Integer.valueOf(localVers[i]) : 0;
                int rv = Integer.valueOf(remoteVers[i]);

                if (rv > lv) return false;
                else if (rv < lv) return true;
            } catch (Exception ex) {
            }
        }
        return true;
    }

    public static String packageVersionName(Context context) {
        PackageManager pm = context.getPackageManager();
        // Falls back to "0" when the package lookup fails.
        String version = "0";
        try {
            version = pm.getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return version;
    }

    public void checkAndUpdate(OnLocalVersionChecked onLocalVersionChecked) {

        controller.VersionCheck(new IHttpCallback<Response_version>() {
            @Override
            public void OnSuccess(Response_version data) {
                // Only a reply with detail updates the stored version and the global flag; the
                // other outcomes leave both unchanged.
                if (data != null && data.getDetail() != null) {
                    version = data.getDetail();

                    boolean isNewestVersion = ISNewest(version);
                    GWCApplication.IsNewestVersion = isNewestVersion;
                    if (onLocalVersionChecked != null)
                        onLocalVersionChecked.onLocalVersion(isNewestVersion, version);
                } else {
                    // 服务器信息有问题，不能否定本端处于最新
                    if (onLocalVersionChecked != null)
                        onLocalVersionChecked.onLocalVersion(true, null);
                }
            }

            @Override
            public void OnError(Response_version data) {
                if (onLocalVersionChecked != null)
                    onLocalVersionChecked.onLocalVersion(true, null);
            }

            @Override
            public void OnFailure(Exception e) {
                if (onLocalVersionChecked != null)
                    onLocalVersionChecked.onLocalVersion(true, null);
            }
        });
    }

    /**
     * @param context 应用实例
     * @param version  版本信息
     */
    public static void chromeOpenUrl(Context context, Version version) {
        Intent mIntent = new Intent();
        LoggerUtil.Info(LoggerUtil.Version, version.getDownloadUrl());
        // ACTION_VIEW with the download URL lets the system choose the app that opens it.
        mIntent.setData(Uri.parse(version.getDownloadUrl()));
        mIntent.setAction(Intent.ACTION_VIEW);
        context.startActivity(mIntent);
    }

    /**
     * 当版本信息确认后调用这个接口
     */
    public interface OnLocalVersionChecked {
        /**
         * version is null when no usable server data arrived, and in that case ISNewest is true.
         */
        void onLocalVersion(boolean ISNewest, Version version);
    }

}
