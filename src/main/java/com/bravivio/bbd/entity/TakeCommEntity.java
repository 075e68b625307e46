/*
 * Serializable record of a commission change and the application note tied to it: the amount after
 * and before modification, the linked report and broker ids, a group of cNote-prefixed fields
 * describing the application, and extra broker and user details. Fields and their accessors are
 * interleaved through the class, and each accessor simply stores or returns one field. Several
 * values exist twice under different names, such as state and cNoteState, remark and cNoteRemark,
 * brokerId and cNoteBrokerId, userName and cNoteUserName; nothing here copies one to the other.
 */
package com.bravivio.bbd.entity;

import java.io.Serializable;

public class TakeCommEntity implements Serializable {
    /*
    记录修改后佣金，当修改时，即为修改后佣金
     */
    private double amount;
    /*
    商家id
     */
    private int    brokerId;
    /*
    关联报备
     */
    private int   reportPreId;

    /**
     * Java lets a method use a field declared further down, so these accessors work even though
     * createTime is declared after them.
     */
    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    private String createTime;
    /*
   修改前佣金
 */
    private double   oldAmount;


    public double getOldAmount() {
        return oldAmount;
    }

    /**
     * Nothing compares oldAmount with amount or fills it automatically; the caller sets both, for
     * example oldAmount 500.0 and amount 450.0 after a reduction.
     */
    public void setOldAmount(double oldAmount) {
        this.oldAmount = oldAmount;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }


    /*
       备注
        */private String remark;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    private int    id;
    /*
  状态
   */
    private int state;

    /**
     * Kept as unparsed text, like createTime.
     */
    private String cNoteDateTime; //'申请日期'

    private int cNoteBrokerId; //'申请人'

    private int    cNoteId;  //'提出申请记录 id'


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

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public int getReportPreId() {
        return reportPreId;
    }

    public void setReportPreId(int reportPreId) {
        this.reportPreId = reportPreId;
    }

    /**
     * JavaBeans introspection names this property CNoteDateTime, because the name after get starts
     * with two capitals; the same holds for each cNote accessor, so bean-based mappers see names
     * that differ from the fields.
     */
    public String getCNoteDateTime() {
        return cNoteDateTime;
    }

    public void setCNoteDateTime(String cNoteDateTime) {
        this.cNoteDateTime = cNoteDateTime;
    }

    public int getCNoteBrokerId() {
        return cNoteBrokerId;
    }

    public void setCNoteBrokerId(int cNoteBrokerId) {
        this.cNoteBrokerId = cNoteBrokerId;
    }

    public int getCNoteId() {
        return cNoteId;
    }

    public void setCNoteId(int cNoteId) {
        this.cNoteId = cNoteId;
    }


    /*
    凭据图片
     */
    private String cNoteVoucherImage;

    public String getCNoteVoucherImage() {
        return cNoteVoucherImage;
    }

    public void setCNoteVoucherImage(String cNoteVoucherImage) {
        this.cNoteVoucherImage = cNoteVoucherImage;
    }

    //商家编码
    private String cNoteBrokerCode;

    /**
     * Unlike the int ids in this class this id is a String, so it stays null rather than 0 when
     * unset.
     */
    private String cNoteSenceId;

    public String getCNoteBrokerCode() {
        return cNoteBrokerCode;
    }

    public void setCNoteBrokerCode(String cNoteBrokerCode) {
        this.cNoteBrokerCode = cNoteBrokerCode;
    }

    public String getCNoteSenceId() {
        return cNoteSenceId;
    }

    public void setCNoteSenceId(String cNoteSenceId) {
        this.cNoteSenceId = cNoteSenceId;
    }

    /**
     * Stored as a double with no rounding; this class computes no relation between it and
     * cNoteBrokerAmount or amount.
     */
    private double cNoteCompanyAmount;  //'平台提上金额'

    public double getCNoteCompanyAmount() {
        return cNoteCompanyAmount;
    }

    public void setCNoteCompanyAmount(double cNoteCompanyAmount) {
        this.cNoteCompanyAmount = cNoteCompanyAmount;
    }

    private int cNoteState;

    public int getCNoteState() {
        return cNoteState;
    }

    public void setCNoteState(int cNoteState) {
        this.cNoteState = cNoteState;
    }

    private String userName;


    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    private double  cNoteBrokerAmount;  //'商家申请佣金金额'

    public double getCNoteBrokerAmount() {
        return cNoteBrokerAmount;
    }

    public void setCNoteBrokerAmount(double cNoteBrokerAmount) {
        this.cNoteBrokerAmount = cNoteBrokerAmount;
    }

    /**
     * Primitive boolean, so it reads false until set; the getter uses the is prefix, which gives
     * the bean property CNoteBrokerAmountPass.
     */
    private boolean cNoteBrokerAmountPass;//'商家申请佣金是否通过'

    public boolean isCNoteBrokerAmountPass() {
        return cNoteBrokerAmountPass;
    }

    public void setCNoteBrokerAmountPass(boolean cNoteBrokerAmountPass) {
        this.cNoteBrokerAmountPass = cNoteBrokerAmountPass;
    }

    private int premisesId;

    public int getPremisesId() {
        return premisesId;
    }

    public void setPremisesId(int premisesId) {
        this.premisesId = premisesId;
    }


    private String brokerPhone;


    public String getBrokerPhone() {
        return brokerPhone;
    }

    public void setBrokerPhone(String brokerPhone) {
        this.brokerPhone = brokerPhone;
    }

    private String cNoteUserName;

    public String getCNoteUserName() {
        return cNoteUserName;
    }

    public void setCNoteUserName(String cNoteUserName) {
        this.cNoteUserName = cNoteUserName;
    }



    private String brokerName;

    public String getBrokerName() {
        return brokerName;
    }

    public void setBrokerName(String brokerName) {
        this.brokerName = brokerName;
    }


    private String cNoteRemark;

    public String getCNoteRemark() {
        return cNoteRemark;
    }

    public void setCNoteRemark(String cNoteRemark) {
        this.cNoteRemark = cNoteRemark;
    }
}
