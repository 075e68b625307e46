/*
 * Shows toasts through one shared static Toast, so a new message replaces the current one instead
 * of waiting behind it. The short variants reuse the existing Toast and change only its text and
 * duration. The long variants cancel it and build a fresh Toast around the old view. One long
 * variant also schedules a handler message that cancels whichever toast is current when the
 * message arrives.
 */
package com.bravivio.bbd.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

/**
 * Toast 吐丝封装类
 * 
 */
public class ToastUtils {
    /**
     * Null until the first call. After that every method works on this single instance, which
     * holds the Context of whichever call last created it.
     */
    private static Toast toast;
    /**
     * Created without a Looper argument, so it runs on the looper of the thread that first loads
     * this class. Message 1 cancels the current toast.
     */
    private static Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    toast.cancel();
                    break;
            }
        };
    };

    /**
     * 短时间显示Toast
     * 
     * @param context
     * @param message
     */
    public static void showToastShort(Context context, String message) {
        if (null == toast) {
            toast = Toast.makeText(context, message, Toast.LENGTH_SHORT);
        } else {
            toast.setText(message);
            toast.setDuration(Toast.LENGTH_SHORT);
        }
        toast.show();
    }

    /**
     * 短时间显示Toast
     * 
     * @param context
     * @param message
     */
    public static void showToastShort(Context context, int message) {
        if (null == toast) {
            toast = Toast.makeText(context, context.getResources().getString(message), Toast.LENGTH_SHORT);
        } else {
            toast.setText(context.getResources().getString(message));
            toast.setDuration(Toast.LENGTH_SHORT);
        }
        toast.show();
    }

    /**
     * 长时间显示Toast
     * 
     * @param context
     * @param message
     */
    public static void showToastLong(Context context, String message) {
        if (null == toast) {
            toast = Toast.makeText(context, message, Toast.LENGTH_LONG);
        } else {
            // The old Toast's view is moved into the new one. A Toast made with the plain
            // constructor has no view of its own, and setText would fail on it.
            View view = toast.getView();
            toast.cancel();
            toast = new Toast(context);
            toast.setView(view);
            toast.setText(message);
            toast.setDuration(Toast.LENGTH_LONG);
        }
        toast.show();
    }
    
    /**
     * 长时间显示Toast
     * 
     * @param context
     * @param message
     */
    public static void showToastLong(Context context, String message, int millions) {
        if (null == toast) {
            toast = Toast.makeText(context, message, Toast.LENGTH_LONG);
        } else {
            View view = toast.getView();
            toast.cancel();
            toast = new Toast(context);
            toast.setView(view);
            toast.setText(message);
            toast.setDuration(Toast.LENGTH_LONG);
        }
        // millions is a delay in milliseconds: with 1500, the toast is cancelled about 1.5 s after
        // it shows. The message is not tied to this toast, so if another toast is shown before the
        // delay ends, that one is cancelled instead.
        handler.sendEmptyMessageDelayed(1, millions);
        toast.show();
    }

    /**
     * 长时间显示Toast
     * 
     * @param context
     * @param message
     */
    public static void showToastLong(Context context, int message) {
        if (null == toast) {
            toast = Toast.makeText(context, context.getResources().getString(message), Toast.LENGTH_LONG);
        } else {
            View view = toast.getView();
            toast.cancel();
            toast = new Toast(context);
            toast.setView(view);
            toast.setText(context.getResources().getString(message));
            toast.setDuration(Toast.LENGTH_LONG);
        }
        toast.show();
    }
}
