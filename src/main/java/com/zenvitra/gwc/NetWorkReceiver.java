/*
 * Reacts to connectivity broadcasts. Below API 21 it only logs the Wi-Fi and mobile state. From
 * API 21 on, it calls the registered OnNetworkDisconnectedListener when isNetworkConnected reports
 * no usable network, and it does nothing while connected.
 */
package com.zenvitra.gwc;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.util.Log;

public class NetWorkReceiver extends BroadcastReceiver {
  private static final String TAG = NetWorkReceiver.class.getCanonicalName();
  OnNetworkDisconnectedListener onNetworkDisconnectedListener;

  public void setOnNetworkDisconnectedListener(OnNetworkDisconnectedListener onNetworkDisconnectedListener) {
    this.onNetworkDisconnectedListener = onNetworkDisconnectedListener;
  }

  @Override
  public void onReceive(Context context, Intent intent) {
    if (Build.VERSION.SDK_INT < 21) {
      ConnectivityManager manager = (ConnectivityManager) context.getSystemService(
          Context.CONNECTIVITY_SERVICE);
      NetworkInfo wifiNetInfo = manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
      NetworkInfo mobNetInfo  = manager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
      // The four branches cover each combination of Wi-Fi and mobile connection, and none of them
      // calls the listener.
      if (wifiNetInfo.isConnected() && mobNetInfo.isConnected()) {
        Log.e(TAG, "WIFI已连接,移动数据已连接");
      } else if (wifiNetInfo.isConnected() && !mobNetInfo.isConnected()) {
        Log.e(TAG, "WIFI已连接,移动数据已断开");
      } else if (!wifiNetInfo.isConnected() && mobNetInfo.isConnected()) {
        Log.e(TAG, "WIFI已断开,移动数据已连接");
      } else {
        Log.e(TAG, "网络断开");
      }
    } else {
      // Regaining a connection is not reported; only the disconnected case reaches the listener,
      // and only if one is set.
      if (!isNetworkConnected(context)) {
        if(onNetworkDisconnectedListener!=null){
          onNetworkDisconnectedListener.onNetworkDisconnected();
        }
      }
    }
  }

  public static Boolean isNetworkConnected(Context context) {
    ConnectivityManager cm = (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
    // With no ConnectivityManager, the network counts as down.
    if (cm == null) return false;

    NetworkInfo activeNetworkInfo = cm.getActiveNetworkInfo();
    // Connected means an active network exists and isAvailable() returns true. No active network
    // gives false.
    if (activeNetworkInfo != null && activeNetworkInfo.isAvailable()) {
      return true;
    }
    return false;
  }

  public interface OnNetworkDisconnectedListener{
    void onNetworkDisconnected();
  }

}
