// Part of the backend stand-in: reports of clients to premises (报备, 带看) and visits.
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Random;
import java.util.Set;

import static backend.Store.same;

/**
 * Tables: reports (ReportDetailEntity fields; clientStep 0 报备, 1 带看, 2 成交, 3 结佣, 4 全部结佣 (or commissionState 3 with
 * nothing of the broker's commission left, 佣金查询's 全部结完);
 * reportState 1 有效, 0 待审核, 2 无效 with invalidReason — filed with clientStep 4, which ClientDetailActivity reads as
 * 无效), reportActions {actionId, reportPreId, actionType, actionTypeStr, actionTime} and looks, the visit codes
 * (LookNoteEntity fields; lookedState 0 待到访, 1 已到访).
 */
public class ReportApi {
    static final String[] STEPS = {"报备", "带看", "成交", "结佣", "全部结佣"};
    private static final Random RANDOM = new Random();

    static void register(BackendServer server) {
        Store store = server.store;
        // P2: the premises the caller's shop reports to
        server.on("mobile/broker/premises/showBrokerReportPremises", r -> {
            JSONObject me = store.caller(r);
            String key = r.get("key");
            return Store.page(store.where("premises", p -> sells(p, me) && Store.has(key, p.getString("premisesName"), p.getString("premisesCode"))), r);
        });
        // R1
        server.on("mobile/common/client/reportClient", r -> {
            JSONObject me = store.caller(r);
            String name = r.need("userName", "请选择客户"), phone = r.need("userPhone", "请选择客户");
            JSONObject byId = store.find("premises", "premisesId", r.getInt("premisesId", 0));
            JSONObject premises = byId != null || r.get("premisesCode") == null ? byId : store.find("premises", "premisesCode", r.get("premisesCode"));
            if (premises == null) throw new BackendServer.Refusal("请选择报备楼盘");
            if (!sells(premises, me)) throw new BackendServer.Refusal("该楼盘不在您门店的报备范围内");
            JSONObject client = store.find("clients", "clientId", r.getInt("clientId", 0));
            if (client == null || !same(client.get("brokerId"), me.get("brokerId"))) throw new BackendServer.Refusal("客户不存在");
            String invalid = null;
            for (JSONObject other : store.where("reports", x -> same(x.get("premisesId"), premises.get("premisesId")) && phone.equals(x.getString("userPhone")) && !invalid(x))) {
                if (same(other.get("brokerId"), me.get("brokerId"))) throw new BackendServer.Refusal("该客户已报备过该楼盘");
                invalid = "该客户已被其他经纪人报备";
            }
            JSONObject report = new JSONObject();
            report.put("brokerId", me.get("brokerId"));
            report.put("brokerCode", me.get("brokerCode"));
            report.put("brokerName", me.get("brokerName"));
            report.put("clientId", client.get("clientId"));
            report.put("clientCode", client.get("clientCode"));
            report.put("userName", name);
            report.put("userPhone", phone);
            report.put("userSex", r.getInt("userSex", 0));
            report.put("isHiddenPhone", r.getInt("isHiddenPhone", 0));
            report.put("clientUserType", r.getInt("clientUserType", 0));
            for (String k : new String[]{"premisesId", "premisesCode", "premisesName", "premisesPhone", "premisesSaleType"}) report.put(k, premises.get(k));
            report.put("clientStep", invalid == null ? 0 : 4);
            report.put("reportState", invalid == null ? 1 : 2);
            report.put("invalidReason", invalid);
            report.put("reportPreDateTime", Store.now());
            store.insert("reports", "reportPreId", report);
            report.put("reportPreCode", String.format("BB%s%04d", LocalDateTime.now().format(DateTimeFormatter.BASIC_ISO_DATE), report.getIntValue("reportPreId")));
            action(store, report, 0, "报备客户");
            if (invalid != null) {
                action(store, report, 4, "报备无效：" + invalid);
                return "报备无效：" + invalid;
            }
            return "报备成功";
        });
        // R2, R3, R4: clients by stage (-1 待报备: clients with no report in force), as ClientEntity rows
        server.on("mobile/broker/client/clientListByState", r -> {
            JSONObject me = store.caller(r);
            int step = r.getInt("step", 0);
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject x : Store.page(byState(store, me, step, r.getInt("reportState", 1), r.get("key"), r.get("clientUserType")), r))
                rows.add(step == -1 ? match(store, me, clientView(store, x)) : clientRow(store, x));
            return rows;
        });
        // R11: the caller's reports by the dcxj tab codes, as ReportDetailEntity rows
        server.on("mobile/baobei/client/showYBBClient", r -> {
            JSONObject me = store.caller(r);
            int type = r.getInt("type", 0);
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject x : mine(store, me, r.get("key"))) {
                int s = step(x), rs = state(x);
                boolean in = type == 4 ? invalid(x) : !invalid(x) && (type == 6 ? s == 1 && rs == 0 : type == 0 || type == 1 ? s == type && rs == 1
                        : type == 3 ? s >= 3 && !settled(store, x) : type == 7 ? s >= 3 && settled(store, x) : s == type);
                if (in) rows.add(view(store, x));
            }
            return Store.page(rows, r);
        });
        // R5
        server.on("mobile/common/client/showClientReportDetails", r -> {
            JSONObject report = report(store, r, store.caller(r));
            JSONObject v = view(store, report);
            v.put("client", clientView(store, report));
            v.put("actions", actions(store, report));
            return v;
        });
        // R8
        server.on("mobile/common/clientReport/showClientReportAction", r -> actions(store, report(store, r, store.caller(r))));
        // R6: the report's open visit code, made when there is none
        server.on("mobile/broker/client/lookedClient", r -> {
            JSONObject me = store.caller(r);
            JSONObject report = report(store, r, me);
            if (!same(report.get("brokerId"), me.get("brokerId"))) throw new BackendServer.Refusal("只能为自己报备的客户生成带看码");
            if (r.get("clientId") != null && !same(r.get("clientId"), report.get("clientId"))) throw new BackendServer.Refusal("客户与报备不符");
            if (invalid(report)) throw new BackendServer.Refusal("报备已无效，不能带看");
            List<JSONObject> open = store.where("looks", l -> same(l.get("reportPreId"), report.get("reportPreId")) && l.getIntValue("lookedState") == 0);
            if (!open.isEmpty()) return lookView(open.get(0));
            JSONObject look = new JSONObject();
            String code;
            do code = String.valueOf(100000 + RANDOM.nextInt(900000)); while (store.find("looks", "lookedCode", code) != null);
            look.put("lookedCode", code);
            look.put("lookedImgCode", code);
            for (String k : new String[]{"reportPreId", "brokerId", "brokerCode", "brokerName", "clientId", "clientCode", "userName", "premisesId", "premisesName"}) look.put(k, report.get(k));
            look.put("lookedState", 0);
            look.put("lookedDateTime", Store.now());
            store.insert("looks", "lookedId", look);
            report.put("lookedCode", code);
            return lookView(look);
        });
        // R9: on-site staff scan the visit QR
        server.on("mobile/baobei/premises/senceReport", r -> {
            JSONObject me = store.caller(r);
            visit(store, store.find("looks", "lookedImgCode", r.need("lookedImgCode", "请扫描带看二维码")), me, r.get("roleFunction"), "扫码");
            return "带看成功";
        });
        // R10: the same by typing the code and the client's and broker's details
        server.on("mobile/baobei/premises/senceReportTwo", r -> {
            JSONObject me = store.caller(r);
            JSONObject look = store.find("looks", "lookedCode", r.need("lookedCode", "请输入带看码"));
            JSONObject report = look == null ? null : store.find("reports", "reportPreId", look.get("reportPreId"));
            if (report != null) {
                if (!r.need("userPhone", "请输入客户手机号码").equals(report.getString("userPhone"))) throw new BackendServer.Refusal("客户手机号与带看码不符");
                JSONObject broker = store.find("brokers", "brokerId", report.get("brokerId"));
                if (broker == null || !r.need("brokerPhone", "请输入经纪人手机号码").equals(broker.getString("brokerPhone")))
                    throw new BackendServer.Refusal("经纪人手机号与带看码不符");
            }
            visit(store, look, me, null, "录入");
            return "报备成功";
        });
        // R9 list: visits the caller's codes brought or the caller confirmed
        server.on("mobile/baobei/looked/showBrokerSenceLooked", r -> {
            JSONObject me = store.caller(r);
            String key = r.get("key");
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject l : Store.newest(store.where("looks", l -> (same(l.get("brokerId"), me.get("brokerId")) || same(l.get("lookedSenceBrokerId"), me.get("brokerId")))
                    && Store.has(key, l.getString("lookedCode"), l.getString("userName"), l.getString("premisesName"), l.getString("brokerName"))), "lookedId"))
                rows.add(lookView(l));
            return Store.page(rows, r);
        });
        // R7: only reports not yet visited (or invalid) can be withdrawn
        server.on("mobile/broker/client/delClientReport", r -> {
            JSONObject me = store.caller(r);
            JSONObject report = report(store, r, me);
            if (!same(report.get("brokerId"), me.get("brokerId"))) throw new BackendServer.Refusal("只能删除自己的报备");
            if (step(report) > 0 && !invalid(report)) throw new BackendServer.Refusal("客户已带看，不能删除报备");
            Object id = report.get("reportPreId");
            store.table("reports").remove(report);
            store.table("reportActions").removeIf(a -> same(((JSONObject) a).get("reportPreId"), id));
            store.table("looks").removeIf(l -> same(((JSONObject) l).get("reportPreId"), id));
            return "删除成功";
        });
    }

    /** The report of the request's reportPreId, readable by its broker and the brokers of the same shop. */
    static JSONObject report(Store store, BackendServer.Request r, JSONObject me) throws BackendServer.Refusal {
        JSONObject report = store.find("reports", "reportPreId", r.need("reportPreId", "报备不存在"));
        if (report == null) throw new BackendServer.Refusal("报备不存在");
        JSONObject broker = store.find("brokers", "brokerId", report.get("brokerId"));
        if (!same(report.get("brokerId"), me.get("brokerId")) && (broker == null || !same(broker.get("shopId"), me.get("shopId"))))
            throw new BackendServer.Refusal("无权查看该报备");
        return report;
    }

    /** A visit: the code is used up and a report still at 报备 moves on to 带看. */
    static void visit(Store store, JSONObject look, JSONObject me, String roleFunction, String how) throws BackendServer.Refusal {
        if (look == null) throw new BackendServer.Refusal("带看码无效");
        if (look.getIntValue("lookedState") == 1) throw new BackendServer.Refusal("该带看码已使用");
        JSONObject report = store.find("reports", "reportPreId", look.get("reportPreId"));
        if (report == null || invalid(report)) throw new BackendServer.Refusal("报备已无效");
        look.put("lookedState", 1);
        look.put("lookedSenceTime", Store.now());
        look.put("lookedSenceBrokerId", me.get("brokerId"));
        look.put("lookedSenceBrokerCode", me.get("brokerCode"));
        look.put("lookedSenceRole", roleFunction);
        if (step(report) == 0) report.put("clientStep", 1);
        report.put("lookedTime", look.get("lookedSenceTime"));
        action(store, report, 1, "客户到访（" + how + "确认：" + me.getString("brokerName") + "）");
    }

    static void action(Store store, JSONObject report, int type, String text) {
        JSONObject a = new JSONObject();
        a.put("reportPreId", report.get("reportPreId"));
        a.put("actionType", type);
        a.put("actionTypeStr", text);
        a.put("actionTime", Store.now());
        store.insert("reportActions", "actionId", a);
    }

    static List<JSONObject> actions(Store store, JSONObject report) {
        return Store.newest(store.all("reportActions", "reportPreId", report.get("reportPreId")), "actionId");
    }

    /** The caller's reports matching the key (client name or phone, premises), newest first. */
    static List<JSONObject> mine(Store store, JSONObject me, String key) {
        return Store.newest(store.where("reports", x -> same(x.get("brokerId"), me.get("brokerId"))
                && Store.has(key, x.getString("userName"), x.getString("userPhone"), x.getString("premisesName"))), "reportPreId");
    }

    /**
     * What clientListByState lists (and clientListByStateCount counts), newest first, of the client type when given:
     * at step -1 (待报备) the caller's clients matching the key with no report in force; else the caller's reports
     * matching the key at the step (4 无效, 6 报备 and 7 带看 awaiting review, 3 结佣 and on, else the step in the state).
     */
    static List<JSONObject> byState(Store store, JSONObject me, int step, int state, String key, String type) {
        if (step == -1) {
            Set<String> inForce = new HashSet<>();
            for (JSONObject x : store.where("reports", x -> x.get("clientId") != null && !invalid(x))) inForce.add(String.valueOf(x.get("clientId")));
            return Store.newest(store.where("clients", c -> same(c.get("brokerId"), me.get("brokerId"))
                    && (type == null || type.equals(String.valueOf(c.getIntValue("clientUserType"))))
                    && Store.has(key, c.getString("userName"), c.getString("userPhone"))
                    && (c.get("clientId") == null || !inForce.contains(String.valueOf(c.get("clientId"))))), "clientId");
        }
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject x : mine(store, me, key)) {
            int s = step(x), rs = state(x);
            boolean in = step == 4 ? invalid(x) : !invalid(x) && (step == 6 ? s == 0 && rs == 0 : step == 7 ? s == 1 && rs == 0
                    : step == 3 ? s >= 3 : s == step && rs == state);
            if (in && (type == null || type.equals(String.valueOf(x.getIntValue("clientUserType"))))) rows.add(x);
        }
        return rows;
    }

    /** A report as ReportDetailEntity: its fields, the step text and the reporting broker. */
    static JSONObject view(Store store, JSONObject report) {
        JSONObject v = (JSONObject) report.clone();
        v.put("clientStepStr", stepText(store, report));
        v.put("reportStateStr", invalid(report) ? "无效" : state(report) == 0 ? "待审核" : "有效");
        JSONObject broker = broker(store, report);
        if (broker != null) v.put("broker", broker);
        return v;
    }

    /** A report's step text: 无效, 全部结佣, else its step (结佣 at most), 审核中 while awaiting review. */
    static String stepText(Store store, JSONObject report) {
        return invalid(report) ? "无效" : settled(store, report) ? "全部结佣"
                : STEPS[Math.max(0, Math.min(3, step(report)))] + (state(report) == 0 ? "审核中" : "");
    }

    /** The report's broker in brief (id, code, name, phone, shop), or null when there is none. */
    static JSONObject broker(Store store, JSONObject report) {
        JSONObject broker = store.find("brokers", "brokerId", report.get("brokerId"));
        if (broker == null) return null;
        JSONObject b = new JSONObject();
        for (String k : new String[]{"brokerId", "brokerCode", "brokerName", "brokerPhone", "shopName"}) b.put(k, broker.get(k));
        return b;
    }

    /** A report as a ClientEntity row of the lists: the client's fields with the report's. */
    static JSONObject clientRow(Store store, JSONObject report) {
        JSONObject c = clientView(store, report);
        for (String k : new String[]{"reportPreId", "userName", "userPhone", "premisesId", "premisesName", "premisesSaleType", "invalidReason", "clientStep", "reportState", "clientUserType"})
            c.put(k, report.get(k));
        c.put("clientStepStr", stepText(store, report));
        return c;
    }

    /** The client of a report (or a client row) as ClientEntity, with its level and sex texts. */
    static JSONObject clientView(Store store, JSONObject of) {
        JSONObject row = store.find("clients", "clientId", of.get("clientId"));
        JSONObject c = row == null ? new JSONObject() : (JSONObject) row.clone();
        for (String k : new String[]{"clientId", "userName", "userPhone", "userSex"}) if (c.get(k) == null) c.put(k, of.get(k));
        int level = Math.max(0, Math.min(4, c.getIntValue("clientLevel")));
        if (c.get("clientLevelStr") == null) c.put("clientLevelStr", String.valueOf(ClientApi.LEVELS.charAt(level)));
        if (c.get("userSexStr") == null) c.put("userSexStr", ClientApi.sex(c));
        return c;
    }

    /** 待报备 rows: the first premises of the caller's shop in the client's wanted areas. */
    static JSONObject match(Store store, JSONObject me, JSONObject client) {
        String areas = client.getString("thinkArea");
        if (areas == null || areas.isEmpty()) return client;
        List<String> ids = Arrays.asList(areas.split(","));
        for (JSONObject p : store.where("premises", p -> sells(p, me) && ids.contains(p.getString("areaId")))) {
            client.put("matchStr", "匹配楼盘：" + p.getString("premisesName"));
            client.put("matchPremisesId", p.get("premisesId"));
            break;
        }
        return client;
    }

    static JSONObject lookView(JSONObject look) {
        JSONObject v = (JSONObject) look.clone();
        v.put("lookedStateStr", look.getIntValue("lookedState") == 1 ? "已到访" : "待到访");
        return v;
    }

    /** Premises the broker's shop reports to (all, when the premises names no shops). */
    static boolean sells(JSONObject premises, JSONObject broker) {
        JSONArray shops = premises.getJSONArray("shopIds");
        if (shops == null) return true;
        for (Object s : shops) if (same(s, broker.get("shopId"))) return true;
        return false;
    }

    /** reportState, 1 (有效) when a row has none. */
    static int state(JSONObject report) {
        Integer state = report.getInteger("reportState");
        return state == null ? 1 : state;
    }

    /** 无效: reportState 2, or step 4 with a reason (全部结佣 is step 4 without one). */
    static boolean invalid(JSONObject report) {
        return state(report) == 2 || step(report) == 4 && report.getString("invalidReason") != null;
    }

    static boolean settled(Store store, JSONObject report) {
        return report.getIntValue("commissionState") == 3 && CommissionApi.view(store, report).getIntValue("cState") == 3 || step(report) == 4;
    }

    static int step(JSONObject report) {
        return report.getIntValue("clientStep");
    }
}
