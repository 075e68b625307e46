/*
 * Holds one selectable filter option and provides static helpers that turn lists of options into
 * comma-joined strings or sublists. Each option carries a screen type, a display text, a backend
 * value in meaning, and an isCheck flag where 1 means selected. putListScreenType stamps one type
 * on every item of a list. The getList helpers use every item, while the getSelected helpers keep
 * only items whose flag is 1.
 */
package com.bravivio.bbd.entity.base;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class BaseScreenEntity<T> implements Serializable {
    /**
     * 类型
     */
    private Integer screenType;
    /*显示含义*/
    private String display;

 /*获取后台标识*/
    private String meaning;

    /**
     * Selection flag, starting at 0. The selection helpers compare it with 1 by unboxing, so it
     * must not be set to null.
     */
    private Integer isCheck = 0;

    public String getMeaning() {
        return meaning;
    }

    public void setMeaning(String meaning) {
        this.meaning = meaning;
    }

    public String getDisplay() {
        return display;
    }

    public void setDisplay(String display) {
        this.display = display;
    }

    public Integer getScreenType() {
        return screenType;
    }

    public void setScreenType(Integer screenType) {
        this.screenType = screenType;
    }

    public Integer getIsCheck() {
        return isCheck;
    }

    public void setIsCheck(Integer isCheck) {
        this.isCheck = isCheck;
    }

    //设置筛选类型
    public static void putListScreenType(List<? extends BaseScreenEntity> list, int screenType) {
        for (BaseScreenEntity tag : list) {
            tag.setScreenType(screenType);
        }
    }

    /**
     * Joins the meaning of every item, checked or not, so meanings 3, 5 and 8 give "3,5,8". A null
     * or empty list yields null rather than an empty string.
     */
    public static String getListIds(List<? extends BaseScreenEntity> tagEntityList) {
        if (tagEntityList != null && tagEntityList.size() > 0) {
            List<String> ids = new ArrayList<>();
            for (BaseScreenEntity tag : tagEntityList) {
                ids.add(tag.getMeaning());
            }
            return StringUtils.join(ids, ",");
        }
        return null;
    }

    /**
     * Works like getListIds but joins display texts. Its parameter is List<BaseScreenEntity>, so a
     * list typed with a subclass cannot be passed directly.
     */
    public static String getListNames(List<BaseScreenEntity> tagEntityList) {
        if (tagEntityList != null && tagEntityList.size() > 0) {
            List<String> ids = new ArrayList<>();
            for (BaseScreenEntity tag : tagEntityList) {
                ids.add(tag.getDisplay());
            }
            return StringUtils.join(ids, ",");
        }
        return null;
    }

    /**
     * Returns a new list of the checked items, which may be empty. A null or empty input returns
     * null.
     */
    public static List<BaseScreenEntity> getSelected(List<? extends BaseScreenEntity> tagEntityList) {
        if (tagEntityList != null && tagEntityList.size() > 0) {
            List<BaseScreenEntity> tags = new ArrayList<>();
            for (BaseScreenEntity tag : tagEntityList) {
                if (tag.getIsCheck() == 1) tags.add(tag);
            }
            return tags;
        }
        return null;
    }

    /**
     * Joins the meanings of checked items only, so meanings 3, 5 and 8 with flags 1, 0 and 1 give
     * "3,8". Both a missing list and a list with nothing checked give an empty string.
     */
    public static String getSelectedIds(List<? extends BaseScreenEntity> tagEntityList) {
        if (tagEntityList != null && tagEntityList.size() > 0) {
            List<String> ids = new ArrayList<>();
            for (BaseScreenEntity tag : tagEntityList) {
                if (tag.getIsCheck() == 1) ids.add(tag.getMeaning());
            }
            return StringUtils.join(ids, ",");
        }
        return "";
    }

    public static String getSelectedNames(List<? extends BaseScreenEntity> tagEntityList) {
        if (tagEntityList != null && tagEntityList.size() > 0) {
            List<String> names = new ArrayList<>();
            for (BaseScreenEntity tag : tagEntityList) {
                if (tag.getIsCheck() == 1) names.add(tag.getDisplay());
            }
            return StringUtils.join(names, ",");
        }
        return "";
    }



}
