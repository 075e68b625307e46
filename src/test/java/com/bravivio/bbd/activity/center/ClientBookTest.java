/*
 * Robolectric tests of the client features: the dashboard counts, the client book grouped by
 * initial letter with search, adding normal and reserve clients, purchase intention, and client
 * details. Each test logs in as a broker from ReportClientTest.broker and seeds rows straight into
 * the backend store through client and report. It then drives the screens through Ui and checks
 * both what is shown and the stored rows. Phones and report codes both come from the serial
 * counter, so seeded rows from different tests never share a phone in the shared store.
 */
package com.bravivio.bbd.activity.center;

import static com.bravivio.bbd.Ui.find;
import static com.bravivio.bbd.Ui.laidOutRow;
import static com.bravivio.bbd.Ui.position;
import static com.bravivio.bbd.Ui.pressEnter;
import static com.bravivio.bbd.Ui.text;
import static com.bravivio.bbd.Ui.texts;
import static com.bravivio.bbd.Ui.withText;
import static com.bravivio.bbd.activity.myself.ReportClientTest.broker;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSONObject;
import com.bravivio.bbd.R;
import com.bravivio.bbd.Ui;
import com.bravivio.bbd.activity.MainActivity;
import com.bravivio.bbd.activity.home.SaveClientActivity;
import com.bravivio.bbd.activity.myself.IntentionActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import backend.Store;

/** C1 client dashboard, C2 client book, C4 add a client, C5 purchase intention, C6 client details, C7 reserve clients. */
@RunWith(RobolectricTestRunner.class)
public class ClientBookTest {
    /**
     * Shared by all tests in the class and set once in backend before any of them runs.
     */
    private static Store store;
    /**
     * The counter behind phone() and the report codes, seeded with nanoTime modulo one million so
     * that runs start at different values. For example, a seed of 123456 makes the first phone
     * 13500123457.
     */
    private static int serial = (int) (System.nanoTime() % 1000000);

    @BeforeClass
    public static void backend() throws Exception {
        store = Ui.backend().store;
    }

