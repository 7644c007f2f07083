package com.zalvolin.android.tools.view;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;
import android.widget.RemoteViews;

import com.zalvolin.android.tools.TimeUitls;

/**
 * 通知栏帮助类。此类提供基本功能，可根据需要扩展并修改代码
 */
public class NotificationHelper {

    /**
     * Made once per class load, so every call without an id shares and replaces this one
     * notification. The value can differ between process runs.
     */
    private static int NOTIFICATION_DEFAULT_ID = TimeUitls.createIntTag();

    /**
     * 显示一条通知<br/>
     * 通知栏ID号使用TimeUitls.createIntTag()创建的默认ID
     *
     * @param pContext      上下文
     * @param pIcon         图标
     * @param pTickerText   快报
     * @param pContentTitle 通知标题
     * @param pContentText  通知内容
     * @param pLaunchIntent 通知启动的Activity的intent
     */
    public static void showNotification(Context pContext, int pIcon, CharSequence pTickerText, CharSequence pContentTitle, CharSequence pContentText, Intent pLaunchIntent) {
        showNotification(pContext, NOTIFICATION_DEFAULT_ID, pIcon, pTickerText, pContentTitle, pContentText, pLaunchIntent);
    }

    /**
     * 显示一条通知
     *
     * @param pContext      上下文
     * @param pId           此通知栏对应的id号，决定了过后是否还重复使用此id号
     * @param pIcon         图标
     * @param pTickerText   快报
     * @param pContentTitle 通知标题
     * @param pContentText  通知内容
     * @param pLaunchIntent 通知启动的Activity的intent
     */
    public static void showNotification(Context pContext, int pId, int pIcon, CharSequence pTickerText, CharSequence pContentTitle, CharSequence pContentText, Intent pLaunchIntent) {
        // The short overloads always clear the previous notification with the same id.
        showNotification(pContext, pId, pIcon, pTickerText, pContentTitle, pContentText, pLaunchIntent, true);
    }

    /**
     * 显示一条通知
     *
     * @param pContext      上下文
     * @param pId           此通知栏对应的id号，决定了过后是否还重复使用此id号
     * @param pIcon         图标
     * @param pTickerText   快报
     * @param pContentTitle 通知标题
     * @param pContentText  通知内容
     * @param pLaunchIntent 通知启动的Activity的intent
     * @param pCancelLast   是否清除最后一个通知栏
     */
    public static void showNotification(Context pContext, int pId, int pIcon, CharSequence pTickerText, CharSequence pContentTitle, CharSequence pContentText, Intent pLaunchIntent, boolean pCancelLast) {
        showNotification(pContext, pId, pIcon, pTickerText, pContentTitle, pContentText, null, pLaunchIntent, pCancelLast);
    }

    /**
     * 显示一条通知
     *
     * @param pContext      上下文
     * @param pId           此通知栏对应的id号，决定了过后是否还重复使用此id号
     * @param pIcon         图标
     * @param pTickerText   快报
     * @param pContentTitle 通知标题
     * @param pContentText  通知内容
     * @param pContentView  使用自定义的view，设置null表示使用默认
     * @param pLaunchIntent 通知启动的Activity的intent
     * @param pCancelLast   是否清除最后一个通知栏
     */
    public static void showNotification(Context pContext, int pId, int pIcon, CharSequence pTickerText, CharSequence pContentTitle, CharSequence pContentText, RemoteViews pContentView, Intent pLaunchIntent, boolean pCancelLast) {
        // Zero means "use the default id", so 0 can never be used as an explicit id.
        if (pId == 0) {
            pId = NOTIFICATION_DEFAULT_ID;
        }
        NotificationManager notificationManager = (NotificationManager) pContext.getSystemService(Context.NOTIFICATION_SERVICE);
        // Removes the earlier notification with this id before the new one is posted.
        if (pCancelLast) {
            notificationManager.cancel(pId);
        }
        // pId doubles as the request code, so each id gets its own PendingIntent.
        // FLAG_UPDATE_CURRENT swaps in the new intent's extras for that id, and FLAG_ONE_SHOT lets
        // it fire only once.
        PendingIntent pendingIntent = PendingIntent.getActivity(pContext, pId, pLaunchIntent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        // 创建通知
        NotificationCompat.Builder builder = new NotificationCompat.Builder(pContext);

        // 设置单击是否取消通知，true为取消，默认false
        builder.setAutoCancel(true);
        // 调用系统提供的声音，震动，指示灯(led)，全部参数值 Notification.DEFAULT_ALL
        builder.setDefaults(Notification.DEFAULT_ALL);
        // 设置小图标
        builder.setSmallIcon(pIcon);

        // 设置提示信息
        builder.setTicker(pTickerText);

        // 设置标题内容
        builder.setContentTitle(pContentTitle);

        // 文件内容,设置显示在状态栏的内容
        builder.setContentText(pContentText);

        // 设置点击的通过一个意图跳转
        builder.setContentIntent(pendingIntent);

        // 设置通过内容界面，里面可以自定义
        if (pContentView != null) {
            // When given, the custom view takes the place of the default content layout.
            builder.setContent(pContentView);
        }

        // The style is bound to the builder and builds it, so the big text expands the same
        // content text when it is too long for one line.
        NotificationCompat.BigTextStyle style = new NotificationCompat.BigTextStyle();
        style.setBuilder(builder);
        style.bigText(pContentText);
        Notification notification = style.build();

        notificationManager.notify(pId, notification);
    }
}
