// Part of the backend stand-in: the in-memory store, loaded from the seed file and written by the app's calls.
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.function.Predicate;

public class Store {
    public static final int PAGE_SIZE = 10;
    private final JSONObject tables;
    /** SMS codes made by sendCode/findCode, by phone. */
    public final Map<String, String> codes = new HashMap<>();

    private Store(JSONObject tables) {
        this.tables = tables;
    }

    /** Loads every seed file of the folder (bbd.seed, by default stubs/server/seed), adding up their tables. */
    static Store load() throws IOException {
        Store store = new Store(new JSONObject());
        File[] files = new File(System.getProperty("bbd.seed", "stubs/server/seed")).listFiles((dir, name) -> name.endsWith(".json"));
        Arrays.sort(files);
        for (File file : files) {
            JSONObject seed = JSON.parseObject(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
            for (String name : seed.keySet()) store.table(name).addAll(seed.getJSONArray(name));
        }
        return store;
    }

    /** The broker who is calling: the final param brokerId that the app adds to every request after login. */
    public JSONObject caller(BackendServer.Request request) throws BackendServer.Refusal {
        JSONObject broker = find("brokers", "brokerId", request.get("brokerId"));
        if (broker == null) throw new BackendServer.Refusal("请先登录");
        return broker;
    }

    /** The rows of one table (made empty when the seed has none). */
    public JSONArray table(String name) {
        JSONArray rows = tables.getJSONArray(name);
        if (rows == null) tables.put(name, rows = new JSONArray());
        return rows;
    }

    public List<JSONObject> where(String name, Predicate<JSONObject> test) {
        List<JSONObject> found = new ArrayList<>();
        for (int i = 0; i < table(name).size(); i++) {
            JSONObject row = table(name).getJSONObject(i);
            if (test.test(row)) found.add(row);
        }
        return found;
    }

    /** The rows whose field equals the value (compared as text). */
    public List<JSONObject> all(String name, String field, Object value) {
        return where(name, is(field, value));
    }

    /** The first row whose field equals the value (compared as text), or null. */
    public JSONObject find(String name, String field, Object value) {
        Predicate<JSONObject> test = is(field, value);
        for (int i = 0; i < table(name).size(); i++) {
            JSONObject row = table(name).getJSONObject(i);
            if (test.test(row)) return row;
        }
        return null;
    }

    private static Predicate<JSONObject> is(String field, Object value) {
        return r -> value != null && Objects.equals(String.valueOf(r.get(field)), String.valueOf(value));
    }

    /** Adds a row with the next id in its id field. */
    public JSONObject insert(String name, String idField, JSONObject row) {
        int max = 0;
        for (JSONObject r : where(name, r -> true)) max = Math.max(max, r.getIntValue(idField));
        row.put(idField, max + 1);
        table(name).add(row);
        return row;
    }

    /** Page `page` (from 1) of the rows; empty past the end. */
    public static <T> List<T> page(List<T> rows, int page) {
        int from = Math.max(0, (page - 1) * PAGE_SIZE);
        return from >= rows.size() ? new ArrayList<T>() : new ArrayList<>(rows.subList(from, Math.min(rows.size(), from + PAGE_SIZE)));
    }

    /** The page the request asks for (param page, 1 when absent) of the rows. */
    public static <T> List<T> page(List<T> rows, BackendServer.Request request) {
        return page(rows, request.getInt("page", 1));
    }

    /** Newest first (highest id); sorts the rows in place. */
    static List<JSONObject> newest(List<JSONObject> rows, String idField) {
        rows.sort(Comparator.comparingInt((JSONObject x) -> x.getIntValue(idField)).reversed());
        return rows;
    }

    /** Both given and equal as text. */
    static boolean same(Object a, Object b) {
        return a != null && b != null && String.valueOf(a).equals(String.valueOf(b));
    }

    /** True when the key is empty or one of the values (those given) contains it. */
    static boolean has(String key, Object... values) {
        if (key == null || key.trim().isEmpty()) return true;
        for (Object v : values) if (v != null && String.valueOf(v).contains(key.trim())) return true;
        return false;
    }

    /** The time now as the rows keep it, "yyyy-MM-dd HH:mm:ss". */
    static String now() {
        return LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
    }
}
