/*
 * Serializable holder of ten independent int counters, four short-named ones and six with a Count
 * suffix, each read and written by a plain getter and setter.
 */
package com.bravivio.bbd.entity;

import java.io.Serializable;

public class StateCountEntity implements Serializable {
    /**
     * These are separate from the Count-suffixed fields: setting wx leaves wxCount unchanged, and
     * likewise ycj with ycjCount and wdk with wdkCount, while wcj has no Count counterpart.
     */
    private int wx;
    private int ycj;
    private int wcj;
    private int wdk;

    /**
     * Nothing here sums the other counters into allCount or keeps it equal to them; each value is
     * whatever the caller last set, and 0 before any set.
     */
    private int dcjCount;
    private int wdkCount;
    private int allCount;
    private int wbbCount;

    private int ycjCount;
    private int wxCount;

    public int getWxCount() {
        return wxCount;
    }

    public void setWxCount(int wxCount) {
        this.wxCount = wxCount;
    }

    public int getYcjCount() {
        return ycjCount;
    }

    public void setYcjCount(int ycjCount) {
        this.ycjCount = ycjCount;
    }

    public int getWbbCount() {
        return wbbCount;
    }

    public void setWbbCount(int wbbCount) {
        this.wbbCount = wbbCount;
    }

    public int getDcjCount() {
        return dcjCount;
    }

    public void setDcjCount(int dcjCount) {
        this.dcjCount = dcjCount;
    }

    public int getWdkCount() {
        return wdkCount;
    }

    public void setWdkCount(int wdkCount) {
        this.wdkCount = wdkCount;
    }

    public int getAllCount() {
        return allCount;
    }

    public void setAllCount(int allCount) {
        this.allCount = allCount;
    }

    public int getWx() {
        return wx;
    }

    public void setWx(int wx) {
        this.wx = wx;
    }

    public int getYcj() {
        return ycj;
    }

    public void setYcj(int ycj) {
        this.ycj = ycj;
    }

    public int getWcj() {
        return wcj;
    }

    public void setWcj(int wcj) {
        this.wcj = wcj;
    }

    public int getWdk() {
        return wdk;
    }

    public void setWdk(int wdk) {
        this.wdk = wdk;
    }
}