    @Test
    public void addedClientIsListedUnderItsLetterFoundBySearchAndCounted() throws Exception {
        JSONObject broker = broker(2, "R_BROKER");
        Ui.loginAs(broker.getString("brokerPhone"));
        JSONObject zhang = client(broker, "张三丰", 0);
        // A single report at step 0 is expected to count 张三丰 under text_client_02 alone, as the
        // next three assertions check.
        report(zhang, 1, 0, null);
        // The controller is kept so that the main screen can be paused and resumed later, after
        // the new client is added.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        Ui.waitFor("the counts", () -> "1".equals(text(main, R.id.text_client_02)));
        assertEquals("0", text(main, R.id.text_client_01));
        assertEquals("0", text(main, R.id.text_client_03));

        Ui.click(main, R.id.ll_client_manage);
        Activity list = Ui.next(main);
        assertTrue(list instanceof ClientListActivity);
        // laidOutRow measures and lays the list out on every poll, so rows bound after the data
        // arrives become children that can be searched.
        Ui.waitFor("the client book", () -> laidOutRow(list, "张三丰") != null);
        Ui.click(list, R.id.ll_right);
        Activity add = Ui.next(list);
        assertTrue(add instanceof HouseAddClientActivity);
        // A fresh phone, so that the add is not refused as a duplicate.
        String phone = phone();
        Ui.type(add, R.id.edit_input_client_name, "王五");
        Ui.type(add, R.id.edit_input_client_phone, phone);
        Ui.type(add, R.id.edit_client_remarks, "想买学区房");
        // This tap comes before saving. The stored userSex is expected to be 1 afterwards.
        Ui.click(add, R.id.text_add_miss);
        ((LinearLayout) add.findViewById(R.id.llClientLevel)).getChildAt(1).performClick();// B
        Ui.click(add, R.id.text_add_client);
        // The add screen is waited on until it finishes after the save, and the 添加成功 toast is
        // checked once it has.
        Ui.waitFor("the client added", add::isFinishing);
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
        // Found by its fresh phone, which no other seeded row shares.
        JSONObject wang = store.find("clients", "userPhone", phone);
        assertEquals(broker.get("brokerId"), wang.get("brokerId"));
        assertEquals(1, wang.getIntValue("clientLevel"));
        assertEquals(1, wang.getIntValue("userSex"));

        // the book reloads: each client under the header of its initial
        Ui.waitFor("the new client listed", () -> laidOutRow(list, "王五") != null);
        RecyclerView rows = find(list.getWindow().getDecorView(), RecyclerView.class);
        // position matches a whole line, so the one-letter headers W and Z are found without
        // matching inside names. For example, headers at positions 3 and 5 require 王五 at 4 and 张三丰
        // at 6.
        int w = position(rows, "W"), z = position(rows, "Z");
        assertEquals(w + 1, position(rows, "王五"));
        assertEquals(z + 1, position(rows, "张三丰"));
        // W must come before Z, so the letter groups are in alphabetical order.
        assertTrue(w < z);
        assertTrue(texts(laidOutRow(list, "王五")).contains("B级"));

        Ui.click(list, R.id.ll_clientList_search_01);
        // Searches by the last six digits of the new phone. For example, 13500123457 is searched
        // as 123457, which 张三丰's phone, taken from an earlier serial, does not contain.
        Ui.type(list, R.id.edit_clientList, phone.substring(5));
        pressEnter(list.findViewById(R.id.edit_clientList));
        // Both halves are checked, so the search must drop the other client as well as keep 王五.
        Ui.waitFor("found by phone", () -> laidOutRow(list, "张三丰") == null && laidOutRow(list, "王五") != null);
        laidOutRow(list, "王五").findViewById(R.id.ll_client).performClick();
        // Only the started intent is checked. The detail screen itself is never built here.
        Intent detail = shadowOf(list).getNextStartedActivity();
        assertEquals(ClientDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(wang.getIntValue("clientId"), detail.getIntExtra(ClientDetailActivity.EXTRA_CLIENT_ID, 0));

        // The counts are expected to refresh on resume, and the next wait depends on that.
        controller.pause().resume();// back on the client tab: 王五 waits to be reported
        // 王五 has no report, so the client is expected to be counted under text_client_01.
        Ui.waitFor("counted as not reported", () -> "1".equals(text(main, R.id.text_client_01)));
        Ui.click(main, R.id.ll_client_01);
        Activity waiting = Ui.next(main);
        assertTrue(waiting instanceof ClientStateActivity);
        Ui.waitFor("the clients counted", () -> laidOutRow(waiting, "王五") != null);
        // 张三丰 already has a report, so this list must leave that client out.
        assertNull(laidOutRow(waiting, "张三丰"));
        laidOutRow(waiting, "王五").findViewById(R.id.ll_store_client).performClick();
        // This screen passes the client id under the literal key client_id.
        assertEquals(wang.getIntValue("clientId"), shadowOf(waiting).getNextStartedActivity().getIntExtra("client_id", 0));
    }

    @Test
    public void addingRefusesAnEmptyNameAndAPhoneAlreadyInTheBook() throws Exception {
        JSONObject broker = broker(2, "R_BROKER");
        Ui.loginAs(broker.getString("brokerPhone"));
        JSONObject known = client(broker, "李四", 0);
        HouseAddClientActivity add = Robolectric.buildActivity(HouseAddClientActivity.class).setup().get();
        Ui.type(add, R.id.edit_input_client_phone, known.getString("userPhone"));
        Ui.type(add, R.id.edit_client_remarks, "老客户");
        // The name is still empty. The refusal is checked immediately, with no wait.
        Ui.click(add, R.id.text_add_client);
        assertEquals("请填写客户名称", ShadowToast.getTextOfLatestToast());
        Ui.type(add, R.id.edit_input_client_name, "李四");
        Ui.click(add, R.id.text_add_client);
        // This refusal toast is awaited rather than read at once, because the duplicate phone is
        // refused only after a delay.
        Ui.waitForToast("该客户已存在");
        assertFalse(add.isFinishing());
        // Exactly one row with that phone, so the refused add stored nothing.
        assertEquals(1, store.where("clients", c -> known.getString("userPhone").equals(c.getString("userPhone"))).size());

        AddClientActivity reserve = Robolectric.buildActivity(AddClientActivity.class).setup().get();
        Ui.type(reserve, R.id.edit_input_client_phone, phone());
        Ui.type(reserve, R.id.edit_client_remarks, "蓄客");
        Ui.click(reserve, R.id.text_add_client);
        // The reserve add screen uses its own wording for a missing name.
        assertEquals("请填写名字", ShadowToast.getTextOfLatestToast());
        assertFalse(reserve.isFinishing());
    }

    @Test
    public void intentionSavedFromTheDetailsIsShownThere() throws Exception {
        JSONObject broker = broker(2, "R_BROKER");
        Ui.loginAs(broker.getString("brokerPhone"));
        JSONObject client = client(broker, "赵六", 0);
        // The test relies on client being the row the store holds. These edits are what the
        // details are expected to show: 1 as 女士 and 2 as C级. The saved intention is later read
        // back from this same object.
        client.put("userSex", 1);
        client.put("clientLevel", 2);
        // Two reports: premises 1 at step 1, and premises 2 at step 4 with a reason. The details
        // are expected to show the second as 无效(重复报备).
        report(client, 1, 1, null);
        report(client, 2, 4, "重复报备");
        Intent intent = new Intent().putExtra(ClientDetailActivity.EXTRA_CLIENT_ID, client.getIntValue("clientId"));
        ClientDetailActivity detail = Robolectric.buildActivity(ClientDetailActivity.class, intent).setup().get();
        Ui.waitFor("the client", () -> "赵六".equals(text(detail, R.id.tv_name)));
        Ui.waitFor("its reports", () -> laidOutRow(detail, "海景华庭") != null && laidOutRow(detail, "南山花园") != null);
        assertEquals("女士", text(detail, R.id.tv_sex));
        assertEquals("C级", text(detail, R.id.tv_level));
        assertTrue(texts(laidOutRow(detail, "南山花园")).contains("无效(重复报备)"));
        assertFalse(texts(laidOutRow(detail, "海景华庭")).contains("无效"));

        Ui.click(detail, R.id.ll_buy_house);
        Activity intention = Ui.next(detail);
        assertTrue(intention instanceof IntentionActivity);
        ViewGroup areas = intention.findViewById(R.id.flbox_area), houses = intention.findViewById(R.id.flbox_house_type),
                builds = intention.findViewById(R.id.flbox_property_type);
        // The choice chips arrive asynchronously, so all three boxes are awaited before any tap.
        Ui.waitFor("the choices", () -> withText(areas, "南山区") != null && withText(houses, "二室") != null && withText(builds, "写字楼") != null);
        withText(areas, "南山区").performClick();
        withText(houses, "二室").performClick();
        withText(builds, "写字楼").performClick();
        // Added before saving, so that on reload the 南山花园 row reflects this newer report. The last
        // assertion before the 不限 case checks this.
        report(client, 2, 0, null);// reported again meanwhile: the newest row, valid
        Ui.click(intention, R.id.btn_keep);
        Ui.waitFor("saved", intention::isFinishing);
        // The chip 南山区 is expected to be stored as the code 440305, while the house type is stored
        // as its label.
        assertEquals("440305", client.getString("thinkArea"));
        assertEquals("二室", client.getString("houseTypeStr"));

        // The details are expected to reload once the intention screen finishes. tv_intention
        // lists each choice with its label.
        Ui.waitFor("the details reloaded", () -> text(detail, R.id.tv_intention).contains("区域:南山区"));
        String shown = text(detail, R.id.tv_intention);
        assertTrue(shown, shown.contains("物业:写字楼") && shown.contains("户型:二室"));
        assertFalse(texts(laidOutRow(detail, "南山花园")).contains("无效"));

        // a stored 不限 (-1) checks that chip alone, not 写字楼 (1) too
        Activity unlimited = Ui.open(IntentionActivity.class, new Intent().putExtra(IntentionActivity.EXTRA_CLIENT_ID, client.getIntValue("clientId"))
                .putExtra(IntentionActivity.EXTRA_INTENTION_PROPERTY_TYPE, "-1"));
        // Opened directly, with the stored property type -1 passed as an extra.
        Ui.waitFor("the choices", () -> withText(unlimited.findViewById(R.id.flbox_property_type), "不限") != null);
        // Saving with nothing changed must write back -1 and nothing else.
        Ui.click(unlimited, R.id.btn_keep);
        Ui.waitFor("saved", unlimited::isFinishing);
        assertEquals("-1", client.getString("buildType"));
    }

    @Test
    public void detailsThatFailedToLoadStartNothing() throws Exception {
        Ui.loginAs(broker(2, "R_BROKER").getString("brokerPhone"));
        Intent intent = new Intent().putExtra(ClientDetailActivity.EXTRA_CLIENT_ID, 999999);// no such client
        ClientDetailActivity detail = Robolectric.buildActivity(ClientDetailActivity.class, intent).setup().get();
        // A progress bar that is gone marks the load as ended, and for this id it ended without a
        // client.
        Ui.waitFor("the load failed", () -> detail.findViewById(R.id.progressBar).getVisibility() == View.GONE);
        // Each of these taps needs a loaded client. With none loaded, none of them may start a
        // screen.
        for (int id : new int[]{R.id.ll_send_msg, R.id.ll_call, R.id.ll_genjin_record}) Ui.click(detail, id);
        // getNextStartedActivity gives null when no activity was started.
        assertNull(shadowOf(detail).getNextStartedActivity());
    }

    @Test
    public void reserveClientsAreAddedAndListedApart() throws Exception {
        JSONObject broker = broker(0, "R_BROKER");
        Ui.loginAs(broker.getString("brokerPhone"));
        // A normal client, clientUserType 0, which the reserve list must leave out.
        client(broker, "钱七", 0);
        SaveClientActivity saved = Robolectric.buildActivity(SaveClientActivity.class).setup().get();
        Ui.click(saved, R.id.ll_right);
        Activity add = Ui.next(saved);
        assertTrue(add instanceof AddClientActivity);
        String phone = phone();
        Ui.type(add, R.id.edit_input_client_name, "孙八");
        Ui.type(add, R.id.edit_input_client_phone, phone);
        Ui.type(add, R.id.edit_client_remarks, "下月看房");
        // Expected to be stored as clientUserType 1, as asserted below.
        Ui.click(add, R.id.ll_client_type_01);// 蓄客
        Ui.click(add, R.id.text_add_client);
        Ui.waitFor("the client added", add::isFinishing);
        assertEquals(1, store.find("clients", "userPhone", phone).getIntValue("clientUserType"));

        // The reserve list is expected to reload after the add screen finishes.
        Ui.waitFor("listed as a reserve client", () -> laidOutRow(saved, "孙八") != null);
        assertNull(laidOutRow(saved, "钱七"));
        assertTrue(texts(laidOutRow(saved, "孙八")).contains("下月看房"));
        laidOutRow(saved, "孙八").findViewById(R.id.ll_client).performClick();
        Intent detail = shadowOf(saved).getNextStartedActivity();
        assertEquals(ClientDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The reserve list passes the id under the key client_id and must name the newly stored
        // client.
        assertEquals(store.find("clients", "userPhone", phone).getIntValue("clientId"), detail.getIntExtra("client_id", 0));
    }

    // ---- data

    static String phone() {
        // Eleven digits: 135 followed by the serial padded to eight places. The pre-increment
        // keeps every call distinct. For example, a serial of 42 gives 13500000043.
        return String.format("135%08d", ++serial);
    }

    /**
     * Inserts a client of the broker with a fresh phone, a remark built from the name, and sex and
     * level both 0. The key column is clientId. It returns the row from insert, which the tests
     * read clientId from and sometimes edit.
     */
    static JSONObject client(JSONObject broker, String name, int clientUserType) throws Exception {
        JSONObject c = new JSONObject();
        c.put("userName", name);
        c.put("userPhone", phone());
        c.put("clientRemark", name + "的备注");
        c.put("userSex", 0);
        c.put("clientLevel", 0);
        c.put("clientUserType", clientUserType);
        c.put("brokerId", broker.get("brokerId"));
        // The insert holds the store's lock, as the other seeding code does.
        Store store = Ui.backend().store;
        synchronized (store) {
            return store.insert("clients", "clientId", c);
        }
    }

    /**
     * Inserts a report of the client at one premises. Premises id 1 is named 海景华庭 and any other id
     * 南山花园, the names the tests look for. step is stored as clientStep. invalidReason, which may
     * be null, is stored as the reason shown with an invalid report.
     */
    static JSONObject report(JSONObject client, int premisesId, int step, String invalidReason) throws Exception {
        JSONObject r = new JSONObject();
        // RC followed by the next serial. For example, a serial of 42 gives RC43. This shares the
        // counter with phone(), so report codes never repeat within a run.
        r.put("reportPreCode", "RC" + (++serial));
        r.put("brokerId", client.get("brokerId"));
        r.put("clientId", client.get("clientId"));
        r.put("premisesId", premisesId);
        r.put("premisesName", premisesId == 1 ? "海景华庭" : "南山花园");
        r.put("userName", client.get("userName"));
        r.put("userPhone", client.get("userPhone"));
        r.put("clientStep", step);
        r.put("invalidReason", invalidReason);
        r.put("reportState", 1);
        // Copied from the client row, so the report carries the same client type.
        r.put("clientUserType", client.get("clientUserType"));
        Store store = Ui.backend().store;
        synchronized (store) {
            return store.insert("reports", "reportPreId", r);
        }
    }
}
