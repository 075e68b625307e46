/*
 * Posts a chat notification that opens ChatActivity for a given userId when tapped. The manager
 * and context are static, so every instance shares them, and the latest constructor call decides
 * the context used for notifications and intents. showNotification builds through
 * setChannelNotification and setIntent and posts under the fixed id 1, so each new notification
 * replaces the one before it.
 */
package com.bravivio.bbd.utils;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.bravivio.bbd.R;
import com.bravivio.bbd.activity.chat.ChatActivity;

public class NotificationUtils extends ContextWrapper {

    private static NotificationManager manager;  //系统通知管理器
    private static String channelId = "channel_1";  //用户定义的频道Id
    private static String channelName = "系统消息";  //频道名称
    private static Context context;

    public NotificationUtils(Context context) {
        super(context);
        NotificationUtils.context = context;
    }

    /**
     * 创建用户自定义频道
     * <p>
     * 频道id:用户自定义，用于在app内唯一标识一个频道
     * 频道名称：向用户显示的频道名字
     * 重要：频道重要性，决定了通知出现时的状态栏图标显示，以及通知的响铃、震动、横幅等
     */
    public void createNotificationChannel() {
        // NotificationChannel exists only from Android 8.0 on, so this runs only on that branch;
        // creating the same channel id again is allowed and adds no second channel.
        NotificationChannel notificationChannel = new NotificationChannel(channelId, channelName,NotificationManager.IMPORTANCE_DEFAULT);
        NotificationUtils.this.getManager().createNotificationChannel(notificationChannel);
    }

    /**
     * 获取系统通知管理器
     *
     * @return
     */
    public NotificationManager getManager() {
        if (manager == null) {
            // Fetched once and kept in the static field; clearNotification relies on this having
            // happened.
            manager = (NotificationManager) getSystemService(
                    Context.NOTIFICATION_SERVICE);
        }
        return NotificationUtils.manager;
    }

    /**
     * Android 8.0后通用的设置通知的方式。也可都使用此方法，低版本会被自动会忽略掉此方法中设置的额外项。
     *
     * @return
     */
    public NotificationCompat.Builder setChannelNotification(String title, String content,String userId) {
        return new NotificationCompat.Builder(NotificationUtils.context, channelId)
                .setContentTitle(title)
                .setContentText(content)
                .setContentIntent(setIntent(userId))
                .setSmallIcon(R.mipmap.logo)
                .setPriority(Notification.PRIORITY_MAX)
                .setVisibility(Notification.VISIBILITY_PUBLIC)
                .setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE)
                .setAutoCancel(true);
    }

    public void showNotification(String title, String content,String userId) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationUtils.this.createNotificationChannel();
            Notification notification = setChannelNotification(title, content,userId).build();
            // The static field is already set here because createNotificationChannel went through
            // getManager just above.
            NotificationUtils.manager.notify(1, notification);

        } else {
            Notification notification = setChannelNotification(title, content,userId).build();
            getManager().notify(1, notification);
        }
    }

    /***
     * 通知要携带点击跳转的信息
     * @param userId
     * @return
     */
    private PendingIntent setIntent(String userId){
        Intent intent = new Intent(context, ChatActivity.class);
        intent.putExtra("userId",userId);
        // Request code 1 with FLAG_UPDATE_CURRENT reuses one PendingIntent, so the latest userId
        // replaces the extras of earlier ones.
        return PendingIntent.getActivity(context, 1, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }


    public void clearNotification() {
        if (manager != null) {
            // Does nothing until a notification has been shown, since manager stays null until
            // getManager runs.
            manager.cancelAll();
        }
    }

}
