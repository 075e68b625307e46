// Stand-in for the maker's base library BravivioMenuItem: one text item of a BravivioPopupMenu.
package com.bravivio.android.base.views.menu;

import com.bravivio.android.base.listener.OnBravivioMenuClick;

public class BravivioMenuItem {
    private final String title;
    private final int position;
    private final OnBravivioMenuClick click;

    public BravivioMenuItem(String title, int position, OnBravivioMenuClick click) {
        this.title = title;
        this.position = position;
        this.click = click;
    }

    public String getTitle() {
        return title;
    }

    public int getPosition() {
        return position;
    }

    public OnBravivioMenuClick getClick() {
        return click;
    }
}
