package com.bravivio.bbd.receiver;

import android.app.NotificationManager;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.huawei.hms.support.api.push.PushReceiver;
import com.hyphenate.chat.EMClient;

/**
 * Receives Huawei push callbacks and forwards the device token to the chat client for offline
 * push.
 */
public class HMSPushReceiver extends PushReceiver {

    /**
     * 当应用启动后会调用此方法，返回的token唯一标识了接入推送服务的设备。
     *
     * @param context the context
     * @param token   the token
     * @param extras  the extras
     */
    @Override
    public void onToken(Context context, String token, Bundle extras) {
        Log.e("TAG", "onToken: " + token);
        // Each new token is sent to the chat server on every onToken call, so the registration
        // follows any token refresh.
        EMClient.getInstance().sendHMSPushTokenToServer("YOUR_HMS_APP_ID", token);
    }

    /**
     * 推送开关状态变化时会调用此方法。
     *
     * @param context the context
     * @param pushState    the push state
     */
    @Override
    public void onPushState(Context context, boolean pushState) {
        Log.e("TAG", "onPushState: " + pushState);
        super.onPushState(context, pushState);
    }

    @Override
    public boolean onPushMsg(Context context, byte[] msg, Bundle bundle) {
        // Returning false means the pass-through message is not handled here.
        return false;
    }

    /**
     * 通知栏消息被点击时取消对应的通知。
     *
     * @param context the context
     * @param event   the event
     * @param extras  the extras
     */
    @Override
    public void onEvent(Context context, Event event, Bundle extras) {
        if (Event.NOTIFICATION_OPENED.equals(event) || Event.NOTIFICATION_CLICK_BTN.equals(event)) {
            // A default of 0 marks a missing id; 0 is never cancelled.
            int notifyId = extras.getInt("pushNotifyId", 0);
            Log.i("TAG", "收到通知栏消息点击事件,notifyId:" + notifyId);
            // Only a real notification id is cancelled, so a bundle without pushNotifyId leaves
            // the notification bar unchanged.
            if (notifyId != 0) {
                NotificationManager manager = ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE));
                manager.cancel(notifyId);
            }
        }
    }
}
