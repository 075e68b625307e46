/*
 * Records a single click as bean properties: who clicked, through the nested BrokerInfo object,
 * when, and which target, by numeric type and id. It holds no logic: each getter returns its field
 * and each setter overwrites it.
 */
package com.bravivio.bbd.entity;

import java.io.Serializable;

public class ClickEntity implements Serializable {

    private BrokerInfo clickUser;
    private String clickDateTime;
    /**
     * clickTargetType/targetType and targetId/clickTargetId are separate fields with separate
     * setters. Nothing here keeps either pair equal, so code reading one must know which field the
     * data source fills.
     */
    private int clickTargetType;
    private int targetId;
    /**
     * memberId is typed Object, so it may hold null or a value of any type, and callers must check
     * it before casting.
     */
    private Object memberId;
    private int clickType;
    private int clickId;
    private int targetType;
    private int clickTargetId;

    public BrokerInfo getClickUser() {
        return clickUser;
    }

    public void setClickUser(BrokerInfo clickUser) {
        this.clickUser = clickUser;
    }

    public String getClickDateTime() {
        return clickDateTime;
    }

    public void setClickDateTime(String clickDateTime) {
        this.clickDateTime = clickDateTime;
    }

    public int getClickTargetType() {
        return clickTargetType;
    }

    public void setClickTargetType(int clickTargetType) {
        this.clickTargetType = clickTargetType;
    }

    public int getTargetId() {
        return targetId;
    }

    public void setTargetId(int targetId) {
        this.targetId = targetId;
    }

    public Object getMemberId() {
        return memberId;
    }

    public void setMemberId(Object memberId) {
        this.memberId = memberId;
    }

    public int getClickType() {
        return clickType;
    }

    public void setClickType(int clickType) {
        this.clickType = clickType;
    }

    public int getClickId() {
        return clickId;
    }

    public void setClickId(int clickId) {
        this.clickId = clickId;
    }

    public int getTargetType() {
        return targetType;
    }

    public void setTargetType(int targetType) {
        this.targetType = targetType;
    }

    public int getClickTargetId() {
        return clickTargetId;
    }

    public void setClickTargetId(int clickTargetId) {
        this.clickTargetId = clickTargetId;
    }
}
