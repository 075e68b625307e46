/*
 * Robolectric tests of the commission screens, logged in as broker 13800000001. Each test seeds
 * deals and withdrawal applications through CommissionRows, opens AllComissionActivity and checks
 * which of its four pages (commission state 0 to 3) shows each client's row. Tests then follow
 * rows into the detail, settlement and progress screens. Before each test the store is fetched and
 * the broker logged in. After each test the kept activities are closed. Rows are found by the
 * client's userName, which the serial makes unique.
 */
package com.bravivio.bbd.activity.home.dcxj;

import static com.bravivio.bbd.Ui.laidOutRow;
import static com.bravivio.bbd.Ui.nextKept;
import static com.bravivio.bbd.Ui.openKept;
import static com.bravivio.bbd.Ui.row;
import static com.bravivio.bbd.Ui.tab;
import static com.bravivio.bbd.Ui.texts;
import static com.bravivio.bbd.activity.home.dcxj.CommissionRows.check;
import static com.bravivio.bbd.activity.home.dcxj.CommissionRows.deal;
import static com.bravivio.bbd.activity.home.dcxj.CommissionRows.maidDetail;
import static com.bravivio.bbd.activity.home.dcxj.CommissionRows.page;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.bravivio.bbd.R;
import com.bravivio.bbd.Ui;
import com.bravivio.bbd.activity.home.TakeCommissionActivity;
import com.bravivio.bbd.fragment.dcxj.ComissionFragment1;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.Store;

/** D1–D3, D9, D11: the commission query, settling, withdrawing and the progress of a report. */
@RunWith(RobolectricTestRunner.class)
public class CommissionTest {
    private Store store;

    @Before
    public void login() throws Exception {
        store = Ui.backend().store;
        Ui.loginAs("13800000001");
    }

    @After
    public void close() {
        Ui.closeAll();
    }

    /**
     * Opened as kept, so close() finishes it after the test.
     */
    private FragmentActivity query() {
        return openKept(AllComissionActivity.class, new Intent(RuntimeEnvironment.getApplication(), AllComissionActivity.class));
    }

    @Test
    public void queryFiltersByStatusAndLevel() throws Exception {
        // a (level A) and e (level B) have no application and belong on page 0. pending belongs on
        // page 1 (under review), some on page 2 (4000 of 10000 paid) and all on page 3 (fully
        // paid).
        String a = name(deal(store, "可提", 0, 2)), e = name(deal(store, "可提", 1, 2));
        JSONObject pending = deal(store, "审核", 1, 2), some = deal(store, "部分", 0, 3), all = deal(store, "结完", 2, 4);
        check(store, pending, 3000, 0);
        check(store, some, 4000, 1);
        check(store, all, 10000, 1);
        FragmentActivity q = query();
        // All four rows must appear before the absence checks below, so those checks cannot pass
        // just because a page has not loaded yet.
        Ui.waitFor("every state", () -> row(page(q, 0), a) != null && row(page(q, 1), name(pending)) != null
                && row(page(q, 2), name(some)) != null && row(page(q, 3), name(all)) != null);
        assertNull(row(page(q, 1), a));
        assertNull(row(page(q, 0), name(pending)));
        String shown = texts(row(page(q, 2), name(some)));
        // For some, the row shows the 10000 commission, the 4000 already paid and the 10000 − 4000
        // = 6000 left. It starts with A because its level is 0.
        assertTrue(shown, shown.contains("10000元") && shown.contains("4000元") && shown.contains("6000元") && shown.startsWith("A"));

        Ui.click(q, R.id.ll_right);
        // Choosing B drops a from page 0 and some from page 2, both level A, but keeps e and
        // pending.
        ShadowDialog.getLatestDialog().findViewById(R.id.text_level1).performClick();// B
        Ui.waitFor("level B only", () -> row(page(q, 0), a) == null && row(page(q, 0), e) != null
                && row(page(q, 1), name(pending)) != null && row(page(q, 2), name(some)) == null);

        // the page built again, as a pager does; a withdrawal's refresh keeps level B
        Ui.rebuildView(Ui.page(q, ComissionFragment1.class));
        Ui.waitFor("level B built again", () -> row(page(q, 0), e) != null);
        // Applying for 1000 of e's commission should move e from page 0 to page 1.
        row(page(q, 0), e).findViewById(R.id.ll_commission_detail).performClick();
        Activity detail = nextKept(q);
        Ui.waitFor("the commission", () -> Ui.texts(detail).contains("10000元"));
        Ui.type(detail, R.id.et_commission_money, "1000");
        Ui.click(detail, R.id.tv_commission_state);
        Ui.waitFor("applied and refreshed", () -> detail.isFinishing() && row(page(q, 1), e) != null && row(page(q, 0), e) == null);
        // a is still hidden after the refresh, which shows the refresh kept the level B filter.
        assertNull(row(page(q, 0), a));
    }

