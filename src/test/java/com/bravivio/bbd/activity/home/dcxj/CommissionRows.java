package com.bravivio.bbd.activity.home.dcxj;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.bravivio.android.base.activity.image.BravivioAlbumActivity;
import com.bravivio.bbd.Ui;
import com.bravivio.bbd.fragment.dcxj.ComissionFragment1;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import backend.Store;

/** Rows and screen steps the commission tests share: reports with deals, picking images and dates, list rows. */
public class CommissionRows {
    private static int serial = (int) (System.currentTimeMillis() % 100000);
    private static final List<ActivityController<?>> opened = new ArrayList<>();

    /** A client of broker 1 (王小明, 大城小家) and its report to premises 1, at the step. */
    public static JSONObject report(Store store, String name, int level, int step) {
        JSONObject client = new JSONObject(), report = new JSONObject();
        String phone = String.format("136%08d", ++serial);
        client.put("userName", name + serial);
        client.put("userPhone", phone);
        client.put("userSex", 1);
        client.put("userSexStr", "女士");
        client.put("clientLevel", level);
        client.put("brokerId", 1);
        client.put("clientUserType", 0);
        synchronized (store) {
            store.insert("clients", "clientId", client);
            JSONObject premises = store.find("premises", "premisesId", 1);
            report.put("reportPreCode", "RC" + serial);
            report.put("brokerId", 1);
            report.put("clientId", client.get("clientId"));
            report.put("premisesId", 1);
            report.put("premisesName", premises.get("premisesName"));
            report.put("userName", client.get("userName"));
            report.put("userPhone", phone);
            report.put("userSex", 1);
            report.put("clientStep", step);
            report.put("reportState", 1);
            report.put("clientUserType", 0);
            report.put("reportPreDateTime", "2024-05-01 10:00:00");
            store.insert("reports", "reportPreId", report);
        }
        return report;
    }

    /** The report with a deal, as the payment voucher leaves it: total 1000000, company 30000, broker 10000. */
    public static JSONObject deal(Store store, String name, int level, int step) {
        JSONObject report = report(store, name, level, step);
        synchronized (store) {
            JSONObject house = store.where("houseTypes", h -> h.getIntValue("premisesId") == 1).get(0);
            report.put("paymentHouseTypeId", house.getString("houseTypeId"));
            report.put("houseTypeName", house.get("houseTypeName"));
            report.put("paymentArea", 100.0);
            report.put("paymentBargainPrice", 10000);
            report.put("paymentAllPrice", 1000000);
            report.put("dealOrderDate", "2024-06-01");
            for (int type = 0; type < 2; type++) {
                JSONObject plan = plan(store, type);
                String kind = type == 0 ? "brokerCommission" : "companyCommission";
                report.put(kind + "Id", plan.get("commissionId"));
                report.put(kind + "Title", plan.get("commissionTitle"));
                report.put(kind, type == 0 ? 10000.0 : 30000.0);
            }
            report.put("commissionTitle", report.get("brokerCommissionTitle"));
        }
        return report;
    }

    /** A withdrawal application of the report (state 0 审核中, 1 已结佣). */
    public static void check(Store store, JSONObject report, double amount, int state) {
        JSONObject check = new JSONObject();
        check.put("reportPreId", report.get("reportPreId"));
        check.put("brokerId", 1);
        check.put("amount", amount);
        check.put("remark", "申请" + amount);
        check.put("state", state);
        check.put("createTime", "2024-06-02 09:00:00");
        synchronized (store) {
            store.insert("commissionChecks", "id", check);
        }
    }

    /** The first plan of premises 1 for brokers (0) or the company (1). */
    public static JSONObject plan(Store store, int objectType) {
        synchronized (store) {
            return store.where("commissions", c -> c.getIntValue("premisesId") == 1 && c.getIntValue("objectType") == objectType).get(0);
        }
    }

    public static <T extends Activity> T open(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        opened.add(controller);
        return controller.get();
    }

    /** Like Ui.next, keeping the screen to close it after the test. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T next(Activity from) throws Exception {
        Intent[] started = new Intent[1];
        Ui.waitFor("a screen started from " + from.getClass().getSimpleName(), () -> {
            while ((started[0] = shadowOf(from).getNextStartedActivity()) != null && started[0].getComponent() == null) ;
            return started[0] != null;
        });
        return open((Class<T>) Class.forName(started[0].getComponent().getClassName()), started[0]);
    }

    /** Closes the screens of the test, so that they leave EventBus. */
    public static void closeAll() {
        for (ActivityController<?> c : opened) {
            try {
                c.pause().stop().destroy();
            } catch (RuntimeException ignored) {
            }
        }
        opened.clear();
    }

    /** Puts an image in the pictures folder, taps the view and picks the image in the album; the result goes back to the screen. */
    public static File pickImage(Activity activity, int viewId) throws Exception {
        File image = new File(activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "voucher" + (++serial) + ".png");
        try (FileOutputStream out = new FileOutputStream(image)) {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        activity.findViewById(viewId).performClick();
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        Intent peek = shadowOf(activity).peekNextStartedActivity();
        if (peek != null && peek.filterEquals(request.intent)) shadowOf(activity).getNextStartedActivity();
        BravivioAlbumActivity album = open(BravivioAlbumActivity.class, request.intent);
        ListView list = find(album.getWindow().getDecorView(), ListView.class);
        int position = 0;
        while (!((File) list.getAdapter().getItem(position)).equals(image)) position++;
        list.performItemClick(null, position, position);
        shadowOf(activity).receiveResult(request.intent, shadowOf(album).getResultCode(), shadowOf(album).getResultIntent());
        return image;
    }

    /** Taps the view that opens the date picker, and confirms today's date. */
    public static void pickDate(Activity activity, int viewId) {
        activity.findViewById(viewId).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        button(picker.getWindow().getDecorView(), "确定").performClick();
    }

    /** The page of AllComissionActivity for one commission state. */
    public static View page(FragmentActivity activity, int state) {
        for (Fragment tabs : activity.getSupportFragmentManager().getFragments())
            for (Fragment f : tabs.getChildFragmentManager().getFragments())
                if (f instanceof ComissionFragment1 && f.getArguments().getInt("commissionState") == state) return f.getView();
        throw new AssertionError("no page " + state);
    }

    /** The row of the first list under the view whose visible texts contain the text, or null. */
    public static View row(View view, String text) {
        if (view instanceof RecyclerView) {
            for (int i = 0; i < ((RecyclerView) view).getChildCount(); i++)
                if (texts(((RecyclerView) view).getChildAt(i)).contains(text)) return ((RecyclerView) view).getChildAt(i);
            return null;
        }
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = row(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        return null;
    }

    public static String texts(View view) {
        if (view == null || view.getVisibility() != View.VISIBLE) return "";
        StringBuilder out = new StringBuilder();
        if (view instanceof TextView && ((TextView) view).length() > 0) out.append(((TextView) view).getText()).append('\n');
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) out.append(texts(((ViewGroup) view).getChildAt(i)));
        return out.toString();
    }

    private static View button(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = button(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        return null;
    }

    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) return type.cast(view);
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) return found;
            }
        return null;
    }
}
