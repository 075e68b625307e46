/*
 * Tests filing a client report from several entry points, and the lists that show the report
 * afterwards. Data is built straight in the Store through broker, client, report and look, which
 * insert the rows the server actions would. choosePremises selects premises on an open form by
 * posting an EventBus event instead of using the picker screen. A flow logs a broker in, opens a
 * list or the report form, taps rows found with laidOutRow, and waits for a screen to finish or a
 * list to reload before reading Store rows. serial feeds every helper, so names, codes and phones
 * stay distinct within a run.
 */
package com.bravivio.bbd.activity.myself;

import static com.bravivio.bbd.Ui.laidOutRow;
import static com.bravivio.bbd.Ui.tab;
import static com.bravivio.bbd.Ui.text;
import static com.bravivio.bbd.Ui.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bravivio.bbd.R;
import com.bravivio.bbd.Ui;
import com.bravivio.bbd.activity.center.AllRecordActivity;
import com.bravivio.bbd.activity.center.ClientListActivity;
import com.bravivio.bbd.activity.center.ClientStateActivity;
import com.bravivio.bbd.activity.center.PreparationLookActivity;
import com.bravivio.bbd.activity.home.dcxj.BeReportActivity;
import com.bravivio.bbd.entity.ClientEntity;
import com.bravivio.bbd.entity.PremisesEntity;

import org.greenrobot.eventbus.EventBus;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.Store;

/** R1 report a client (with R2, R3, R11 listing it), its refusals, and R4 the reserve list filing 蓄客 reports. */
@RunWith(RobolectricTestRunner.class)
public class ReportClientTest {
    /**
     * Fetched once for the class and shared by the tests; the helpers fetch the backend again
     * themselves.
     */
    private static Store store;
    /**
     * Seeded from the clock so values from earlier runs against the same store do not collide; for
     * example, a nanoTime ending in 4200123 starts serial at 200123.
     */
    private static int serial = (int) (System.nanoTime() % 1000000);

    @BeforeClass
    public static void backend() throws Exception {
        store = Ui.backend().store;
    }

    @Test
    public void reportedClientLeaves待报备AndIsListedUnder报备() throws Exception {
        JSONObject broker = broker(2, "R_BROKER");
        Ui.loginAs(broker.getString("brokerPhone"));
        JSONObject client = client(broker, "钱报备", 0);
        // Set on the inserted object after the insert, on the expectation that the backend reads
        // this same object when the report copies it.
        client.put("userSex", 1);
        // The list opened with step -1 is the one expected to show the new, unreported client.
        ClientStateActivity waiting = Ui.open(ClientStateActivity.class, new Intent().putExtra("headname", "待报备").putExtra("step", -1));
        Ui.waitFor("the client waiting to be reported", () -> laidOutRow(waiting, "钱报备") != null);
        // The state button on the client's row opens the report form, prefilled with that client.
        laidOutRow(waiting, "钱报备").findViewById(R.id.text_client_state).performClick();
        ReportClientActivity report = Ui.next(waiting);
        assertEquals(client.getString("userPhone"), text(report, R.id.tvUserPhone));

        Ui.click(report, R.id.ll_reported_property);
        Activity premises = Ui.next(report);
        Ui.waitFor("the shop's premises", () -> laidOutRow(premises, "海景华庭") != null);
        assertNull(laidOutRow(premises, "前海壹号"));// sold by shop 1 only
        laidOutRow(premises, "海景华庭").findViewById(R.id.ll_my_premise).performClick();
        // Tapping a premises row closes the picker and writes its name into the form.
        assertTrue(premises.isFinishing());
        assertEquals("海景华庭", text(report, R.id.text_choosed_premises));
        Ui.click(report, R.id.text_report_client);
        Ui.waitFor("the report filed", report::isFinishing);
        assertEquals("报备成功", ShadowToast.getTextOfLatestToast());
        // The filed row must carry premises 1, step 0 and clientUserType 0, the plain type, not
        // the reserve type 1 seen in the last test.
        JSONObject filed = store.find("reports", "clientId", client.get("clientId"));
        assertEquals(1, filed.getIntValue("premisesId"));
        assertEquals(0, filed.getIntValue("clientStep"));
        assertEquals(0, filed.getIntValue("clientUserType"));
        assertEquals(1, filed.getIntValue("userSex"));// the client's own, untouched on the form

        // R2: 待报备 reloads without it, 未带看 lists it; R3 and R11 list it under their 报备 tabs
        Ui.waitFor("the client gone from 待报备", () -> laidOutRow(waiting, "钱报备") == null);
        // The step-0 list must now show the reported client.
        ClientStateActivity unvisited = Ui.open(ClientStateActivity.class, new Intent().putExtra("headname", "未带看").putExtra("step", 0));
        Ui.waitFor("R2 未带看", () -> laidOutRow(unvisited, "钱报备") != null);
        AllRecordActivity all = Ui.open(AllRecordActivity.class, new Intent());
        // tab(all, 0) is the record screen's first tab, which must list the new report.
        Ui.waitFor("R3 未带看", () -> laidOutRow(tab(all, 0), "钱报备") != null);
        BeReportActivity be = Ui.open(BeReportActivity.class, new Intent());
        Ui.waitFor("R11 未带看", () -> laidOutRow(tab(be, 0), "钱报备") != null);
        assertEquals("海景华庭", text(laidOutRow(tab(be, 0), "钱报备"), R.id.tv_report_premises));
        // In the BeReport list, the row shows the chosen premises and the state label.
        assertEquals("报备", text(laidOutRow(tab(be, 0), "钱报备"), R.id.tv_report_state));
    }

