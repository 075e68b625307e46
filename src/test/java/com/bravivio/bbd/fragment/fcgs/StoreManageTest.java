/*
 * Tests the store management screen against the backend store for login 13800000002, for whom the
 * entry is shown. Covered: staff lists by actionState and department, approving, dismissing,
 * reinstating and deleting staff, changing a position, and the client, reserve, follow-note and
 * premises tabs. Each test seeds rows into the store through broker() and report() while holding
 * the store's lock. It then opens MyStoreManageActivity with openKept, gets a tab's view through
 * page() and waits for rows found by their text. Names, phones and search tags carry the counter
 * serial. Rows left by earlier tests in the same store therefore have other names, and a search on
 * a test's tag finds only that test's rows.
 */
package com.bravivio.bbd.fragment.fcgs;

import static com.bravivio.bbd.Ui.laidOutRow;
import static com.bravivio.bbd.Ui.openKept;
import static com.bravivio.bbd.Ui.page;
import static com.bravivio.bbd.Ui.pressEnter;
import static com.bravivio.bbd.Ui.row;
import static com.bravivio.bbd.Ui.text;
import static com.bravivio.bbd.Ui.texts;
import static com.bravivio.bbd.Ui.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.alibaba.fastjson.JSONObject;
import com.bravivio.bbd.R;
import com.bravivio.bbd.Ui;
import com.bravivio.bbd.activity.MainActivity;
import com.bravivio.bbd.activity.myself.ChooseStoreActivity;
import com.bravivio.bbd.activity.myself.FollowDetailActivity;
import com.bravivio.bbd.activity.myself.MyStoreManageActivity;
import com.bravivio.bbd.activity.myself.NoteDetailActivity;
import com.bravivio.bbd.utils.ListUtils3;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import backend.Store;

