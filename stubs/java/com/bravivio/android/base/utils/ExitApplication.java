// Stand-in for the maker's base library ExitApplication: the stack of open activities; exitApp() finishes them (the process keeps running).
package com.bravivio.android.base.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public class ExitApplication {

    private static final List<Activity> ACTIVITIES = new ArrayList<>();

    /** 由基类 Activity 在 onCreate 调用 */
    public static synchronized void add(Activity activity) {
        if (activity != null && !ACTIVITIES.contains(activity)) ACTIVITIES.add(activity);
    }

    /** 由基类 Activity 在 onDestroy 调用 */
    public static synchronized void remove(Activity activity) {
        ACTIVITIES.remove(activity);
    }

    /** 关闭当前所有 Activity（不结束进程，之后启动的页面不受影响） */
    public static void exitApp() {
        List<Activity> copy;
        synchronized (ExitApplication.class) {
            copy = new ArrayList<>(ACTIVITIES);
            ACTIVITIES.clear();
        }
        for (Activity a : copy) {
            if (!a.isFinishing()) a.finish();
        }
    }
}
