// Stand-in for the maker's base library NumberUtils: null-safe number formatting and conversion.
package com.bravivio.android.base.utils;

import java.math.BigDecimal;
import java.text.DecimalFormat;

public class NumberUtils {

    /** 取整数部分（舍去小数）；null 或非数字为 0 */
    public static int formatToInt(Object value) {
        BigDecimal d = toDecimal(value);
        return d == null ? 0 : d.intValue();
    }

    /** 按 DecimalFormat 模式格式化，如 "#.##" 把 3.14159 变成 3.14；null 按 0 */
    public static String numberFormat(Object value, String pattern) {
        BigDecimal d = toDecimal(value);
        return new DecimalFormat(pattern).format(d == null ? BigDecimal.ZERO : d);
    }

    /** 字符串转 double；null 或非数字为 0 */
    public static double formatToDouble(String value) {
        BigDecimal d = toDecimal(value);
        return d == null ? 0 : d.doubleValue();
    }

    private static BigDecimal toDecimal(Object value) {
        if (value == null) return null;
        try {
            if (value instanceof BigDecimal) return (BigDecimal) value;
            if (value instanceof Double || value instanceof Float) {
                double v = ((Number) value).doubleValue();
                return Double.isNaN(v) || Double.isInfinite(v) ? null : BigDecimal.valueOf(v);
            }
            if (value instanceof Number) return new BigDecimal(value.toString());
            String s = value.toString().trim();
            return s.isEmpty() ? null : new BigDecimal(s);
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
