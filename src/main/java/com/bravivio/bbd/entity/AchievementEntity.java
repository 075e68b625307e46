/*
 * Serializable holder pairing an integer count with a date kept as plain text; the class stores
 * and returns the two values without parsing either.
 */
package com.bravivio.bbd.entity;

import java.io.Serializable;

public class AchievementEntity implements Serializable {
    private int counts;
    private String dateStr;

    public int getCounts() {
        return counts;
    }

    public void setCounts(int counts) {
        this.counts = counts;
    }

    public String getDateStr() {
        return dateStr;
    }

    public void setDateStr(String dateStr) {
        this.dateStr = dateStr;
    }
}
