/*
 * Adds a status-bar notification on top of the wrapped listener. Each callback first forwards
 * through super, then posts or removes one notification under a fixed ID, so each update replaces
 * the one before. Progress shows a bar, and success shows a notification whose tap fires the
 * intent InstallUtil.openFile builds for the downloaded path. Failure shows a plain title and
 * cancel removes the notification. When no intent is given, a tap opens WelcomeActivity.
 */
package com.zenvitra.gwc.Install.Download;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.zenvitra.gwc.Install.InstallUtil;
import com.zenvitra.gwc.R;
import com.zenvitra.gwc.Welcome.WelcomeActivity;

public class NotificationDownloadListenDecorator extends DownloadListenDecorator {

    /**
     * One shared ID, so progress, success and failure replace a single notification instead of
     * stacking.
     */
    private static final int NOTIFICATION_ID = 1;
    private String CHANNEL_ONE_ID = "com.zenvitra.gwc";
    private String CHANNEL_ONE_NAME = "Channel One";

    private DownloadService service;

    public NotificationDownloadListenDecorator(Context context, DownloadListener downloadListener) {
        super(context, downloadListener);
    }

    @Override
    public void onProgress(int progress) {
        super.onProgress(progress);
        // Posts on every call; DownloadTask has already dropped repeated values before they reach
        // this method.
        NotificationManagerCompat notificationManagerCompat = NotificationManagerCompat.from(context);
        notificationManagerCompat.notify(NOTIFICATION_ID, buildNotification("下载中……", progress));
    }

    @Override
    public void onSuccess(String apkPath) {
        super.onSuccess(apkPath);
        Intent intent = InstallUtil.openFile(context, apkPath);
        // Passes 100, which the progress check treats as complete, so the success notification
        // shows no bar and no percent text.
        getNotificationManager().
                notify(NOTIFICATION_ID, buildNotification("下载成功", 100,intent));
    }

    @Override
    public void onFailed() {
        super.onFailed();
        // A progress of -1 also hides the bar, leaving only the title.
        getNotificationManager().notify(NOTIFICATION_ID, buildNotification("下载失败", -1));
    }

    @Override
    public void onPaused() {
        // A pause posts nothing, so the last progress notification stays visible.
        super.onPaused();

    }

    @Override
    public void onCanceled() {
        super.onCanceled();
        getNotificationManager().cancel(NOTIFICATION_ID);

    }

    private NotificationManager getNotificationManager() {
        return (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    private Notification buildNotification(String title, int progress) {
        return buildNotification(title,progress,null);
    }

    private Notification buildNotification(String title, int progress, Intent intent) {
        // Creates the channel on every build; the platform allows re-creating a channel with an
        // existing ID.
        getNotificationChannel();

        if(intent==null) {
            intent = new Intent(context, WelcomeActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context,CHANNEL_ONE_ID);
        builder.setPriority(NotificationCompat.PRIORITY_MIN);
        builder.setSmallIcon(R.drawable.gwc_icon);
        builder.setContentTitle(title);
        // Auto-cancel removes the notification when it is tapped, and only-alert-once keeps
        // repeated progress updates from alerting again.
        builder.setAutoCancel(true);
        builder.setOnlyAlertOnce(true);
        // Only values strictly between 0 and 100 draw the bar and percent text; 45 shows "45%".
        // Values of 0 and 100, -1, and the negative byte counts sent for an unknown length all
        // give a title-only notification.
        if (progress >= 0 && progress<100 && progress > 0) {
            builder.setContentText(progress + "%");
            builder.setProgress(100, progress, false);
        }

        // Request code 0 with FLAG_UPDATE_CURRENT makes a later notification with an equivalent
        // intent update the existing PendingIntent's extras rather than create a new one.
        PendingIntent pendingIntent = PendingIntent.getActivity(context,0,intent,PendingIntent.FLAG_UPDATE_CURRENT);
        builder.setContentIntent(pendingIntent);
        return builder.build();
    }

    private void getNotificationChannel(){
        // Notification channels exist only from API 26; on older versions the builder's priority
        // is used instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel = new NotificationChannel(CHANNEL_ONE_ID,
                    CHANNEL_ONE_NAME, NotificationManager.IMPORTANCE_LOW);
            NotificationManager manager = (NotificationManager)(context.getSystemService(Context.NOTIFICATION_SERVICE));
            if (manager != null) {
                manager.createNotificationChannel(notificationChannel);
            }
        }
    }
}
