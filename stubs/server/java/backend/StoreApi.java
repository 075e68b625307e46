// Part of the backend stand-in: store management: staff, the store's clients, notes and premises.
package backend;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static backend.Store.same;

public class StoreApi {
    static void register(BackendServer server) {
        Store store = server.store;
        // 员工列表：本店某状态（2 在职, 0 待审核, 3 离职）的经纪人，可按部门、关键字（姓名/电话）筛选
        server.on("mobile/baobei/senceAction/showShopAllBroker", r -> {
            JSONObject me = manager(store, r);
            int state = r.getInt("actionState", 2);
            String key = r.get("key");
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject b : Store.newest(staff(store, me, r.get("departmentId")), "brokerId"))
                if (b.getIntValue("actionState") == state && Store.has(key, b.get("brokerName"), b.get("brokerPhone"))) {
                    JSONObject view = BrokerApi.view(store, b);
                    JSONObject department = store.find("departments", "departmentId", b.get("departmentId"));
                    if (department != null) view.put("departmentName", department.get("departmentName"));
                    rows.add(view);
                }
            return Store.page(rows, r);
        });
        server.on("mobile/baobei/senceAction/showShopBrokerCount", r -> {
            int[] counts = new int[6];
            for (JSONObject b : staff(store, manager(store, r), null)) {
                int state = b.getIntValue("actionState");
                if (state >= 0 && state < counts.length) counts[state]++;
            }
            JSONObject count = new JSONObject();
            count.put("allCount", counts[2]);
            count.put("applyCount", counts[0]);
            count.put("invalidCount", counts[3]);
            return count;
        });
        server.on("mobile/department/showManageDepartment", r -> {
            JSONObject me = manager(store, r);
            return store.where("departments", d -> same(d.get("shopId"), me.get("shopId")));
        });
        // 可分配的职位：比给定职位低的（roleId 更大的）
        server.on("mobile/role/showManageRoles", r -> {
            manager(store, r);
            JSONObject role = store.find("roles", "roleCode", r.need("roleCode", "缺少职位"));
            if (role == null) throw new BackendServer.Refusal("职位不存在");
            return store.where("roles", x -> x.getIntValue("roleId") > role.getIntValue("roleId"));
        });
        // actionState 5 删除, 4 离职, 2 审核通过 / 恢复在职 / 修改职位；action[i].actionId 为员工的 actionId（= brokerId）
        server.on("mobile/baobei/senceAction/doBroker", r -> {
            JSONObject me = manager(store, r);
            int op = r.getInt("actionState", -1);
            if (op != 2 && op != 4 && op != 5) throw new BackendServer.Refusal("操作类型错误");
            List<JSONObject> targets = new ArrayList<>();
            List<String> codes = new ArrayList<>();
            for (int i = 0; r.get("action[" + i + "].actionId") != null || r.get("action[" + i + "].roleCode") != null; i++) {
                String id = r.get("action[" + i + "].actionId"), code = r.get("action[" + i + "].roleCode");
                if (id != null) {
                    JSONObject b = store.find("brokers", "brokerId", id);
                    if (b == null || !same(b.get("shopId"), me.get("shopId")) || b.getIntValue("actionState") == 5)
                        throw new BackendServer.Refusal("员工不存在");
                    if (same(b.get("brokerId"), me.get("brokerId"))) throw new BackendServer.Refusal("不能操作自己");
                    targets.add(b);
                }
                if (code != null) {
                    if (store.find("roles", "roleCode", code) == null) throw new BackendServer.Refusal("职位不存在");
                    codes.add(code);
                }
            }
            if (targets.isEmpty()) throw new BackendServer.Refusal("请先选择操作员工");
            String message = op == 5 ? "删除成功" : op == 4 ? "离职成功" : "操作成功";
            for (int i = 0; i < targets.size(); i++) {
                int state = targets.get(i).getIntValue("actionState");
                if (op == 4 && state != 2) throw new BackendServer.Refusal("只有在职员工可以离职");
                if (op == 2 && state == 0 && codes.isEmpty()) throw new BackendServer.Refusal("请选择经纪人角色");
            }
            for (int i = 0; i < targets.size(); i++) {
                JSONObject b = targets.get(i);
                int state = b.getIntValue("actionState");
                if (op == 2) {
                    // 角色按下标配对；角色比员工少时沿用最后一个（审核时各行共用一个角色选择）
                    if (!codes.isEmpty()) b.put("roleCode", codes.get(Math.min(i, codes.size() - 1)));
                    message = state == 0 ? "审核通过" : state == 3 ? "已恢复在职" : "职位修改成功";
                }
                b.put("actionState", op == 2 ? 2 : op == 4 ? 3 : 5);
            }
            return message;
        });
        // 门店客户：本店经纪人的报备（客户 + 楼盘），按进度、客户类型、部门、关键字筛选
        server.on("mobile/baobei/senceAction/showShopAllClient", r -> {
            int step = r.getInt("clientStep", 0);
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject report : Store.newest(shopReports(store, r), "reportPreId"))
                if (tab(report) == step) rows.add(clientRow(store, report));
            return Store.page(rows, r);
        });
        // 各进度数量：wdk 未带看(0), wcj 未成交(1), ycj 已成交(2), wx 无效(4)
        server.on("mobile/baobei/senceAction/countClient", r -> {
            Map<Integer, Integer> counts = new LinkedHashMap<>();
            for (JSONObject report : shopReports(store, r)) counts.merge(tab(report), 1, Integer::sum);
            JSONObject count = new JSONObject();
            count.put("wdk", counts.getOrDefault(0, 0));
            count.put("wcj", counts.getOrDefault(1, 0));
            count.put("ycj", counts.getOrDefault(2, 0));
            count.put("wx", counts.getOrDefault(4, 0));
            return count;
        });
        // 门店跟进：本店经纪人写的跟进记录；参数 shopId 实为部门 id
        server.on("mobile/baobei/senceAction/showFollowNote", r -> {
            Set<String> ids = ids(staff(store, manager(store, r), r.get("shopId")));
            String key = r.get("key");
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject note : Store.newest(store.where("followNotes", n -> ids.contains(String.valueOf(n.get("brokerId")))), "noteId")) {
                JSONObject row = (JSONObject) note.clone();
                JSONObject client = store.find("clients", "clientId", note.get("clientId"));
                JSONObject broker = store.find("brokers", "brokerId", note.get("brokerId"));
                JSONObject report = store.find("reports", "reportPreId", note.get("reportPreId"));
                if (row.get("client") == null && client != null) {
                    JSONObject c = new JSONObject();
                    c.put("clientId", client.get("clientId"));
                    c.put("clientName", client.get("userName"));
                    c.put("userName", client.get("userName"));
                    row.put("client", c);
                }
                if (row.get("broker") == null && broker != null) {
                    JSONObject b = new JSONObject();
                    b.put("brokerId", broker.get("brokerId"));
                    b.put("brokerName", broker.get("brokerName"));
                    row.put("broker", b);
                }
                if (row.get("premisesName") == null && report != null) row.put("premisesName", report.get("premisesName"));
                if (row.get("premises") == null && row.get("premisesName") != null) {
                    JSONObject p = new JSONObject();
                    p.put("premisesName", row.get("premisesName"));
                    row.put("premises", p);
                }
                if (Store.has(key, row.getJSONObject("client") == null ? null : row.getJSONObject("client").get("clientName"),
                        broker == null ? null : broker.get("brokerName"), row.get("noteRemark"), row.get("premisesName")))
                    rows.add(row);
            }
            return Store.page(rows, r);
        });
        // 门店楼盘：type 0 销售楼盘（门店在售，表 shopPremises），1 报备楼盘（本店经纪人报备过的楼盘）
        server.on("mobile/baobei/senceAction/showPremises", r -> {
            JSONObject me = manager(store, r);
            Object shopId = r.get("shopId") == null || r.get("shopId").isEmpty() ? me.get("shopId") : r.get("shopId");
            String key = r.get("key");
            List<JSONObject> rows = new ArrayList<>();
            if ("1".equals(r.get("type"))) {
                Set<String> ids = ids(store.where("brokers", b -> same(b.get("shopId"), shopId)));
                Set<String> seen = new HashSet<>();
                for (JSONObject report : Store.newest(store.where("reports", x -> ids.contains(String.valueOf(x.get("brokerId")))), "reportPreId")) {
                    if (!seen.add(String.valueOf(report.get("premisesId")))) continue;
                    JSONObject row = new JSONObject();
                    row.put("shopId", shopId);
                    row.put("premisesId", report.get("premisesId"));
                    rows.add(row);
                }
            } else {
                for (JSONObject sp : store.where("shopPremises", x -> same(x.get("shopId"), shopId))) rows.add((JSONObject) sp.clone());
            }
            List<JSONObject> found = new ArrayList<>();
            for (JSONObject row : rows) {
                JSONObject premises = store.find("premises", "premisesId", row.get("premisesId"));
                if (premises == null || !Store.has(key, premises.get("premisesName"), premises.get("premisesAddress"))) continue;
                row.put("premisesCode", premises.get("premisesCode"));
                row.put("premises", premises);
                found.add(row);
            }
            return Store.page(found, r);
        });
    }

    /** The caller, who must hold a role with shopManage 1. */
    static JSONObject manager(Store store, BackendServer.Request r) throws BackendServer.Refusal {
        JSONObject me = store.caller(r);
        JSONObject role = store.find("roles", "roleCode", me.get("roleCode"));
        if (role == null || role.getIntValue("shopManage") != 1) throw new BackendServer.Refusal("您没有门店管理权限");
        return me;
    }

    /** The brokers of the manager's shop (not deleted), of one department when given. */
    static List<JSONObject> staff(Store store, JSONObject me, String departmentId) {
        return store.where("brokers", b -> same(b.get("shopId"), me.get("shopId")) && b.getIntValue("actionState") != 5
                && (departmentId == null || departmentId.isEmpty() || same(b.get("departmentId"), departmentId)));
    }

    /** The reports of the store's brokers, filtered by department, client type (report's, else its client's) and key. */
    static List<JSONObject> shopReports(Store store, BackendServer.Request r) throws BackendServer.Refusal {
        Set<String> ids = ids(staff(store, manager(store, r), r.get("departmentId")));
        int type = r.getInt("clientUserType", 0);
        String key = r.get("key");
        return store.where("reports", x -> {
            if (!ids.contains(String.valueOf(x.get("brokerId")))) return false;
            Integer t = x.getInteger("clientUserType");
            if (t == null) {
                JSONObject client = store.find("clients", "clientId", x.get("clientId"));
                if (client != null) t = client.getInteger("clientUserType");
            }
            return (t == null ? 0 : t) == type && Store.has(key, x.get("userName"), x.get("userPhone"), x.get("premisesName"));
        });
    }

    /** The store tab of a report: 4 无效 (ReportApi's rule), else its clientStep (结佣 3 and 全部结佣 4 have no tab: 3). */
    static int tab(JSONObject report) {
        return ReportApi.invalid(report) ? 4 : Math.min(report.getIntValue("clientStep"), 3);
    }

    /** A report shown as the ClientEntity row the store lists read. */
    static JSONObject clientRow(Store store, JSONObject report) {
        JSONObject client = store.find("clients", "clientId", report.get("clientId"));
        JSONObject row = client == null ? new JSONObject() : (JSONObject) client.clone();
        for (String k : new String[]{"clientId", "reportPreId", "userName", "userPhone", "premisesId", "premisesName", "clientStep", "brokerId"})
            if (report.get(k) != null) row.put(k, report.get(k));
        JSONObject premises = new JSONObject();
        premises.put("premisesId", report.get("premisesId"));
        premises.put("premisesName", report.get("premisesName"));
        row.put("premises", premises);
        return row;
    }

    static Set<String> ids(List<JSONObject> brokers) {
        Set<String> ids = new HashSet<>();
        for (JSONObject b : brokers) ids.add(String.valueOf(b.get("brokerId")));
        return ids;
    }
}
