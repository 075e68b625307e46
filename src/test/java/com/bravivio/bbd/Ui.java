package com.bravivio.bbd;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

import com.alibaba.fastjson.JSON;
import com.bravivio.bbd.entity.BrokerInfo;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import backend.BackendServer;
import backend.BrokerApi;

/** Test helpers: the backend stand-in, waiting on the main looper, following started screens, reading texts. */
public class Ui {
    /** Starts the backend stand-in once, and points the app and the location stand-in at this machine. */
    public static BackendServer backend() throws Exception {
        BackendServer server = BackendServer.shared();
        System.setProperty("bbd.server.url", server.url());
        System.setProperty("bbd.location", "深圳市,114.057868,22.543099");
        return server;
    }

    /** Logs in as a broker of the stand-in, as the login screen does: the agreement's set-up done, the user saved, the final params set. */
    public static BrokerInfo loginAs(String phone) throws Exception {
        BrokerInfo user = JSON.parseObject(BrokerApi.view(backend().store, backend().store.find("brokers", "brokerPhone", phone)).toJSONString(), BrokerInfo.class);
        AppContext.getInstance().saveUserInfo(user);
        AppContext.getInstance().init();
        AppContext.getInstance().initFinalParam("深圳市");
        return user;
    }

    /** Taps the positive button of the dialog shown last. */
    public static void confirmDialog() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** Runs the main looper (and its delayed tasks) until the condition holds; fails after 10 s. */
    public static void waitFor(String what, BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            ShadowLooper.idleMainLooper();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting for " + what);
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    /** Waits for the activity to start another one, then creates and shows it. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T next(Activity from) throws InterruptedException {
        final Intent[] started = new Intent[1];
        // intents with no component (a permission request, a web page) are passed over
        waitFor("a screen started from " + from.getClass().getSimpleName(), () -> {
            while ((started[0] = shadowOf(from).getNextStartedActivity()) != null && started[0].getComponent() == null) ;
            return started[0] != null;
        });
        return open((Class<T>) classOf(started[0]), started[0]);
    }

    public static <T extends Activity> T open(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static Class<?> classOf(Intent intent) {
        try {
            return Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The texts of the visible text views and the hints of empty fields, one line each. */
    public static String texts(Activity activity) {
        StringBuilder out = new StringBuilder();
        collect(activity.getWindow().getDecorView(), out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text.length() == 0 && view instanceof EditText) text = ((EditText) view).getHint();
            if (text != null && text.length() > 0) out.append(text).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), out);
        }
    }

    public static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    public static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
    }
}
