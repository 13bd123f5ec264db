/** Stand-in for JPush's Android client, not the real library: takes what it is given and sends nothing. */
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {

    private JPushInterface() {
    }

    public static void setDebugMode(boolean debug) {
    }

    public static void init(Context ctx) {
    }

    public static void setPushNotificationBuilder(int builderId, BasicPushNotificationBuilder builder) {
    }

    /** The alias and the sequence number are not used: nothing is pushed. */
    public static void setAlias(Context ctx, int sequence, String newAlias) {
    }

    /** Asks for nothing: the stand-in shows no notifications. */
    public static void requestPermission(Context ctx) {
    }
}
