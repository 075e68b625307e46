/*
 * Returns the enum constant of tClass at position index, or null when index is at or past the
 * number of constants.
 */
package com.bravivio.bbd.utils;

public class EnumUtils {
    public static <T> T convertEnumStr(Class<T> tClass,int index){
        T[] tt=tClass.getEnumConstants();
        if (index>=tt.length){
            return null;
        }
        return tt[index];
    }
}
