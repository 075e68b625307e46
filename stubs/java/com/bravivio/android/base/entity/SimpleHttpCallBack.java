// Stand-in for the maker's base library SimpleHttpCallBack<T>: the reply hooks of OKHttpUtils; T is read from the anonymous subclass.
package com.bravivio.android.base.entity;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;

/**
 * OKHttpUtils 在主线程依次调用 onResult、onCallBack(原始 data)、onCallBackEntity(按 T 解析的 data)。
 * 注意：匿名子类里的简单名字会先在这里查找，所以这里除三个回调外只有名字罕见的成员
 * （不要加 context、callBack、page、type、list、show、toast、finish 等）。
 */
public class SimpleHttpCallBack<T> {

    private final Type mBravivioDataType = bravivioFindType(getClass());

    public SimpleHttpCallBack() {
    }

    /** 只关心成功与否和提示 */
    public void onResult(boolean success, String msg) {
    }

    /** data 为返回的 data 部分（fastjson JSONObject/JSONArray 或简单值），toString() 是 JSON */
    public void onCallBack(boolean success, String msg, Object data) {
    }

    /** data 为按 T 解析后的对象，解析失败或没有数据时为 null */
    public void onCallBackEntity(boolean success, String msg, T data) {
    }

    /** 匿名子类声明的 T；原始类型（未写泛型）时为 null */
    public final Type getBravivioDataType() {
        return mBravivioDataType;
    }

    private static Type bravivioFindType(Class<?> c) {
        while (c != null && c != SimpleHttpCallBack.class) {
            Type gs = c.getGenericSuperclass();
            if (gs instanceof ParameterizedType && ((ParameterizedType) gs).getRawType() == SimpleHttpCallBack.class) {
                Type arg = ((ParameterizedType) gs).getActualTypeArguments()[0];
                return arg instanceof TypeVariable ? null : arg;
            }
            c = c.getSuperclass();
        }
        return null;
    }
}
