/*
 * Exercises the report progress screens in Robolectric over the in-process backend store. The
 * tests cover a report list row opening its detail, the visit dialog whose QR image decodes to a
 * visit row's code, deletion allowed only before a visit, and the step history of a sold report.
 * Reports are made with report(client, premises, step), where step 0 is not yet visited, 1 is
 * visited and 2 is sold, as the list and history checks below bear out. Results are confirmed on
 * the screens and by looking rows up in the store.
 */
package com.bravivio.bbd.activity.center;

import static com.bravivio.bbd.Ui.laidOutRow;
import static com.bravivio.bbd.Ui.tab;
import static com.bravivio.bbd.Ui.text;
import static com.bravivio.bbd.Ui.texts;
import static com.bravivio.bbd.activity.myself.ReportClientTest.broker;
import static com.bravivio.bbd.activity.myself.ReportClientTest.client;
import static com.bravivio.bbd.activity.myself.ReportClientTest.report;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.bravivio.bbd.R;
import com.bravivio.bbd.Ui;
import com.bravivio.bbd.utils.TakeLookDialogUtils;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import backend.Store;

/** R5 report detail, R6 the visit QR code, R7 delete a report, R8 its history. */
@RunWith(RobolectricTestRunner.class)
public class ReportProgressTest {
    /**
     * Store shared by the class's tests, read to confirm rows that the screens create or remove.
     */
    static Store store;

    @BeforeClass
    public static void backend() throws Exception {
        // Runs once before any test, so every test uses this same store instance.
        store = Ui.backend().store;
    }

    /**
     * Opens the report list and taps a row's detail link. The detail must show the client name,
     * premises, level and header, and its step strip must hold four children, one of them the
     * report step.
     */
    @Test
    public void detailShowsTheReportWithItsClientAndSteps() throws Exception {
        JSONObject broker = broker(2, "R_BROKER");
        Ui.loginAs(broker.getString("brokerPhone"));
        report(client(broker, "郑详情", 0), 2, 0);
        PreparationLookActivity look = Ui.open(PreparationLookActivity.class, new Intent());
        Ui.waitFor("the report listed", () -> laidOutRow(look, "郑详情") != null);
        laidOutRow(look, "郑详情").findViewById(R.id.ll_seeDetail).performClick();
        PreparationDetailActivity detail = Ui.next(look);
        Ui.waitFor("the detail", () -> "郑详情".equals(text(detail, R.id.text_report_detailName)));
        assertEquals("南山花园", text(detail, R.id.text_report_detailPremise));
        assertEquals("B级", text(detail, R.id.text_report_detailLevel));
        assertEquals("报备详情", text(detail, R.id.text_head));
        LinearLayout steps = detail.findViewById(R.id.llClientStep);
        // A report at step 0 yields four step views in the strip.
        assertEquals(4, steps.getChildCount());
        assertTrue(laidOutRow(detail, "报备客户") != null);
    }

