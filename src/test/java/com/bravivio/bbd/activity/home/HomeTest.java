/*
 * Robolectric tests that drive the home screens against the backend that Ui.backend() prepares
 * before each test. The tests cover the located-city confirmation and premises list, the
 * location-failure path through the system location settings, the banner adverts, the search
 * screen with its filter popups and paging, and the hot events list. houseHome() is the shared
 * entry point: it logs in, builds MainActivity, confirms the city dialog and waits until a known
 * premises shows, so a caller starts from a loaded home. Loads are asynchronous, so the checks
 * poll with Ui.waitFor and read the whole visible text through Ui.texts.
 */
package com.bravivio.bbd.activity.home;

import static com.bravivio.bbd.Ui.clickText;
import static com.bravivio.bbd.Ui.find;
import static com.bravivio.bbd.Ui.laidOutRow;
import static com.bravivio.bbd.Ui.pressEnter;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.provider.Settings;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.bravivio.android.base.utils.OKHttpUtils;
import com.bravivio.bbd.R;
import com.bravivio.bbd.Ui;
import com.bravivio.bbd.activity.MainActivity;
import com.bravivio.bbd.activity.home.fcgs.HotEventActivity;
import com.bravivio.bbd.fragment.fcgs.HouseTabFragment1;
import com.bravivio.bbd.server.ServerUrl;
import com.youth.banner.Banner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashSet;
import java.util.Set;

import backend.Store;

