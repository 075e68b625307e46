/*
 * Drives the on-site visit screens under Robolectric against the backend store: a manager scans or
 * types the visit code of a report made with ReportClientTest's helpers, and a broker opens a
 * report's detail to scan from there. Each test then reads the report object and the store's
 * "looks" table to check that the backend moved clientStep and recorded the visit. scan() is the
 * shared path for both scanning tests. It clicks a button, checks that the activity started for a
 * result is BravivioScannerActivity, builds that screen from the same intent, types the code and
 * clicks, then hands the scanner's result code and intent back to the calling activity.
 */
package com.bravivio.bbd.activity.myself;

import static com.bravivio.bbd.Ui.find;
import static com.bravivio.bbd.Ui.laidOutRow;
import static com.bravivio.bbd.Ui.tab;
import static com.bravivio.bbd.Ui.text;
import static com.bravivio.bbd.Ui.texts;
import static com.bravivio.bbd.activity.myself.ReportClientTest.broker;
import static com.bravivio.bbd.activity.myself.ReportClientTest.client;
import static com.bravivio.bbd.activity.myself.ReportClientTest.look;
import static com.bravivio.bbd.activity.myself.ReportClientTest.report;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.bravivio.android.base.activity.BravivioScannerActivity;
import com.bravivio.bbd.R;
import com.bravivio.bbd.Ui;
import com.bravivio.bbd.activity.home.ActivityReportAction;
import com.bravivio.bbd.activity.home.InputMsgActivity;
import com.bravivio.bbd.activity.home.SenceReportActivity;
import com.bravivio.bbd.activity.home.dcxj.BeReportActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import backend.Store;

/** R9 on-site report by scanning, R10 by typing, R12 the report detail for reconciliation (with its scan). */
@RunWith(RobolectricTestRunner.class)
public class ReportVisitTest {
    /**
     * Fetched once for the class; the tests read visits from it by lookedCode.
     */
    static Store store;

    @BeforeClass
    public static void backend() throws Exception {
        store = Ui.backend().store;
    }

    /** Taps the scan button, "scans" the text in the scanner stand-in and hands its result back. */
    static void scan(Activity activity, int button, String text) {
        Ui.click(activity, button);
        // Only valid after the click, which starts the scanner for a result; the returned intent
        // is used both to build the scanner and to match the result to its request.
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(BravivioScannerActivity.class.getName(), started.intent.getComponent().getClassName());
        // setup() takes the scanner through create, start and resume, so its views exist before
        // the EditText and Button are looked up.
        Activity scanner = Robolectric.buildActivity(BravivioScannerActivity.class, started.intent).setup().get();
        find(scanner.getWindow().getDecorView(), EditText.class).setText(text);
        find(scanner.getWindow().getDecorView(), Button.class).performClick();
        // Robolectric matches the result to the request code of the started intent, so the host's
        // onActivityResult sees the scanner's code and data as if it had returned normally.
        shadowOf(activity).receiveResult(started.intent, shadowOf(scanner).getResultCode(), shadowOf(scanner).getResultIntent());
    }

    @Test
    public void scanningAVisitCodeMovesTheReportTo带看Once() throws Exception {
        JSONObject broker = broker(2, "R_BROKER");
        JSONObject report = report(client(broker, "蒋到访", 0), 1, 0);
        String code = look(report);
        JSONObject staff = broker(2, "R_MANAGER");
        Ui.loginAs(staff.getString("brokerPhone"));
        SenceReportActivity sence = Ui.open(SenceReportActivity.class, new Intent());
        scan(sence, R.id.tvReport1, code);
        // The screen finishes only after a successful confirmation, so waiting for that keeps the
        // toast and store checks below from running before the backend's reply.
        Ui.waitFor("the visit confirmed", sence::isFinishing);
        assertEquals("带看成功", ShadowToast.getTextOfLatestToast());
        assertEquals(1, report.getIntValue("clientStep"));
        JSONObject visit = store.find("looks", "lookedCode", code);
        assertEquals(1, visit.getIntValue("lookedState"));
        // The visit records the logged-in manager's id, not the id of the broker who made the
        // report.
        assertEquals(staff.get("brokerId"), visit.get("lookedSenceBrokerId"));

        // A new screen loads the list afresh, and the visit now shows as 已到访 under the client's
        // name.
        SenceReportActivity again = Ui.open(SenceReportActivity.class, new Intent());
        Ui.waitFor("the visit listed", () -> laidOutRow(again, code) != null);
        assertTrue(texts(laidOutRow(again, code)).startsWith("蒋到访\n已到访\n"));
        scan(again, R.id.tvReport1, code);
        Ui.waitForToast("该带看码已使用");
    }