    @Test
    public void withdrawalIsAppliedAndListed() throws Exception {
        // The 2000 settled application puts this deal on page 2 with 8000 left.
        JSONObject report = deal(store, "提佣", 0, 2);
        check(store, report, 2000, 1);
        FragmentActivity q = query();
        Ui.waitFor("the deal", () -> row(page(q, 2), name(report)) != null);
        row(page(q, 2), name(report)).findViewById(R.id.ll_commission_detail).performClick();
        Activity detail = nextKept(q);
        assertTrue(detail instanceof CommissionDetailActivity);
        Ui.waitFor("the commission", () -> Ui.texts(detail).contains("8000元"));// 10000 less 2000 applied
        // 9000 exceeds the 8000 left, so it is refused and the screen stays open.
        Ui.type(detail, R.id.et_commission_money, "9000");
        Ui.click(detail, R.id.tv_commission_state);
        Ui.waitForToast("本次提佣金额不能超过可提佣金");
        assertFalse(detail.isFinishing());
        Ui.type(detail, R.id.et_commission_money, "3000");
        Ui.type(detail, R.id.et_remarks, "第二次提佣");
        Ui.click(detail, R.id.tv_commission_state);
        Ui.waitFor("applied", detail::isFinishing);
        assertEquals("提佣申请已提交", ShadowToast.getTextOfLatestToast());
        // A pending application moves the row from page 2 (partly paid) to page 1 (under review).
        Ui.waitFor("under review", () -> row(page(q, 2), name(report)) == null && row(page(q, 1), name(report)) != null);

        // D9: the broker's withdrawals, from the settlement detail
        Activity maid = maidDetail(report, 3);
        // 2000 settled plus 3000 just applied gives 5000.
        Ui.waitFor("the deal", () -> Ui.texts(maid).contains("5000元"));// applied in all
        Ui.click(maid, R.id.llBrokerAlreadyMaid);
        Activity taken = nextKept(maid);
        assertTrue(taken instanceof TakeCommissionActivity);
        // Waits for the newer withdrawal and then checks the older one and its remark are listed
        // too.
        Ui.waitFor("both withdrawals", () -> Ui.texts(taken).contains("本次提拥金额：3000元"));
        assertTrue(Ui.texts(taken).contains("本次提拥金额：2000元") && Ui.texts(taken).contains("第二次提佣"));
    }

