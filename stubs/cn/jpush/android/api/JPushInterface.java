package cn.jpush.android.api;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/** Stand-in for JPush's JPushInterface: keeps the push state only, no service, no network. */
public class JPushInterface {
    public static boolean stopped;
    public static final Map<Integer, BasicPushNotificationBuilder> builders = new HashMap<>();

    public static void setDebugMode(boolean debugMode) {
    }

    public static void init(Context context) {
    }

    public static void stopPush(Context context) {
        stopped = true;
    }

    public static void resumePush(Context context) {
        stopped = false;
    }

    public static void setPushNotificationBuilder(Integer id, BasicPushNotificationBuilder builder) {
        builders.put(id, builder);
    }
}
