package com.bravivio.bbd;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.bravivio.bbd.activity.login.LoginActivity;
import com.bravivio.bbd.entity.BrokerInfo;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import backend.BackendServer;
import backend.BrokerApi;

/** Test helpers: the backend stand-in, waiting on the main looper, following started screens, reading and finding views. */
public class Ui {
    /**
     * Controllers of screens opened through openKept or nextKept. Only closeAll empties it.
     */
    private static final List<ActivityController<?>> kept = new ArrayList<>();

    /** Starts the backend stand-in once, and points the app and the location stand-in at this machine. */
    public static BackendServer backend() throws Exception {
        BackendServer server = BackendServer.shared();
        // These are system properties, so they outlive the test. Every call sets the same values
        // again, which restores a test's own change.
        System.setProperty("bbd.server.url", server.url());
        // Format is city, longitude, latitude. Tests clear this property to get no location.
        System.setProperty("bbd.location", "深圳市,114.057868,22.543099");
        return server;
    }

    /** Logs in as a broker of the stand-in, as the login screen does: the agreement's set-up done, the user saved, the final params set. */
    public static BrokerInfo loginAs(String phone) throws Exception {
        // The JSON round trip turns the stored row into a BrokerInfo the same way a parsed reply
        // would be.
        BrokerInfo user = JSON.parseObject(BrokerApi.view(backend().store, backend().store.find("brokers", "brokerPhone", phone)).toJSONString(), BrokerInfo.class);
        // The user must be saved before init and initFinalParam run.
        AppContext.getInstance().saveUserInfo(user);
        AppContext.getInstance().init();
        AppContext.getInstance().initFinalParam("深圳市");
        return user;
    }

    /** The login screen, with the phone and password typed, the terms accepted and 登录 tapped. */
    public static Activity loginScreen(String phone, String password) {
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        logIn(login, phone, password);
        return login;
    }

    /** Types the phone and password in the login screen, accepts the terms and taps 登录. */
    public static void logIn(Activity login, String phone, String password) {
        type(login, R.id.edit_user_phone, phone);
        type(login, R.id.edit_user_password, password);
        ((CheckBox) login.findViewById(R.id.cb_xieyi)).setChecked(true);
        click(login, R.id.btn_login);
    }

