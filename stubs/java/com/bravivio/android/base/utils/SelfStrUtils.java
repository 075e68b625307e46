// Stand-in for the maker's base library SelfStrUtils: upper-case initials of a string (pinyin initial for level-1 GB2312 hanzi).
package com.bravivio.android.base.utils;

import java.nio.charset.Charset;

public class SelfStrUtils {

    // GB2312 一级汉字按拼音排序：各声母首字的区位码（啊 芭 擦 搭 蛾 发 噶 哈 击 喀 垃 妈 拿 哦 啪 期 然 撒 塌 挖 昔 压 匝），5589 为最后一个一级字
    private static final int[] BOUNDS = {1601, 1637, 1833, 2078, 2274, 2302, 2433, 2594, 2787, 3106, 3212, 3472,
            3635, 3722, 3730, 3858, 4027, 4086, 4390, 4558, 4684, 4925, 5249, 5590};
    private static final char[] LETTERS = "ABCDEFGHJKLMNOPQRSTWXYZ".toCharArray();

    /**
     * 每个字符的首字母大写，例如 "张三" 得到 "ZS"，"tom" 得到 "TOM"；
     * 无法判断的字符（二级汉字、数字、符号）原样保留；空串返回 "#"。
     */
    public static String chineseToFirstSpellToUpper(String str) {
        if (str == null || str.isEmpty()) return "#";
        StringBuilder sb = new StringBuilder();
        for (char c : str.toCharArray()) {
            if (c < 128) {
                sb.append(Character.toUpperCase(c));
            } else {
                char l = initialOf(c);
                sb.append(l == 0 ? c : l);
            }
        }
        return sb.toString();
    }

    private static char initialOf(char c) {
        try {
            byte[] b = String.valueOf(c).getBytes(Charset.forName("GB2312"));
            if (b.length != 2) return 0;
            int code = ((b[0] & 0xff) - 0xA0) * 100 + ((b[1] & 0xff) - 0xA0);
            for (int i = 0; i < LETTERS.length; i++) {
                if (code >= BOUNDS[i] && code < BOUNDS[i + 1]) return LETTERS[i];
            }
        } catch (Exception ignored) {
        }
        return 0;
    }
}