/** B1 home feed of both branches, B2 adverts, B3 search, X3 hot events. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class HomeTest {
    @Before
    public void backend() throws Exception {
        // Runs before every test, so each one starts against the backend that Ui.backend() sets
        // up; the returned object is not needed here.
        Ui.backend();
    }

    /** The fcgs home, with the located city confirmed in its dialog. */
    static Activity houseHome() throws Exception {
        Ui.loginAs("13800000002");
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The wait needs both a dialog and a text_confirm view inside it, so a latest dialog of
        // some other layout does not end it early.
        Ui.waitFor("the located city dialog", () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.text_confirm) != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The located city is read from the dialog itself before it is confirmed, so the test
        // checks what the location step produced and not only what the list shows.
        assertEquals("深圳市", ((TextView) dialog.findViewById(R.id.text_location_city)).getText().toString());
        dialog.findViewById(R.id.text_confirm).performClick();
        // The wait only ends once a premises of that city appears, so every caller of houseHome()
        // starts from a filled list.
        Ui.waitFor("the premises of the city", () -> Ui.texts(main).contains("南山花园"));
        return main;
    }

    @Test
    public void houseHomeListsThePremisesOfTheLocatedCity() throws Exception {
        Activity main = houseHome();
        String texts = Ui.texts(main);
        // Passing texts as the assertion message makes a failure print everything on screen.
        assertTrue(texts, texts.contains("海景华庭") && texts.contains("前海壹号") && texts.contains("[ 福田区 ] 福田区深南大道1001号"));
        assertFalse(texts, texts.contains("星河湾"));// 广州市
        // The distance is shown for a premises at the city centre, so the expected value is
        // exactly 0.0km.
        assertTrue(texts, texts.contains("0.0km"));// 海景华庭 sits at the city centre

        // built again, as a pager does with a page it comes back to: located and loaded again
        Dialog located = ShadowDialog.getLatestDialog();
        // Rebuilding the fragment's view must run the locate-and-confirm cycle again; the test
        // passes only if a second dialog appears and the list refills.
        Ui.rebuildView(Ui.page((FragmentActivity) main, HouseTabFragment1.class));
        Ui.waitFor("the located city dialog again", () -> ShadowDialog.getLatestDialog() != located
                && ShadowDialog.getLatestDialog().findViewById(R.id.text_confirm) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.text_confirm).performClick();
        Ui.waitFor("the premises of the city again", () -> Ui.texts(main).contains("南山花园"));
    }

    @Test
    public void homeOfTheSmallShopAsksForSettingsWhenLocatingFailsThenLoads() throws Exception {
        Ui.loginAs("13800000001");
        // The location property is saved and then cleared so locating fails; the finally block
        // puts it back so the retry after the settings screen, and later tests, can locate.
        String location = System.getProperty("bbd.location");
        System.clearProperty("bbd.location");
        Activity main;
        try {
            main = Robolectric.buildActivity(MainActivity.class).setup().get();
            Ui.waitFor("the location failure dialog", () -> ShadowDialog.getLatestDialog() != null
                    && ShadowDialog.getLatestDialog().findViewById(android.R.id.message) != null);
            assertEquals("定位失败，请检查网络或GPS定位服务是否打开？",
                    ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
            // While locating has failed, the city field still shows its in-progress text.
            assertEquals("定位中", Ui.text(main, R.id.tv_city));
            Ui.confirmDialog();
        } finally {
            System.setProperty("bbd.location", location);
        }
        // Confirming the failure dialog must have started the location settings for a result; the
        // intent is taken from that pending start.
        Intent settings = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, settings.getAction());
        // The result is RESULT_CANCELED, so the waits below show that the screen locates again
        // whatever the settings screen returns.
        shadowOf(main).receiveResult(settings, Activity.RESULT_CANCELED, null);
        Ui.waitFor("the located city", () -> "深圳市".equals(Ui.text(main, R.id.tv_city)));
        Ui.waitFor("the premises of the city", () -> Ui.texts(main).contains("南山花园"));
        String texts = Ui.texts(main);
        assertTrue(texts, texts.contains("海景华庭") && texts.contains("89-143") && texts.contains("地铁楼盘"));
        assertFalse(texts, texts.contains("星河湾"));
    }

    @Test
    public void eachAdvertOpensWhatItsJumpTypeSays() throws Exception {
        Activity main = houseHome();
        Ui.waitFor("the banner", () -> find(main.getWindow().getDecorView(), Banner.class) != null);
        ViewPager pager = find(find(main.getWindow().getDecorView(), Banner.class), ViewPager.class);
        // Three adverts are expected for this city, matching the loop bound and the expected set
        // below.
        assertEquals(3, pager.getAdapter().getCount());// the adverts of 深圳市
        pager.setCurrentItem(1, false);
        // Moving to the middle page with no animation lets the pager hold all three pages as
        // children, so each can be clicked by index.
        Ui.waitFor("all pages", () -> pager.getChildCount() == 3);
        while (shadowOf(main).getNextStartedActivity() != null) ;
        Set<String> opened = new HashSet<>();
        for (int i = 0; i < 3; i++) {
            pager.getChildAt(i).performClick();
            Intent intent = shadowOf(main).getNextStartedActivity();
            // An explicit intent is keyed by its class name and premises_id, and an implicit one
            // by its action and data. For example, a detail advert for premises 1 gives the class
            // name followed by ":1".
            opened.add(intent.getComponent() != null ? intent.getComponent().getClassName() + ":" + intent.getIntExtra("premises_id", 0)
                    : intent.getAction() + ":" + intent.getDataString());
        }
        // The expected adverts are compared as sets, so the order of the pages does not matter.
        Set<String> expected = new HashSet<>();
        expected.add(NewPremiseDetailActivity.class.getName() + ":1");
        expected.add(Intent.ACTION_VIEW + ":http://www.example.com/spring-sale");
        expected.add(Intent.ACTION_VIEW + ":" + ServerUrl.SERVER_URL + "mobile/common/advert/customInfo?infoId=7");
        assertEquals(expected, opened);
    }

    @Test
    public void searchShowsThePremisesMatchingTheKeyword() throws Exception {
        Activity main = houseHome();
        Ui.click(main, R.id.tv_search);
        Activity search = Ui.next(main);
        assertTrue(search instanceof MainSearch);
        Ui.waitFor("all premises of the city", () -> Ui.texts(search).contains("海景华庭"));
        // Each row of filters matches the tab at the same index in tabs. The first option of a row
        // is the one the popup must show before it counts as loaded.
        String[][] filters = {{"福田区", "不限"}, {"300万以下", "不限"}, {"五室以上"}, {"商住", "众筹楼盘"}};
        int[] tabs = {R.id.ll_screen_area, R.id.ll_all_price, R.id.ll_apartment, R.id.ll_screen};
        for (int i = 0; i < tabs.length; i++) {// the filter popups, filled from the city's areas, prices and the enums
            View popup = popup(search, tabs[i], filters[i][0]);
            for (String option : filters[i]) Ui.waitFor(option, () -> Ui.texts(popup).contains(option));
            // Each popup is confirmed with nothing chosen, which closes it before the next tab is
            // opened.
            popup.findViewById(R.id.tv_confirm).performClick();
        }
        View areas = popup(search, R.id.ll_screen_area, "福田区");// the filters, chosen as a user does, narrow the list
        clickText(areas, "福田区");
        areas.findViewById(R.id.tv_confirm).performClick();
        // The filter must both keep a 福田区 premises and drop a 南山区 one, which shows that the list
        // was narrowed and not merely reloaded.
        Ui.waitFor("福田区 alone", () -> Ui.texts(search).contains("海景华庭") && !Ui.texts(search).contains("南山花园"));
        // The clear button of the area popup must restore all three premises that the next wait
        // expects.
        popup(search, R.id.ll_screen_area, "福田区").findViewById(R.id.tv_clear).performClick();
        Ui.waitFor("all three again", () -> Ui.texts(search).contains("海景华庭") && Ui.texts(search).contains("南山花园") && Ui.texts(search).contains("前海壹号"));
        View rooms = popup(search, R.id.ll_apartment, "二室");
        clickText(rooms, "二室");
        rooms.findViewById(R.id.tv_confirm).performClick();
        Ui.waitFor("the two-room premises alone", () -> Ui.texts(search).contains("南山花园") && !Ui.texts(search).contains("海景华庭")
                && !Ui.texts(search).contains("前海壹号"));

        Ui.type(search, R.id.et_search, "花园");
        pressEnter(search.findViewById(R.id.et_search));
        Ui.waitFor("the match alone", () -> !Ui.texts(search).contains("海景华庭") && Ui.texts(search).contains("南山花园"));

        Ui.type(search, R.id.et_search, "没有这个楼盘");
        pressEnter(search.findViewById(R.id.et_search));
        // A keyword with no match must leave the list without the row that the previous search
        // showed.
        Ui.waitFor("no rows", () -> !Ui.texts(search).contains("南山花园"));

        Ui.type(search, R.id.et_search, "南山花园");
        pressEnter(search.findViewById(R.id.et_search));
        Ui.waitFor("the match", () -> Ui.texts(search).contains("南山区南海大道2002号"));
        clickText(search, "南山花园");
        Activity detail = Ui.next(search);
        // Tapping the row opens the detail screen with the premises_id of the matched premises.
        assertEquals(2, detail.getIntent().getIntExtra("premises_id", 0));
    }

    /** Opens the filter popup of the tab, once it shows the option. */
    private static View popup(Activity search, int tab, String option) throws Exception {
        // The click opens the popup window, and the application shadow returns the most recently
        // shown one.
        Ui.click(search, tab);
        View popup = shadowOf(search.getApplication()).getLatestPopupWindow().getContentView();
        // The options are filled asynchronously, so the caller gets the popup only after the given
        // option is shown.
        Ui.waitFor(option, () -> Ui.texts(popup).contains(option));
        return popup;
    }

    @Test
    public void searchLoadsTheNextPageAtTheEndOfTheList() throws Exception {
        Ui.loginAs("13800000002");
        Store store = Ui.backend().store;
        // The store is locked while rows are inserted, as other tests here do whenever they change
        // it. The test counts on eleven premises of one city being more than one page of results.
        synchronized (store) {// a city of eleven premises
            for (int i = 1; i <= 11; i++) store.insert("premises", "premisesId", new JSONObject().fluentPut("premisesName", "惠州楼盘" + i).fluentPut("city", "惠州市"));
        }
        // Requests made after this call carry 惠州市 as their city, so the search lists the seeded
        // premises; it is set back to 深圳市 at the end.
        OKHttpUtils.addFinalParams("city", "惠州市");
        Activity search = Ui.open(MainSearch.class, new Intent());
        // The last seeded row can only be laid out once the search has loaded the next page.
        Ui.waitFor("the second page", () -> laidOutRow(search, "惠州楼盘11") != null);
        OKHttpUtils.addFinalParams("city", "深圳市");
    }

    @Test
    public void hotEventsListTheActivitiesOfTheCity() throws Exception {
        Activity main = houseHome();
        Ui.click(main, R.id.ll_f1_05);
        Activity events = Ui.next(main);
        assertTrue(events instanceof HotEventActivity);
        Ui.waitFor("the activities", () -> Ui.texts(events).contains("海景华庭看房团"));
        String texts = Ui.texts(events);
        assertTrue(texts, texts.contains("南山花园样板间开放日") && texts.contains("2019-06-08 09:30"));
        assertFalse(texts, texts.contains("星河湾江景品鉴会"));// 广州市
        // The event that appears first in the text is the newer one, so comparing the two
        // positions checks the order of the list.
        assertTrue(texts, texts.indexOf("南山花园样板间开放日") < texts.indexOf("海景华庭看房团"));// newest first
        clickText(events, "海景华庭看房团");
        // Tapping an event starts a view of its link, which is read from the data of the started
        // intent.
        assertEquals("https://www.example.com/activity/1", shadowOf(events).getNextStartedActivity().getDataString());
    }
}
