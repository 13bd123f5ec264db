/*
 * Base activity that checks for a newer app version, downloads it through a bound DownloadService
 * and offers to install it. onCreate binds the service and, once it connects, hands the binder a
 * decorator listener. Each resume and each permission result runs the version check when both
 * storage permissions are held. A found version gets a retry action, and when upgrade is false it
 * also gets a confirm dialog whose button turns on the progress dialog and starts the download.
 * onDestroy unbinds and stops the service.
 */
package com.zenvitra.gwc.Install;

import android.Manifest;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.text.TextUtils;

import com.zenvitra.gwc.Basic.BasicActivity;
import com.zenvitra.gwc.Dialog.ConfirmDialogUtil;
import com.zenvitra.gwc.Dialog.ProgressDialogUtil;
import com.zenvitra.gwc.Install.Download.DownloadListenDecorator;
import com.zenvitra.gwc.Install.Download.DownloadListenImp;
import com.zenvitra.gwc.Install.Download.DownloadListener;
import com.zenvitra.gwc.Install.Download.DownloadService;
import com.zenvitra.gwc.Util.LoggerUtil;
import com.zenvitra.gwc.Util.PermissionUtil;
import com.zenvitra.gwc.Util.StringUtil;
import com.zenvitra.gwc.Util.ToastUtil;
import com.zenvitra.gwc.Util.VersionUtil;
import com.zenvitra.gwc.Web.Version.Version;

public abstract class InstallActivity extends BasicActivity {
    /**
     * Set only in onServiceConnected, so startDownload depends on the service having connected
     * first.
     */
    private DownloadService.DownloadBinder binder;
    //监听
    InstallActivityDownloadListenDecorator downloadListener;
    //绑定连接
    private ServiceConnection connection;
    //版本
    Version version;
    protected VersionUtil versionUtil;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = new Intent(this, DownloadService.class);
        versionUtil = new VersionUtil(this);

        // The wrapped listener gets the application context, while the decorator gets the
        // activity, which it uses for its dialog and to start the installer.
        downloadListener = new InstallActivityDownloadListenDecorator(this, new DownloadListenImp(getApplicationContext()));


