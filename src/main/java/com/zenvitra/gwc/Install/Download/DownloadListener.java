/*
 * Callbacks a download reports: progress, finished file path, failure, pause and cancel.
 */
package com.zenvitra.gwc.Install.Download;

public interface DownloadListener {

    void onProgress(int progress);

    void onSuccess(String apkPath);

    void onFailed();

    void onPaused();

    void onCanceled();

}
