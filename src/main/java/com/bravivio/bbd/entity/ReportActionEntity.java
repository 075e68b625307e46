/*
 * Pairs an action id with a report id, an integer action type, a text label and a time string;
 * each accessor stores or returns its value unchanged, with no validation.
 */
package com.bravivio.bbd.entity;

public class ReportActionEntity {

    private int actionId;
    private int reportPreId;
    private int actionType;
    /**
     * The time is kept as a String, with no parsing or format check.
     */
    private String actionTime;
    /**
     * actionTypeStr is set on its own and not derived from actionType, so a caller that changes
     * the type must also update the label.
     */
    private String actionTypeStr;

    public String getActionTypeStr() {
        return actionTypeStr;
    }

    public void setActionTypeStr(String actionTypeStr) {
        this.actionTypeStr = actionTypeStr;
    }

    public int getActionId() {
        return actionId;
    }

    public void setActionId(int actionId) {
        this.actionId = actionId;
    }

    public int getReportPreId() {
        return reportPreId;
    }

    public void setReportPreId(int reportPreId) {
        this.reportPreId = reportPreId;
    }

    public int getActionType() {
        return actionType;
    }

    public void setActionType(int actionType) {
        this.actionType = actionType;
    }

    public String getActionTime() {
        return actionTime;
    }

    public void setActionTime(String actionTime) {
        this.actionTime = actionTime;
    }
}
