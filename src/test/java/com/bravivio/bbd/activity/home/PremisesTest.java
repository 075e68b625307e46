/*
 * Robolectric tests of the premises detail screen, the follow toggle, the followed collection, the
 * house type screen, the shop's premises list and one premises' clients by stage. detail(id) opens
 * NewPremiseDetailActivity for a premises id and returns once its name is filled. follow() looks
 * up a broker's follow row in the store, so a test can check the backend state that a tap changed.
 * Tests log in as different accounts because the bottom bar, the plans and the lists differ by
 * account.
 */
package com.bravivio.bbd.activity.home;

import static com.bravivio.bbd.Ui.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.bravivio.bbd.R;
import com.bravivio.bbd.Ui;
import com.bravivio.bbd.activity.MainActivity;
import com.bravivio.bbd.activity.center.PreparationDetailActivity;
import com.bravivio.bbd.activity.home.dcxj.MyPremiseActivity;
import com.bravivio.bbd.activity.home.fcgs.CollectedActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import backend.Store;

/** B4 premises details, B5 follow, B6 house type, B7 my premises, B8 clients of one premises, X4 collection. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class PremisesTest {
    /**
     * The backend store, taken before each test for direct reads and seeded rows.
     */
    private Store store;

    @Before
    public void backend() throws Exception {
        store = Ui.backend().store;
    }

    private static Activity detail(int premisesId) throws Exception {
        Activity detail = Robolectric.buildActivity(NewPremiseDetailActivity.class,
                new Intent().putExtra(NewPremiseDetailActivity.EXTRA_PREMISES_ID, premisesId)).setup().get();
        // A non-empty name is the sign that the details have loaded.
        Ui.waitFor("the premises details", () -> ((TextView) detail.findViewById(R.id.text_premise_detail_name)).getText().length() > 0);
        return detail;
    }

    private JSONObject follow(int brokerId, int premisesId) {
        // Returns the first follow row for the broker and premises, or null when there is none,
        // under the store's lock.
        synchronized (store) {
            return store.where("follows", f -> f.getIntValue("brokerId") == brokerId && f.getIntValue("premisesId") == premisesId)
                    .stream().findFirst().orElse(null);
        }
    }

    @Test
    public void detailsShowNameOpeningPriceHouseTypesAndPlans() throws Exception {
        Ui.loginAs("13800000002");
        Activity detail = detail(1);
        // Both plan counts must be shown before the whole text is read, so neither section is
        // still empty.
        Ui.waitFor("the plans", () -> Ui.texts(detail).contains("共1套佣金方案") && Ui.texts(detail).contains("共2套佣金方案"));
        String texts = Ui.texts(detail);
        for (String shown : new String[]{"海景华庭", "¥65000元/m²", "2019-05-01", "正在热销", "主力户型(共2套)", "三室两厅", "四室两厅",
                "共2套佣金方案", "经纪人标准佣金", "0.015", "公司佣金", "地铁楼盘", "2019-09-15 09:00", "福田区深南大道1001号售楼处"})
            assertTrue(shown + " in\n" + texts, texts.contains(shown));
        // For this login the bottom bar of the detail screen is shown; the second login below must
        // hide it.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.ll_boottom_tab).getVisibility());
        assertFalse(texts.contains("华庭置业有限公司"));
        Ui.click(detail, R.id.llSeeMore);// the extra parameters
        Ui.waitFor("the parameters", () -> Ui.texts(detail).contains("华庭置业有限公司"));
        Ui.clickText(detail, "经纪人标准佣金");// the plan's popup
        Dialog plan = ShadowDialog.getLatestDialog();
        texts = texts(plan.getWindow().getDecorView());
        assertTrue(texts, texts.contains("成交佣金") && texts.contains("网签后按成交总价的1.5%结佣"));
        plan.findViewById(R.id.ivCommissionClose).performClick();
        assertFalse(plan.isShowing());

        Ui.loginAs("13800000001");// the small shop's broker: no follow / clients / report bar
        // Premises 4 has no price or plans, so the screen falls back to its placeholder texts and
        // hides the plan sections.
        Activity unpriced = detail(4);
        Ui.waitFor("no plans", () -> unpriced.findViewById(R.id.ll_commission).getVisibility() == View.GONE
                && unpriced.findViewById(R.id.ll_company_commission).getVisibility() == View.GONE);
        texts = Ui.texts(unpriced);
        assertTrue(texts, texts.contains("售价待定") && texts.contains("即将开盘") && texts.contains("暂无优势卖点") && texts.contains("主力户型(共1套)"));
        assertEquals(View.GONE, unpriced.findViewById(R.id.ll_boottom_tab).getVisibility());
        assertEquals(View.GONE, unpriced.findViewById(R.id.llSalesHouse).getVisibility());
    }

    @Test
    public void followTapsToggleTheBrokersRecord() throws Exception {
        Ui.loginAs("13800000003");
        // The follow row must be absent before the tap, so the toast and the row afterwards come
        // from this test.
        assertNull(follow(3, 2));
        Activity detail = detail(2);
        assertEquals(View.VISIBLE, detail.findViewById(R.id.img_premise_uncollection).getVisibility());
        Ui.click(detail, R.id.llbottomFollow2);
        Ui.waitForToast("关注成功");
        assertNotNull(follow(3, 2));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.img_premise_collection).getVisibility());

        // A newly opened detail must show the followed state, which checks that the follow is read
        // back from the backend.
        Activity again = detail(2);// the follow is read back with the details
        assertEquals(View.VISIBLE, again.findViewById(R.id.img_premise_collection).getVisibility());
        Ui.click(again, R.id.llbottomFollow2);
        Ui.waitForToast("已取消关注");
        // The second tap deletes the row, so the follow lookup returns null again.
        assertNull(follow(3, 2));
        assertEquals(View.VISIBLE, again.findViewById(R.id.img_premise_uncollection).getVisibility());
    }

    @Test
    public void collectionListsTheFollowedPremises() throws Exception {
        Ui.loginAs("13800000002");
        Activity detail = detail(3);
        Ui.click(detail, R.id.llbottomFollow2);
        Ui.waitFor("followed", () -> follow(2, 3) != null);
        Activity collected = Ui.open(CollectedActivity.class, new Intent());
        Ui.waitFor("the collection", () -> Ui.texts(collected).contains("星河湾"));
        String texts = Ui.texts(collected);
        assertTrue(texts, texts.contains("[ 天河区 ] 天河区珠江新城3003号") && texts.contains("52000"));
        // Only followed premises are listed; 海景华庭 is not followed by this broker here.
        assertFalse(texts, texts.contains("海景华庭"));
        Ui.clickText(collected, "星河湾");
        assertEquals(3, Ui.next(collected).getIntent().getIntExtra("premises_id", 0));
    }

    @Test
    public void houseTypeShowsItsFiguresAndTheOtherTypes() throws Exception {
        Ui.loginAs("13800000002");
        Activity detail = detail(1);
        Ui.clickText(detail, "三室两厅");
        Activity house = Ui.next(detail);
        assertTrue(house instanceof HouseDetailActivity);
        Ui.waitFor("the house type", () -> Ui.texts(house).contains("在售12套"));
        String texts = Ui.texts(house);
        for (String shown : new String[]{"三室两厅", "成交30套", "89.5㎡", "32层", "65000元/㎡", "5817500元", "南北通透", "精装修", "四室两厅", "面积：143.0㎡"})
            assertTrue(shown + " in\n" + texts, texts.contains(shown));
        Ui.clickText(house, "四室两厅");
        Activity other = Ui.next(house);
        Ui.waitFor("the other type", () -> Ui.texts(other).contains("四室两厅"));
        texts = Ui.texts(other);
        assertTrue(texts, texts.contains("暂无") && texts.contains("待售") && texts.contains("三室两厅"));// not on sale: no total
    }

    @Test
    public void myPremisesAreThoseOfTheShopFromBothBranches() throws Exception {
        Ui.loginAs("13800000001");
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Ui.waitFor("the home menu", () -> main.findViewById(R.id.ll_my_premises) != null);
        Ui.click(main, R.id.ll_my_premises);
        Activity mine = Ui.next(main);
        assertTrue(mine instanceof MyPremiseActivity);
        Ui.waitFor("the shop's premises", () -> Ui.texts(mine).contains("前海壹号"));
        String texts = Ui.texts(mine);
        // The count of house types is shown for a listed premises of the shop.
        assertTrue(texts, texts.contains("海景华庭") && texts.contains("南山花园") && texts.contains("2种"));
        assertFalse(texts, texts.contains("星河湾"));// not one of shop 1's premises
        Ui.type(mine, R.id.etSearch, "前海");
        Ui.pressEnter(mine.findViewById(R.id.etSearch));
        Ui.waitFor("the match alone", () -> !Ui.texts(mine).contains("海景华庭"));
        assertTrue(Ui.texts(mine).contains("前海壹号"));

        Activity house = HomeTest.houseHome();
        // The home of the other branch opens the company's premises, which must leave out the
        // shop's 前海壹号.
        Ui.click(house, R.id.ll_f1_02);
        Activity theirs = Ui.next(house);
        Ui.waitFor("the company's premises", () -> Ui.texts(theirs).contains("星河湾"));
        assertFalse(Ui.texts(theirs).contains("前海壹号"));
    }

    @Test
    public void clientsOfOnePremisesAreListedByStage() throws Exception {
        Ui.loginAs("13800000003");
        // The tag makes the client names unique for this run, so rows left in the store by other
        // tests cannot match. For example, a tag of 12345 gives the name 待看12345.
        String tag = String.valueOf(System.nanoTime() % 100000);
        int[] ids = new int[4];
        // Each pair is a client name and its clientStep; two rows share step 0 so that the keyword
        // search has one to drop.
        Object[][] reports = {{"待看" + tag, 0}, {"又待看" + tag, 0}, {"已看" + tag, 1}, {"无效" + tag, 4}};
        synchronized (store) {
            for (int i = 0; i < reports.length; i++) {
                JSONObject row = new JSONObject();
                row.put("brokerId", 3);
                row.put("premisesId", 2);
                row.put("premisesName", "南山花园");
                row.put("userName", reports[i][0]);
                // The phone is built from the row index and the first character of the tag. For
                // example, i = 1 with tag 12345 gives 1370000 followed by 0001 and 1.
                row.put("userPhone", "1370000" + String.format("%04d", i) + tag.charAt(0));
                row.put("clientStep", reports[i][1]);
                row.put("reportState", 1);
                ids[i] = store.insert("reports", "reportPreId", row).getIntValue("reportPreId");
            }
        }
        Activity detail = detail(2);
        Ui.click(detail, R.id.llbottomFollow3);
        Activity clients = Ui.next(detail);
        assertTrue(clients instanceof MyClientActivity);
        MyClientActivity stages = (MyClientActivity) clients;
        // The wait needs every used tab to exist and to hold its seeded row, since the tabs load
        // separately.
        Ui.waitFor("the stages", () -> Ui.tab(stages, 4) != null && Ui.tab(stages, 0) != null && texts(Ui.tab(stages, 0)).contains("又待看" + tag)
                && texts(Ui.tab(stages, 1)).contains("已看" + tag) && texts(Ui.tab(stages, 4)).contains("无效" + tag));
        View[] pages = {Ui.tab(stages, 0), Ui.tab(stages, 1), Ui.tab(stages, 2), Ui.tab(stages, 4)};// the tabs' lists: steps 0, 1, 2 and 4
        assertTrue(texts(pages[0]).contains("待看" + tag) && texts(pages[0]).contains("南山花园"));
        // The step 0 tab holds no visited row, the step 1 tab holds no waiting row, and the step 2
        // tab holds no tagged row at all.
        assertFalse(texts(pages[0]).contains("已看" + tag) || texts(pages[1]).contains("待看" + tag) || texts(pages[2]).contains(tag));

        EditText key = pages[0].findViewById(R.id.edit_full_record);
        key.setText("又待");
        Ui.pressEnter(key);
        // Wrapping the name in newlines matches it only as a whole line, so the name that ends 又待看
        // plus the tag does not count as the dropped one.
        Ui.waitFor("the match alone", () -> !("\n" + texts(pages[0])).contains("\n待看" + tag + "\n"));
        assertTrue(texts(pages[0]).contains("又待看" + tag));
        Ui.clickText(clients, "又待看" + tag);
        Intent open = shadowOf(clients).getNextStartedActivity();
        assertEquals(PreparationDetailActivity.class.getName(), open.getComponent().getClassName());
        // The extra is read as a Number, so the check holds whatever integer type the screen put
        // in.
        assertEquals(ids[1], ((Number) open.getExtras().get("reportpre_id")).intValue());
        key.setText("");
        Ui.pressEnter(key);
        // An empty keyword must bring back the row that the search dropped.
        Ui.waitFor("the whole list again", () -> ("\n" + texts(pages[0])).contains("\n待看" + tag + "\n"));
    }
}
