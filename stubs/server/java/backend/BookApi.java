// Part of the backend stand-in: premises books (楼书): templates and the brokers' books.
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.File;
import java.util.Comparator;
import java.util.List;

/**
 * Table pictorials holds both the templates (targetType 20, targetId 0; seed books.json) and the books the brokers
 * make (targetType 4, targetId = brokerId, templateId = the template's pictorialId). A template's slots are the rows
 * of pictorialFonts (type 1 = photo, else text; fontId is the form key of its text). A book keeps its texts
 * (fontId → text), its photos (fontId → media path) and the uploaded files (media path → file); its title is its
 * first text. The stand-in draws nothing: pictorialImgTemp names the made image, a new name for each make or change.
 */
public class BookApi {
    static final int TEMPLATE = 20, BROKER = 4;

    static void register(BackendServer server) {
        Store store = server.store;
        // 楼书模板（targetType 20）或经纪人自己的楼书（targetType 4, targetId = 经纪人），新的在前
        server.on("mobile/common/pictorialList", r -> {
            int type = r.getInt("targetType", -1);
            int target = r.getInt("targetId", 0);
            if (type != TEMPLATE && type != BROKER) throw new BackendServer.Refusal("楼书类型错误");
            if (type == BROKER && store.caller(r).getIntValue("brokerId") != target)
                throw new BackendServer.Refusal("只能查看自己的楼书");
            List<JSONObject> rows = store.where("pictorials", p -> p.getIntValue("targetType") == type && p.getIntValue("targetId") == target);
            if (type == TEMPLATE) rows.sort(Comparator.comparingInt(p -> p.getIntValue("pictorialId")));
            else Store.newest(rows, "pictorialId");
            JSONArray list = new JSONArray();
            for (JSONObject p : rows) list.add(view(p));
            JSONObject data = new JSONObject();
            data.put("list", list);
            return data;
        });
        // 模板的可填位置；给楼书的 id 时是其模板的位置，文字提示为楼书现有的文字
        server.on("mobile/common/pictorialFontList", r -> {
            JSONObject p = pictorial(store, r, r.getInt("pictorialId", 0));
            JSONObject texts = p.getJSONObject("texts");
            JSONArray list = new JSONArray();
            for (JSONObject f : fonts(store, template(p))) {
                JSONObject slot = new JSONObject();
                slot.put("fontId", f.get("fontId"));
                slot.put("type", f.get("type"));
                String text = texts == null ? null : texts.getString(f.getString("fontId"));
                slot.put("content", text != null ? text : f.getString("content"));
                list.add(slot);
            }
            return list;
        });
        // 制作楼书：pictorialId 为模板时新建；为自己楼书的 id 时修改它（未填的文字、未换的照片保持原样）
        server.on("mobile/common/createPremisesPictorial", r -> {
            JSONObject broker = store.caller(r);
            if (r.getInt("targetType", BROKER) != BROKER || r.getInt("targetId", 0) != broker.getIntValue("brokerId"))
                throw new BackendServer.Refusal("只能为自己制作楼书");
            JSONObject p = pictorial(store, r, r.getInt("pictorialId", 0));
            boolean modify = p.getIntValue("targetType") == BROKER;
            if (!modify && "y".equalsIgnoreCase(r.get("isUpdate"))) throw new BackendServer.Refusal("要修改的楼书不存在");
            JSONObject book = p;
            if (!modify) {
                book = new JSONObject();
                book.put("targetType", BROKER);
                book.put("targetId", broker.get("brokerId"));
                book.put("templateId", p.get("pictorialId"));
                book.put("pictorialImgShow", p.get("pictorialImgShow"));
                book.put("texts", new JSONObject());
                book.put("photos", new JSONObject());
                book.put("files", new JSONObject());
                book.put("version", 0);
                store.insert("pictorials", "pictorialId", book);
            }
            JSONObject texts = book.getJSONObject("texts"), photos = book.getJSONObject("photos"), files = book.getJSONObject("files");
            String dir = "pictorial/book/" + book.get("pictorialId") + "/";
            int photo = 0;
            String title = null;
            List<JSONObject> fonts = fonts(store, template(book));
            for (JSONObject f : fonts) {
                String key = f.getString("fontId");
                if (f.getIntValue("type") == 1) {
                    File file = ++photo <= 2 ? r.files.get("fileImg" + photo) : null;
                    if (file == null) continue;
                    if (photos.containsKey(key)) files.remove(photos.getString(key));
                    String path = dir + "img" + photo + "_v" + (book.getIntValue("version") + 1) + "_" + file.getName();
                    photos.put(key, path);
                    files.put(path, file.getAbsolutePath());
                } else {
                    String text = r.get(key);
                    if (text != null && !text.trim().isEmpty()) texts.put(key, text.trim());
                    if (title == null && texts.containsKey(key)) title = texts.getString(key);
                }
            }
            JSONObject tpl = store.find("pictorials", "pictorialId", book.get("templateId"));
            book.put("pictorialTitle", title != null ? title : tpl.getString("pictorialTitle"));
            // 背景：第一张照片，没有照片时用模板的底图
            String first = null;
            for (JSONObject f : fonts) if (first == null) first = photos.getString(f.getString("fontId"));
            book.put("pictorialImg", first != null ? first : tpl.getString("pictorialImg"));
            book.put("version", book.getIntValue("version") + 1);
            book.put("pictorialImgTemp", dir + "book_v" + book.getIntValue("version") + ".jpg");
            book.put("updateTime", Store.now());
            return new BackendServer.Reply(modify ? "楼书修改成功" : "楼书制作成功", view(book));
        });
        // 删除自己的楼书（模板不能删）
        server.on("mobile/common/delPictorial", r -> {
            JSONObject broker = store.caller(r);
            JSONObject p = store.find("pictorials", "pictorialId", r.need("pictorialId", "请选择楼书"));
            if (p == null || p.getIntValue("targetType") != BROKER || p.getIntValue("targetId") != broker.getIntValue("brokerId"))
                throw new BackendServer.Refusal("楼书不存在");
            store.table("pictorials").remove(p);
            return "删除成功";
        });
    }

    /** A template, or a book of the caller; refuses anything else. */
    private static JSONObject pictorial(Store store, BackendServer.Request r, int id) throws BackendServer.Refusal {
        JSONObject p = store.find("pictorials", "pictorialId", id);
        if (p == null) throw new BackendServer.Refusal("楼书模板不存在");
        if (p.getIntValue("targetType") == BROKER && p.getIntValue("targetId") != store.caller(r).getIntValue("brokerId"))
            throw new BackendServer.Refusal("楼书不存在");
        return p;
    }

    private static int template(JSONObject p) {
        return p.getIntValue("targetType") == BROKER ? p.getIntValue("templateId") : p.getIntValue("pictorialId");
    }

    private static List<JSONObject> fonts(Store store, int templateId) {
        List<JSONObject> fonts = store.where("pictorialFonts", f -> f.getIntValue("pictorialId") == templateId);
        fonts.sort((a, b) -> a.getIntValue("fontId") - b.getIntValue("fontId"));
        return fonts;
    }

    /** The row as ModelPremisesBookEntity. */
    private static JSONObject view(JSONObject p) {
        JSONObject v = new JSONObject();
        for (String k : new String[]{"pictorialId", "pictorialTitle", "targetType", "targetId", "pictorialImg", "pictorialImgShow", "pictorialImgTemp"})
            v.put(k, p.get(k));
        return v;
    }
}
