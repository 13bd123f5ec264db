/*
 * A bound service that runs one DownloadTask at a time. Clients bind, set a listener on the
 * returned binder, then call start with a URL. Starting again flags the running task as cancelled
 * and replaces it, and unbinding pauses the current task.
 */
package com.zenvitra.gwc.Install.Download;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.Environment;
import android.os.IBinder;

import java.io.File;
import java.lang.ref.WeakReference;

public class DownloadService extends Service {

    private DownloadTask task;

    private String url;

    public DownloadService() {

    }

    @Override
    public IBinder onBind(Intent intent) {
        return new DownloadBinder();
    }

    @Override
    public boolean onUnbind(Intent intent) {
        if (task != null) {
            task.pause();
        }
        return super.onUnbind(intent);
    }

    public class DownloadBinder extends Binder{
        /**
         * Held weakly, so a task gets null if the listener has been collected. setDownloadListener
         * must be called before start, or weakReference.get() throws NullPointerException.
         */
        private WeakReference<DownloadListener> weakReference;

        public void setDownloadListener(DownloadListener downloadListener) {
            weakReference = new WeakReference<>(downloadListener);
        }

        public void start(String url) {
            if (task == null) {
                DownloadService.this.url = url;
                task = new DownloadTask(weakReference.get());
                task.execute(url);
            }else{
                // This only sets a flag that the old task checks after its next read; when it
                // stops, the cancelled task deletes its own partial file.
                task.cancel();
                DownloadService.this.url = url;
                task = new DownloadTask(weakReference.get());
                task.execute(url);
            }
        }

        public void pause() {
            if (task != null) {
                task.pause();
            }
        }

        /**
         * With no task, this deletes the finished file for the last URL instead. The path is built
         * the way DownloadTask builds its default one: the Downloads directory plus the URL's last
         * segment with its leading slash, so .../a/b.apk maps to Downloads/b.apk.
         */
        public void cancel() {
            if (task != null) {
                task.cancel();
            } else {
                if (url == null) {
                    return;
                }
                String fileName = url.substring(url.lastIndexOf("/"));
                String directory = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getPath();
                File file = new File(directory + fileName);
                if (file.exists()) {
                    file.delete();
                }
            }
        }
    }
}
