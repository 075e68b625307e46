/*
 * Covers the "me" tab header for both branches, and the feedback, FAQ and about screens. A @Before
 * method fetches the backend's Store anew for each test. Tests create their own broker through
 * PersonalTest.newBroker and log in with Ui.loginAs. They then drive a screen and check either its
 * shown text or the row the Store recorded from the app's request.
 */
package com.bravivio.bbd.activity.myself;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.bravivio.bbd.R;
import com.bravivio.bbd.Ui;
import com.bravivio.bbd.activity.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.Store;

/** G1 the "me" tab header of both branches; G9 feedback, G10 FAQ, G11 about. */
@RunWith(RobolectricTestRunner.class)
public class MeTabTest {
    /**
     * Lets tests insert rows directly and read back what the app posted.
     */
    private Store store;

    @Before
    public void backend() throws Exception {
        store = Ui.backend().store;
    }

    @Test
    public void meTabShowsTheBrokersNameAndPosition() throws Exception {
        JSONObject dcxj = PersonalTest.newBroker(store, 0, "R_BROKER");
        Ui.loginAs(dcxj.getString("brokerPhone"));
        // The returned object is edited after login, on the expectation that the backend serves
        // this same object. The server's name then differs from the cached user's name.
        dcxj.put("brokerName", "服务端新名" + dcxj.get("brokerId"));// the tab shows the server's name over the cached one
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Polls because the profile arrives asynchronously; the role label of a branch-0 R_BROKER
        // is checked only once the name shows.
        Ui.waitFor("the server's name", () -> Ui.texts(main).contains(dcxj.getString("brokerName")));
        assertEquals("置业顾问", Ui.text(main, R.id.text_work));

        // A branch-2 broker with role R_MANAGER: its work line joins role and shop with " | ", and
        // the store-management row must be visible.
        JSONObject fcgs = PersonalTest.newBroker(store, 2, "R_MANAGER");
        Ui.loginAs(fcgs.getString("brokerPhone"));
        Activity house = Robolectric.buildActivity(MainActivity.class).setup().get();
        Ui.waitFor("the role and shop", () -> "店长 | 安居房产南山分公司".equals(Ui.text(house, R.id.text_work)));
        assertEquals(fcgs.getString("brokerName"), Ui.text(house, R.id.text_name));
        assertEquals(View.VISIBLE, house.findViewById(R.id.ll_store_manage).getVisibility());
    }

    @Test
    public void feedbackIsStoredWithItsType() throws Exception {
        JSONObject me = PersonalTest.newBroker(store, 2, "R_BROKER");
        Ui.loginAs(me.getString("brokerPhone"));
        Activity screen = Ui.open(FeedbackActivity.class, new Intent());
        Ui.type(screen, R.id.etPhone, me.getString("brokerPhone"));
        // Submitting with only the phone filled is refused at once, because the content is checked
        // before any request is sent.
        Ui.click(screen, R.id.ll_right);
        assertEquals("请填写要反馈的内容", ShadowToast.getTextOfLatestToast());

        Ui.click(screen, R.id.tvProblemType);
        // Chooses the type by its label in the latest dialog; the stored row must then record
        // targetType 1.
        Ui.withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "用户体验").performClick();
        Ui.type(screen, R.id.etProblem, "报备列表希望能按楼盘筛选");
        Ui.click(screen, R.id.ll_right);
        // The screen closes only after the post succeeds, so the store row is looked up after
        // that.
        Ui.waitFor("the screen closed", screen::isFinishing);
        JSONObject row = store.find("feedbacks", "adviceContent", "报备列表希望能按楼盘筛选");
        assertEquals(1, row.getIntValue("targetType"));
        assertEquals(me.get("brokerId"), row.get("brokerId"));
        assertEquals(me.getString("brokerPhone"), row.getString("contact"));
    }

    @Test
    public void faqListsAnswersAndSearchesThem() throws Exception {
        // The FAQ needs a logged-in user; an existing account is used instead of a new broker.
        Ui.loginAs("13800000001");
        Activity screen = Ui.open(QuestionActivity.class, new Intent());
        Ui.waitFor("the FAQ", () -> Ui.texts(screen).contains("如何报备客户？"));
        assertTrue(Ui.texts(screen).contains("在首页或楼盘详情点击“报备”"));

        EditText search = screen.findViewById(R.id.etSearch);
        search.setText("门店");
        // The search runs on the keyboard's search action, not on text change. The result must
        // contain the matching question and drop the unrelated one.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Ui.waitFor("the search result", () -> Ui.texts(screen).contains("如何更换所属门店？"));
        assertFalse(Ui.texts(screen).contains("如何报备客户？"));
    }

    @Test
    public void aboutShowsTheVersion() {
        Activity screen = Ui.open(AboutOursActivity.class, new Intent());
        // No one is logged in for this test; only the version label is read.
        assertEquals("大城楼盘管理 V 1.0", Ui.text(screen, R.id.text_edition));
    }
}
