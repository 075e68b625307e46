// Stand-in for the maker's base library BravivioCheckGroupHelper: makes the children of a ViewGroup checkable chips (single or multiple choice).
package com.bravivio.android.base.views;

import android.view.View;
import android.view.ViewGroup;

import com.bravivio.android.base.listener.OnBravivioCheckListener;

import java.util.ArrayList;
import java.util.List;

public class BravivioCheckGroupHelper {

    private boolean multiCheck;
    // 选中状态单独保存，不占用子 View 的 tag（页面自己用 tag 存 id）
    private final List<View> checked = new ArrayList<>();

    public static BravivioCheckGroupHelper newInstance() {
        return new BravivioCheckGroupHelper();
    }

    public BravivioCheckGroupHelper setMultiCheck(boolean multiCheck) {
        this.multiCheck = multiCheck;
        return this;
    }

    /** checkedPositions：预先选中的子 View 位置，null 和越界的忽略 */
    public void bind(final ViewGroup parent, final OnBravivioCheckListener listener, Integer... checkedPositions) {
        checked.clear();
        for (int i = 0; i < parent.getChildCount(); i++) {
            final View child = parent.getChildAt(i);
            child.setClickable(true);
            child.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    toggle(parent, child, listener);
                }
            });
        }
        if (checkedPositions != null) {
            for (Integer p : checkedPositions) {
                if (p == null || p < 0 || p >= parent.getChildCount()) continue;
                View child = parent.getChildAt(p);
                if (!checked.contains(child)) toggle(parent, child, listener);
            }
        }
    }

    private void toggle(ViewGroup parent, View child, OnBravivioCheckListener listener) {
        if (checked.contains(child)) {
            if (!multiCheck) return; // 单选：再点已选中的不变
            checked.remove(child);
            child.setSelected(false);
            if (listener != null) listener.onUnCheckView(parent, child);
        } else {
            if (!multiCheck) uncheckAll(parent, listener);
            check(parent, child, listener);
        }
    }

    private void check(ViewGroup parent, View child, OnBravivioCheckListener listener) {
        checked.add(child);
        child.setSelected(true);
        if (listener != null) listener.onCheckedView(parent, child);
    }

    private void uncheckAll(ViewGroup parent, OnBravivioCheckListener listener) {
        for (View v : new ArrayList<>(checked)) {
            checked.remove(v);
            v.setSelected(false);
            if (listener != null) listener.onUnCheckView(parent, v);
        }
    }
}
