/*
 * Serializable record keyed by id and reportPreId that stores an old and a new amount, a state
 * code, a remark, a creation time and a broker id. Every method simply reads or writes one field.
 */
package com.bravivio.bbd.entity;

import java.io.Serializable;

public class CheckModelEntity implements Serializable {
    private int id;
    private String createTime;
    private int reportPreId;
    private String remark;
    /**
     * Amounts are binary doubles, so a stored 0.1 + 0.2 reads back as 0.30000000000000004; compare
     * them with a tolerance, not ==.
     */
    private double oldAmount;
    private double amount;
    /**
     * state and the int ids default to 0 when never set.
     */
    private int state;
    private int brokerId;

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public int getReportPreId() {
        return reportPreId;
    }

    public void setReportPreId(int reportPreId) {
        this.reportPreId = reportPreId;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public double getOldAmount() {
        return oldAmount;
    }

    public void setOldAmount(double oldAmount) {
        this.oldAmount = oldAmount;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getBrokerId() {
        return brokerId;
    }

    public void setBrokerId(int brokerId) {
        this.brokerId = brokerId;
    }
}
