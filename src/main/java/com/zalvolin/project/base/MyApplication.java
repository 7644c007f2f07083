/*
 * Application subclass that holds static, app-wide login and image state and sets up JPush when
 * the process starts. onCreate initialises JPush and stops push if the saved IS_PUSH flag is
 * false. It then registers notification builder 101, whose defaults depend on the saved IS_SOUND
 * flag. Other screens, such as the welcome screen, read and write the static fields directly, with
 * no synchronisation.
 */
package com.zalvolin.project.base;

import android.app.Notification;

import cn.jpush.android.api.BasicPushNotificationBuilder;
import cn.jpush.android.api.JPushInterface;

import com.zalvolin.android.app.BaseApplication;
import com.zalvolin.android.tools.SharedPreferencesUtil;
import com.zalvolin.project.base.entity.ImageItem;
import com.zalvolin.project.base.entity.UserEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 自定义与业务相关的Application，可以存放一些该应用领域的全局共享数据
 */
public class MyApplication extends BaseApplication {
    /**
     * 保存登录信息
     */
    public static UserEntity user;

    /**
     * The welcome screen fills these third-party login values from preferences and resets all four
     * to empty strings in its onDestroy.
     */
    public static String oauthId;
    public static String oauthName;
    public static String oauthPic;
    public static String loginType;

    /**
     * A single shared list created when the class loads and never reassigned here, so every user
     * of it sees the same items.
     */
    public static List<ImageItem> mDataList = new ArrayList<ImageItem>();

    @Override
    public void onCreate() {
        super.onCreate();
        // JPush is initialised before the stopPush and builder calls below, which act on the
        // initialised service.
        JPushInterface.setDebugMode(true);
        JPushInterface.init(this);

        // 推送
        boolean isPush = SharedPreferencesUtil.getBoolean(getApplicationContext(), "IS_PUSH", true);
        // The default of true keeps push on when IS_PUSH was never saved.
        if (!isPush) {
            JPushInterface.stopPush(getApplicationContext());
        }
        // 声音
        boolean isSound = SharedPreferencesUtil.getBoolean(getApplicationContext(), "IS_SOUND", true);
        BasicPushNotificationBuilder builder = new BasicPushNotificationBuilder(getApplicationContext());
        // Both branches set the same icon and auto-cancel flag and differ only in defaults:
        // vibrate only when sound is off, sound plus vibrate otherwise.
        if (!isSound) {
            builder.statusBarDrawable = R.drawable.ic_launcher;
            builder.notificationFlags = Notification.FLAG_AUTO_CANCEL; //设置为自动消失
            builder.notificationDefaults = Notification.DEFAULT_VIBRATE; // 设置为仅震动
            // The builder is registered under id 101 in either branch.
            JPushInterface.setPushNotificationBuilder(101, builder);
        } else {

            builder.statusBarDrawable = R.drawable.ic_launcher;
            builder.notificationFlags = Notification.FLAG_AUTO_CANCEL; //设置为自动消失
            builder.notificationDefaults = Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE; // 设置为铃声、震动
            JPushInterface.setPushNotificationBuilder(101, builder);
        }
    }
}
