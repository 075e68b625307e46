/*
 * Robolectric tests of a deal's payments and commission vouchers, reached from a report's detail
 * screen and from the maid detail screen. Each test seeds a report through CommissionRows, opens
 * screens with openKept or nextKept, fills forms through the Ui helpers, and then checks the
 * toasts together with the rows and fields that the backend writes into the store. The store is
 * taken in @Before and every kept screen is closed in @After, so tests share no open activities.
 * The helpers insert a payment row directly, pick a commission plan, work out a plan's expected
 * amount and open a report's detail screen.
 */
package com.bravivio.bbd.activity.home;

import static com.bravivio.bbd.Ui.nextKept;
import static com.bravivio.bbd.Ui.openKept;
import static com.bravivio.bbd.Ui.pickImage;
import static com.bravivio.bbd.Ui.row;
import static com.bravivio.bbd.Ui.texts;
import static com.bravivio.bbd.activity.home.dcxj.CommissionRows.maidDetail;
import static com.bravivio.bbd.activity.home.dcxj.CommissionRows.pickDate;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.alibaba.fastjson.JSONObject;
import com.bravivio.bbd.R;
import com.bravivio.bbd.Ui;
import com.bravivio.bbd.activity.home.dcxj.AlreadyMaidActivity;
import com.bravivio.bbd.activity.home.dcxj.CommissionNoteDetails;
import com.bravivio.bbd.activity.home.dcxj.CommissionRecordActivity;
import com.bravivio.bbd.activity.home.dcxj.CommissionRows;
import com.bravivio.bbd.activity.home.dcxj.CompanyCommission;
import com.bravivio.bbd.activity.home.dcxj.CompanyMaidActivity;
import com.bravivio.bbd.activity.home.dcxj.MaidCommissionVoucherActivity;
import com.bravivio.bbd.activity.myself.PaymentRecordActivity;
import com.bravivio.bbd.activity.myself.ReportDetailActivity;
import com.bravivio.bbd.activity.myself.ReportPaymentVoucherActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.List;

import backend.Store;

/** D4–D10: a deal with its payments and commission vouchers, from the report's detail screens. */
@RunWith(RobolectricTestRunner.class)
public class MaidTest {
    /**
     * The backend's store, used both to seed rows and to read back what the screens submitted.
     */
    private Store store;

    @Before
    public void login() throws Exception {
        store = Ui.backend().store;
        Ui.loginAs("13800000001");
    }

    @After
    public void close() {
        // Closes the screens that openKept and nextKept kept open, so the next test starts without
        // them.
        Ui.closeAll();
    }

