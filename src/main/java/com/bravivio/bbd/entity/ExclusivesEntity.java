/*
 * Holds one exclusive offer tied to a premises by premisesId, as plain getters and setters with no
 * checks.
 */
package com.bravivio.bbd.entity;

import java.io.Serializable;

public class ExclusivesEntity implements Serializable {

    private String exclusiveDetails;
    private int exclusiveId;
    /**
     * exclusiveId and premisesId are primitive ints, so an entry that was never filled in reads 0
     * for both rather than null.
     */
    private int premisesId;
    private String exclusiveType;
    /**
     * exclusiveDateTime is kept as text, and this class neither parses nor validates its format.
     * Any ordering by time must parse the value first.
     */
    private String exclusiveDateTime;

    public String getExclusiveDetails() {
        return exclusiveDetails;
    }

    public void setExclusiveDetails(String exclusiveDetails) {
        this.exclusiveDetails = exclusiveDetails;
    }

    public int getExclusiveId() {
        return exclusiveId;
    }

    public void setExclusiveId(int exclusiveId) {
        this.exclusiveId = exclusiveId;
    }

    public int getPremisesId() {
        return premisesId;
    }

    public void setPremisesId(int premisesId) {
        this.premisesId = premisesId;
    }

    public String getExclusiveType() {
        return exclusiveType;
    }

    public void setExclusiveType(String exclusiveType) {
        this.exclusiveType = exclusiveType;
    }

    public String getExclusiveDateTime() {
        return exclusiveDateTime;
    }

    public void setExclusiveDateTime(String exclusiveDateTime) {
        this.exclusiveDateTime = exclusiveDateTime;
    }
}
