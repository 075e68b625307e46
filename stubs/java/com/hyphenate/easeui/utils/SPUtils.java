// Stand-in for the customised EaseUI's SPUtils: static preferences helpers over one SharedPreferences file.
package com.hyphenate.easeui.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class SPUtils {
    /** The SharedPreferences file every value is kept in. */
    public static final String PREFS_NAME = "easeui_sp";

    private static SharedPreferences prefs(Context context) {
        return context == null ? null : context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static void saveStringPreferences(Context context, String key, String value) {
        SharedPreferences sp = prefs(context);
        if (sp != null) sp.edit().putString(key, value).apply();
    }

    public static String getStringPreferences(Context context, String key, String defValue) {
        SharedPreferences sp = prefs(context);
        try {
            return sp == null ? defValue : sp.getString(key, defValue);
        } catch (ClassCastException e) {
            return defValue;
        }
    }

    public static void saveBoolPreferences(Context context, String key, boolean value) {
        SharedPreferences sp = prefs(context);
        if (sp != null) sp.edit().putBoolean(key, value).apply();
    }

    public static boolean getBoolPreferences(Context context, String key, boolean defValue) {
        SharedPreferences sp = prefs(context);
        try {
            return sp == null ? defValue : sp.getBoolean(key, defValue);
        } catch (ClassCastException e) {
            return defValue;
        }
    }

    public static void saveIntPreferences(Context context, String key, int value) {
        SharedPreferences sp = prefs(context);
        if (sp != null) sp.edit().putInt(key, value).apply();
    }

    public static int getIntPreferences(Context context, String key, int defValue) {
        SharedPreferences sp = prefs(context);
        try {
            return sp == null ? defValue : sp.getInt(key, defValue);
        } catch (ClassCastException e) {
            return defValue;
        }
    }

    /** Removes one key. */
    public static void clearForKeyData(Context context, String key) {
        SharedPreferences sp = prefs(context);
        if (sp != null) sp.edit().remove(key).apply();
    }
}
