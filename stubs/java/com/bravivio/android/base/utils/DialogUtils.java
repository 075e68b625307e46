// Stand-in for the maker's base library DialogUtils: confirm, text-prompt and single-choice dialogs on android.support.v7.app.AlertDialog.
package com.bravivio.android.base.utils;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;
import android.widget.FrameLayout;

public class DialogUtils {

    public interface OnPromptCallBack {
        /** isInput：点了确定；content：输入的内容 */
        void promptResult(boolean isInput, String content);
    }

    public interface OnCheckCallBack {
        void onCheck(String result, int index);
    }

    /** 确定 / 取消，确定时回调 ok */
    public static void confirm(Context context, String title, String message, DialogInterface.OnClickListener ok) {
        confirm(context, title, message, ok, null);
    }

    public static void confirm(Context context, String title, String message, DialogInterface.OnClickListener ok,
                               DialogInterface.OnClickListener cancel) {
        confirm(context, title, message, "取消", "确定", ok, cancel);
    }

    /**
     * cancelText 为取消按钮（点它回调 cancel），okText 为确定按钮（点它回调 ok）。
     * 如 ("我知道了", "退出App", finishListener, emptyListener)：点 "退出App" 执行 finishListener。
     */
    public static void confirm(Context context, String title, String message, String cancelText, String okText,
                               DialogInterface.OnClickListener ok, DialogInterface.OnClickListener cancel) {
        AlertDialog.Builder b = new AlertDialog.Builder(context);
        if (title != null && !title.isEmpty()) b.setTitle(title);
        b.setMessage(message);
        b.setPositiveButton(okText, ok);
        b.setNegativeButton(cancelText, cancel);
        b.show();
    }

    /** 文本输入框 */
    public static void prompt(Context context, String title, String hint, final OnPromptCallBack callBack) {
        final EditText editText = new EditText(context);
        editText.setHint(hint);
        editText.setSingleLine(true);
        FrameLayout box = new FrameLayout(context);
        int pad = DensityUtils.dip2px(20);
        box.setPadding(pad, pad / 2, pad, 0);
        box.addView(editText);
        AlertDialog.Builder b = new AlertDialog.Builder(context);
        if (title != null && !title.isEmpty()) b.setTitle(title);
        b.setView(box);
        b.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (callBack != null) callBack.promptResult(true, editText.getText().toString().trim());
            }
        });
        b.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (callBack != null) callBack.promptResult(false, editText.getText().toString().trim());
            }
        });
        b.show();
    }

    /** 单选列表，选中后回调并关闭 */
    public static void checkItems(Context context, String title, final String[] items, int checkedIndex, final OnCheckCallBack callBack) {
        AlertDialog.Builder b = new AlertDialog.Builder(context);
        if (title != null && !title.isEmpty()) b.setTitle(title);
        b.setSingleChoiceItems(items, checkedIndex, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                if (callBack != null) callBack.onCheck(items[which], which);
            }
        });
        b.setNegativeButton("取消", null);
        b.show();
    }
}