    @Test
    public void dealWithItsFirstPaymentIsListedAndShown() throws Exception {
        JSONObject report = CommissionRows.report(store, "成交客户", 0, 1);
        Activity detail = reportDetail(report);
        Ui.click(detail, R.id.text_Commission);
        Activity voucher = nextKept(detail);
        assertTrue(voucher instanceof ReportPaymentVoucherActivity);
        Ui.click(voucher, R.id.img_voucher);
        pickImage(voucher);
        pickDate(voucher, R.id.ll_deal_time);

        // Takes the first house type of premises 1 from the store, so the expected figures come
        // from the same data the list shows.
        JSONObject house = store.where("houseTypes", h -> h.getIntValue("premisesId") == 1).get(0);
        Ui.click(voucher, R.id.llhuxing);
        Activity houses = nextKept(voucher);
        Ui.waitFor("house types", () -> row(houses.getWindow().getDecorView(), house.getString("houseTypeName")) != null);
        row(houses.getWindow().getDecorView(), house.getString("houseTypeName")).findViewById(R.id.ll_chooseHouse).performClick();
        // The deal total is rounded to cents by scaling by 100. For example, 89.5 × 65000 gives
        // 5817500.0, which the rounding leaves unchanged.
        double total = Math.round(house.getDoubleValue("houseArea") * house.getDoubleValue("housePrice") * 100) / 100.0;
        // Saves the unit price that choosing the house type filled in, so it can be restored after
        // the edge cases below.
        String unitPrice = Ui.text(voucher, R.id.et_voucher_unitPrice);
        Ui.type(voucher, R.id.et_voucher_unitPrice, ".");// a price begun with its point
        Ui.type(voucher, R.id.et_voucher_sumPrice, "");// ratio plans chosen with no total
        JSONObject company = choosePlan(voucher, R.id.llCompanyMaid, 1), broker = choosePlan(voucher, R.id.llBrokerMaid, 0);
        // With the total blanked, choosing a ratio plan must show 0 as the commission and not copy
        // the ratio value into the field.
        assertEquals("0", Ui.text(voucher, R.id.etCompanyCommissionPrice));// a ratio of no total, not the ratio itself
        assertEquals("0", Ui.text(voucher, R.id.etBrokerCommissionPrice));
        Ui.type(voucher, R.id.et_voucher_unitPrice, unitPrice);
        Ui.type(voucher, R.id.edit_voucher_pay_price, "200000");
        pickDate(voucher, R.id.llPaymentTime);
        Ui.type(voucher, R.id.edit_voucher_remark, "首付");
        Ui.click(voucher, R.id.text_Submit);
        Ui.waitFor("the deal recorded", voucher::isFinishing);
        assertEquals("交款凭证已提交", ShadowToast.getTextOfLatestToast());
        // The report object is read again without a new query, so these checks rely on the backend
        // updating the very row that CommissionRows returned.
        assertEquals(2, report.getIntValue("clientStep"));
        // The expected commission comes from the same plan and total through amount(), and a 0.01
        // tolerance absorbs rounding.
        assertEquals(amount(company, total), report.getDoubleValue("companyCommission"), 0.01);
        assertEquals(amount(broker, total), report.getDoubleValue("brokerCommission"), 0.01);

        Ui.click(detail, R.id.llPaymentRecord);
        Activity payments = nextKept(detail);
        assertTrue(payments instanceof PaymentRecordActivity);
        Ui.waitFor("the payment", () -> Ui.texts(payments).contains("已交款总金额：200000元"));
        assertTrue(Ui.texts(payments).contains("成交交款"));

        Activity maid = maidDetail(report, 2);
        String texts = Ui.texts(maid);
        assertTrue(texts, texts.contains(house.getString("houseTypeName")) && texts.contains("200000元"));
        // The int cast drops the fraction, matching the whole-yuan amount that the detail shows.
        assertTrue(texts, texts.contains((int) amount(broker, total) + "元") && texts.contains(broker.getString("commissionTitle")));

        Ui.click(detail, R.id.text_Payment);// 提交回款凭证 opens the payment voucher form too
        assertTrue(nextKept(detail) instanceof ReportPaymentVoucherActivity);
    }

