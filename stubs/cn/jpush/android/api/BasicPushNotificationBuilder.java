package cn.jpush.android.api;

import android.content.Context;

/** Stand-in for JPush's BasicPushNotificationBuilder: the notification settings of a builder id. */
public class BasicPushNotificationBuilder {
    public int statusBarDrawable, notificationFlags, notificationDefaults;

    public BasicPushNotificationBuilder(Context context) {
    }
}