    /** Taps the positive button of the dialog shown last. */
    public static void confirmDialog() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the work the button posted, so callers can check its effects right away.
        ShadowLooper.idleMainLooper();
    }

    /** Runs the main looper (and its delayed tasks) until the condition holds; fails after 10 s. */
    public static void waitFor(String what, BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            // Idling before the first check lets work that is already posted count.
            ShadowLooper.idleMainLooper();
            if (condition.getAsBoolean()) return;
            // The deadline is wall time and is checked after the condition, so a condition met on
            // the last pass still succeeds.
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting for " + what);
            // The real sleep lets backend threads deliver replies. idleFor then moves the paused
            // clock on 100 ms, so delayed posts run.
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    /** Waits for the latest toast to show exactly the text. */
    public static void waitForToast(String text) throws InterruptedException {
        waitFor("the toast " + text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Waits for the activity to start another one, then creates and shows it. */
    public static <T extends Activity> T next(Activity from) throws InterruptedException {
        Intent started = nextStarted(from);
        return open(classOf(started), started);
    }

    /** Waits for the activity to start a screen, and returns its intent; intents with no component (a permission request, a web page) are passed over. */
    private static Intent nextStarted(Activity from) throws InterruptedException {
        // A one-slot array, because the lambda cannot assign a local.
        final Intent[] started = new Intent[1];
        // Each poll drains intents with no component. Taken intents leave the shadow's queue, so
        // none is returned twice.
        waitFor("a screen started from " + from.getClass().getSimpleName(), () -> {
            while ((started[0] = shadowOf(from).getNextStartedActivity()) != null && started[0].getComponent() == null) ;
            return started[0] != null;
        });
        return started[0];
    }

    public static <T extends Activity> T open(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The activity class an intent names. */
    @SuppressWarnings("unchecked")
    private static <T extends Activity> Class<T> classOf(Intent intent) {
        try {
            // The intent must name a component. nextStarted only returns ones that do.
            return (Class<T>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Like open, keeping the screen for closeAll. */
    public static <T extends Activity> T openKept(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        kept.add(controller);
        return controller.get();
    }

    /** Like next, keeping the screen for closeAll. */
    public static <T extends Activity> T nextKept(Activity from) throws InterruptedException {
        Intent started = nextStarted(from);
        return openKept(classOf(started), started);
    }

    /** Closes the screens kept since the last call (after each test), so that they leave EventBus. */
    public static void closeAll() {
        try {
            // pause, stop and destroy run in lifecycle order, as the activities expect.
            for (ActivityController<?> c : kept) c.pause().stop().destroy();
        } finally {
            // Cleared in finally, so a destroy that throws does not leave controllers to be
            // destroyed again in the next test.
            kept.clear();
        }
    }

    // ---- reading views

    /** The texts of the activity's visible text views and the hints of its empty fields, one line each. */
    public static String texts(Activity activity) {
        return texts(activity.getWindow().getDecorView(), true);
    }

    /** The texts of the visible text views under the view (the view itself included), one line each; empty ones and hints are left out. */
    public static String texts(View view) {
        return texts(view, false);
    }

    private static String texts(View view, boolean hints) {
        StringBuilder out = new StringBuilder();
        collect(view, hints, out);
        return out.toString();
    }

    private static void collect(View view, boolean hints, StringBuilder out) {
        // A view that is not visible hides its whole subtree, not only itself.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            // The hint stands in only for an empty EditText, and only when hints are asked for.
            if (hints && text.length() == 0 && view instanceof EditText) text = ((EditText) view).getHint();
            // getHint may return null. Empty texts are left out either way.
            if (text != null && text.length() > 0) out.append(text).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), hints, out);
        }
    }

    /** The text of the activity's text view with that id. */
    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The text of the text view with that id under the view. */
    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    // ---- finding views

    /** The view of the tab page (a fragment in one of the activity's fragments) whose arguments hold that info_type, or null. */
    public static View tab(FragmentActivity activity, int type) {
        // A page with no info_type reads -9, so it matches only when -9 is asked for.
        for (Fragment page : pages(activity))
            if (page.getArguments() != null && page.getArguments().getInt("info_type", -9) == type) return page.getView();
        return null;
    }

    /** The page of that type among the tab pages. */
    public static <F extends Fragment> F page(FragmentActivity activity, Class<F> type) {
        for (Fragment f : pages(activity)) if (type.isInstance(f)) return type.cast(f);
        throw new AssertionError("no page " + type.getSimpleName());
    }

    /** The tab pages: the fragments in the activity's fragments. */
    public static List<Fragment> pages(FragmentActivity activity) {
        List<Fragment> pages = new ArrayList<>();
        // This goes one level deep only. Fragments nested below the pages are not listed.
        for (Fragment tabs : activity.getSupportFragmentManager().getFragments()) pages.addAll(tabs.getChildFragmentManager().getFragments());
        return pages;
    }

    /** Tears the page's view down and builds it again, the page itself kept, as a pager does with a page it leaves and comes back to. */
    public static void rebuildView(Fragment page) {
        // commitNow on each step, so the view is torn down before attach builds it again.
        page.getFragmentManager().beginTransaction().detach(page).commitNow();
        page.getFragmentManager().beginTransaction().attach(page).commitNow();
    }

    /** The first view of the type under the view (the view itself included, depth first), or null. */
    public static <T extends View> T find(View view, Class<T> type) {
        return find(view, type, null);
    }

    /** The first view of the type under the view whose text equals the text (any text when it is null), or null. */
    public static <T extends View> T find(View view, Class<T> type, String text) {
        // Text may only be given with a TextView type, because the cast to TextView runs whenever
        // text is not null.
        if (type.isInstance(view) && (text == null || text.equals(((TextView) view).getText().toString()))) return type.cast(view);
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type, text);
                if (found != null) return found;
            }
        return null;
    }

    /** The first text view (a field or a button too, seen or not) under the view showing exactly the text, or null. */
    public static TextView withText(View view, String text) {
        return find(view, TextView.class, text);
    }

    /** Taps the row showing the text: the nearest clickable view holding the first visible text view (not a field) showing exactly that text. */
    public static void clickText(Activity activity, String text) {
        clickText(activity.getWindow().getDecorView(), text);
    }

    /** As clickText on an activity, under the view (a popup's content, say). */
    public static void clickText(View root, String text) {
        TextView found = shown(root, text);
        if (found == null) throw new AssertionError("no view shows " + text);
        // The text view must sit under some view that has a click listener, or the climb runs off
        // the top of the tree.
        View v = found;
        while (!v.hasOnClickListeners()) v = (View) v.getParent();
        v.performClick();
    }

    private static TextView shown(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) return null;
        // Fields are skipped, so typed input with the same text is never taken for the row.
        if (view instanceof TextView && !(view instanceof EditText) && text.equals(((TextView) view).getText().toString())) return (TextView) view;
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = shown(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        return null;
    }

    // ---- list rows

    /**
     * The row of a list under the view whose visible texts contain the text, or null: the lists (RecyclerViews) are searched
     * in order, each as it stands, without laying it out again.
     */
    public static View row(View view, String text) {
        // Inside a list only its attached rows are checked. A list nested in a row is never
        // reached, and rows scrolled out are missed.
        if (view instanceof RecyclerView) {
            RecyclerView list = (RecyclerView) view;
            for (int i = 0; i < list.getChildCount(); i++)
                if (texts(list.getChildAt(i)).contains(text)) return list.getChildAt(i);
            return null;
        }
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = row(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        return null;
    }

    /** The row of the activity's first list whose visible texts contain the text, or null; the list must be there, and is laid out first. */
    public static View laidOutRow(Activity activity, String text) {
        RecyclerView list = find(activity.getWindow().getDecorView(), RecyclerView.class);
        assertNotNull(list);
        return laidOutRow(list, text);
    }

    /** The row of the first list under the view whose visible texts contain the text, or null (also with no view or no list); the list is laid out first. */
    public static View laidOutRow(View root, String text) {
        RecyclerView list = root == null ? null : find(root, RecyclerView.class);
        if (list == null) return null;
        // A fixed 1080 px width with at most 4000 px of height. Only rows that fit in that height
        // get views to search.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        return row(list, text);
    }

    /** The adapter position of the first row shown whose texts hold a line equal to the text, or -1. */
    public static int position(RecyclerView list, String text) {
        // Wrapping both sides in newlines makes this a whole-line match, so "W" finds the header
        // line W but not a line such as "WX".
        for (int i = 0; i < list.getChildCount(); i++)
            if (("\n" + texts(list.getChildAt(i))).contains("\n" + text + "\n")) return list.getChildAdapterPosition(list.getChildAt(i));
        return -1;
    }

    // ---- input

    public static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    public static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
    }

    /** Presses the enter key on the view (a search field). */
    public static void pressEnter(View view) {
        // Only ACTION_DOWN is sent, so a listener that acts on key up sees nothing.
        view.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
    }

    /** A new small image in the app's pictures folder, where the album stand-in lists it. */
    public static File newImage(Activity activity, String name) throws IOException {
        File dir = activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        // nanoTime in the name keeps repeated calls from reusing a file.
        File image = new File(dir, name + System.nanoTime() + ".png");
        try (FileOutputStream out = new FileOutputStream(image)) {
            // A 60x40 PNG, just large enough to be a real, decodable image.
            Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return image;
    }

    /** After a tap opened the album from the activity: puts a new image in the pictures folder, picks it and hands the album's result back. */
    public static File pickImage(Activity from) throws InterruptedException, IOException {
        File image = newImage(from, "pick");
        Activity album = next(from);
        pickInAlbum(album, image);
        // The album must have finished with its result before that result is handed back.
        assertTrue(album.isFinishing());
        // Separately built activities exchange no results, so the album's code and data are handed
        // to from by hand.
        shadowOf(from).receiveResult(album.getIntent(), shadowOf(album).getResultCode(), shadowOf(album).getResultIntent());
        return image;
    }

    /** Taps the image's row in the album stand-in. */
    public static void pickInAlbum(Activity album, File image) {
        ListView list = find(album.getWindow().getDecorView(), ListView.class);
        // The image must be listed. The walk stops only at the first item equal to the file.
        int position = 0;
        while (!image.equals(list.getAdapter().getItem(position))) position++;
        // No row view is needed for the click. The position also serves as the id.
        list.performItemClick(null, position, position);
    }
}