    @Test
    public void furtherPaymentAddsToThePaidTotal() throws Exception {
        JSONObject report = CommissionRows.deal(store, "回款客户", 0, 2);
        // A first payment of 100000 is stored directly, so the form below records the second
        // payment.
        payment(report, 100000);
        Activity maid = maidDetail(report, 3);
        Ui.click(maid, R.id.text_Payment);
        Activity voucher = nextKept(maid);
        assertTrue(voucher instanceof AlreadyMaidActivity);
        Ui.click(voucher, R.id.img_voucher);
        File image = pickImage(voucher);
        pickDate(voucher, R.id.llTime);
        Ui.type(voucher, R.id.etMoney, "950000");
        Ui.click(voucher, R.id.tvSubmit);
        // 950000 on top of the 100000 already paid must exceed the deal total, so the form stays
        // open with that toast.
        Ui.waitForToast("累计交款金额不能超过成交总价");
        assertFalse(voucher.isFinishing());
        Ui.type(voucher, R.id.etMoney, "50000");
        Ui.click(voucher, R.id.tvSubmit);
        Ui.waitFor("the payment recorded", voucher::isFinishing);

        // Only this report's payments are kept. Index 1 is the one just submitted, because the
        // directly inserted payment comes first.
        List<JSONObject> rows = store.where("payments", p -> p.get("reportPreId").equals(report.get("reportPreId")));
        assertEquals(2, rows.size());
        // The uploaded image is stored under bbd-uploads in the temp directory under the name kept
        // in paymentImage; equal lengths show the picked file arrived whole.
        assertTrue(new File(System.getProperty("java.io.tmpdir"), "bbd-uploads/" + rows.get(1).getString("paymentImage")).length() == image.length());
        Ui.click(maid, R.id.llAlreadyPaymentAmount);
        Activity records = nextKept(maid);
        // 100000 plus the accepted 50000 gives the total of 150000 that the records must show.
        Ui.waitFor("both payments", () -> Ui.texts(records).contains("已交款总金额：150000元"));
        assertTrue(Ui.texts(records).contains("已交款总金额：100000元") && Ui.texts(records).contains("回款"));
    }

    @Test
    public void commissionVoucherNeedsItsImageAndIsListed() throws Exception {
        JSONObject report = CommissionRows.deal(store, "提成客户", 0, 2);
        Activity maid = maidDetail(report, 3);
        Ui.click(maid, R.id.text_Commission);
        Activity voucher = nextKept(maid);
        assertTrue(voucher instanceof MaidCommissionVoucherActivity);
        Ui.type(voucher, R.id.etCompanyMoney, "12000");
        pickDate(voucher, R.id.llPaymentTime);
        Ui.click(voucher, R.id.text_Submit);
        // Submitting without an image is refused with this toast before any amount checks.
        assertEquals("请上传佣金凭证", ShadowToast.getTextOfLatestToast());
        Ui.click(voucher, R.id.img_voucher);
        pickImage(voucher);
        Ui.type(voucher, R.id.etCompanyMoney, "40000");
        Ui.click(voucher, R.id.text_Submit);
        // 40000 is more than the company may take, so the form stays open.
        Ui.waitForToast("公司本次提佣不能超过公司可提佣金");
        assertFalse(voucher.isFinishing());
        Ui.type(voucher, R.id.etCompanyMoney, "12000");
        Ui.type(voucher, R.id.edit_voucher_pay_price, "2000");
        Ui.type(voucher, R.id.edit_voucher_remark, "第一笔提成");
        Ui.click(voucher, R.id.text_Submit);
        Ui.waitFor("the voucher recorded", voucher::isFinishing);
        assertEquals("佣金凭证已提交", ShadowToast.getTextOfLatestToast());

        // D10: 提佣记录 (joined at 公司佣金) and one record's detail; 佣金凭证记录 from the report's detail
        maid.findViewById(R.id.tvCompanyCommission).performClick();
        Activity notes = nextKept(maid);
        assertTrue(notes instanceof CompanyCommission);
        Ui.waitFor("the voucher", () -> row(notes.getWindow().getDecorView(), "12000") != null);
        assertTrue(texts(row(notes.getWindow().getDecorView(), "12000")).contains("王小明"));
        // A detail screen for an id with no record is opened early so that its load has failed by
        // the later click.
        Activity missing = openKept(CommissionNoteDetails.class, new Intent().putExtra("cNoteId", 999999));// no such record
        Ui.click(missing, R.id.img_voucher);
        row(notes.getWindow().getDecorView(), "12000").findViewById(R.id.llCommissionNote).performClick();
        Activity note = nextKept(notes);
        assertTrue(note instanceof CommissionNoteDetails);
        Ui.waitFor("its detail", () -> Ui.texts(note).contains(report.getString("userName")));
        assertTrue(Ui.texts(note).contains("第一笔提成") && Ui.texts(note).contains("12000"));
        Ui.click(missing, R.id.img_voucher);// its load has failed by now
        // With no record loaded, tapping the image starts nothing.
        assertNull(shadowOf(missing).getNextStartedActivity());

        Activity detail = reportDetail(report);
        Ui.click(detail, R.id.llCommissionRecord);
        Activity records = nextKept(detail);
        assertTrue(records instanceof CommissionRecordActivity);
        Ui.waitFor("the voucher", () -> Ui.texts(records).contains("第一笔提成"));

        // D9: what the company has taken
        Ui.click(maid, R.id.llCompanyAlreadyMaid);
        Activity taken = nextKept(maid);
        Ui.waitFor("the company's part", () -> Ui.texts(taken).contains("本次提拥金额：12000元"));

        // the voucher's broker part counts: 8000 of the broker's 10000 is left
        Activity again = maidDetail(report, 3);
        Ui.click(again, R.id.text_Commission);
        Activity next = nextKept(again);
        assertEquals("8000元", Ui.text(next, R.id.tvBrokerCanPrice));
        Ui.click(next, R.id.img_voucher);
        pickImage(next);
        pickDate(next, R.id.llPaymentTime);
        Ui.type(next, R.id.etCompanyMoney, "1000");
        // 9000 is more than the 8000 left to the broker, so the voucher is refused and the screen
        // stays open.
        Ui.type(next, R.id.edit_voucher_pay_price, "9000");
        Ui.click(next, R.id.text_Submit);
        Ui.waitForToast("经纪人佣金不能超过经纪人剩余佣金");
        assertFalse(next.isFinishing());
    }

