// Part of the backend stand-in: clients, follow-up notes and comments.
package backend;

import com.alibaba.fastjson.JSONObject;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ClientApi {
    static final String[] NOTE_TYPES = {"电话跟进", "到访跟进", "其他跟进"};
    static final String LEVELS = "ABCDE";
    /** What a client's intention is made of (set by addClient, changed by modifyClient). */
    static final String[] INTENTION = {"thinkArea", "thinkAreaStr", "houseType", "houseTypeStr", "buildType", "buildTypeStr",
            "thinkPriceMin", "thinkPriceMax", "thinkSizeMin", "thinkSizeMax"};

    static void register(BackendServer server) {
        Store store = server.store;

        // ---- the client book (C2, C7, P1) and recently followed clients (C3) ----
        server.on("mobile/common/client/showClients", r -> {
            List<JSONObject> found = clients(store, r);
            found.sort(Comparator.comparing((JSONObject c) -> c.getString("userNameLetter")));
            return found;
        });
        server.on("mobile/common/client/showNewFollowClient", r -> {
            // the clients with notes, the one followed last first
            List<JSONObject> found = clients(store, r);
            Map<String, Integer> last = lastNotes(store);
            found.removeIf(c -> last.getOrDefault(c.getString("clientId"), 0) == 0);
            found.sort(Comparator.comparingInt((JSONObject c) -> last.get(c.getString("clientId"))).reversed());
            return Store.page(found, r);
        });

        // ---- add a client (C4), or change its purchase intention when clientId is given (C5) ----
        server.on("mobile/broker/client/addClient", r -> {
            JSONObject broker = store.caller(r);
            if (r.get("clientId") != null) {
                JSONObject client = store.find("clients", "clientId", r.get("clientId"));
                if (client == null) throw new BackendServer.Refusal("客户不存在");
                for (String field : INTENTION) if (r.get(field) != null) client.put(field, r.get(field));
                return new BackendServer.Reply("保存成功", client);
            }
            String name = r.need("userName", "请填写客户名称").trim(), phone = r.need("userPhone", "请填写号码").replaceAll("[\\s-]", "");
            int type = r.getInt("clientUserType", 0), level = r.getInt("clientLevel", 0);
            if (!phone.matches("1\\d{10}")) throw new BackendServer.Refusal("请填写正确的手机号码");
            if (level < 0 || level >= LEVELS.length()) throw new BackendServer.Refusal("客户等级不正确");
            if (!store.where("clients", c -> c.getIntValue("brokerId") == broker.getIntValue("brokerId")
                    && phone.equals(c.getString("userPhone")) && c.getIntValue("clientUserType") == type).isEmpty())
                throw new BackendServer.Refusal("该客户已存在");
            JSONObject client = new JSONObject();
            client.put("userName", name);
            client.put("userPhone", phone);
            client.put("clientRemark", r.get("clientRemark"));
            client.put("userSex", r.getInt("userSex", 0));
            client.put("clientLevel", level);
            client.put("clientUserType", type);
            for (String field : INTENTION) client.put(field, r.get(field));
            client.put("brokerId", broker.get("brokerId"));
            client.put("brokerCode", broker.get("brokerCode"));
            client.put("clientDateTime", Store.now());
            store.insert("clients", "clientId", client);
            return new BackendServer.Reply("添加成功", fill(client));
        });

        // ---- one client with its reports (C6) ----
        server.on("mobile/common/client/showClientDetails", r -> {
            JSONObject client = client(store, r.get("clientId"));
            JSONObject view = (JSONObject) client.clone();
            List<JSONObject> reports = new ArrayList<>();
            for (JSONObject report : store.where("reports", x -> client.getString("clientId").equals(x.getString("clientId")))) {
                JSONObject row = (JSONObject) report.clone();
                JSONObject premises = store.find("premises", "premisesId", report.get("premisesId"));
                if (row.get("premisesName") == null && premises != null) row.put("premisesName", premises.get("premisesName"));
                if (row.get("premisesPhone") == null && premises != null) row.put("premisesPhone", premises.get("premisesPhone"));
                if (row.get("clientStep") == null) row.put("clientStep", 0);
                reports.add(row);
            }
            view.put("reports", Store.newest(reports, "reportPreId"));
            return view;
        });

        // ---- the counts on the client tab (C1), as ClientStateActivity lists them (clientListByState with reportState 1,
        // clientUserType 0): clients with no report in force (待报备), reports in force at 报备 (未带看) and at 带看 (待成交) ----
        server.on("mobile/broker/client/clientListByStateCount", r -> {
            JSONObject me = store.caller(r);
            JSONObject counts = new JSONObject();
            counts.put("wbbCount", ReportApi.byState(store, me, -1, 1, null, "0").size());
            counts.put("wdkCount", ReportApi.byState(store, me, 0, 1, null, "0").size());
            counts.put("dcjCount", ReportApi.byState(store, me, 1, 1, null, "0").size());
            return counts;
        });

        // ---- follow-up notes: write (C9), list (C8), read with comments (C10) ----
        server.on("mobile/broker/followNote/writeClientFollowNote", r -> {
            JSONObject broker = store.caller(r);
            JSONObject client = client(store, r.get("clientId"));
            String remark = r.need("noteRemark", "请输入客户备注");
            int type = r.getInt("noteType", 0), level = r.getInt("clientLevel", 0), reportPreId = r.getInt("reportPreId", -1);
            if (type < 0 || type >= NOTE_TYPES.length) throw new BackendServer.Refusal("跟进方式不正确");
            if (level < 0 || level >= LEVELS.length()) throw new BackendServer.Refusal("客户等级不正确");
            JSONObject note = new JSONObject();
            if (reportPreId > 0) {
                JSONObject report = store.find("reports", "reportPreId", reportPreId);
                if (report == null || !client.getString("clientId").equals(report.getString("clientId")))
                    throw new BackendServer.Refusal("报备不存在");
                JSONObject premises = store.find("premises", "premisesId", report.get("premisesId"));
                note.put("reportPreCode", report.get("reportPreCode"));
                note.put("premisesId", report.get("premisesId"));
                note.put("premisesName", report.get("premisesName") != null ? report.get("premisesName") : premises == null ? null : premises.get("premisesName"));
            }
            note.put("reportPreId", reportPreId);
            note.put("noteType", type);
            note.put("noteTypeStr", NOTE_TYPES[type]);
            note.put("clientLevel", level);
            note.put("clientLevelStr", LEVELS.charAt(level) + "级");
            note.put("noteRemark", remark);
            note.put("noteDateTime", Store.now());
            note.put("clientId", client.get("clientId"));
            note.put("clientCode", client.get("clientCode"));
            note.put("brokerId", broker.get("brokerId"));
            note.put("brokerCode", broker.get("brokerCode"));
            store.insert("followNotes", "noteId", note);
            note.put("noteCode", String.format("N%05d", note.getIntValue("noteId")));
            // the note carries the client's level as seen now, which the client book then shows
            client.put("clientLevel", level);
            fill(client);
            return new BackendServer.Reply("跟进成功", note);
        });
        server.on("mobile/broker/followNote/showFollowNoteByClient", r -> {
            int clientId = r.getInt("clientId", -1), reportPreId = r.getInt("reportPreId", -1), brokerId = store.caller(r).getIntValue("brokerId");
            return Store.page(notes(store, n -> (clientId > 0 ? n.getIntValue("clientId") == clientId : reportPreId > 0 || n.getIntValue("brokerId") == brokerId)
                    && (reportPreId <= 0 || n.getIntValue("reportPreId") == reportPreId)), r);
        });
        server.on("mobile/broker/followNote/showFollowNoteByBrokerAndClient", r -> {
            // the notes the report's broker wrote on the report's client
            JSONObject report = store.find("reports", "reportPreId", r.need("reportPreId", "请选择报备"));
            if (report == null) throw new BackendServer.Refusal("报备不存在");
            return Store.page(notes(store, n -> n.getIntValue("brokerId") == report.getIntValue("brokerId")
                    && n.getIntValue("clientId") == report.getIntValue("clientId")), r);
        });
        server.on("mobile/common/clientFollowNote/showclientFollowNoteDetails", r -> {
            JSONObject note = store.find("followNotes", "noteId", r.need("noteId", "请选择跟进记录"));
            if (note == null) throw new BackendServer.Refusal("跟进记录不存在");
            JSONObject view = (JSONObject) note.clone();
            JSONObject client = store.find("clients", "clientId", note.get("clientId"));
            view.put("client", client == null ? null : fill(client));
            view.put("broker", broker(store, note.get("brokerId")));
            if (note.get("premisesName") != null) {
                JSONObject premises = new JSONObject();
                premises.put("premisesId", note.get("premisesId"));
                premises.put("premisesName", note.get("premisesName"));
                view.put("premises", premises);
            }
            List<JSONObject> comments = new ArrayList<>();
            for (JSONObject c : store.where("comments", c -> c.getIntValue("targetType") == 18 && c.getIntValue("targetId") == note.getIntValue("noteId"))) {
                JSONObject row = (JSONObject) c.clone();
                row.put("user", broker(store, c.get("commentTargetId")));
                if (c.getIntValue("parentId") > 0) row.put("toUser", broker(store, c.get("toTargetId")));
                comments.add(row);
            }
            view.put("comments", comments);
            return view;
        });

        // ---- comments on a note and replies (C10); a follow-up suggestion on a client (C11) ----
        server.on("mobile/common/comment/addComment", r -> {
            JSONObject broker = store.caller(r);
            String content = r.need("commentContent", "评论不可为空");
            int targetType = r.getInt("targetType", 0), targetId = r.getInt("targetId", 0), parentId = r.getInt("parentId", -1);
            if (targetType == 18 && store.find("followNotes", "noteId", targetId) == null) throw new BackendServer.Refusal("跟进记录不存在");
            if (targetType == 10 && targetId > 0 && store.find("clients", "clientId", targetId) == null) throw new BackendServer.Refusal("客户不存在");
            if (targetType != 18 && targetType != 10) throw new BackendServer.Refusal("评论对象不正确");
            JSONObject parent = parentId > 0 ? store.find("comments", "commentId", parentId) : null;
            if (parentId > 0 && (parent == null || parent.getIntValue("targetType") != targetType || parent.getIntValue("targetId") != targetId))
                throw new BackendServer.Refusal("回复的评论不存在");
            JSONObject comment = new JSONObject();
            comment.put("commentContent", content);
            comment.put("commentTargetType", 4);// 4: a broker wrote it
            comment.put("commentTargetId", broker.get("brokerId"));
            comment.put("targetType", targetType);
            comment.put("targetId", targetId);
            comment.put("parentId", parent == null ? -1 : parentId);
            comment.put("toTargetType", parent == null ? -1 : parent.get("commentTargetType"));
            comment.put("toTargetId", parent == null ? -1 : parent.get("commentTargetId"));
            comment.put("commentDateTime", Store.now());
            store.insert("comments", "commentId", comment);
            return new BackendServer.Reply(targetType == 10 ? "建议已提交" : parent == null ? "评论成功" : "回复成功", comment);
        });
    }

    /** The caller's clients of the asked type (0 客户, 1 蓄客) whose name or phone holds the key. */
    private static List<JSONObject> clients(Store store, BackendServer.Request r) throws BackendServer.Refusal {
        int brokerId = store.caller(r).getIntValue("brokerId"), type = r.getInt("clientUserType", 0);
        String key = r.get("key") == null ? "" : r.get("key").trim();
        List<JSONObject> found = store.where("clients", c -> c.getIntValue("brokerId") == brokerId && c.getIntValue("clientUserType") == type
                && (key.isEmpty() || String.valueOf(c.get("userName")).contains(key) || String.valueOf(c.get("userPhone")).contains(key)));
        for (JSONObject c : found) fill(c);
        return found;
    }

    private static JSONObject client(Store store, String clientId) throws BackendServer.Refusal {
        JSONObject client = store.find("clients", "clientId", clientId);
        if (client == null) throw new BackendServer.Refusal("客户不存在");
        return fill(client);
    }

    /** Sets the fields a client row shows that follow from its others: code, letter, level and sex texts, name as clientName. */
    static JSONObject fill(JSONObject c) {
        String name = String.valueOf(c.get("userName"));
        int level = c.getIntValue("clientLevel");
        if (c.get("clientCode") == null) c.put("clientCode", String.format("C%05d", c.getIntValue("clientId")));
        c.put("userNameLetter", letter(name));
        c.put("clientName", name);
        c.put("clientLevelStr", level >= 0 && level < LEVELS.length() ? LEVELS.substring(level, level + 1) : "");
        c.put("userSexStr", sex(c));
        return c;
    }

    /** The sex text of a row's userSex: 女士 for 1, else 先生. */
    static String sex(JSONObject row) {
        return row.getIntValue("userSex") == 1 ? "女士" : "先生";
    }

    /** Notes, newest first. */
    private static List<JSONObject> notes(Store store, java.util.function.Predicate<JSONObject> test) {
        return Store.newest(store.where("followNotes", test), "noteId");
    }

    /** By clientId, the id of the client's newest note (ids below 1 count as 0); clients without notes are absent. */
    private static Map<String, Integer> lastNotes(Store store) {
        Map<String, Integer> last = new HashMap<>();
        for (JSONObject n : store.where("followNotes", n -> n.getString("clientId") != null))
            last.merge(n.getString("clientId"), Math.max(0, n.getIntValue("noteId")), Math::max);
        return last;
    }

    private static JSONObject broker(Store store, Object brokerId) {
        JSONObject broker = store.find("brokers", "brokerId", brokerId);
        return broker == null ? null : BrokerApi.view(store, broker);
    }

    // GB2312 一级汉字按拼音排序：各声母首字的区位码
    private static final int[] BOUNDS = {1601, 1637, 1833, 2078, 2274, 2302, 2433, 2594, 2787, 3106, 3212, 3472,
            3635, 3722, 3730, 3858, 4027, 4086, 4390, 4558, 4684, 4925, 5249, 5590};

    /** The upper-case initial of a name (the pinyin initial of a common hanzi), "#" for anything else. */
    static String letter(String name) {
        char c = name.isEmpty() ? '#' : name.charAt(0);
        if (c < 128) return Character.isLetter(c) ? String.valueOf(Character.toUpperCase(c)) : "#";
        byte[] b = String.valueOf(c).getBytes(Charset.forName("GB2312"));
        if (b.length != 2) return "#";
        int code = ((b[0] & 0xff) - 0xA0) * 100 + ((b[1] & 0xff) - 0xA0);
        for (int i = 0; i < BOUNDS.length - 1; i++)
            if (code >= BOUNDS[i] && code < BOUNDS[i + 1]) return String.valueOf("ABCDEFGHJKLMNOPQRSTWXYZ".charAt(i));
        return "#";
    }
}
