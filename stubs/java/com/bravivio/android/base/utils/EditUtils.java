// Stand-in for the maker's base library EditUtils: reads a required EditText, toasting the tip when it is empty.
package com.bravivio.android.base.utils;

import android.content.Context;
import android.widget.EditText;
import android.widget.Toast;

public class EditUtils {

    /** 返回去掉首尾空白的内容；为空时提示 tip 并返回 null */
    public static String checkNull(EditText editText, String tip, Context context) {
        String text = editText == null || editText.getText() == null ? "" : editText.getText().toString().trim();
        if (text.isEmpty()) {
            if (context != null && tip != null && !tip.isEmpty()) Toast.makeText(context, tip, Toast.LENGTH_SHORT).show();
            if (editText != null) editText.requestFocus();
            return null;
        }
        return text;
    }
}