    /**
     * Reads the visit dialog's QR bitmap pixel by pixel and decodes it with ZXing. The decoded
     * text must be the lookedImgCode of a visit row that belongs to this report and has
     * lookedState 0.
     */
    @Test
    public void visitQrCodeEncodesTheReportsCode() throws Exception {
        JSONObject broker = broker(2, "R_BROKER");
        Ui.loginAs(broker.getString("brokerPhone"));
        JSONObject report = report(client(broker, "冯带看", 0), 1, 0);
        PreparationLookActivity look = Ui.open(PreparationLookActivity.class, new Intent());
        Ui.waitFor("the report listed", () -> laidOutRow(look, "冯带看") != null);
        laidOutRow(look, "冯带看").findViewById(R.id.text_tosee).performClick();
        // The dialog appears only after an asynchronous load, so the wait checks the latest
        // dialog's type rather than just that some dialog exists.
        Ui.waitFor("the QR dialog", () -> ShadowDialog.getLatestDialog() instanceof TakeLookDialogUtils);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("冯带看", ((TextView) dialog.findViewById(R.id.text_take_look_name)).getText().toString());
        assertEquals("到访：“海景华庭”", ((TextView) dialog.findViewById(R.id.text_premiseName)).getText().toString());
        Bitmap qr = ((BitmapDrawable) ((ImageView) dialog.findViewById(R.id.image_take_look)).getDrawable()).getBitmap();
        // getPixels fills one ARGB int per pixel, row by row, with a stride equal to the width;
        // this is the layout RGBLuminanceSource reads.
        int[] pixels = new int[qr.getWidth() * qr.getHeight()];
        qr.getPixels(pixels, 0, qr.getWidth(), 0, 0, qr.getWidth(), qr.getHeight());
        // HybridBinarizer reduces the luminance to black and white for QRCodeReader; decode throws
        // if no code is found, which fails the test.
        String code = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(qr.getWidth(), qr.getHeight(), pixels)))).getText();
        JSONObject visit = store.find("looks", "lookedImgCode", code);
        assertNotNull(visit);
        // Both ids are compared as raw objects, so their boxed types must match as well as their
        // values.
        assertEquals(report.get("reportPreId"), visit.get("reportPreId"));
        assertEquals(0, visit.getIntValue("lookedState"));
    }

    /**
     * Lists unvisited reports, filters them by the first client's phone and deletes that report,
     * then checks that the deleted report's detail reacts to no button. Deleting a visited report
     * is refused with a toast and leaves the report in place. The all-records list still shows a
     * delete button for that visited report.
     */
    @Test
    public void onlyAReportNotYetVisitedCanBeDeleted() throws Exception {
        JSONObject broker = broker(2, "R_BROKER");
        Ui.loginAs(broker.getString("brokerPhone"));
        JSONObject fresh = report(client(broker, "陈删除", 0), 1, 0);
        // A second unvisited report on premises 2; the phone search must hide it.
        report(client(broker, "韩直播", 0), 2, 0);// 南山花园 sells live
        ClientStateActivity unvisited = Ui.open(ClientStateActivity.class, new Intent().putExtra("headname", "未带看").putExtra("step", 0));
        Ui.waitFor("the reports listed", () -> laidOutRow(unvisited, "陈删除") != null && laidOutRow(unvisited, "韩直播") != null);
        EditText search = unvisited.findViewById(R.id.edit_full_record);
        search.setText(fresh.getString("userPhone"));
        // Firing the search editor action runs the filter the same way the keyboard's search key
        // does.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Ui.waitFor("the search", () -> laidOutRow(unvisited, "韩直播") == null);
        ImageView tag = laidOutRow(unvisited, "陈删除").findViewById(R.id.imgTag);
        // The remaining row, on premises 1, must carry the sale icon; the shadow drawable reports
        // which resource id it was created from.
        assertEquals(R.mipmap.icon_sale, shadowOf(tag.getDrawable()).getCreatedFromResId());
        laidOutRow(unvisited, "陈删除").findViewById(R.id.tvDelete).performClick();
        Ui.waitForToast("删除成功");
        // After the success toast the list reloads without the row, and the store no longer holds
        // the report.
        Ui.waitFor("the list reloaded", () -> laidOutRow(unvisited, "陈删除") == null);
        assertNull(store.find("reports", "reportPreId", fresh.get("reportPreId")));
        // Opens the detail of the deleted report; its load fails, and none of the four action
        // buttons may start a screen or leave a dialog showing.
        PreparationDetailActivity gone = Ui.open(PreparationDetailActivity.class,
                new Intent().putExtra(PreparationDetailActivity.EXTRA_REPORTPREID, fresh.getIntValue("reportPreId")));
        // The loading dialog being dismissed marks the return of the failed load.
        Ui.waitFor("the load failed", () -> !ShadowDialog.getLatestDialog().isShowing());
        for (int id : new int[]{R.id.ll_call_client, R.id.ll_follow_note, R.id.ll_send_msg, R.id.ll_takeLook}) Ui.click(gone, id);
        assertNull(shadowOf(gone).getNextStartedActivity());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // Step 1 makes the report visited, so the to-sell list, which is opened with step 1, shows
        // it.
        JSONObject visited = report(client(broker, "褚已看", 0), 1, 1);
        ClientStateActivity toSell = Ui.open(ClientStateActivity.class, new Intent().putExtra("headname", "待成交").putExtra("step", 1));
        Ui.waitFor("the visited report listed", () -> laidOutRow(toSell, "褚已看") != null);
        laidOutRow(toSell, "褚已看").findViewById(R.id.tvDelete).performClick();
        // The refusal toast appears, and the store row and the list row both remain.
        Ui.waitForToast("客户已带看，不能删除报备");
        assertNotNull(store.find("reports", "reportPreId", visited.get("reportPreId")));
        assertNotNull(laidOutRow(toSell, "褚已看"));
        // tab(all, 1) is the second tab, and the visited row listed there must show a visible
        // delete button.
        AllRecordActivity all = Ui.open(AllRecordActivity.class, new Intent());// R3's 待成交 tab offers it too
        Ui.waitFor("R3 待成交", () -> laidOutRow(tab(all, 1), "褚已看") != null);
        assertEquals(View.VISIBLE, laidOutRow(tab(all, 1), "褚已看").findViewById(R.id.tvDelete).getVisibility());
    }

    /**
     * The detail of a sold report, opened with type 2, shows the suggestion entry. Tapping that
     * entry opens the action history, whose steps must run newest first.
     */
    @Test
    public void historyOfASoldReportListsItsSteps() throws Exception {
        JSONObject broker = broker(2, "R_BROKER");
        Ui.loginAs(broker.getString("brokerPhone"));
        JSONObject sold = report(client(broker, "卫成交", 0), 1, 2);
        PreparationDetailActivity detail = Ui.open(PreparationDetailActivity.class,
                new Intent().putExtra(PreparationDetailActivity.EXTRA_REPORTPREID, sold.getIntValue("reportPreId")).putExtra("type", 2));
        Ui.waitFor("the detail", () -> "卫成交".equals(text(detail, R.id.text_report_detailName)));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.ll_Evaluation_suggestion).getVisibility());
        Ui.click(detail, R.id.ll_Evaluation_suggestion);
        ReportActionActivity history = Ui.next(detail);
        Ui.waitFor("the history", () -> laidOutRow(history, "成交") != null);
        String shown = texts(history.findViewById(R.id.recyclerView));
        // The index comparisons check the order sold, then scanned visit, then report step, in the
        // text joined from the whole list.
        assertTrue(shown, shown.indexOf("成交") < shown.indexOf("客户到访（扫码确认）") && shown.indexOf("客户到访") < shown.indexOf("报备客户"));
    }
}