    @Test
    public void settlementIsConfirmedOnce() throws Exception {
        // Expected pages: pending on page 1, none on page 0, settled on page 2 (3000 of 10000
        // paid).
        JSONObject pending = deal(store, "待结", 0, 2), none = deal(store, "未申请", 0, 2), settled = deal(store, "已结", 0, 3);
        check(store, pending, 3000, 0);
        check(store, settled, 3000, 1);
        // Marks the report row itself as settled, which the duplicate-settlement check at the end
        // relies on.
        settled.put("commissionState", 3);
        // a voucher's broker part is settled with it: a voucher and a settled application pay the deal in full
        JSONObject paid = deal(store, "凭证", 0, 3), voucher = new JSONObject();
        voucher.put("reportPreId", paid.get("reportPreId"));
        voucher.put("cNoteBrokerAmount", 6000.0);
        synchronized (store) {
            store.insert("commissionNotes", "cNoteId", voucher);
        }
        // The 6000 voucher plus the 4000 settled application reach the full 10000, so paid is
        // expected on page 3.
        check(store, paid, 4000, 1);
        paid.put("commissionState", 3);
        FragmentActivity q = query();
        Ui.waitFor("the deals", () -> row(page(q, 1), name(pending)) != null && row(page(q, 0), name(none)) != null
                && row(page(q, 2), name(settled)) != null && row(page(q, 3), name(paid)) != null);

        // Settling the pending application sets the report's commissionState to 3 and advances
        // clientStep from 2 to 3.
        row(page(q, 1), name(pending)).findViewById(R.id.llMaid).performClick();
        Ui.confirmDialog();
        Ui.waitFor("settled", () -> "结佣成功".equals(ShadowToast.getTextOfLatestToast()) && row(page(q, 1), name(pending)) == null);
        assertEquals(3, pending.getIntValue("commissionState"));
        assertEquals(3, pending.getIntValue("clientStep"));
        // 全部结佣 only when nothing of the commission is left: the deal settled in part stays under 已提佣
        JSONObject full = deal(store, "全结", 0, 3);
        check(store, full, 10000, 1);
        full.put("commissionState", 3);
        // In BeReportActivity, tab 3 holds reports with part of the commission paid and tab 7
        // those fully paid. pending (3000 of 10000) stays on tab 3, while full and paid are on tab
        // 7.
        FragmentActivity records = Ui.open(BeReportActivity.class, new Intent());
        Ui.waitFor("已提佣 and 全部结佣", () -> laidOutRow(tab(records, 3), name(pending)) != null && laidOutRow(tab(records, 7), name(full)) != null
                && laidOutRow(tab(records, 7), name(paid)) != null);
        assertNull(laidOutRow(tab(records, 7), name(pending)));
        assertNull(laidOutRow(tab(records, 3), name(full)));

        // none has no application, so confirming finds nothing to settle.
        row(page(q, 0), name(none)).findViewById(R.id.llMaid).performClick();
        Ui.confirmDialog();
        Ui.waitForToast("没有待结佣的提佣申请");

        // Clears earlier toasts so the check below sees only what this click raises.
        ShadowToast.reset();
        Object shown = ShadowDialog.getLatestDialog();
        row(page(q, 2), name(settled)).findViewById(R.id.llMaid).performClick();
        assertEquals("不可重复结佣", ShadowToast.getTextOfLatestToast());
        // The latest dialog is unchanged, so the refusal comes straight from the click, without a
        // confirmation dialog.
        assertEquals(shown, ShadowDialog.getLatestDialog());
    }

    @Test
    public void progressShowsTheStepsOfAReport() throws Exception {
        JSONObject report = deal(store, "进度", 3, 2);
        FragmentActivity q = query();
        Ui.waitFor("the deal", () -> row(page(q, 0), name(report)) != null);
        // Level 3 is shown as D.
        assertTrue(texts(row(page(q, 0), name(report))).startsWith("D"));
        row(page(q, 0), name(report)).findViewById(R.id.tvAuditStatus).performClick();
        Activity progress = nextKept(q);
        assertTrue(progress instanceof ComissonDetailActivity);
        Ui.waitFor("the report", () -> Ui.texts(progress).contains(name(report)));
        assertTrue(Ui.texts(progress).contains(report.getString("premisesName")));
        int orange = progress.getResources().getColor(R.color.colorOrange);
        // At step 2, only the label of step 2 is orange. The step 3 label keeps another color.
        assertEquals(orange, ((TextView) progress.findViewById(R.id.text_step2)).getCurrentTextColor());
        assertNotEquals(orange, ((TextView) progress.findViewById(R.id.text_step3)).getCurrentTextColor());
    }

    private static String name(JSONObject report) {
        return report.getString("userName");
    }
}