/** E1–E8: store management (MyStoreManageActivity and its tabs) for a manager (shopManage 1). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h3000dp")// a tall screen, so that the lists lay out many rows
public class StoreManageTest {
    private static Store store;
    /**
     * Seeded from the clock and raised before each use. It gives the suffix of broker names, the
     * last eight digits of phones and the search tags. For example, at 4321, broker() raises it to
     * 4322, giving a name ending 4322 and the phone 13900004322.
     */
    private static int serial = (int) (System.currentTimeMillis() % 100000);

    @BeforeClass
    public static void backend() throws Exception {
        store = Ui.backend().store;
    }

    @After
    public void close() {
        // destroyed so that their fragments leave EventBus (department picks, doBrokerOver)
        Ui.closeAll();
    }

    @Test
    public void onlyAManagerSeesTheStoreEntry() throws Exception {
        Ui.loginAs("13800000003");
        assertEquals(View.GONE, openKept(MainActivity.class, new Intent()).findViewById(R.id.ll_store_manage).getVisibility());
        Ui.loginAs("13800000002");
        MainActivity main = openKept(MainActivity.class, new Intent());
        Ui.click(main, R.id.ll_store_manage);
        Activity store = Ui.next(main);
        assertTrue(store instanceof MyStoreManageActivity);
        for (String tab : new String[]{"员工", "客户", "跟进", "蓄客", "楼盘"}) assertTrue(Ui.texts(store).contains(tab));
    }

    @Test
    public void staffByStateAndDepartment() throws Exception {
        Ui.loginAs("13800000002");
        String pending = broker("待入职E1", 0, 2).getString("brokerName"), left = broker("已离职E1", 3, 1).getString("brokerName");
        String one = broker("一部E1", 2, 1).getString("brokerName"), two = broker("二部E1", 2, 2).getString("brokerName");
        MyStoreManageActivity a = openKept(MyStoreManageActivity.class, new Intent());
        View f = page(a, StoreManageFragment.class).getView();
        Ui.waitFor("staff", () -> row(f, one) != null && row(f, two) != null);
        assertNull(row(f, pending));
        assertNull(row(f, left));
        assertTrue(texts(row(f, two)).contains("所属部门：销售二部"));
        assertTrue(texts(row(f, two)).contains("职位：置业顾问"));
        // The three labels give the number of shop-2 brokers in states 2, 0 and 3. count() works
        // these out from the whole store, so brokers seeded by other tests are included.
        assertEquals(count(2), text(f, R.id.text_store1_01));
        assertEquals(count(0), text(f, R.id.text_store1_02));
        assertEquals(count(3), text(f, R.id.text_store1_03));

        f.findViewById(R.id.ll_store1_02).performClick();
        Ui.waitFor("pending staff", () -> row(f, pending) != null && row(f, two) == null);
        // Pending rows leave out the position line that working staff rows show.
        assertFalse(texts(row(f, pending)).contains("职位"));
        f.findViewById(R.id.ll_store1_03).performClick();
        Ui.waitFor("staff who left", () -> row(f, left) != null && row(f, pending) == null);

        f.findViewById(R.id.ll_store1_01).performClick();
        // The department filter applies to the working staff list selected just before it.
        chooseDepartment(a, f, "销售一部");
        Ui.waitFor("department 1", () -> row(f, one) != null && row(f, two) == null);
        assertEquals("销售一部", text(f, R.id.text_store));
    }

    @Test
    public void approveDismissReinstateAndDelete() throws Exception {
        Ui.loginAs("13800000002");
        JSONObject b = broker("新人E2", 0, 2);
        String name = b.getString("brokerName");
        MyStoreManageActivity a = openKept(MyStoreManageActivity.class, new Intent());
        View f = page(a, StoreManageFragment.class).getView();
        Ui.waitFor("staff", () -> text(f, R.id.text_store1_01).length() > 0);
        f.findViewById(R.id.text_fire_staff).performClick();
        // With nothing selected, dismissal is refused at once by a toast, with no wait.
        assertEquals("请先选择操作员工", ShadowToast.getTextOfLatestToast());

        f.findViewById(R.id.ll_store1_02).performClick();
        Ui.waitFor("pending row with its roles", () -> row(f, name) != null && row(row(f, name), "主管") != null);
        f.findViewById(R.id.text_new_staff).performClick();
        // Approval needs a role chosen in the row's own role list, not just a selected row.
        assertEquals("请选择经纪人角色", ShadowToast.getTextOfLatestToast());
        row(f, name).findViewById(R.id.ll_store_staff).performClick();
        row(row(f, name), "主管").findViewById(R.id.ll_position_choose).performClick();
        f.findViewById(R.id.text_new_staff).performClick();
        // b is the object that store.insert returned. The wait ends when the backend's change
        // shows on it and the row has left the pending list.
        Ui.waitFor("approved", () -> b.getIntValue("actionState") == 2 && row(f, name) == null);
        assertEquals("R_SUPERVISOR", b.getString("roleCode"));

        f.findViewById(R.id.ll_store1_01).performClick();
        Ui.waitFor("in the staff list", () -> row(f, name) != null);
        assertTrue(texts(row(f, name)).contains("职位：主管"));
        row(f, name).findViewById(R.id.ll_store_staff).performClick();
        f.findViewById(R.id.text_fire_staff).performClick();
        Ui.waitFor("dismissed", () -> b.getIntValue("actionState") == 3 && row(f, name) == null);

        f.findViewById(R.id.ll_store1_03).performClick();
        Ui.waitFor("in the left list", () -> row(f, name) != null);
        row(f, name).findViewById(R.id.ll_store_staff).performClick();
        f.findViewById(R.id.text_resume).performClick();
        Ui.waitFor("reinstated", () -> b.getIntValue("actionState") == 2 && row(f, name) == null);
        // Reinstating keeps the role that was given when the broker was approved.
        assertEquals("R_SUPERVISOR", b.getString("roleCode"));

        f.findViewById(R.id.ll_store1_01).performClick();
        Ui.waitFor("back in the staff list", () -> row(f, name) != null);
        row(f, name).findViewById(R.id.ll_store_staff).performClick();
        f.findViewById(R.id.text_delete_staff).performClick();
        Ui.waitFor("deleted", () -> b.getIntValue("actionState") == 5 && row(f, name) == null);
    }

    @Test
    public void aChosenRoleStaysShownWhenItsRowIsBoundAgain() throws Exception {
        Ui.loginAs("13800000002");
        String name = broker("选职E2", 0, 2).getString("brokerName");
        MyStoreManageActivity a = openKept(MyStoreManageActivity.class, new Intent());
        View f = page(a, StoreManageFragment.class).getView();
        f.findViewById(R.id.ll_store1_02).performClick();
        Ui.waitFor("pending row with its roles", () -> row(f, name) != null && row(row(f, name), "主管") != null);
        row(row(f, name), "主管").findViewById(R.id.ll_position_choose).performClick();
        Object roles = ((RecyclerView) row(f, name).findViewById(R.id.recyclerView_single)).getAdapter();
        f.findViewById(R.id.ll_store1_02).performClick();// the rows bound again, each with new role rows
        // Waiting for a different adapter shows that the row was really bound again. Otherwise the
        // old, already ticked views could pass the check.
        Ui.waitFor("the roles bound again", () -> row(f, name) != null && row(row(f, name), "主管") != null
                && ((RecyclerView) row(f, name).findViewById(R.id.recyclerView_single)).getAdapter() != roles);
        ImageView chosen = row(row(f, name), "主管").findViewById(R.id.image_position_change);
        assertEquals(R.mipmap.img_single_choose, shadowOf(chosen.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void changeAPosition() throws Exception {
        Ui.loginAs("13800000002");
        JSONObject b = broker("顾问E3", 2, 2), other = broker("同事E3", 2, 2);
        String name = b.getString("brokerName");
        MyStoreManageActivity a = openKept(MyStoreManageActivity.class, new Intent());
        View f = page(a, StoreManageFragment.class).getView();
        Ui.waitFor("staff", () -> row(f, name) != null && row(f, other.getString("brokerName")) != null);
        row(f, name).findViewById(R.id.ll_store_staff).performClick();
        row(f, other.getString("brokerName")).findViewById(R.id.ll_store_staff).performClick();
        f.findViewById(R.id.text_modify_position).performClick();
        assertEquals("一次只能修改一个", ShadowToast.getTextOfLatestToast());
        // Clicking a selected row again unselects it, leaving only the first broker selected.
        row(f, other.getString("brokerName")).findViewById(R.id.ll_store_staff).performClick();

        f.findViewById(R.id.text_modify_position).performClick();
        Ui.waitFor("the roles dialog", () -> ShadowDialog.getLatestDialog() instanceof ListUtils3);
        Dialog roles = ShadowDialog.getLatestDialog();
        View list = roles.getWindow().getDecorView();
        Ui.waitFor("roles", () -> row(list, "置业顾问") != null);
        assertNull(row(list, "店长"));// only roles below the manager's own
        row(list, "主管").findViewById(R.id.ll_list_store).performClick();
        Ui.waitFor("role changed", () -> "R_SUPERVISOR".equals(b.getString("roleCode")) && !roles.isShowing());
        assertEquals("职位修改成功", ShadowToast.getTextOfLatestToast());
        // The broker who was unselected keeps the role given by broker().
        assertEquals("R_BROKER", other.getString("roleCode"));
        Ui.waitFor("new position shown", () -> row(f, name) != null && texts(row(f, name)).contains("职位：主管"));
    }

    @Test
    public void aCheckedBrokerStaysCheckedWhenScrolledBackTo() throws Exception {
        Ui.loginAs("13800000002");
        for (int i = 0; i < 8; i++) broker("同事E9", 2, 2);
        String name = broker("选中E9", 2, 2).getString("brokerName");
        MyStoreManageActivity a = openKept(MyStoreManageActivity.class, new Intent());
        View f = page(a, StoreManageFragment.class).getView();
        Ui.waitFor("staff", () -> row(f, name) != null);
        row(f, name).findViewById(R.id.ll_store_staff).performClick();
        RecyclerView list = Ui.find(f, RecyclerView.class);// a short list scrolled down and back: its rows drawn on views other rows used
        // Exact specs override the tall screen from @Config, so only some rows fit and views must
        // be recycled.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 300);
        // RecyclerView stops at its ends, so this large offset reaches the bottom and the next one
        // returns to the top.
        list.scrollBy(0, 100000);
        list.scrollBy(0, -100000);
        ImageView icon = row(f, name).findViewById(R.id.img_staff_choose);
        assertEquals(R.mipmap.xuanzhong, shadowOf(icon.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void pagesBuiltAgainKeepTheirEvents() throws Exception {
        Ui.loginAs("13800000002");
        MyStoreManageActivity a = openKept(MyStoreManageActivity.class, new Intent());
        for (Class<? extends Fragment> type : Arrays.asList(StoreManageFragment.class, StoreManageFragment2.class, StoreManageFragment3.class, StoreManageFragment5.class))
            Ui.rebuildView(page(a, type));
        View f = page(a, StoreManageFragment3.class).getView();
        chooseDepartment(a, f, "销售一部");
        assertEquals("销售一部", text(f, R.id.text_store));
    }

    @Test
    public void storeClientsByStepAndDepartment() throws Exception {
        Ui.loginAs("13800000002");
        String tag = "E4客" + (++serial);
        JSONObject looking = report(tag + "甲", 0, 0, 1, "海景华庭"), dealt = report(tag + "乙", 2, 0, 2, "南山花园");
        report(tag + "丙", 0, 1, 1, "海景华庭");// a reserve client: not on this tab
        JSONObject invalid = report(tag + "丁", 4, 0, 2, "南山花园");
        // The stored row is changed while holding the store's lock, as every write to the store in
        // this class is.
        synchronized (store) {
            invalid.put("reportState", 2);
            invalid.put("invalidReason", "该客户已被其他经纪人报备");
        }
        MyStoreManageActivity a = openKept(MyStoreManageActivity.class, new Intent());
        Ui.click(a, R.id.ll_item_customer);
        View f = page(a, StoreManageFragment2.class).getView();
        search(f, tag);
        Ui.waitFor("step 0 clients", () -> row(f, tag + "甲") != null && "1".equals(text(f, R.id.text_store_type3)));
        assertTrue(texts(row(f, tag + "甲")).contains(looking.getString("userPhone")));
        assertTrue(texts(row(f, tag + "甲")).contains("海景华庭"));
        assertNull(row(f, tag + "乙"));
        assertNull(row(f, tag + "丙"));
        assertEquals("0", text(f, R.id.text_store_type4));
        assertEquals("1", text(f, R.id.text_store_type5));
        assertEquals("1", text(f, R.id.text_store_type6));

        f.findViewById(R.id.ll_store_type5).performClick();
        Ui.waitFor("dealt clients", () -> row(f, tag + "乙") != null && row(f, tag + "甲") == null);
        row(f, tag + "乙").findViewById(R.id.tv_follow_up).performClick();
        // The follow-up button starts FollowDetailActivity carrying the report's reportPreId. Only
        // the intent is checked; that screen is not run.
        Intent detail = shadowOf(a).getNextStartedActivity();
        assertEquals(FollowDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(dealt.getIntValue("reportPreId"), detail.getIntExtra(FollowDetailActivity.EXTRA_REPORTPREID, 0));

        // Every report from report() belongs to broker 3, whom that helper's comment puts in 销售二部.
        // So picking 销售一部 must empty the list and zero the step-2 count.
        chooseDepartment(a, f, "销售一部");// the clients' broker 赵顾问 is in 销售二部
        Ui.waitFor("no clients of department 1", () -> laidOutRow(f, tag + "乙") == null && "0".equals(text(f, R.id.text_store_type5)));
    }

    @Test
    public void storeReserveClients() throws Exception {
        Ui.loginAs("13800000002");
        String tag = "E5蓄" + (++serial);
        report(tag + "甲", 0, 1, 1, "海景华庭");
        report(tag + "乙", 0, 0, 1, "海景华庭");
        MyStoreManageActivity a = openKept(MyStoreManageActivity.class, new Intent());
        Ui.click(a, R.id.ll_item_xuke);
        View f = page(a, StoreManageFragment5.class).getView();
        search(f, tag);
        Ui.waitFor("reserve clients", () -> row(f, tag + "甲") != null && "1".equals(text(f, R.id.text_store_type3)));
        assertNull(row(f, tag + "乙"));
    }

    @Test
    public void storeFollowNotes() throws Exception {
        Ui.loginAs("13800000002");
        String tag = "E6跟" + (++serial);
        JSONObject report = report(tag + "甲", 1, 0, 2, "南山花园");
        JSONObject note = new JSONObject();
        note.put("brokerId", 3);
        note.put("clientId", report.get("clientId"));
        note.put("reportPreId", report.get("reportPreId"));
        note.put("noteType", 1);
        note.put("noteTypeStr", "电话");
        note.put("noteDateTime", "2024-05-01 10:00");
        note.put("clientLevel", 1);
        note.put("clientLevelStr", "B");
        note.put("noteRemark", tag + "约周末看房");
        synchronized (store) {
            // The noteId check below reads the id from note, so it expects insert to put the new
            // id into this object.
            store.insert("followNotes", "noteId", note);
        }
        MyStoreManageActivity a = openKept(MyStoreManageActivity.class, new Intent());
        Ui.click(a, R.id.ll_item_follow_up);
        View f = page(a, StoreManageFragment3.class).getView();
        search(f, tag);
        Ui.waitFor("the note", () -> row(f, tag + "约周末看房") != null);
        String row = texts(row(f, tag + "约周末看房"));
        for (String s : new String[]{tag + "甲", "B", "电话", "2024-05-01 10:00", "南山花园", "赵顾问"}) assertTrue(row, row.contains(s));
        row(f, tag + "约周末看房").findViewById(R.id.ll_item_store3).performClick();
        Intent detail = shadowOf(a).getNextStartedActivity();
        assertEquals(NoteDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(note.getIntValue("noteId"), detail.getIntExtra("noteId", 0));
        JSONObject bare = new JSONObject();// no client and no report; newer, so drawn on the row that showed the first note
        bare.put("brokerId", 3);
        bare.put("noteRemark", tag + "未留客户");
        synchronized (store) {
            store.insert("followNotes", "noteId", bare);
        }
        // Searching again reloads the list so that the new note appears.
        search(f, tag);
        Ui.waitFor("the note without client", () -> row(f, tag + "未留客户") != null);
        String shown = texts(row(f, tag + "未留客户"));
        assertFalse(shown, shown.contains(tag + "甲") || shown.contains("南山花园"));

        chooseDepartment(a, f, "销售一部");
        Ui.waitFor("no notes of department 1", () -> laidOutRow(f, tag + "约周末看房") == null);
    }

    @Test
    public void followDetailOfAReport() throws Exception {
        Ui.loginAs("13800000002");
        String tag = "E7详" + (++serial);
        JSONObject report = report(tag + "甲", 1, 0, 1, "海景华庭");
        for (String[] action : new String[][]{{"报备", "2024-05-01 09:00"}, {"带看", "2024-05-03 15:00"}}) {
            JSONObject row = new JSONObject();
            row.put("reportPreId", report.get("reportPreId"));
            row.put("actionTypeStr", action[0]);
            row.put("actionTime", action[1]);
            synchronized (store) {
                // Appended straight to the table rather than through insert, so no id is set on
                // these rows.
                store.table("reportActions").add(row);
            }
        }
        MyStoreManageActivity a = openKept(MyStoreManageActivity.class, new Intent());
        Ui.click(a, R.id.ll_item_customer);
        View f = page(a, StoreManageFragment2.class).getView();
        search(f, tag);
        // The step-1 filter, matching the step of the report made above.
        f.findViewById(R.id.ll_store_type4).performClick();
        Ui.waitFor("the visited client", () -> row(f, tag + "甲") != null);
        row(f, tag + "甲").findViewById(R.id.tv_follow_up).performClick();
        Activity detail = Ui.next(a);
        Ui.waitFor("the detail", () -> text(detail, R.id.text_report_detailName).length() > 0
                && row(detail.getWindow().getDecorView(), "带看") != null);
        String texts = Ui.texts(detail);
        for (String s : new String[]{tag + "甲", report.getString("userPhone"), "海景华庭", "A", "报备", "2024-05-03 15:00"})
            assertTrue(texts, texts.contains(s));
    }

    @Test
    public void storePremisesOnSaleAndReported() throws Exception {
        Ui.loginAs("13800000002");
        report("E8客" + (++serial), 0, 0, 3, "星河湾");
        MyStoreManageActivity a = openKept(MyStoreManageActivity.class, new Intent());
        View f = page(a, StoreManageFragment4.class).getView();
        Ui.waitFor("premises on sale", () -> row(f, "海景华庭") != null && row(f, "南山花园") != null);
        assertNull(row(f, "星河湾"));

        f.findViewById(R.id.ll_choose_my_premise).performClick();
        withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "报备楼盘").performClick();
        Ui.waitFor("reported premises", () -> row(f, "星河湾") != null);
        assertEquals("报备楼盘", text(f, R.id.text_premise_type));
        f.findViewById(R.id.ll_search_premise_01).performClick();
        ((EditText) f.findViewById(R.id.edit_search_premise)).setText("星河");
        pressEnter(f.findViewById(R.id.edit_search_premise));
        Ui.waitFor("the premises searched", () -> row(f, "星河湾") != null && row(f, "海景华庭") == null);
    }

    // ---- data and screens

    /** A broker of shop 2 in the given state and department, role 置业顾问. */
    private static JSONObject broker(String name, int state, int department) {
        // Fills in a shop-2 broker with role R_BROKER and returns the object stored by insert.
        // Department 1 is named 销售一部, and any other number, 0 included, is named 销售二部.
        JSONObject b = new JSONObject();
        b.put("brokerName", name + (++serial));
        // The counter is padded to eight digits. While it stays below 100000000, every phone has
        // eleven digits, such as 13900004322.
        b.put("brokerPhone", String.format("139%08d", serial));
        b.put("brokerPassword", "123456");
        b.put("brokerType", 2);
        b.put("branchType", 2);
        b.put("shopId", 2);
        b.put("shopName", "安居房产南山分公司");
        b.put("departmentId", department);
        b.put("departmentName", department == 1 ? "销售一部" : "销售二部");
        b.put("userSex", "0");
        b.put("roleCode", "R_BROKER");
        b.put("actionState", state);
        synchronized (store) {
            return store.insert("brokers", "brokerId", b);
        }
    }

    /** A client of 赵顾问 (shop 2, 销售二部) reported to a premises, at the given step. */
    private static JSONObject report(String name, int step, int clientUserType, int premisesId, String premisesName) {
        // One counter value gives both the client's phone and the reportPreCode, e.g. 4323 gives
        // 13700004323 and R4323. The client is inserted first so that its clientId can be copied
        // into the report.
        String phone = String.format("137%08d", ++serial);
        JSONObject client = new JSONObject(), report = new JSONObject();
        client.put("userName", name);
        client.put("userPhone", phone);
        client.put("userSex", 0);
        client.put("clientLevel", 0);
        // followDetailOfAReport expects this level text, A, on the detail screen.
        client.put("clientLevelStr", "A");
        client.put("brokerId", 3);
        client.put("clientUserType", clientUserType);
        synchronized (store) {
            store.insert("clients", "clientId", client);
            report.put("reportPreCode", "R" + serial);
            report.put("brokerId", 3);
            report.put("clientId", client.get("clientId"));
            report.put("premisesId", premisesId);
            report.put("premisesName", premisesName);
            report.put("userName", name);
            report.put("userPhone", phone);
            report.put("userSex", 0);
            report.put("clientStep", step);
            // Every report starts valid; storeClientsByStepAndDepartment changes one to 2 to make
            // it invalid.
            report.put("reportState", 1);
            report.put("clientUserType", clientUserType);
            report.put("reportPreDateTime", "2024-05-01 09:00:00");
            return store.insert("reports", "reportPreId", report);
        }
    }

    /**
     * Counts shop-2 brokers in the given state at the moment of the call and returns the number as
     * text, e.g. two pending brokers give "2". Brokers from other tests are included.
     */
    private static String count(int state) {
        synchronized (store) {
            return String.valueOf(store.where("brokers", b -> b.getIntValue("shopId") == 2 && b.getIntValue("actionState") == state).size());
        }
    }

    /** Picks a department in ChooseStoreActivity, started from the page's 部门 button. */
    private static void chooseDepartment(Activity host, View page, String name) throws Exception {
        // The page must have the department button. The chooser must list 全部 as well as the named
        // department, and picking it finishes the chooser at once.
        page.findViewById(R.id.ll_choose_store).performClick();
        Activity chooser = Ui.next(host);
        assertTrue(chooser instanceof ChooseStoreActivity);
        View root = chooser.getWindow().getDecorView();
        Ui.waitFor("departments", () -> row(root, name) != null);
        assertNotNull(row(root, "全部"));
        row(root, name).findViewById(R.id.ll_list_store).performClick();
        assertTrue(chooser.isFinishing());
    }

    /**
     * Opens the page's search box, types the key and presses enter. Callers wait for the rows
     * themselves, because the results arrive later.
     */
    private static void search(View page, String key) {
        page.findViewById(R.id.ll_store_search_01).performClick();
        EditText edit = page.findViewById(R.id.edit_store_search);
        edit.setText(key);
        pressEnter(edit);
    }
}
