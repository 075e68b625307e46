// Stand-in for the maker's base library ARecord: a named, persistent key/value record (SharedPreferences), usable without a Context argument.
package com.bravivio.android.base;

import android.content.Context;
import android.content.SharedPreferences;

public class ARecord {

    private static Context sAppContext;
    private final String mName;

    private ARecord(String name) {
        mName = name;
    }

    /** 由基类 Activity 在 onCreate 时传入应用 Context */
    public static void init(Context context) {
        if (context != null) sAppContext = context.getApplicationContext();
    }

    public static ARecord get(String name) {
        return new ARecord(name);
    }

    public boolean getBoolean(String key, boolean def) {
        SharedPreferences sp = prefs();
        return sp == null ? def : sp.getBoolean(key, def);
    }

    public void setAttr(String key, Object value) {
        SharedPreferences sp = prefs();
        if (sp == null) return;
        SharedPreferences.Editor ed = sp.edit();
        if (value == null) ed.remove(key);
        else if (value instanceof Boolean) ed.putBoolean(key, (Boolean) value);
        else if (value instanceof Integer) ed.putInt(key, (Integer) value);
        else if (value instanceof Long) ed.putLong(key, (Long) value);
        else if (value instanceof Float) ed.putFloat(key, (Float) value);
        else ed.putString(key, String.valueOf(value));
        ed.apply();
    }

    private SharedPreferences prefs() {
        return sAppContext == null ? null : sAppContext.getSharedPreferences("arecord_" + mName, Context.MODE_PRIVATE);
    }
}