        connection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                // The listener is registered on each connection so that download events from the
                // service reach this activity's decorator.
                binder = (DownloadService.DownloadBinder) service;
//                绑定下载服务
                binder.setDownloadListener(downloadListener);


            }

            @Override
            public void onServiceDisconnected(ComponentName name) {

            }
        };
        //连接服务，为BIND 服务
        bindService(intent, connection, BIND_AUTO_CREATE);
    }


    @Override
    protected void onResume() {
        super.onResume();
        // 版本升级的入口

        checkPermissionAndShowUpdateDialog();
    }

    private void checkPermissionAndShowUpdateDialog() {
        if (PermissionUtil.checkPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                && PermissionUtil.checkPermission(Manifest.permission.READ_EXTERNAL_STORAGE)) {
            // The retry action is replaced on each check that returns a version, so a retry uses
            // the URL from the most recent non-null version.
            versionUtil.checkAndUpdate((upgrade, version) -> {
                this.version = version;
                if (version != null) {
                    downloadListener.setOnReTryListener(() -> {
                        // 重试下载
                        startDownload(version.getDownloadUrl());
                    });
                }
                if (!upgrade && version != null)
                    runOnUiThread(() -> showVersionInfoDialog(version));
            });
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Repeats the check right after the user answers a permission request instead of waiting
        // for the next resume.
        checkPermissionAndShowUpdateDialog();
    }

    private void showVersionInfoDialog(Version version) {
        // 有新版本，提示更新，并在确定的点击事件中 显示进度条对话框，下载app
        ConfirmDialogUtil confirmDialog = ConfirmDialogUtil.getDefaultDialog(this);
        confirmDialog.setOnCancelListener(null);
        confirmDialog.setDismissable(true);
        // Progress display is switched on before the download starts, so the first progress event
        // already shows the dialog.
        confirmDialog.setOnEnsureListener(() -> {
            downloadListener.showProgressUpdate();
            if (version != null) {
                startDownload(version.getDownloadUrl());
            }
        });
        // The message lists the version number, then the description only when it is non-empty,
        // then a closing prompt to update.
        StringBuilder sb = new StringBuilder();
        sb.append("更新版本：").append(version.getVersionNum()).append("\n");
        if (!TextUtils.isEmpty(version.getVersionDesc())) {
            sb.append("更新内容：").append(version.getVersionDesc()).append("\n");
        }
        sb.append("请及时更新应用");
        confirmDialog.setMsg(sb.toString());
        confirmDialog.show();
    }


    /**
     * 开始下载
     *
     * @param url 下载的URL
     */
    public void startDownload(String url) {
        if (TextUtils.isEmpty(url)) {
            ToastUtil.TOAST("URL地址有误！");
            return;
        }
        binder.start(url);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unbinding alone does not end a service that was also started, so stopService is called
        // as well and its result is logged.
        unbindService(connection);
        boolean stopService = stopService(new Intent(this, DownloadService.class));
        LoggerUtil.Debug(LoggerUtil.FrameWork, StringUtil.format("--stopService[%b]--", Boolean.valueOf(stopService)));
    }


    /**
     * 内部类
     */
    private static class InstallActivityDownloadListenDecorator extends DownloadListenDecorator {
        private ProgressDialogUtil progressDialogUtil;
        /**
         * Gates every dialog update: it is false until the user confirms an update and is reset to
         * false on dismissal. At other times events reach only the base decorator.
         */
        private boolean showProgressUpdate = false;
        private OnReTryListener onReTryListener;

        void showProgressUpdate() {
            this.showProgressUpdate = true;
        }

        private InstallActivityDownloadListenDecorator(Context context, DownloadListener decoratedDownloadListener) {
            super(context, decoratedDownloadListener);
            this.progressDialogUtil = ProgressDialogUtil.getDefaultDialog(context);
            // The user cannot dismiss the dialog, and its buttons start with no action; later
            // events attach the install or retry action.
            progressDialogUtil.setDismissable(false);
            // 取消关闭的时候设置为空，点击不会有任何变化
            progressDialogUtil.setOnCancelListener(null);
            //确保设置为空，点击不会有任何变化
            progressDialogUtil.setOnEnsureListener(null);
            progressDialogUtil.setOnDismissListener(dialog -> showProgressUpdate = false);
        }

        void setOnReTryListener(OnReTryListener onReTryListener) {
            this.onReTryListener = onReTryListener;
        }


        @Override
        public void onProgress(int progress) {
            super.onProgress(progress);
            if (!showProgressUpdate) {
                return;
            }
            // Values from 1 to 100 show as a percentage. Any other value is divided by -1048576
            // and shown as megabytes, so -5242880 reads 5.0M.
            if (progress > 0 && progress <= 100) {
                progressDialogUtil.setTitle("下载进度  " + progress + "%");
            } else {
                progressDialogUtil.setTitle(StringUtil.format("下载中(%.1fM),请耐心等待...", progress / (-1024f * 1024f)));
            }
            progressDialogUtil.updateProgress(progress);
            // Button actions are cleared on each update, so an install or retry action left from
            // an earlier attempt cannot fire during a download.
            progressDialogUtil.setOnCancelListener(null);
            progressDialogUtil.setOnEnsureListener(null);
            progressDialogUtil.show();
        }

        @Override
        public void onSuccess(String path) {
            super.onSuccess(path);
            if (!showProgressUpdate) {
                return;
            }
            progressDialogUtil.setTitle("下载完成");
            // Sets the bar to full. The install button builds the installer intent for the
            // downloaded path with InstallUtil and starts it from the stored context.
            progressDialogUtil.updateProgress(100);
            // 取消关闭的时候设置为空，点击不会有任何变化
            progressDialogUtil.setOnCancelListener(null);
            progressDialogUtil.setEnsureString("安装");
            progressDialogUtil.setOnEnsureListener(() -> {
                LoggerUtil.Info(LoggerUtil.DownloadLog, "path==" + path);
                Intent intent = InstallUtil.openFile(context, path);
                context.startActivity(intent);
            });
            progressDialogUtil.show();

        }





        @Override
        public void onFailed() {
            super.onFailed();
            if (!showProgressUpdate) {
                return;
            }
            progressDialogUtil.setTitle("下载失败");
            // 取消关闭的时候设置为空，点击不会有任何变化
            progressDialogUtil.setOnCancelListener(null);
            progressDialogUtil.setEnsureString("重试");
            // Retry calls the activity's startDownload with the last version's URL and does
            // nothing if no version has been found. showProgressUpdate stays true, so the new
            // attempt shows its progress again.
            progressDialogUtil.setOnEnsureListener(() -> {
                if (onReTryListener != null) {
                    onReTryListener.onRetry();
                }
            });
            progressDialogUtil.show();
        }


        interface OnReTryListener {
            /**
             * 重新尝试下载
             */
            void onRetry();
        }

    }

}