    @Test
    public void reportIsRefusedWithoutClientOrPremisesOrTwiceAndInvalidForAnotherBroker() throws Exception {
        JSONObject broker = broker(2, "R_BROKER");
        Ui.loginAs(broker.getString("brokerPhone"));
        JSONObject client = client(broker, "孙重复", 0);
        // Opened with no client extra, so the empty name is refused locally.
        ReportClientActivity empty = Ui.open(ReportClientActivity.class, new Intent());
        Ui.click(empty, R.id.text_report_client);
        assertEquals("姓名不可为空", ShadowToast.getTextOfLatestToast());

        // entity turns the client row into a ClientEntity so it can travel as an intent extra.
        ReportClientActivity noPremises = Ui.open(ReportClientActivity.class, new Intent().putExtra("client", entity(client)));
        Ui.click(noPremises, R.id.text_report_client);
        // A missing premises choice is refused, and no report row is written for the client.
        Ui.waitForToast("请选择报备楼盘");
        assertFalse(noPremises.isFinishing());
        assertNull(store.find("reports", "clientId", client.get("clientId")));

        // A report on premises 1 is filed straight in the store, so the form's report on the same
        // premises hits the duplicate refusal.
        report(client, 1, 0);
        ReportClientActivity again = Ui.open(ReportClientActivity.class, new Intent().putExtra("client", entity(client)));
        // Posted only after the form is open, so the form is there to receive the choice.
        choosePremises(1, "海景华庭", "P1001");
        Ui.click(again, R.id.text_report_client);
        Ui.waitForToast("该客户已报备过该楼盘");
        assertFalse(again.isFinishing());

        // the same phone reported to the same premises by another broker is filed as 无效
        JSONObject other = broker(2, "R_BROKER");
        Ui.loginAs(other.getString("brokerPhone"));
        // A different broker's client with the same phone: the report is still filed and the form
        // closes, but the toast marks it invalid and it is listed under tab 4.
        JSONObject same = client(other, "孙重复", 0);
        same.put("userPhone", client.get("userPhone"));
        ReportClientActivity late = Ui.open(ReportClientActivity.class, new Intent().putExtra("client", entity(same)));
        choosePremises(1, "海景华庭", "P1001");
        Ui.click(late, R.id.text_report_client);
        Ui.waitFor("the report filed", late::isFinishing);
        assertEquals("报备无效：该客户已被其他经纪人报备", ShadowToast.getTextOfLatestToast());
        AllRecordActivity all = Ui.open(AllRecordActivity.class, new Intent());
        Ui.waitFor("R3 无效报备", () -> laidOutRow(tab(all, 4), "孙重复") != null);
    }

