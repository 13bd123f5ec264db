/*
 * Sets up app-wide services when the process starts. It keeps a weak reference to the application
 * context for static access, registers a NetWorkReceiver for connectivity broadcasts, configures
 * JPush notifications and starts Bugly crash reporting. It also resets the resource configuration
 * to defaults on every getResources call.
 */
package com.zenvitra.gwc;

import android.app.Notification;
import android.content.Context;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.ConnectivityManager;

import androidx.multidex.MultiDexApplication;

import cn.jpush.android.api.BasicPushNotificationBuilder;
import cn.jpush.android.api.JPushInterface;

import com.tencent.bugly.crashreport.CrashReport;

import java.lang.ref.WeakReference;

public class GWCApplication extends MultiDexApplication {
    private NetWorkReceiver netBroadcastReceiver;
    /**
     * Filled in onCreate, and getContext reads it. The weak reference does not keep the context
     * alive on its own.
     */
    private static WeakReference<Context> context;
    public static boolean IsNewestVersion=true;//是否最新版本

    public void setOnNetworkDisconnectedListener(NetWorkReceiver.OnNetworkDisconnectedListener onNetworkDisconnectedListener) {
        // A listener passed before onCreate has created the receiver is dropped without notice.
        if(netBroadcastReceiver!=null){
            netBroadcastReceiver.setOnNetworkDisconnectedListener(onNetworkDisconnectedListener);
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        context=new WeakReference<>(getApplicationContext());
        //注册广播接收者
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        netBroadcastReceiver=new NetWorkReceiver();
        // The same receiver instance is later unregistered in onTerminate.
        registerReceiver(netBroadcastReceiver, filter);

        /**极光**/
        JPushInterface.setDebugMode(true);    // 设置开启日志,发布时请关闭日志
        // 推送自定义通知栏样式
        BasicPushNotificationBuilder builder = new BasicPushNotificationBuilder(this);
        builder.statusBarDrawable = R.mipmap.gwc_icon;
        // FLAG_AUTO_CANCEL removes a notification when it is tapped, and FLAG_SHOW_LIGHTS lets it
        // drive the notification light.
        builder.notificationFlags = Notification.FLAG_AUTO_CANCEL | Notification.FLAG_SHOW_LIGHTS;  //设置为点击后自动消失
        builder.notificationDefaults = Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE |
            Notification.DEFAULT_LIGHTS;  //设置为铃声、震动、呼吸灯闪烁都要
        // This style is registered under builder id 1 before JPush is initialised.
        JPushInterface.setPushNotificationBuilder(1, builder);
        JPushInterface.init(this);            // 初始化 JPush

        /**Bugly**/
        CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", true);//bugly
    }

    /**
     * 每次获取资源时把配置重置为默认值，使字体大小不随系统设置变化
     */
    @Override
    public Resources getResources() {
        Resources resources = super.getResources();
        Configuration configuration = new Configuration();
        configuration.setToDefaults();
        // This runs on every call, so any configuration set on these resources elsewhere is
        // overwritten the next time they are fetched.
        resources.updateConfiguration(configuration,resources.getDisplayMetrics());
        return resources;
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        unregisterReceiver(netBroadcastReceiver);
    }

    public static Context getContext() {
        return context.get();
    }
}
