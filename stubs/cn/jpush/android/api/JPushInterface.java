/** Stand-in for JPush's Android client, not the real library: keeps what it is given and sends nothing. */
package cn.jpush.android.api;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class JPushInterface {

    private static boolean debugMode;
    private static Context context;
    private static String alias;
    private static final Map<Integer, BasicPushNotificationBuilder> BUILDERS = new HashMap<>();

    private JPushInterface() {
    }

    public static synchronized void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    public static synchronized boolean isDebugMode() {
        return debugMode;
    }

    public static synchronized void init(Context ctx) {
        context = ctx;
    }

    public static synchronized Context getContext() {
        return context;
    }

    public static synchronized void setPushNotificationBuilder(int builderId, BasicPushNotificationBuilder builder) {
        BUILDERS.put(builderId, builder);
    }

    public static synchronized BasicPushNotificationBuilder getPushNotificationBuilder(int builderId) {
        return BUILDERS.get(builderId);
    }

    /** Keeps the alias (an empty one clears it); the sequence number is not used. */
    public static synchronized void setAlias(Context ctx, int sequence, String newAlias) {
        alias = newAlias == null || newAlias.isEmpty() ? null : newAlias;
    }

    public static synchronized String getAlias() {
        return alias;
    }

    /** Asks for nothing: the stand-in shows no notifications. */
    public static void requestPermission(Context ctx) {
    }
}
