// Stand-in for the maker's base library SelfDateTimeUtils: formats epoch milliseconds with a pattern.
package com.bravivio.android.base.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class SelfDateTimeUtils {

    public static String formatMillisecond(long millis, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(millis));
    }
}