    @Test
    public void typedVisitNeedsEveryFieldAndMatchingDetails() throws Exception {
        JSONObject broker = broker(2, "R_BROKER");
        JSONObject client = client(broker, "沈录入", 0);
        JSONObject report = report(client, 2, 0);
        String code = look(report);
        Ui.loginAs(broker(2, "R_MANAGER").getString("brokerPhone"));
        SenceReportActivity sence = Ui.open(SenceReportActivity.class, new Intent());
        Ui.click(sence, R.id.tvReport2);
        InputMsgActivity input = Ui.next(sence);
        Ui.click(input, R.id.text_sense_report);
        // Checked straight after the click with no wait, so the empty-code check happens before
        // any request.
        assertEquals("请输入带看码", ShadowToast.getTextOfLatestToast());
        Ui.type(input, R.id.editLookedCode, code);
        Ui.type(input, R.id.edit_sense_clientName, "沈录入");
        Ui.type(input, R.id.edit_sense_clientPhone, "13900000000");
        Ui.type(input, R.id.edit_sense_name, broker.getString("brokerName"));
        Ui.type(input, R.id.edit_sense_phone, broker.getString("brokerPhone"));
        Ui.click(input, R.id.text_sense_report);
        Ui.waitForToast("客户手机号与带看码不符");
        assertFalse(input.isFinishing());
        assertEquals(0, report.getIntValue("clientStep"));

        // Only the phone is typed again; the other fields keep what was entered above.
        Ui.type(input, R.id.edit_sense_clientPhone, client.getString("userPhone"));
        Ui.click(input, R.id.text_sense_report);
        Ui.waitFor("the visit reported", input::isFinishing);
        assertEquals("报备成功", ShadowToast.getTextOfLatestToast());
        assertEquals(1, report.getIntValue("clientStep"));
    }

    @Test
    public void reconciliationDetailShowsTheReportItsHistoryAndScansItsVisit() throws Exception {
        JSONObject broker = broker(0, "R_BROKER");
        Ui.loginAs(broker.getString("brokerPhone"));
        JSONObject report = report(client(broker, "韩对账", 0), 4, 0);
        BeReportActivity all = Ui.open(BeReportActivity.class, new Intent());
        Ui.waitFor("R11 未带看", () -> laidOutRow(tab(all, 0), "韩对账") != null);
        laidOutRow(tab(all, 0), "韩对账").findViewById(R.id.ll_report_item).performClick();
        ReportDetailActivity detail = Ui.next(all);
        Ui.waitFor("the detail", () -> "韩对账".equals(text(detail, R.id.text_clientDetail_name)));
        assertEquals("前海壹号", text(detail, R.id.text_client_premise));
        assertTrue(text(detail, R.id.text_reportBroken).startsWith(broker.getString("brokerName")));
        assertEquals(View.GONE, detail.findViewById(R.id.text_Payment).getVisibility());

        Ui.click(detail, R.id.llReortAction);
        ActivityReportAction history = Ui.next(detail);
        Ui.waitFor("the history", () -> laidOutRow(history, "报备客户") != null);

        // The detail screen is still the host after the history screen was started, so the scan
        // result returns to it.
        scan(detail, R.id.tvTakeLook, look(report));
        Ui.waitForToast("带看成功");
        assertEquals(1, report.getIntValue("clientStep"));
    }
}
