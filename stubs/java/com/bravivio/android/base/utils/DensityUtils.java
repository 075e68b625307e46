// Stand-in for the maker's base library DensityUtils: dp/px conversion from the system display metrics (no Context needed).
package com.bravivio.android.base.utils;

import android.content.res.Resources;

public class DensityUtils {

    public static int dip2px(float dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    /** 屏幕宽度（px） */
    public static int getWidthInPx() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }
}
