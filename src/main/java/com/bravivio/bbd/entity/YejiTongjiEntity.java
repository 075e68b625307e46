/*
 * Serializable holder of ten int performance figures (city-wide totals, personal totals, monthly
 * counts and two rankings), each exposed by a plain getter and setter with no calculation.
 */
package com.bravivio.bbd.entity;

import java.io.Serializable;

/**
 * 业绩统计
 */
public class YejiTongjiEntity implements Serializable {
    /**
     * None of these totals is computed here; city totals, personal totals and monthly figures are
     * stored separately, so nothing keeps a monthly count at or below its total.
     */
    private int cityDaikanAll;//全城总带看
    private int cityChengjiaoAll;//全城总成交
    private int chengjiaoAll;//我的成交总数
    private int chengjiaoMonth;//本月成交

    /**
     * Ranks read 0 before a setter runs and the setters accept any int, so an unset rank reads the
     * same as one set to 0, and negative values pass unchecked.
     */
    private int daikanRank;//带看排名
    private int daikanMonth;//本月我的带看

    private int xukeAll;//已许可总数
    private int daikanAll;//已带看总数
    private int xukeMonth;//本月许可
    private int chengjiaoRank;//成交排名

    public int getDaikanRank() {
        return daikanRank;
    }

    public void setDaikanRank(int daikanRank) {
        this.daikanRank = daikanRank;
    }

    public int getDaikanMonth() {
        return daikanMonth;
    }

    public void setDaikanMonth(int daikanMonth) {
        this.daikanMonth = daikanMonth;
    }

    public int getXukeAll() {
        return xukeAll;
    }

    public void setXukeAll(int xukeAll) {
        this.xukeAll = xukeAll;
    }

    public int getDaikanAll() {
        return daikanAll;
    }

    public void setDaikanAll(int daikanAll) {
        this.daikanAll = daikanAll;
    }

    public int getXukeMonth() {
        return xukeMonth;
    }

    public void setXukeMonth(int xukeMonth) {
        this.xukeMonth = xukeMonth;
    }

    public int getChengjiaoRank() {
        return chengjiaoRank;
    }

    public void setChengjiaoRank(int chengjiaoRank) {
        this.chengjiaoRank = chengjiaoRank;
    }

    /**
     * Stored apart from chengjiaoAll; setting one does not update the other.
     */
    public int getChengjiaoMonth() {
        return chengjiaoMonth;
    }

    public void setChengjiaoMonth(int chengjiaoMonth) {
        this.chengjiaoMonth = chengjiaoMonth;
    }

    public int getChengjiaoAll() {
        return chengjiaoAll;
    }

    public void setChengjiaoAll(int chengjiaoAll) {
        this.chengjiaoAll = chengjiaoAll;
    }

    public int getCityChengjiaoAll() {
        return cityChengjiaoAll;
    }

    public void setCityChengjiaoAll(int cityChengjiaoAll) {
        this.cityChengjiaoAll = cityChengjiaoAll;
    }

    public int getCityDaikanAll() {
        return cityDaikanAll;
    }

    public void setCityDaikanAll(int cityDaikanAll) {
        this.cityDaikanAll = cityDaikanAll;
    }
}
