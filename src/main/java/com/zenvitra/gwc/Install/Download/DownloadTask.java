/*
 * An AsyncTask that downloads one URL to a file, resuming from a partial copy when the server
 * honours a byte range. doInBackground writes to the target path plus a .downloading suffix and
 * renames the file when the stream ends. Progress goes through publishProgress to
 * onProgressUpdate, and the outcome goes to onPostExecute; both turn these into DownloadListener
 * callbacks on the main thread. pause and cancel only set flags that the download loop reads
 * between chunks.
 */
package com.zenvitra.gwc.Install.Download;

import android.os.AsyncTask;
import android.os.Environment;
import android.text.TextUtils;

import com.zenvitra.gwc.Util.LoggerUtil;
import com.zenvitra.gwc.Util.StringUtil;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class DownloadTask extends AsyncTask<String, Integer, DownloadTask.DownloadResult> {

    /**
     * Outcome of doInBackground, mapped one to one onto listener callbacks in onPostExecute.
     */
    public enum DownloadResult {
        SUCCESS, FAILED, PAUSED, CANCELED
    }

    private boolean isCanceled = false;

    private boolean isPaused = false;

    /**
     * Last value passed to the listener. It starts at 0, so a first update of 0 is not forwarded.
     */
    private int lastProgress;

    private static final String Suffix= ".downloading";

    /**
     * Final path of the download, which onSuccess receives. If it is unset or empty,
     * doInBackground fills it with the Downloads directory plus the URL's last segment.
     */
    private String FilePath ;

    private DownloadListener downloadListener;

    public DownloadTask(DownloadListener downloadListener) {
        this.downloadListener = downloadListener;
    }

    /**
     * Must be called before the task runs, since doInBackground reads this path once at its start.
     */
    public void setFilePath(String FilePath) {
        this.FilePath = FilePath;
    }

    @Override
    protected DownloadResult doInBackground(String... params) {
        InputStream inputStream = null;
        RandomAccessFile randomAccessFile = null;
        File file = null;
        try {
            long startLength = 0;
            long contentLength = 0;
            String url = params[0];
            // Keeps the leading slash, so .../files/app.apk gives /app.apk, which appends directly
            // to the directory path.
            String fileName = url.substring(url.lastIndexOf("/"));
            String directory = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getPath();
            if(TextUtils.isEmpty(FilePath)){
                FilePath = directory + fileName;

            }
            file = new File(FilePath);
            // A file already at the target path counts as downloaded, with no network request
            // made.
            if (file.exists()) {
                return DownloadResult.SUCCESS;
            }
            if (!file.getParentFile().exists()){
                file.getParentFile().mkdirs();
            }

            // From here on, file refers to the partial .downloading file, so resuming, the delete
            // in finally and the rename all act on it.
            file = new File(FilePath+Suffix);
            //文件总长度
            contentLength = getContentLength(url);
            // contentLength is -1 when the response declares no length. Any partial file is then
            // discarded, so the download starts again from byte 0.
            if(contentLength==-1){
                file.delete();
            }
            //已下载的文件长度
            if (file.exists()) {
                startLength = file.length();
            }
            // Reports the resumed percentage up front; 300 of 1200 bytes already on disk gives 25.
            if (contentLength > 0) {
                publishProgress((int) (startLength * 100 / contentLength));
            }
            LoggerUtil.Info(LoggerUtil.DownloadLog,StringUtil.format("文件总长度==%d",contentLength));
            LoggerUtil.Info(LoggerUtil.DownloadLog,StringUtil.format("已下载文件的总长度==%d",startLength));

            //利用okHttp发送网络请求  和获取请求回来的结果
            OkHttpClient okHttpClient = buildHttpClient();
            // Asks for the rest of the file from startLength onward. HTTP header names are
            // case-insensitive, so RANGE works as Range.
            Request request = new Request.Builder()
                    .addHeader("RANGE", "bytes=" + startLength + "-")
                    .url(url)
                    .build();
            Response response = okHttpClient.newCall(request).execute();
            if (!response.isSuccessful()) {
                response.close();
                return DownloadResult.FAILED;
            }
            // Only 206 Partial Content means the range was honoured. Any other success code
            // carries the whole file, so writing restarts at offset 0.
            if (response.code() != 206) {
                startLength = 0;
            }
            //获取网络请求回来的流
            inputStream = response.body().byteStream();
            //获取已下载文件的指定位置
            randomAccessFile  = new RandomAccessFile(file, "rw");
            //跳过已经下载的长度
            if (startLength == 0) {
                // Truncates the old partial file so that no stale bytes remain past the new
                // content.
                randomAccessFile.setLength(0);
            }
            randomAccessFile.seek(startLength);
            byte[] b = new byte[1024];
            int len;
            int total = 0;
            // The flags are checked after each read of up to 1024 bytes, so a pause or cancel
            // takes effect within one chunk. Returning here leaves the partial file on disk for a
            // resume, except that a cancel deletes it in finally.
            while ((len = inputStream.read(b)) != -1) {
                if (isCanceled) {
                    return DownloadResult.CANCELED;
                } else if (isPaused) {
                    return DownloadResult.PAUSED;
                } else {
                    total += len;
                    randomAccessFile.write(b, 0, len);
                    int progress = 0;
                    if(contentLength>0) {
                        // Percentage of the whole file; startLength 300 plus total 600 of
                        // contentLength 1200 gives 75.
                        progress = (int) ((total + startLength) * 100 / contentLength);
                    }else{
                        // With no known length, progress is sent as the negated byte count, for
                        // example -4096 after 4 KB, so listeners can tell it from a percentage by
                        // its sign.
                        progress = (int)-(startLength+total);
                    }
                    publishProgress(progress);
                }
            }
            response.body().close();
            // Renaming the .downloading file to the final path is what makes the exists check
            // above treat the download as complete.
            file.renameTo(new File(FilePath));
            return DownloadResult.SUCCESS;
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
                if (randomAccessFile != null) {
                    randomAccessFile.close();
                }
                // Only a cancel removes the partial file; a pause or a failure leaves it in place
                // for a later resume.
                if (isCanceled && file != null) {
                    file.delete();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return DownloadResult.FAILED;
    }

    /**
     * Builds a new client on each call, so the length probe and the download each use their own
     * client.
     */
    private OkHttpClient buildHttpClient(){
        return new OkHttpClient.Builder()
                .retryOnConnectionFailure(true) //失败重连
                .connectTimeout(30, TimeUnit.SECONDS) //超时时间
                .build();
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        // Repeated values are dropped, because every chunk publishes progress even when the
        // percentage has not moved.
        int curProgress = values[0];
        if (curProgress != lastProgress) {
            if (downloadListener != null) {
                downloadListener.onProgress(curProgress);
            }
            lastProgress = curProgress;
        }
    }

    @Override
    protected void onPostExecute(DownloadResult downloadResult) {
        // Each branch checks for null, because the service can pass a null listener taken from a
        // cleared weak reference.
        switch (downloadResult) {
            case SUCCESS:
                if (downloadListener != null) {
                    downloadListener.onSuccess(FilePath);
                }
                break;
            case PAUSED:
                if (downloadListener != null) {
                    downloadListener.onPaused();
                }
                break;
            case FAILED:
                if (downloadListener != null) {
                    downloadListener.onFailed();
                }
                break;
            case CANCELED:
                if (downloadListener != null) {
                    downloadListener.onCanceled();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Only sets a flag; doInBackground returns PAUSED at its next chunk check.
     */
    void pause() {
        isPaused = true;
    }

    void cancel() {
        isCanceled = true;
    }

    /**
     * Sends a full GET only to read the body length, then closes the response. An unsuccessful
     * response returns 0, which skips the initial percentage and turns progress into negative byte
     * counts. Unlike -1, it does not discard the partial file.
     */
    private long getContentLength(String downloadUrl) throws IOException {
        OkHttpClient client = buildHttpClient();
        Request request = new Request.Builder()
                .url(downloadUrl)
                .build();
        LoggerUtil.Debug(LoggerUtil.DownloadLog,"Request=="+request);
        Response response = client.newCall(request).execute();
        LoggerUtil.Debug(LoggerUtil.DownloadLog,"response------>"+response.toString());

        if (response.isSuccessful()) {
            long contentLength = 0;
            // OkHttp reports -1 when the body has no declared length.
            if(response.body()!=null){
                contentLength = response.body().contentLength();
            }
            response.close();
            return contentLength;
        }
        return 0;
    }

}
