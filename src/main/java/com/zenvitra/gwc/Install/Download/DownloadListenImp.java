/*
 * Logs each download callback to the download log. Progress is filtered so that a repeated value
 * is logged once and only values from 0 to 100 are written.
 */
package com.zenvitra.gwc.Install.Download;

import android.content.Context;

import com.zenvitra.gwc.Util.LoggerUtil;
import com.zenvitra.gwc.Util.StringUtil;

public class DownloadListenImp implements DownloadListener {
    private Context context;
    /**
     * Starts at -1 so the first reported value, even 0, counts as a change and gets logged.
     */
    private int progress=-1;
    public DownloadListenImp(Context context) {
        this.context = context;
    }

    @Override
    public void onProgress(int progress) {
        // The stored value is updated even for out-of-range values, such as the negative byte
        // counts DownloadTask sends when the total length is unknown; only their logging is
        // skipped.
        if(this.progress !=progress){
            this.progress = progress;
            if(progress>=0&&progress<=100){
                LoggerUtil.Info(LoggerUtil.DownloadLog, StringUtil.format("---progress-->%s",progress));
            }
        }
    }

    @Override
    public void onSuccess(String apkPath) {
        LoggerUtil.Info(LoggerUtil.DownloadLog,"----onSuccess----");

    }

    @Override
    public void onFailed() {
        LoggerUtil.Info(LoggerUtil.DownloadLog,"----onFailed----");
    }

    @Override
    public void onPaused() {
        LoggerUtil.Info(LoggerUtil.DownloadLog,"----onPaused----");
    }

    @Override
    public void onCanceled() {
        LoggerUtil.Info(LoggerUtil.DownloadLog,"----onCanceled----");
    }
}
