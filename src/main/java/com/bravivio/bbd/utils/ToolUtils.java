/*
 * Asks the user to log in with a confirm dialog. On confirm it calls ExitApplication.exitApp,
 * removes the stored "city" and "card" keys, and then starts LoginActivity from the given context.
 */
package com.bravivio.bbd.utils;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import com.bravivio.android.base.utils.DialogUtils;
import com.bravivio.android.base.utils.ExitApplication;
import com.bravivio.bbd.activity.login.LoginActivity;
import com.hyphenate.easeui.utils.SPUtils;

public class ToolUtils {

    /**
     * 登录dialog
     *
     * @param context 界面
     */
    public static void showRegisterDialog(final Context context) {
        // Only the positive button has an action here; any other button behaves as
        // DialogUtils.confirm defines it.
        DialogUtils.confirm(context, "温馨提示", "请先登录", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                ExitApplication.exitApp();
                SPUtils.clearForKeyData(context, "city");
                SPUtils.clearForKeyData(context, "card");
                Intent intent = new Intent(context, LoginActivity.class);
                context.startActivity(intent);
            }
        });
    }

}
