// Stand-in for the maker's base library OnBravivioCheckListener: check / uncheck of a child in BravivioCheckGroupHelper.
package com.bravivio.android.base.listener;

import android.view.View;
import android.view.ViewGroup;

public interface OnBravivioCheckListener {
    void onCheckedView(ViewGroup parentView, View childView);

    void onUnCheckView(ViewGroup parentView, View childView);
}