    @Test
    public void anInvalidReportWithAReasonShowsItsMatchOnARowThatHidIt() throws Exception {
        JSONObject broker = broker(2, "R_BROKER");
        Ui.loginAs(broker.getString("brokerPhone"));
        // A report set to state 2 without an invalidReason; its row keeps the match label hidden.
        JSONObject plain = report(client(broker, "韩无因", 0), 1, 0);
        // Changed under the store's lock, like every other store change in these tests.
        synchronized (store) {
            plain.put("reportState", 2);
        }
        AllRecordActivity all = Ui.open(AllRecordActivity.class, new Intent());
        Ui.waitFor("R3 无效报备", () -> laidOutRow(tab(all, 4), "韩无因") != null);
        assertEquals(View.GONE, laidOutRow(tab(all, 4), "韩无因").findViewById(R.id.tvMatchchPremises).getVisibility());
        JSONObject reasoned = report(client(broker, "韩有因", 0), 1, 0);// newer: drawn on the row that hid the match
        // A second invalid report, this one with a reason.
        synchronized (store) {
            reasoned.put("reportState", 2);
            reasoned.put("invalidReason", "该客户已被其他经纪人报备");
        }
        // Enter in the search field reloads the tab. The newer row is expected on a view that had
        // the match label hidden, and the label must now be visible.
        Ui.pressEnter(tab(all, 4).findViewById(R.id.edit_full_record));
        Ui.waitFor("the report with a reason", () -> laidOutRow(tab(all, 4), "韩有因") != null);
        assertEquals(View.VISIBLE, laidOutRow(tab(all, 4), "韩有因").findViewById(R.id.tvMatchchPremises).getVisibility());
    }

    @Test
    public void reserveListFilesReportsOfReserveClients() throws Exception {
        JSONObject broker = broker(2, "R_BROKER");
        Ui.loginAs(broker.getString("brokerPhone"));
        client(broker, "周蓄客", 0);// the book (P1) lists clients; the report is filed as 蓄客 from this list
        // A plain client with a report on premises 2; it must show in the plain list and be absent
        // from the reserve list.
        report(client(broker, "吴客户", 0), 2, 0);
        // The "head" extra opens the reserve list; the same activity opened without it is the
        // plain list at the end of this test.
        PreparationLookActivity reserve = Ui.open(PreparationLookActivity.class, new Intent().putExtra("head", "蓄客管理"));
        // Waits until the list has drawn its first row and its add button exists before clicking.
        Ui.waitFor("the header row", () -> laidOutRow(reserve, "") != null && reserve.findViewById(R.id.ll_add_file_client) != null);
        reserve.findViewById(R.id.ll_add_file_client).performClick();
        ReportClientActivity report = Ui.next(reserve);

        Ui.click(report, R.id.ll_import_phone);// P1: 从客户列表导入
        // The import dialog's option opens the client list.
        withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "从客户列表导入").performClick();
        ClientListActivity book = Ui.next(report);
        Ui.waitFor("the reserve client in the book", () -> laidOutRow(book, "周蓄客") != null);
        // Tapping the client closes the client list and fills the form's name.
        laidOutRow(book, "周蓄客").findViewById(R.id.ll_client).performClick();
        assertEquals("周蓄客", text(report, R.id.tvUserName));
        choosePremises(2, "南山花园", "P1002");
        Ui.click(report, R.id.text_report_client);
        Ui.waitFor("the report filed", report::isFinishing);
        // A report filed from the reserve list must carry clientUserType 1.
        assertEquals(1, store.find("reports", "userName", "周蓄客").getIntValue("clientUserType"));

