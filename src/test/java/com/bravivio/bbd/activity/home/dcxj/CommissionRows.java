/*
 * Builds rows in the shared backend store for the commission tests and drives the screen steps
 * those tests repeat. report inserts a client and its report for broker 1 at premises 1. deal
 * calls report and then fills in the house type, prices and both commission plans, so the result
 * reads as a closed deal. check adds a withdrawal application to a report. maidDetail, pickDate
 * and page work with screens that read those rows. Every store write or lookup here runs inside
 * synchronized (store).
 */
package com.bravivio.bbd.activity.home.dcxj;

import static com.bravivio.bbd.Ui.withText;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.bravivio.bbd.Ui;
import com.bravivio.bbd.activity.home.MaidDetailActivity;
import com.bravivio.bbd.fragment.dcxj.ComissionFragment1;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import backend.Store;

/** Rows and screen steps the commission tests share: reports with deals, the deal's screen, picking dates, list rows. */
public class CommissionRows {
    /**
     * Starts from the clock modulo 100000 and is pre-incremented on each report, so each report in
     * one JVM gets a fresh number for its name, phone and report code.
     */
    private static int serial = (int) (System.currentTimeMillis() % 100000);

    /** A client of broker 1 (王小明, 大城小家) and its report to premises 1, at the step. */
    public static JSONObject report(Store store, String name, int level, int step) {
        JSONObject client = new JSONObject(), report = new JSONObject();
        // The serial is zero-padded to eight digits. For example, serial 4321 gives 13600004321.
        String phone = String.format("136%08d", ++serial);
        // Tests find list rows by this userName, so the serial suffix keeps rows from earlier
        // reports out of the match.
        client.put("userName", name + serial);
        client.put("userPhone", phone);
        client.put("userSex", 1);
        client.put("userSexStr", "女士");
        client.put("clientLevel", level);
        client.put("brokerId", 1);
        client.put("clientUserType", 0);
        synchronized (store) {
            // The report below reads clientId back from the client object after this insert, so
            // the insert must fill that key in.
            store.insert("clients", "clientId", client);
            // Premises 1 is expected to exist, because its name is copied onto the report at once.
            JSONObject premises = store.find("premises", "premisesId", 1);
            report.put("reportPreCode", "RC" + serial);
            report.put("brokerId", 1);
            report.put("clientId", client.get("clientId"));
            report.put("premisesId", 1);
            report.put("premisesName", premises.get("premisesName"));
            report.put("userName", client.get("userName"));
            report.put("userPhone", phone);
            report.put("userSex", 1);
            report.put("clientStep", step);
            report.put("reportState", 1);
            report.put("clientUserType", 0);
            report.put("reportPreDateTime", "2024-05-01 10:00:00");
            // The report is inserted last, after every field is set, under the key reportPreId.
            store.insert("reports", "reportPreId", report);
        }
        return report;
    }

    /** The report with a deal, as the payment voucher leaves it: total 1000000, company 30000, broker 10000. */
    public static JSONObject deal(Store store, String name, int level, int step) {
        JSONObject report = report(store, name, level, step);
        synchronized (store) {
            // Takes the first house type of premises 1. get(0) throws if premises 1 has none.
            JSONObject house = store.where("houseTypes", h -> h.getIntValue("premisesId") == 1).get(0);
            report.put("paymentHouseTypeId", house.getString("houseTypeId"));
            report.put("houseTypeName", house.get("houseTypeName"));
            report.put("paymentArea", 100.0);
            report.put("paymentBargainPrice", 10000);
            report.put("paymentAllPrice", 1000000);
            report.put("dealOrderDate", "2024-06-01");
            // Type 0 fills brokerCommissionId, brokerCommissionTitle and brokerCommission, which
            // is 10000.0. Type 1 fills the company keys with 30000.0. Each uses the first plan of
            // that object type.
            for (int type = 0; type < 2; type++) {
                JSONObject plan = plan(store, type);
                String kind = type == 0 ? "brokerCommission" : "companyCommission";
                report.put(kind + "Id", plan.get("commissionId"));
                report.put(kind + "Title", plan.get("commissionTitle"));
                report.put(kind, type == 0 ? 10000.0 : 30000.0);
            }
            // The report's general commissionTitle is the broker plan's title.
            report.put("commissionTitle", report.get("brokerCommissionTitle"));
        }
        return report;
    }

    /** A withdrawal application of the report (state 0 审核中, 1 已结佣). */
    public static void check(Store store, JSONObject report, double amount, int state) {
        JSONObject check = new JSONObject();
        check.put("reportPreId", report.get("reportPreId"));
        check.put("brokerId", 1);
        check.put("amount", amount);
        // The amount is a double, so 3000 makes the remark 申请3000.0.
        check.put("remark", "申请" + amount);
        check.put("state", state);
        check.put("createTime", "2024-06-02 09:00:00");
        synchronized (store) {
            store.insert("commissionChecks", "id", check);
        }
    }

    /** The first plan of premises 1 for brokers (0) or the company (1). */
    public static JSONObject plan(Store store, int objectType) {
        synchronized (store) {
            // get(0) throws when premises 1 has no plan of this object type.
            return store.where("commissions", c -> c.getIntValue("premisesId") == 1 && c.getIntValue("objectType") == objectType).get(0);
        }
    }

    /** MaidDetailActivity of the report with the type, kept for closeAll, once it names the client. */
    public static Activity maidDetail(JSONObject report, int type) throws Exception {
        Activity maid = Ui.openKept(MaidDetailActivity.class, new Intent(RuntimeEnvironment.getApplication(), MaidDetailActivity.class)
                .putExtra("type", type).putExtra("reportPreId", report.getIntValue("reportPreId")).putExtra("clientId", report.getIntValue("clientId")));
        // The name appears only after the screen's request for the deal has answered, so callers
        // get a screen with its data loaded.
        Ui.waitFor("the deal", () -> Ui.texts(maid).contains(report.getString("userName")));
        return maid;
    }

    /** Taps the view that opens the date picker, and confirms today's date. */
    public static void pickDate(Activity activity, int viewId) {
        activity.findViewById(viewId).performClick();
        // The latest dialog is taken to be the picker that the click just opened.
        Dialog picker = ShadowDialog.getLatestDialog();
        withText(picker.getWindow().getDecorView(), "确定").performClick();
    }

    /** The page of AllComissionActivity for one commission state. */
    public static View page(FragmentActivity activity, int state) {
        // Matches on the commissionState argument each ComissionFragment1 page was created with,
        // and returns that page's view.
        for (Fragment f : Ui.pages(activity))
            if (f instanceof ComissionFragment1 && f.getArguments().getInt("commissionState") == state) return f.getView();
        throw new AssertionError("no page " + state);
    }
}
