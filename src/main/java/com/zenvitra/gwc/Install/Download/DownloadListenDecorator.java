/*
 * Wraps another DownloadListener and forwards every callback to it unchanged, while keeping a
 * Context for subclasses. A subclass overrides a callback, calls super to keep the forwarding,
 * then adds its own behaviour, as the notification decorator does.
 */
package com.zenvitra.gwc.Install.Download;

import android.content.Context;

public class DownloadListenDecorator implements DownloadListener {
    private DownloadListener downloadListener;
    protected Context context;

    public DownloadListenDecorator(Context context, DownloadListener downloadListener) {
        this.downloadListener = downloadListener;
        this.context = context;
    }

    @Override
    public void onProgress(int progress) {
        downloadListener.onProgress(progress);
    }

    @Override
    public void onSuccess(String apkPath) {
        downloadListener.onSuccess(apkPath);
    }

    @Override
    public void onFailed() {
        downloadListener.onFailed();
    }

    @Override
    public void onPaused() {
        downloadListener.onPaused();
    }

    @Override
    public void onCanceled() {
        downloadListener.onCanceled();
    }
}