        // The reserve list reloads with the new reserve report and leaves out the plain one.
        Ui.waitFor("the reserve list reloaded", () -> laidOutRow(reserve, "周蓄客") != null);
        assertNull(laidOutRow(reserve, "吴客户"));
        PreparationLookActivity look = Ui.open(PreparationLookActivity.class, new Intent());
        Ui.waitFor("the 报备带看 list", () -> laidOutRow(look, "吴客户") != null);
        assertNull(laidOutRow(look, "周蓄客"));
    }

    /** What the premises picker (P2) posts. */
    static void choosePremises(int id, String name, String code) {
        // Only id, name and code are set. The event carries the action key "getPremises", with the
        // entity under "premises".
        PremisesEntity premises = new PremisesEntity();
        premises.setPremisesId(id);
        premises.setPremisesName(name);
        premises.setPremisesCode(code);
        // Posted on the default bus, so only a form already open and registered at this moment can
        // receive it.
        EventBus.getDefault().post(new Intent().putExtra("EXTRA_DO_ACTION", "getPremises").putExtra("premises", premises));
    }

    // ---- data

    public static String phone() {
        // Pads serial to eight digits after "136"; for example, 200124 becomes 00200124.
        return String.format("136%08d", ++serial);
    }

    /** A new broker at work: branchType 2 (房产公司, shop 2) or 0 (大城小家, shop 1). */
    public static JSONObject broker(int branchType, String roleCode) throws Exception {
        // Unlike PersonalTest.newBroker, this copies no shop name or department and adds a
        // brokerCode.
        JSONObject b = new JSONObject();
        // serial is raised here and reused for the code, then raised again by phone(), so name and
        // phone numbers differ by one.
        b.put("brokerName", "报备经纪" + (++serial));
        b.put("brokerCode", "RB" + serial);
        b.put("brokerPhone", phone());
        b.put("brokerPassword", "123456");
        b.put("brokerType", branchType);
        b.put("branchType", branchType);
        b.put("shopId", branchType == 0 ? 1 : 2);
        b.put("roleCode", roleCode);
        b.put("actionState", 2);
        b.put("userSex", "0");
        // Returns what insert returns, which is the row after insert has assigned its brokerId.
        Store store = Ui.backend().store;
        synchronized (store) {
            return store.insert("brokers", "brokerId", b);
        }
    }

    public static JSONObject client(JSONObject broker, String name, int clientUserType) throws Exception {
        // A client owned by the given broker, at level 1, with a fresh phone.
        JSONObject c = new JSONObject();
        c.put("userName", name);
        c.put("userPhone", phone());
        c.put("userSex", 0);
        c.put("clientLevel", 1);
        c.put("clientUserType", clientUserType);
        c.put("brokerId", broker.get("brokerId"));
        Store store = Ui.backend().store;
        synchronized (store) {
            return store.insert("clients", "clientId", c);
        }
    }

    /** A report of the client, as reportClient files it, with its history up to the step. */
    public static JSONObject report(JSONObject client, int premisesId, int step) throws Exception {
        Store store = Ui.backend().store;
        // premisesId must name a premises row already in the store, because its fields are copied
        // below.
        JSONObject premises = store.find("premises", "premisesId", premisesId);
        JSONObject r = new JSONObject();
        // Copies the client's identity and the premises fields, so the report matches what the
        // client and premises lists show.
        for (String k : new String[]{"brokerId", "clientId", "userName", "userPhone", "userSex", "clientUserType"}) r.put(k, client.get(k));
        for (String k : new String[]{"premisesId", "premisesName", "premisesCode", "premisesPhone", "premisesSaleType"}) r.put(k, premises.get(k));
        r.put("clientStep", step);
        // A filed report starts in state 1; other tests switch it to 2 to make it invalid.
        r.put("reportState", 1);
        synchronized (store) {
            // insert assigns reportPreId, which the actions below read, so the report and its
            // actions share one lock.
            store.insert("reports", "reportPreId", r);
            String[] steps = {"报备客户", "客户到访（扫码确认）", "成交"};
            // Adds one action per step from 0 to step, capped at three. For example, step 1 adds
            // the first two labels, with actionType 0 and 1; a step above 2 still adds only the
            // three.
            for (int i = 0; i <= step && i < steps.length; i++) {
                JSONObject a = new JSONObject();
                a.put("reportPreId", r.get("reportPreId"));
                a.put("actionType", i);
                a.put("actionTypeStr", steps[i]);
                a.put("actionTime", "2024-05-0" + (i + 1) + " 10:00:00");
                store.insert("reportActions", "actionId", a);
            }
        }
        return r;
    }

    /** An open visit code of the report, as lookedClient makes it. */
    public static String look(JSONObject report) throws Exception {
        // The code and the image code are the same string; for example, serial 200130 gives
        // "V200130".
        String code = "V" + (++serial);
        JSONObject l = new JSONObject();
        // Copies ids and names from the report, so the report must already hold the reportPreId
        // from its insert.
        for (String k : new String[]{"reportPreId", "brokerId", "clientId", "userName", "premisesName"}) l.put(k, report.get(k));
        l.put("lookedCode", code);
        l.put("lookedImgCode", code);
        l.put("lookedState", 0);
        Store store = Ui.backend().store;
        synchronized (store) {
            store.insert("looks", "lookedId", l);
        }
        return code;
    }

    public static ClientEntity entity(JSONObject client) {
        // Round-trips the row through JSON text to get a ClientEntity with the same field values.
        return JSON.parseObject(client.toJSONString(), ClientEntity.class);
    }
}
