/** Stand-in for JPush's BasicPushNotificationBuilder, not the real library: holds the notification settings
 *  the app sets; nothing builds notifications from them. */
package cn.jpush.android.api;

import android.content.Context;

public class BasicPushNotificationBuilder {

    public int statusBarDrawable;
    public int notificationFlags;
    public int notificationDefaults;

    public BasicPushNotificationBuilder(Context context) {
    }
}