    private JSONObject payment(JSONObject report, double price) {
        // Builds a payment row with the fields the payment screens read and ties it to the report
        // by reportPreId.
        JSONObject p = new JSONObject();
        p.put("reportPreId", report.get("reportPreId"));
        p.put("paymentPrice", price);
        p.put("actionTypeStr", "成交交款");
        p.put("actionTime", "2024-06-01 10:00:00");
        // The insert runs under the store's lock and returns the stored row.
        synchronized (store) {
            return store.insert("payments", "paymentId", p);
        }
    }

    /** Picks the first plan of the kind in CompanyMaidActivity. */
    private JSONObject choosePlan(Activity voucher, int viewId, int type) throws Exception {
        // The expected plan is fetched from the store first, so its title can be used to find its
        // row in the list.
        JSONObject plan = CommissionRows.plan(store, type);
        Ui.click(voucher, viewId);
        Activity plans = nextKept(voucher);
        assertTrue(plans instanceof CompanyMaidActivity);
        Ui.waitFor("plans", () -> row(plans.getWindow().getDecorView(), plan.getString("commissionTitle")) != null);
        row(plans.getWindow().getDecorView(), plan.getString("commissionTitle")).findViewById(R.id.llMaidItem).performClick();
        // Choosing a row must close the plan list, which returns the choice to the voucher form.
        assertTrue(plans.isFinishing());
        return plan;
    }

    /**
     * A plan with commissionValueType 1 is a ratio of the total, and any other plan is a fixed
     * amount. For example, "0.015" on a total of 5817500 gives 87262.5, while a fixed "10000"
     * stays 10000.
     */
    private static double amount(JSONObject plan, double total) {
        double value = Double.parseDouble(plan.getString("commissionValue"));
        return plan.getIntValue("commissionValueType") == 1 ? value * total : value;
    }

    private Activity reportDetail(JSONObject report) throws Exception {
        // The detail is opened for the report and client ids with type 1, and returns once the
        // client's name shows.
        Activity detail = openKept(ReportDetailActivity.class, new Intent(RuntimeEnvironment.getApplication(), ReportDetailActivity.class)
                .putExtra("reportPre_Id", report.getIntValue("reportPreId")).putExtra("client_Id", report.getIntValue("clientId")).putExtra("type", 1));
        Ui.waitFor("the report", () -> Ui.texts(detail).contains(report.getString("userName")));
        return detail;
    }
}
