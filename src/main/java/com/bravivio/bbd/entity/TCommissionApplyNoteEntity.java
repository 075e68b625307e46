/*
 * Plain holder for one commission application: ids, a code, the amount, a remark, apply and grant
 * states and two date-times kept as text, each field with a getter and setter that store values
 * unchecked. It does not implement Serializable, unlike the other entities beside it, so Java
 * serialization of an instance throws NotSerializableException.
 */
package com.bravivio.bbd.entity;

//佣金申请
public class TCommissionApplyNoteEntity {
    //提出申请记录 id
    private int applyId;
    //编号
    private String applyCode;
    /*
    商家id
     */
    private int brokerId;
    /**
     * All int ids and states read 0 until set, and the class does not distinguish that from a real
     * value of 0.
     */
    private int   reportPreId;

    //申请金额
    private double amount;
    /*申请备注
   */
    private String applyRemark;
    /*申请状态
     */
    private int   applyState;
    /**
     * Kept as an unparsed String; no format is checked.
     */
    private String grantedTime;

    private int grantedState;

    private String applyDateTime;

    public int getApplyId() {
        return applyId;
    }

    public void setApplyId(int applyId) {
        this.applyId = applyId;
    }

    public String getApplyCode() {
        return applyCode;
    }

    public void setApplyCode(String applyCode) {
        this.applyCode = applyCode;
    }

    public int getBrokerId() {
        return brokerId;
    }

    public void setBrokerId(int brokerId) {
        this.brokerId = brokerId;
    }

    public int getReportPreId() {
        return reportPreId;
    }

    public void setReportPreId(int reportPreId) {
        this.reportPreId = reportPreId;
    }

    public double getAmount() {
        return amount;
    }

    /**
     * Stored as a binary double, so decimal sums can drift, for example 0.1 + 0.2 gives
     * 0.30000000000000004.
     */
    public void setAmount(double amount) {
        this.amount = amount;
    }

    public String getApplyRemark() {
        return applyRemark;
    }

    public void setApplyRemark(String applyRemark) {
        this.applyRemark = applyRemark;
    }

    public int getApplyState() {
        return applyState;
    }

    public void setApplyState(int applyState) {
        this.applyState = applyState;
    }

    public String getGrantedTime() {
        return grantedTime;
    }

    public void setGrantedTime(String grantedTime) {
        this.grantedTime = grantedTime;
    }

    public int getGrantedState() {
        return grantedState;
    }

    public void setGrantedState(int grantedState) {
        this.grantedState = grantedState;
    }

    public String getApplyDateTime() {
        return applyDateTime;
    }

    public void setApplyDateTime(String applyDateTime) {
        this.applyDateTime = applyDateTime;
    }
}
