// Part of the backend stand-in: deals, payments, commission notes and vouchers.
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import backend.BackendServer.Refusal;
import backend.BackendServer.Request;

import static backend.Store.same;

/**
 * A deal is kept on its report row (house type, area, prices, the chosen company and broker plans with the amounts
 * worked out from them); table payments holds the buyer's payments (交款, with the voucher image), commissionNotes the
 * commission vouchers (公司本次提佣 and the broker's part, with the image), commissionChecks the broker's withdrawal
 * applications (提佣申请: state 0 审核中, 1 已结佣). What a report shows (paid, withdrawn, 可提佣, cState) is summed
 * from those tables when it is read; the broker's part of a voucher is paid with it, so it counts as withdrawn and settled.
 */
public class CommissionApi {
    static void register(BackendServer server) {
        Store store = server.store;
        // D1 佣金查询: the caller's deals in one commission state (0 申请提佣, 1 佣金审核, 2 已结佣, 3 全部结完), by client level
        server.on("mobile/baobei/commission/showCommission", r -> {
            JSONObject caller = store.caller(r);
            int cState = r.getInt("cState", 0);
            String level = r.get("clientLevel");
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject report : store.where("reports", x -> same(x.get("brokerId"), caller.get("brokerId")) && x.get("brokerCommission") != null)) {
                JSONObject view = view(store, report);
                if (view.getIntValue("cState") == cState && (level == null || same(level, view.get("clientLevel")))) rows.add(0, view);
            }
            return Store.page(rows, r);
        });
        server.on("mobile/broker/client/showClientReprotPreDetails", r -> view(store, report(store, r)));
        server.on("mobile/baobei/commission/showCommissionDetails", r -> view(store, report(store, r)));

        // D5 records the deal with its first payment; D6 adds a further payment to it
        server.on("mobile/baobei/client/payment", r -> {
            JSONObject report = report(store, r);
            File image = r.files.get("paymentImage");
            if (image == null) throw new Refusal("请上传交款凭证");
            String dealDate = r.need("dealOrderDate", "请选择成交时间");
            JSONObject house = store.find("houseTypes", "houseTypeId", r.need("paymentHouseTypeId", "请选择户型"));
            if (house == null || !same(house.get("premisesId"), report.get("premisesId"))) throw new Refusal("请选择户型");
            double area = number(r, "paymentArea", "请输入面积");
            double unitPrice = number(r, "paymentBargainPrice", "请输入成交单价");
            double total = number(r, "paymentAllPrice", "请输入成交总价");
            JSONObject company = plan(store, r, "companyCommissionId", report, 1, "请选择公司提佣方案");
            JSONObject broker = plan(store, r, "brokerCommissionId", report, 0, "请选择经纪人提佣方案");
            double price = number(r, "paymentPrice", "请输入本次交款金额");
            String time = r.need("paymentTime", "请选择具体交款时间");
            double paid = sum(store.all("payments", "reportPreId", report.get("reportPreId")), "paymentPrice");
            if (paid + price > Math.round(total) + 0.001) throw new Refusal("累计交款金额不能超过成交总价");
            boolean first = report.get("brokerCommission") == null;
            report.put("paymentHouseTypeId", house.getString("houseTypeId"));
            report.put("houseTypeName", house.get("houseTypeName"));
            report.put("paymentArea", area);
            report.put("paymentBargainPrice", Math.round(unitPrice));
            report.put("paymentAllPrice", Math.round(total));
            report.put("dealOrderDate", dealDate);
            report.put("companyCommissionId", company.get("commissionId"));
            report.put("companyCommissionTitle", company.get("commissionTitle"));
            report.put("companyCommission", amount(company, total));
            report.put("brokerCommissionId", broker.get("commissionId"));
            report.put("brokerCommissionTitle", broker.get("commissionTitle"));
            report.put("commissionTitle", broker.get("commissionTitle"));
            report.put("brokerCommission", amount(broker, total));
            report.put("paymentBrokerId", r.get("paymentBrokerId"));
            report.put("paymentRemark", r.get("paymentRemark"));
            if (report.getIntValue("clientStep") < 2) step(store, report, 2);
            JSONObject payment = new JSONObject();
            payment.put("reportPreId", report.get("reportPreId"));
            payment.put("paymentBrokerId", r.get("paymentBrokerId"));
            payment.put("paymentPrice", price);
            payment.put("paymentTime", time);
            payment.put("paymentImage", keep(image, "payment"));
            payment.put("paymentRemark", r.get("paymentRemark"));
            payment.put("actionTypeStr", first ? "成交交款" : "回款");
            payment.put("actionTime", time + " " + new SimpleDateFormat("HH:mm:ss").format(new Date()));
            store.insert("payments", "paymentId", payment);
            return "交款凭证已提交";
        });
        // D8: the payments of a report, each with the total paid up to it
        server.on("mobile/baobei/client/paymentRecord", r -> {
            JSONObject report = report(store, r);
            JSONArray rows = new JSONArray();
            double paid = 0;
            for (JSONObject p : store.all("payments", "reportPreId", report.get("reportPreId"))) {
                paid += p.getDoubleValue("paymentPrice");
                JSONObject row = new JSONObject();
                row.put("actionId", p.get("paymentId"));
                row.put("reportPreId", p.get("reportPreId"));
                row.put("actionTypeStr", p.get("actionTypeStr"));
                row.put("actionTime", p.get("actionTime"));
                row.put("paymentPrice", paid);
                rows.add(row);
            }
            return rows;
        });

