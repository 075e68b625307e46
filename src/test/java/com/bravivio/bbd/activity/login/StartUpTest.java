/*
 * Robolectric tests of the start-up path. The welcome pager hands off to the agreement screen.
 * That screen allows login only once its checkbox is ticked, and it opens its two documents as
 * VIEW intents. The launch screen then goes either to login or to the main tabs, depending on the
 * cached user. Ui.backend() runs once for the whole class, before any test. The guide test depends
 * on the state left by its own first half, because the second WelcomeActivity is expected to
 * finish at once.
 */
package com.bravivio.bbd.activity.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.CheckBox;

import com.bravivio.bbd.AppContext;
import com.bravivio.bbd.R;
import com.bravivio.bbd.Ui;
import com.bravivio.bbd.activity.MainActivity;
import com.bravivio.bbd.entity.BrokerActionEntity;
import com.bravivio.bbd.entity.BrokerInfo;
import com.bravivio.bbd.entity.RoleEntity;
import com.bravivio.bbd.server.ServerUrl;
import com.hyphenate.easeui.utils.SPUtils;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** A1–A4: the guide, the agreement gate and its links, the splash. */
@RunWith(RobolectricTestRunner.class)
public class StartUpTest {
    /**
     * Runs once for the class rather than before each test, so every test here talks to the same
     * backend.
     */
    @BeforeClass
    public static void backend() throws Exception {
        Ui.backend();
    }

    @Test
    public void guideLeadsToTheAgreementOnceOnly() throws Exception {
        Activity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        ViewPager pager = welcome.findViewById(R.id.viewPager);
        // Moves to the last page first; the click below then goes to the pager's last attached
        // child, where the hand-off to the agreement is expected.
        pager.setCurrentItem(pager.getAdapter().getCount() - 1);
        pager.getChildAt(pager.getChildCount() - 1).performClick();
        assertTrue(Ui.next(welcome) instanceof XieYiActivity);

        // This is the "once only" half: with the guide already passed, a second launch is expected
        // to finish immediately and forward straight to XieYiActivity.
        Activity again = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        assertTrue(again.isFinishing());
        assertEquals(XieYiActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void agreementMustBeTickedBeforeLogin() throws Exception {
        Activity xieyi = Robolectric.buildActivity(XieYiActivity.class).setup().get();
        Ui.click(xieyi, R.id.tv_sure);
        // Without the tick, the confirm button only shows this toast and the screen stays open.
        assertEquals("请选择是否同意大城楼盘管理 《用户协议》与《隐私政策》", ShadowToast.getTextOfLatestToast());
        assertFalse(xieyi.isFinishing());

        ((CheckBox) xieyi.findViewById(R.id.cb_xieyi)).setChecked(true);
        Ui.click(xieyi, R.id.tv_sure);
        // Ticking stores the "xieyi" flag as true in preferences before the screen moves on to
        // login.
        assertTrue(SPUtils.getBoolPreferences(xieyi, "xieyi", false));
        assertTrue(Ui.next(xieyi) instanceof LoginActivity);
    }

    @Test
    public void agreementLinksOpenTheirPages() {
        Activity xieyi = Robolectric.buildActivity(XieYiActivity.class).setup().get();
        Ui.click(xieyi, R.id.tv_xieyi);
        Intent page = shadowOf(xieyi).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        // Both links open the same server page, told apart only by the set query parameter: 1 for
        // the agreement link and 12 for the privacy link.
        assertEquals(ServerUrl.registerXieYi + "?set=1", page.getDataString());
        Ui.click(xieyi, R.id.tv_privacy);
        assertEquals(ServerUrl.registerXieYi + "?set=12", shadowOf(xieyi).getNextStartedActivity().getDataString());
    }

    @Test
    public void splashGoesToLoginWithoutAUser() throws Exception {
        // This test saves no user, so the splash is expected to choose login.
        Activity launch = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        assertTrue(Ui.next(launch) instanceof LoginActivity);
    }

    @Test
    public void splashOpensTheTabsOfACachedUsersBranch() throws Exception {
        // Expected tab labels per loop index: row 0 is for branchType 0 and row 1 is for
        // branchType 2.
        String[][] tabs = {{"首页", "消息", "我的"}, {"房产", "客户", "我的"}};
        for (int branchType = 0; branchType < 2; branchType++) {
            BrokerInfo user = new BrokerInfo();
            user.setBrokerId(7);
            // branchType * 2 maps the loop index 0 and 1 to branch types 0 and 2.
            user.setBranchType(branchType * 2);
            BrokerActionEntity action = new BrokerActionEntity();
            // Both the user and its action get empty RoleEntity objects; only the broker id and
            // the branch type carry values.
            action.setRole(new RoleEntity());
            user.setRole(new RoleEntity());
            user.setBrokerAction(action);
            // The saved user is what the splash reads to pick MainActivity over login.
            AppContext.getInstance().saveUserInfo(user);
            Activity launch = Robolectric.buildActivity(LaunchActivity.class).setup().get();
            Activity main = Ui.next(launch);
            assertTrue(main instanceof MainActivity);
            String texts = Ui.texts(main);
            // The whole screen text is the failure message, so a missing tab shows what was
            // actually on screen.
            for (String tab : tabs[branchType]) assertTrue(texts, texts.contains(tab));
        }
    }
}
