/*
 * Robolectric tests for choosing the working city. The first test logs in, goes from the main
 * screen to the province list and then the city list, and picks a city. It checks the city final
 * parameter, the header and the home feed, then relocates back. The second test inserts a closed
 * city into the backend store and checks that picking it is refused. It then clears the
 * bbd.location property to make locating fail, and finally checks that locating with the property
 * restored takes the located city and closes the screen.
 */
package com.bravivio.bbd.activity.address;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.alibaba.fastjson.JSONObject;
import com.bravivio.android.base.utils.OKHttpUtils;
import com.bravivio.bbd.R;
import com.bravivio.bbd.Ui;
import com.bravivio.bbd.activity.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import backend.Store;

/** I1: the working city, picked by province and city or located. */
@RunWith(RobolectricTestRunner.class)
public class CityTest {
    /**
     * The backend store, fetched before each test, into which tests insert rows that the server
     * then serves.
     */
    private Store store;

    @Before
    public void backend() throws Exception {
        store = Ui.backend().store;
    }

    @Test
    public void choosingACityMovesTheHomeFeedThere() throws Exception {
        Ui.loginAs("13800000001");
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Waits for both the city label and a premises of the located city, so that the later
        // change of city is not mistaken for the first load.
        Ui.waitFor("the located home", () -> "深圳市".equals(Ui.text(main, R.id.tv_city)) && Ui.texts(main).contains("海景华庭"));
        Ui.click(main, R.id.ll_location);
        Activity provinces = Ui.next(main);
        assertTrue(provinces instanceof ProvinceActivity);
        assertEquals("深圳市", Ui.text(provinces, R.id.tv_city));
        Ui.waitFor("the provinces", () -> Ui.texts(provinces).contains("湖南省"));
        Ui.clickText(provinces, "广东省");
        Activity cities = Ui.next(provinces);
        assertTrue(cities instanceof CityActivtiy);
        Ui.waitFor("the cities", () -> Ui.texts(cities).contains("东莞市"));
        String texts = Ui.texts(cities);
        // The whole screen text is the assertion message, so a failure shows what was listed. The
        // G header shows that the list is grouped by letter. The absence of 长沙市, which belongs to
        // another province, shows that only the picked province's cities are listed.
        assertTrue(texts, texts.contains("广州市") && texts.contains("\nG\n") && !texts.contains("长沙市"));

        Ui.clickText(cities, "广州市");
        // Picking an open city finishes both the city screen and the province screen under it.
        assertTrue(cities.isFinishing() && provinces.isFinishing());
        assertEquals("广州市", OKHttpUtils.getFinalParams("city"));
        assertEquals("广州市", Ui.text(main, R.id.tv_city));
        Ui.waitFor("the premises of the new city", () -> Ui.texts(main).contains("星河湾"));
        // The old city's premises must be gone, not merely joined by the new city's ones.
        assertFalse(Ui.texts(main).contains("海景华庭"));

        // 重新定位 (bbd.location 深圳市) reloads the home with the located city's premises
        Ui.click(main, R.id.ll_location);
        // tv_location on the newly opened province screen takes the city found by locating, which
        // bbd.location sets to 深圳市.
        Ui.click(Ui.next(main), R.id.tv_location);
        Ui.waitFor("the located city's premises", () -> "深圳市".equals(Ui.text(main, R.id.tv_city)) && Ui.texts(main).contains("海景华庭"));
        assertFalse(Ui.texts(main).contains("星河湾"));
    }

    @Test
    public void aClosedCityIsRefusedAndTheLocatedCityCanBeTaken() throws Exception {
        Ui.loginAs("13800000002");
        // A nanoTime suffix keeps the name unique in the shared store across tests and runs. For
        // example, a remainder of 12345 gives 未开通12345市.
        String closed = "未开通" + System.nanoTime() % 100000 + "市";
        JSONObject city = new JSONObject();
        // Gives ids from 430 to 4399, all under province 43, which the city screen is opened with
        // below.
        city.put("cityId", "43" + System.nanoTime() % 100);
        city.put("city", closed);
        city.put("provinceId", "43");
        city.put("cityAllLetter", "weikaitong");
        city.put("cityAllFirstLetter", "W");
        // cityOpen 0 is the value that makes picking this city produce the 此城市未开通 toast.
        city.put("cityOpen", 0);
        // The insert holds the store's lock, as the seeding helpers in ClientBookTest also do.
        synchronized (store) {
            store.insert("cities", "id", city);
        }
        // Sets the current city directly, so the city screen's header shows 东莞市 without passing
        // through the main screen.
        OKHttpUtils.addFinalParams("city", "东莞市");
        Activity cities = Ui.open(CityActivtiy.class, new Intent().putExtra(CityActivtiy.EXTRA_PROVINCE_ID, "43"));
        assertEquals("东莞市", Ui.text(cities, R.id.tv_city));
        Ui.waitFor("the cities", () -> Ui.texts(cities).contains(closed));
        Ui.clickText(cities, closed);
        assertEquals("此城市未开通", ShadowToast.getTextOfLatestToast());
        assertFalse(cities.isFinishing());
        assertEquals("东莞市", OKHttpUtils.getFinalParams("city"));

        Activity provinces = Ui.open(ProvinceActivity.class, new Intent());
        String location = System.getProperty("bbd.location");
        // With the property cleared, locating finds nothing. The finally block restores it so that
        // the retry below and any later test still have a location.
        System.clearProperty("bbd.location");
        try {
            Ui.click(provinces, R.id.tv_location);
            Ui.waitForToast("暂未定位");
            assertFalse(provinces.isFinishing());
        } finally {
            System.setProperty("bbd.location", location);
        }
        // With the property back, locating succeeds. The city is set asynchronously, and the
        // province screen finishes.
        Ui.click(provinces, R.id.tv_location);
        Ui.waitFor("the located city taken", () -> "深圳市".equals(OKHttpUtils.getFinalParams("city")));
        assertTrue(provinces.isFinishing());
    }
}
