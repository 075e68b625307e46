/*
 * Groups a screen type, a label and a list of filter options into one search category.
 */
package com.bravivio.bbd.entity.base;

import java.util.List;

public class SearchEntity {
    private int screenType;
    private String lable;
    /**
     * Accepts a list of any BaseScreenEntity subclass; the setter stores the reference it is
     * given.
     */
    private List<? extends BaseScreenEntity> list;

    public SearchEntity(int screenType) {
        this.screenType = screenType;
    }

    public SearchEntity() {
    }

    public String getLable() {
        return lable;
    }

    public void setLable(String lable) {
        this.lable = lable;
    }

    public List<? extends BaseScreenEntity> getList() {
        return list;
    }

    public void setList(List<? extends BaseScreenEntity> list) {
        this.list = list;
    }

    public int getScreenType() {
        return screenType;
    }

    public void setScreenType(int screenType) {
        this.screenType = screenType;
    }
}
