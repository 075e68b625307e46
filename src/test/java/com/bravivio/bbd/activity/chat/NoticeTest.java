/*
 * Checks three notice screens in Robolectric by inserting notice rows straight into the backend
 * store and tapping them. System messages list type 0 notices addressed to receiver 1 or to
 * everyone, but not those for receiver 2 or of other types. Premises news opens the premises a
 * notice targets, and activity reminders open their web page. A static counter makes each title
 * unique and sets its timestamp's seconds. tap() waits for a title, clicks it and returns the
 * intent of the activity the click started.
 */
package com.bravivio.bbd.activity.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.alibaba.fastjson.JSONObject;
import com.bravivio.bbd.Ui;
import com.bravivio.bbd.activity.home.NewPremiseDetailActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.Store;

/** H3 system messages, H4 premises news, H5 activity reminders: the broker's notices listed, a row opens what it names. */
@RunWith(RobolectricTestRunner.class)
public class NoticeTest {
    /**
     * Static, so it keeps counting across test methods and titles stay unique for the whole run;
     * the same count fills the seconds of each timestamp.
     */
    private static int seq;
    private Store store;

    /**
     * Runs before every test: it fetches the store and logs in as the same broker each time.
     */
    @Before
    public void setUp() throws Exception {
        store = Ui.backend().store;
        Ui.loginAs("13800000001");
    }

    /** A new notice, newer than the seeded ones; receiver null = every broker. Returns its (unique) title. */
    private String notice(int type, Integer receiver, int jumpType, Object target) {
        JSONObject row = new JSONObject();
        String title = "消息H" + type + "-" + (++seq);
        row.put("noticeType", type);
        row.put("noticeTitle", title);
        row.put("noticeContent", title + "的内容");
        row.put("noticeDateTime", String.format("2099-01-01 00:00:%02d", seq));
        row.put("noticeJumpType", jumpType);
        row.put(jumpType == 1 ? "noticeUrl" : "targetId", target);
        // Leaving receiverId out entirely, rather than writing it as null, is what marks the
        // notice for every broker.
        if (receiver != null) row.put("receiverId", receiver);
        store.insert("notices", "noticeId", row);
        return title;
    }

    /** Taps the row titled so; returns the screen it started (null if none). */
    private Intent tap(Activity screen, String title) throws Exception {
        // The list loads asynchronously, so the wait keeps the click from missing a row that has
        // not appeared yet.
        Ui.waitFor(title, () -> Ui.texts(screen).contains(title));
        Ui.clickText(screen, title);
        // Robolectric's getNextStartedActivity removes the intent it returns from the queue, so
        // each tap sees only what its own click started.
        return shadowOf(screen).getNextStartedActivity();
    }

    /**
     * A premises target opens the new-premises detail with the target id as the int extra
     * premises_id.
     */
    private static void assertPremises(int premisesId, Intent started) {
        assertEquals(NewPremiseDetailActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(premisesId, started.getIntExtra("premises_id", 0));
    }

    /**
     * Inserts five notices, opens the system message screen and taps three of them. The one
     * without a scheme opens with http added, the tel one opens nothing, and the premises one
     * opens premises 2; receiver 2's notice and the type 4 notice are not listed.
     */
    @Test
    public void systemMessagesListTheBrokersOwnAndOpenTheirPremisesOrWebPage() throws Exception {
        String others = notice(0, 2, 0, 1);          // 发给另一位经纪人
        String news = notice(4, null, 0, 1);         // 另一类消息
        String premises = notice(0, null, 0, 2);
        String tel = notice(0, 1, 1, "tel:10086");
        String noScheme = notice(0, 1, 1, "news.server.example/h3");
        // Opened after all the inserts so its first load includes them.
        Activity screen = Ui.open(SystemMsgActivity.class, new Intent());

        Intent web = tap(screen, noScheme);
        assertEquals(Intent.ACTION_VIEW, web.getAction());
        assertEquals("http://news.server.example/h3", web.getDataString());
        assertNull("only http and https pages open", tap(screen, tel));
        assertPremises(2, tap(screen, premises));
        String texts = Ui.texts(screen);
        assertTrue(texts, texts.contains(premises + "的内容"));
        // Neither the notice addressed to receiver 2 nor the type 4 notice may appear.
        assertFalse(texts, texts.contains(others) || texts.contains(news));
    }

    @Test
    public void premisesNewsOpenThePremisesTheyName() throws Exception {
        String title = notice(4, null, 0, 3);
        // The premises news screen lists type 4 notices addressed to everyone and shows its own
        // heading text.
        Activity screen = Ui.open(PremisesDyncActivity.class, new Intent());
        assertPremises(3, tap(screen, title));
        assertTrue(Ui.texts(screen).contains("楼盘动态"));
    }

    @Test
    public void activityRemindersOpenTheirPage() throws Exception {
        // A type 5 reminder for receiver 1 with an https page, which the reminder screen must open
        // unchanged.
        String title = notice(5, 1, 1, "https://www.server.example/activity/h5");
        Activity screen = Ui.open(HuodongDialogActivity.class, new Intent());
        Intent web = tap(screen, title);
        assertEquals(Intent.ACTION_VIEW, web.getAction());
        assertEquals("https://www.server.example/activity/h5", web.getDataString());
    }
}
