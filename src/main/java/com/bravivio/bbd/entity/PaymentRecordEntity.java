/*
 * Holds one payment action record: an action id, type and time, the target it applies to, and
 * three money amounts, each as a plain field with a getter and setter. Nothing here computes one
 * amount from another or checks them against each other. So paymentPrice, brokerCommission and
 * companyCommission are only consistent if the code filling the record makes them so.
 */
package com.bravivio.bbd.entity;

import java.io.Serializable;

public class PaymentRecordEntity implements Serializable {



    /**
     * This text and the int actionType are set separately. Changing actionType does not refresh
     * this string, so callers must set both together.
     */
    private String actionTypeStr;

    public String getActionTypeStr()
    {
        return actionTypeStr;
    }
    public void setActionTypeStr(String actionTypeStr)
    {
        this.actionTypeStr = actionTypeStr;
    }


    private int reportPreId;
    public int getReportPreId()
    {
        return reportPreId;
    }
    public void setReportPreId(int reportPreId)
    {
        this.reportPreId = reportPreId;
    }

    /**
     * Kept as a double with no rounding or scaling in this class, and it reads as 0.0 when never
     * set.
     */
    private double brokerCommission;
    public double getBrokerCommission()
    {
        return brokerCommission;
    }
    public void setBrokerCommission(double brokerCommission)
    {
        this.brokerCommission = brokerCommission;
    }

    /**
     * targetId, targetType and targetText are three independent fields. The text is not derived
     * from the id or type.
     */
    private int targetId;
    public int getTargetId()
    {
        return targetId;
    }
    public void setTargetId(int targetId)
    {
        this.targetId = targetId;
    }
    private int actionId;

    public int getActionId() {
        return actionId;
    }

    public void setActionId(int actionId) {
        this.actionId = actionId;
    }
    private int actionType;

    public int getActionType() {
        return actionType;
    }

    public void setActionType(int actionType) {
        this.actionType = actionType;
    }


    /**
     * The time is held as text without parsing, so its format is whatever the setter received.
     */
    private String actionTime;

    public String getActionTime() {
        return actionTime;
    }

    public void setActionTime(String actionTime) {
        this.actionTime = actionTime;
    }

    private int targetType;

    public int getTargetType() {
        return targetType;
    }

    public void setTargetType(int targetType) {
        this.targetType = targetType;
    }

    private String targetText;

    public String getTargetText() {
        return targetText;
    }

    public void setTargetText(String targetText) {
        this.targetText = targetText;
    }

    private double paymentPrice;
    public double getPaymentPrice()
    {
        return paymentPrice;
    }
    public void setPaymentPrice(double paymentPrice)
    {
        this.paymentPrice = paymentPrice;
    }

    private double companyCommission;
    public double getCompanyCommission()
    {
        return companyCommission;
    }
    public void setCompanyCommission(double companyCommission)
    {
        this.companyCommission = companyCommission;
    }

}
