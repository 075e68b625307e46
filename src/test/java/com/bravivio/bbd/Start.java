/*
 * Runs a first-time user's path through the app under Robolectric and prints what each screen
 * shows. It starts the backend server and builds the welcome activity. It then moves the guide
 * pager to its last page and taps it, accepts the agreement, and logs in. Last, it waits for the
 * main screen's home feed. Each screen is built from the intent that the previous one started,
 * through Ui.next. The show method prints the screen's visible texts and the latest toast.
 */
package com.bravivio.bbd;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.widget.CheckBox;

import com.bravivio.bbd.activity.login.WelcomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app: the backend stand-in, then the manifest's launcher activity under Robolectric,
 * following the screens a first-time user goes through and printing each one's visible texts.
 * Run with: mvn -B -q test -Dtest=Start -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
    @Test
    public void start() throws Exception {
        // Ui.backend runs before any activity exists, because it sets the server URL and location
        // system properties that the screens start with.
        System.out.println("backend stand-in at " + Ui.backend().url());
        Activity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        show(welcome);
        ViewPager pager = welcome.findViewById(R.id.viewPager);
        pager.setCurrentItem(pager.getAdapter().getCount() - 1);
        System.out.println("(guide: last page " + pager.getAdapter().getCount() + " of " + pager.getAdapter().getCount() + ", tapped)");
        // The pager's last child view is tapped, and that tap is what moves the guide on to the
        // agreement screen.
        pager.getChildAt(pager.getChildCount() - 1).performClick();
        Activity xieyi = Ui.next(welcome);
        show(xieyi);
        ((CheckBox) xieyi.findViewById(R.id.cb_xieyi)).setChecked(true);
        Ui.click(xieyi, R.id.tv_sure);
        Activity login = Ui.next(xieyi);
        show(login);
        System.out.println("(logging in as the stand-in's broker 13800000001 / 123456)");
        Ui.logIn(login, "13800000001", "123456");
        Activity main = Ui.next(login);
        // The feed arrives asynchronously. waitFor keeps running the main looper until a premises
        // of the located city appears.
        Ui.waitFor("the home feed: the premises of the located city", () -> Ui.texts(main).contains("海景华庭"));
        show(main);
    }

    static void show(Activity activity) {
        System.out.println("==== " + activity.getClass().getSimpleName() + " ====");
        System.out.print(Ui.texts(activity));
        // The latest toast can come from an earlier screen, because nothing here clears it between
        // calls.
        CharSequence toast = org.robolectric.shadows.ShadowToast.getTextOfLatestToast();
        if (toast != null) System.out.println("(toast: " + toast + ")");
    }
}
