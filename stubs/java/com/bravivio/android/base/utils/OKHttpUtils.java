// Stand-in for the maker's base library OKHttpUtils: form POSTs through OkHttp 3 with global final params, sent one at a time so that replies come back in the order asked; replies {"success","message","data"} go to SimpleHttpCallBack on the main thread.
package com.bravivio.android.base.utils;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bravivio.android.base.entity.SimpleHttpCallBack;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.Dispatcher;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class OKHttpUtils {

    private static final String TAG = "OKHttpUtils";
    private static final Map<String, Object> FINAL_PARAMS = new LinkedHashMap<>();
    private static volatile OKHttpUtils sInstance;

    private final OkHttpClient mClient;

    private OKHttpUtils() {
        mClient = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .cookieJar(new MemoryCookieJar())
                .dispatcher(new Dispatcher(Executors.newSingleThreadExecutor()))
                .build();
    }

    public static OKHttpUtils getInstance() {
        if (sInstance == null) {
            synchronized (OKHttpUtils.class) {
                if (sInstance == null) sInstance = new OKHttpUtils();
            }
        }
        return sInstance;
    }

    /** 全局参数，之后每个请求都会带上（null 值即移除） */
    public static void addFinalParams(String key, Object value) {
        synchronized (FINAL_PARAMS) {
            if (value == null) FINAL_PARAMS.remove(key);
            else FINAL_PARAMS.put(key, value);
        }
    }

    /** 取全局参数（未设置为 null）；泛型返回，调用处可直接赋给 String 或强转 */
    @SuppressWarnings("unchecked")
    public static <T> T getFinalParams(String key) {
        synchronized (FINAL_PARAMS) {
            return (T) FINAL_PARAMS.get(key);
        }
    }

    public void post(String url, Map<String, Object> params, SimpleHttpCallBack callBack) {
        doPost(url, params, callBack);
    }

    /** 以实体的字段名作为参数名（null 字段不发送） */
    public void post(String url, Object entity, SimpleHttpCallBack callBack) {
        doPost(url, entityToParams(entity), callBack);
    }

    /** 两个标志不影响请求（与三参数形式相同） */
    public void post(String url, Map<String, Object> params, SimpleHttpCallBack callBack, boolean flag1, boolean flag2) {
        doPost(url, params, callBack);
    }

    private void doPost(String url, Map<String, Object> params, final SimpleHttpCallBack callBack) {
        // 全局参数在前，本次显式给出的非 null 参数覆盖同名全局参数
        Map<String, Object> all = new LinkedHashMap<>();
        synchronized (FINAL_PARAMS) {
            all.putAll(FINAL_PARAMS);
        }
        if (params != null) {
            for (Map.Entry<String, Object> e : params.entrySet()) {
                if (e.getKey() != null && e.getValue() != null) all.put(e.getKey(), e.getValue());
            }
        }
        Request request;
        try {
            request = new Request.Builder().url(url).post(buildBody(all)).build();
        } catch (Exception e) {
            Log.e(TAG, "bad request " + url, e);
            deliver(callBack, false, "请求地址错误", null);
            return;
        }
        Log.i(TAG, "POST " + url + " " + all);
        mClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.w(TAG, "failure " + url + ": " + e);
                deliver(callBack, false, "网络连接失败，请检查网络", null);
            }

            @Override
            public void onResponse(Call call, Response response) {
                String body = null;
                int code = response.code();
                try {
                    if (response.body() != null) body = response.body().string();
                } catch (IOException e) {
                    Log.w(TAG, "read failure " + url + ": " + e);
                } finally {
                    response.close();
                }
                if (code < 200 || code >= 300) {
                    deliver(callBack, false, "服务器错误(" + code + ")", null);
                    return;
                }
                JSONObject envelope = null;
                try {
                    envelope = body == null ? null : JSON.parseObject(body);
                } catch (Exception e) {
                    Log.w(TAG, "not json from " + url + ": " + body);
                }
                if (envelope == null) {
                    deliver(callBack, false, "数据解析失败", null);
                    return;
                }
                String msg = envelope.getString("message");
                deliver(callBack, envelope.getBooleanValue("success"), msg == null ? "" : msg, envelope.get("data"));
            }
        });
    }

    private RequestBody buildBody(Map<String, Object> all) {
        boolean multipart = false;
        for (Object v : all.values()) {
            if (v instanceof File) {
                multipart = true;
                break;
            }
        }
        if (!multipart) {
            FormBody.Builder fb = new FormBody.Builder();
            for (Map.Entry<String, Object> e : all.entrySet()) {
                for (Object v : flatten(e.getValue())) fb.add(e.getKey(), String.valueOf(v));
            }
            return fb.build();
        }
        MultipartBody.Builder mb = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (Map.Entry<String, Object> e : all.entrySet()) {
            for (Object v : flatten(e.getValue())) {
                if (v instanceof File) {
                    File f = (File) v;
                    if (!f.isFile()) {
                        Log.w(TAG, "file not found, left out: " + f);
                        continue;
                    }
                    mb.addFormDataPart(e.getKey(), f.getName(), RequestBody.create(MediaType.parse(mimeOf(f)), f));
                } else {
                    mb.addFormDataPart(e.getKey(), String.valueOf(v));
                }
            }
        }
        return mb.build();
    }

    // 集合/数组按同名参数重复发送，null 元素跳过
    private static List<Object> flatten(Object value) {
        List<Object> out = new ArrayList<>();
        if (value instanceof Collection) {
            for (Object o : (Collection<?>) value) if (o != null) out.add(o);
        } else if (value != null && value.getClass().isArray()) {
            for (int i = 0; i < Array.getLength(value); i++) {
                Object o = Array.get(value, i);
                if (o != null) out.add(o);
            }
        } else if (value != null) {
            out.add(value);
        }
        return out;
    }

    private static String mimeOf(File f) {
        String n = f.getName().toLowerCase();
        if (n.endsWith(".jpg") || n.endsWith(".jpeg")) return "image/jpeg";
        if (n.endsWith(".png")) return "image/png";
        if (n.endsWith(".gif")) return "image/gif";
        if (n.endsWith(".webp")) return "image/webp";
        return "application/octet-stream";
    }

    // 实体的字段（含父类，非 static/transient）转成参数；对象/集合类字段发 JSON 文本
    private static Map<String, Object> entityToParams(Object entity) {
        Map<String, Object> map = new LinkedHashMap<>();
        if (entity == null) return map;
        List<Class<?>> chain = new ArrayList<>();
        for (Class<?> c = entity.getClass(); c != null && c != Object.class; c = c.getSuperclass()) chain.add(0, c);
        for (Class<?> c : chain) {
            for (Field f : c.getDeclaredFields()) {
                int m = f.getModifiers();
                if (Modifier.isStatic(m) || Modifier.isTransient(m) || f.isSynthetic()) continue;
                try {
                    f.setAccessible(true);
                    Object v = f.get(entity);
                    if (v == null) continue;
                    if (v instanceof String || v instanceof Number || v instanceof Boolean || v instanceof Character
                            || v instanceof File || v instanceof Enum) {
                        map.put(f.getName(), v);
                    } else {
                        map.put(f.getName(), JSON.toJSONString(v));
                    }
                } catch (Exception e) {
                    Log.w(TAG, "field " + f.getName() + " left out: " + e);
                }
            }
        }
        return map;
    }

    @SuppressWarnings("unchecked")
    private void deliver(final SimpleHttpCallBack callBack, final boolean success, final String msg, final Object data) {
        if (callBack == null) return;
        final Object entity = parseEntity(callBack.getBravivioDataType(), data);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callBack.onResult(success, msg);
                callBack.onCallBack(success, msg, data);
                callBack.onCallBackEntity(success, msg, entity);
            }
        });
    }

    private static Object parseEntity(Type type, Object data) {
        if (data == null) return null;
        if (type == null || type == Object.class) return data;
        try {
            return JSON.parseObject(JSON.toJSONString(data), type);
        } catch (Exception e) {
            Log.w(TAG, "data does not fit " + type + ": " + e);
            return null;
        }
    }

    /** 会话 Cookie，进程内保存 */
    private static class MemoryCookieJar implements CookieJar {
        private final Map<String, List<Cookie>> store = new HashMap<>();

        @Override
        public synchronized void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
            List<Cookie> list = store.get(url.host());
            if (list == null) store.put(url.host(), list = new ArrayList<>());
            for (Cookie c : cookies) {
                for (int i = list.size() - 1; i >= 0; i--) {
                    if (list.get(i).name().equals(c.name()) && list.get(i).path().equals(c.path())) list.remove(i);
                }
                if (c.expiresAt() > System.currentTimeMillis()) list.add(c);
            }
        }

        @Override
        public synchronized List<Cookie> loadForRequest(HttpUrl url) {
            List<Cookie> out = new ArrayList<>();
            List<Cookie> list = store.get(url.host());
            if (list != null) {
                for (Cookie c : list) if (c.matches(url) && c.expiresAt() > System.currentTimeMillis()) out.add(c);
            }
            return out;
        }
    }
}
