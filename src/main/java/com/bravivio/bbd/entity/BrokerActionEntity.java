/*
 * Serializable record of a single broker action, holding its ids, time and code. It also holds two
 * broker ids (brokerId and forBrokerId), a target, and optional embedded role and branch objects
 * alongside their plain ids. Every method is a plain getter or setter, so no field is derived from
 * another and no value is validated.
 */
package com.bravivio.bbd.entity;

import java.io.Serializable;

public class BrokerActionEntity implements Serializable {
    /**
     * The int ids default to 0 when the source supplies none.
     */
    private int actionId;
    private int targetId;
    private int brokerId;
    private String actionTime;
    private String actionCode;
    private int premisesId;
    private int branchId;
    /**
     * State is kept twice, as the int actionState and the text actionStateEnumStr; nothing here
     * converts between them, so a caller changing one must set the other too.
     */
    private int actionState;
    private String actionStateEnumStr;
    /**
     * The role object and roleCode are set separately and may disagree; role stays null until
     * setRole is called.
     */
    private RoleEntity role;
    private int forBrokerId;
    private int targetType;
    private String roleCode;
    private String actionTypeStr;
    /**
     * Kept as a String here, while BrokerInfo holds branchType as an int, so copying between the
     * two needs a conversion.
     */
    private String branchType;
    private int reportPreId;
    /**
     * The branch object is independent of branchId; setting one does not update the other, and it
     * stays null until assigned.
     */
    private TBranchEntity branchEntity;

    public TBranchEntity getBranchEntity() {
        return branchEntity;
    }

    public void setBranchEntity(TBranchEntity branchEntity) {
        this.branchEntity = branchEntity;
    }

    public int getActionType() {
        return actionType;
    }

    public void setActionType(int actionType) {
        this.actionType = actionType;
    }

    /**
     * Declared after its accessors; the numeric actionType and the text actionTypeStr are likewise
     * unrelated in this class.
     */
    private int actionType;

    public RoleEntity getRole() {
        return role;
    }

    public void setRole(RoleEntity role) {
        this.role = role;
    }

    public int getActionState() {
        return actionState;
    }

    public void setActionState(int actionState) {
        this.actionState = actionState;
    }

    public int getForBrokerId() {
        return forBrokerId;
    }

    public void setForBrokerId(int forBrokerId) {
        this.forBrokerId = forBrokerId;
    }

    public String getRoleCode() {
        return roleCode;
    }

    public void setRoleCode(String roleCode) {
        this.roleCode = roleCode;
    }

    public int getTargetId() {
        return targetId;
    }

    public void setTargetId(int targetId) {
        this.targetId = targetId;
    }

    public int getBrokerId() {
        return brokerId;
    }

    public void setBrokerId(int brokerId) {
        this.brokerId = brokerId;
    }

    public String getActionTime() {
        return actionTime;
    }

    public void setActionTime(String actionTime) {
        this.actionTime = actionTime;
    }

    public String getActionCode() {
        return actionCode;
    }

    public void setActionCode(String actionCode) {
        this.actionCode = actionCode;
    }

    public int getPremisesId() {
        return premisesId;
    }

    public void setPremisesId(int premisesId) {
        this.premisesId = premisesId;
    }

    public int getBranchId() {
        return branchId;
    }

    public void setBranchId(int branchId) {
        this.branchId = branchId;
    }

    public int getActionId() {
        return actionId;
    }

    public void setActionId(int actionId) {
        this.actionId = actionId;
    }

    public String getActionStateEnumStr() {
        return actionStateEnumStr;
    }

    public void setActionStateEnumStr(String actionStateEnumStr) {
        this.actionStateEnumStr = actionStateEnumStr;
    }

    public String getBranchType() {
        return branchType;
    }

    public void setBranchType(String branchType) {
        this.branchType = branchType;
    }

    public int getTargetType() {
        return targetType;
    }

    public void setTargetType(int targetType) {
        this.targetType = targetType;
    }

    public String getActionTypeStr() {
        return actionTypeStr;
    }

    public void setActionTypeStr(String actionTypeStr) {
        this.actionTypeStr = actionTypeStr;
    }

    public int getReportPreId() {
        return reportPreId;
    }

    public void setReportPreId(int reportPreId) {
        this.reportPreId = reportPreId;
    }
}
