/*
 * Shows the premises position as a line of text and adds a nearby-category label when one is
 * chosen. The view is a TextView built in code. show() reads the static longitude and latitude of
 * NewPremiseDetailActivity each time it runs, so the text reflects their values at that moment.
 * String events on the default EventBus are checked against CATEGORIES: a known key swaps in its
 * label and redraws the text, and any other string is ignored.
 */
package com.bravivio.bbd.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bravivio.bbd.activity.home.NewPremiseDetailActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the premises map (a map SDK is a renderer that is not rebuilt here): shows the
 * premises' coordinates and the surrounding category that the detail screen posts.
 */
public class MapFragment extends Fragment {
    /**
     * Maps event keys to labels; only these five keys change the display.
     */
    private static final Map<String, String> CATEGORIES = new HashMap<>();

    static {
        CATEGORIES.put("education", "教育");
        CATEGORIES.put("traffic", "交通");
        CATEGORIES.put("shopping", "购物");
        CATEGORIES.put("hospital", "医院");
        CATEGORIES.put("restaurant", "餐饮");
    }

    private TextView text_map;
    /**
     * Empty means no category has been chosen yet, which leaves the suffix off.
     */
    private String category = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        text_map = new TextView(getContext());
        text_map.setPadding(24, 24, 24, 24);
        // The view exists and has been drawn before registering, because a delivered event calls
        // show() and needs text_map set.
        show();
        // Registering here is paired with unregistering in onDestroyView; EventBus rejects a
        // second registration of the same subscriber, so every view that is created must also be
        // destroyed.
        EventBus.getDefault().register(this);
        return text_map;
    }

    /**
     * MAIN delivery lets the handler update the TextView even when the event is posted from a
     * background thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCategoryEvent(String event) {
        if (CATEGORIES.containsKey(event)) {
            category = CATEGORIES.get(event);
            show();
        }
    }

    private void show() {
        // Example: after the event traffic, the text ends with 周边：交通.
        text_map.setText("地图 " + NewPremiseDetailActivity.longitude + ", " + NewPremiseDetailActivity.latitude
                + (category.isEmpty() ? "" : "  周边：" + category));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }
}
