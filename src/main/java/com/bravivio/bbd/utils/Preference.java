/*
 * A static pass-through. Both methods hand the context, key and default or value straight to
 * SPUtils and add no logic of their own.
 */
package com.bravivio.bbd.utils;

import android.content.Context;

import com.hyphenate.easeui.utils.SPUtils;

/**
 * 应用的字符串偏好设置；与 SPUtils 共用同一存储（如 "city" 键被 ToolUtils 清除时两边一致）
 */
public class Preference {

    public static String getStringPreferences(Context context, String key, String defValue) {
        return SPUtils.getStringPreferences(context, key, defValue);
    }

    public static void saveStringPreferences(Context context, String key, String value) {
        SPUtils.saveStringPreferences(context, key, value);
    }
}
