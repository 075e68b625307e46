/*
 * Keeps the welcome-page flag under "first" in the "launch" record.
 */
package com.bravivio.bbd.utils;

import com.bravivio.android.base.ARecord;

public class LaunchUtils {

    private static ARecord record=ARecord.get("launch");

    /**
     * 引导页是否显示过
     * @return
     */
    public static boolean isShowWelcome(){
        // Defaults to true, so the welcome page shows until setIsFirstIntoApp(false) has been
        // stored.
        return record.getBoolean("first", true);
    }

    /**
     * 引导页是否显示过
     */
    public static void setIsFirstIntoApp(boolean isFirst){
        record.setAttr("first", isFirst);
    }


}
