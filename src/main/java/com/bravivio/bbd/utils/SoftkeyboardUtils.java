/*
 * Hides the soft keyboard of an activity's window, using any window token that the activity can
 * supply.
 */
package com.bravivio.bbd.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * 软键盘工具
 */
public class SoftkeyboardUtils {

    /**
     * 关闭当前界面的软键盘（未打开时无影响）
     */
    public static void closeKeyboard(Activity activity) {
        // A null activity, or one with no window, returns at once without doing anything.
        if (activity == null || activity.getWindow() == null)
            return;
        // If no view has focus, the decor view is used instead, since hiding only needs a token
        // belonging to this window.
        View view = activity.getCurrentFocus();
        if (view == null)
            view = activity.getWindow().getDecorView();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null)
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
}