        // D7: a commission voucher: what the company takes this time, and the broker's part
        server.on("mobile/baobei/commission/commissionVoucher", r -> {
            JSONObject report = deal(store, r);
            File image = r.files.get("cNoteVoucherImage");
            if (image == null) throw new Refusal("请上传佣金凭证");
            double company = number(r, "cNoteCompanyAmount", "请输入公司本次提佣");
            String time = r.need("cNoteTime", "请选择公司提佣时间");
            String given = r.get("cNoteBrokerAmount");// optional
            double broker = given == null || given.trim().matches("[0.]*") ? 0 : number(r, "cNoteBrokerAmount", "请输入正确的经纪人佣金");
            JSONObject view = view(store, report);
            if (company > view.getDoubleValue("companyCommissionBalance") + 0.001) throw new Refusal("公司本次提佣不能超过公司可提佣金");
            if (broker > view.getDoubleValue("brokerCommission") - view.getIntValue("brokerFinishCommission") + 0.001)
                throw new Refusal("经纪人佣金不能超过经纪人剩余佣金");
            JSONObject broker0 = store.find("brokers", "brokerId", report.get("brokerId"));
            JSONObject note = new JSONObject();
            note.put("reportPreId", report.get("reportPreId"));
            note.put("cNoteBrokerId", store.caller(r).get("brokerId"));
            note.put("clientId", report.get("clientId"));
            note.put("premisesId", report.get("premisesId"));
            note.put("premisesName", report.get("premisesName"));
            note.put("userName", report.get("userName"));
            note.put("userPhone", report.get("userPhone"));
            note.put("brokerName", broker0 == null ? null : broker0.get("brokerName"));
            note.put("brokerPhone", broker0 == null ? null : broker0.get("brokerPhone"));
            note.put("cNoteCompanyAmount", company);
            note.put("cNoteBrokerAmount", broker);
            note.put("cNoteAmount", (int) company);
            note.put("cNoteVoucherImage", keep(image, "commission"));
            note.put("cNoteTime", time);
            note.put("cNoteDateTime", time + " " + new SimpleDateFormat("HH:mm:ss").format(new Date()));
            note.put("cNoteRemark", r.get("cNoteRemark"));
            note.put("cNoteState", 1);
            note.put("cNoteStateStr", "已提佣");
            store.insert("commissionNotes", "cNoteId", note);
            return "佣金凭证已提交";
        });
        // D10: the commission vouchers of a report, newest first, on one day when time is given
        server.on("mobile/baobei/commission/showReprotCommission", r -> {
            JSONObject report = report(store, r);
            String time = r.get("time");
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject n : store.all("commissionNotes", "reportPreId", report.get("reportPreId")))
                if (time == null || n.getString("cNoteDateTime").startsWith(time)) rows.add(0, n);
            return Store.page(rows, r);
        });
        server.on("mobile/baobei/commission/showCommissionNoteDetails", r -> {
            JSONObject caller = store.caller(r), note = store.find("commissionNotes", "cNoteId", r.get("cNoteId"));
            JSONObject report = note == null ? null : store.find("reports", "reportPreId", note.get("reportPreId"));
            if (report == null || !same(report.get("brokerId"), caller.get("brokerId"))) throw new Refusal("佣金凭证不存在");
            return note;
        });
        // D9 type 0: what the company has taken, from the vouchers
        server.on("mobile/baobei/client/companyCommissionRecord", r -> {
            JSONObject report = report(store, r);
            return store.all("commissionNotes", "reportPreId", report.get("reportPreId"));
        });

        // D3: the broker applies to withdraw part of what is left of the commission
        server.on("mobile/baobei/commission/brokerCommissionApply", r -> {
            JSONObject report = deal(store, r);
            JSONObject view = view(store, report);
            if (view.getIntValue("cState") == 1) throw new Refusal("上次提佣申请正在审核中");
            double amount = number(r, "amount", "请输入本次提佣金额");
            if (amount > view.getIntValue("cCommission")) throw new Refusal("本次提佣金额不能超过可提佣金");
            JSONObject check = new JSONObject();
            check.put("reportPreId", report.get("reportPreId"));
            check.put("brokerId", report.get("brokerId"));
            check.put("oldAmount", view.get("cCommission"));
            check.put("amount", amount);
            check.put("remark", r.get("remark"));
            check.put("state", 0);
            check.put("createTime", Store.now());
            store.insert("commissionChecks", "id", check);
            report.put("commissionState", 1);
            return "提佣申请已提交";
        });
        // D9 type 1: the broker's withdrawal applications
        server.on("mobile/baobei/client/commissionCheckRecord", r -> {
            JSONObject report = report(store, r);
            return store.all("commissionChecks", "reportPreId", report.get("reportPreId"));
        });
        // D2 结佣: settles the pending application; the report takes the posted state and step
        server.on("mobile/baobei/client/updateClientReport", r -> {
            JSONObject report = deal(store, r);
            List<JSONObject> pending = store.where("commissionChecks", c -> same(c.get("reportPreId"), report.get("reportPreId")) && c.getIntValue("state") == 0);
            if (pending.isEmpty()) throw new Refusal("没有待结佣的提佣申请");
            for (JSONObject c : pending) {
                c.put("state", 1);
                c.put("checkTime", Store.now());
            }
            report.put("commissionState", r.getInt("commissionState", 3));
            int step = Math.max(report.getIntValue("clientStep"), r.getInt("clientStep", 3));
            if (step != report.getIntValue("clientStep")) step(store, report, step);
            List<JSONObject> rows = new ArrayList<>();
            rows.add(view(store, report));
            return new BackendServer.Reply("结佣成功", rows);
        });
        // P3: the house types of a premises
        server.on("mobile/baobei/client/showPremisesHouse", r -> {
            String premisesId = r.need("premisesId", "请选择楼盘");
            return store.all("houseTypes", "premisesId", premisesId);
        });
    }

    /** The caller's report named by reportPreId. */
    static JSONObject report(Store store, Request r) throws Refusal {
        JSONObject caller = store.caller(r);
        JSONObject report = store.find("reports", "reportPreId", r.get("reportPreId"));
        if (report == null || !same(report.get("brokerId"), caller.get("brokerId"))) throw new Refusal("报备不存在");
        return report;
    }

    /** The caller's report, which must have a deal. */
    static JSONObject deal(Store store, Request r) throws Refusal {
        JSONObject report = report(store, r);
        if (report.get("brokerCommission") == null) throw new Refusal("该客户还没有成交");
        return report;
    }

    /** The report as ReportDetailEntity, with its client, broker, and the sums of its payments, vouchers and applications. */
    static JSONObject view(Store store, JSONObject report) {
        JSONObject v = (JSONObject) report.clone();
        Object id = report.get("reportPreId");
        JSONObject client = store.find("clients", "clientId", report.get("clientId"));
        client = client == null ? new JSONObject() : (JSONObject) client.clone();
        client.putIfAbsent("clientId", report.get("clientId"));
        client.putIfAbsent("userName", report.get("userName"));
        client.putIfAbsent("userPhone", report.get("userPhone"));
        client.putIfAbsent("userSex", report.getIntValue("userSex"));
        client.putIfAbsent("userSexStr", ClientApi.sex(client));
        v.put("client", client);
        v.putIfAbsent("clientLevel", client.get("clientLevel"));
        JSONObject broker = ReportApi.broker(store, report);
        if (broker != null) {
            v.put("broker", broker);
            v.put("brokerName", broker.get("brokerName"));
        }
        JSONObject premises = store.find("premises", "premisesId", report.get("premisesId"));
        if (premises != null) {
            v.putIfAbsent("premisesName", premises.get("premisesName"));
            v.putIfAbsent("premisesSaleType", premises.getIntValue("premisesSaleType"));
        }
        v.putIfAbsent("clientStep", 0);
        v.putIfAbsent("clientStepStr", ReportApi.STEPS[Math.max(0, Math.min(4, v.getIntValue("clientStep")))]);
        v.putIfAbsent("commissionState", 0);
        if (report.get("brokerCommission") == null) return v;
        double paid = sum(store.all("payments", "reportPreId", id), "paymentPrice");
        v.put("paymentPrice", paid);
        v.put("paymentPassPrice", (int) Math.round(paid));
        List<JSONObject> notes = store.all("commissionNotes", "reportPreId", id);
        double companyTaken = sum(notes, "cNoteCompanyAmount");
        v.put("companyCommissioned", (int) companyTaken);
        v.put("companyCommissionBalance", round(report.getDoubleValue("companyCommission") - companyTaken));
        List<JSONObject> checks = store.all("commissionChecks", "reportPreId", id);
        double byVoucher = sum(notes, "cNoteBrokerAmount"), applied = sum(checks, "amount") + byVoucher, settled = byVoucher;
        boolean pending = false;
        for (JSONObject c : checks) {
            if (c.getIntValue("state") == 1) settled += c.getDoubleValue("amount");
            else pending = true;
        }
        int brokerTotal = (int) report.getDoubleValue("brokerCommission");
        v.put("brokerFinishCommission", (int) applied);
        v.put("brokerCommissioned", (int) settled);
        v.put("commissioned", (int) settled);
        v.put("cCommission", Math.max(0, brokerTotal - (int) applied));
        v.put("brokerCommissionBalance", round(report.getDoubleValue("brokerCommission") - applied));
        v.put("checkModel", checks.isEmpty() ? null : checks.get(checks.size() - 1));
        v.put("cState", pending ? 1 : settled > 0 && settled >= brokerTotal ? 3 : settled > 0 ? 2 : 0);
        return v;
    }

    /** Moves the report to a step and notes it in its history. */
    static void step(Store store, JSONObject report, int step) {
        report.put("clientStep", step);
        report.put("clientStepStr", ReportApi.STEPS[step]);
        JSONObject action = new JSONObject();
        action.put("reportPreId", report.get("reportPreId"));
        action.put("actionTypeStr", ReportApi.STEPS[step]);
        action.put("actionTime", Store.now());
        store.insert("reportActions", "actionId", action);
    }

    /** The premises' plan chosen in the field, for brokers (objectType 0) or the company (1). */
    static JSONObject plan(Store store, Request r, String field, JSONObject report, int objectType, String message) throws Refusal {
        JSONObject plan = store.find("commissions", "commissionId", r.get(field));
        if (plan == null || !same(plan.get("premisesId"), report.get("premisesId"))
                || plan.get("objectType") != null && plan.getIntValue("objectType") != objectType) throw new Refusal(message);
        return plan;
    }

    /** What a plan gives on a deal: a fixed amount (commissionValueType 0) or a ratio of the total price (1). */
    static double amount(JSONObject plan, double total) {
        double value = Double.parseDouble(plan.getString("commissionValue"));
        return round(plan.getIntValue("commissionValueType") == 1 ? value * total : value);
    }

    static double number(Request r, String name, String message) throws Refusal {
        try {
            double v = Double.parseDouble(r.need(name, message).trim());
            if (!(v > 0) || Double.isInfinite(v)) throw new Refusal(message);
            return v;
        } catch (NumberFormatException e) {
            throw new Refusal(message);
        }
    }

    static double sum(List<JSONObject> rows, String field) {
        double s = 0;
        for (JSONObject row : rows) s += row.getDoubleValue(field);
        return s;
    }

    static double round(double v) {
        return Math.round(v * 100) / 100.0;
    }

    /** Keeps an uploaded image under the uploads folder; returns its path there. */
    static String keep(File file, String kind) {
        try {
            File dir = new File(System.getProperty("java.io.tmpdir"), "bbd-uploads/" + kind);
            dir.mkdirs();
            String name = System.nanoTime() + "-" + file.getName();
            Files.move(file.toPath(), new File(dir, name).toPath(), StandardCopyOption.REPLACE_EXISTING);
            return kind + "/" + name;
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
