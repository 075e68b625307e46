/*
 * Holds one record that joins a premises dynamic entry (its id, content and time) with premises
 * identifiers and a commission entry (id, code, title, details, value and time). Every field is
 * independent and unchecked. Each getter returns what its setter stored, or 0 or null when the
 * field was never set.
 */
package com.bravivio.bbd.entity;

import java.io.Serializable;

public class PremiseDynamicEntity implements Serializable {

    /**
     * preDynamicId and premisesId are separate ints. This class does not tie a dynamic entry to a
     * premises beyond holding both numbers.
     */
    private int preDynamicId;
    /**
     * Stored as any int with no validation. 0 means either unset or an explicit 0.
     */
    private int premisesBuildType;

    public int getPreDynamicId() {
        return preDynamicId;
    }

    public void setPreDynamicId(int preDynamicId) {
        this.preDynamicId = preDynamicId;
    }

    public int getPremisesBuildType() {
        return premisesBuildType;
    }

    public void setPremisesBuildType(int premisesBuildType) {
        this.premisesBuildType = premisesBuildType;
    }

    private int premisesId;

    public int getPremisesId() {
        return premisesId;
    }

    public void setPremisesId(int premisesId) {
        this.premisesId = premisesId;
    }
    /**
     * commissionId and commissionCode are independent. Setting one does not look up or change the
     * other.
     */
    private int commissionId;

    public int getCommissionId() {
        return commissionId;
    }

    public void setCommissionId(int commissionId) {
        this.commissionId = commissionId;
    }

    private String commissionCode;

    public String getCommissionCode() {
        return commissionCode;
    }

    public void setCommissionCode(String commissionCode) {
        this.commissionCode = commissionCode;
    }

    private String commissionDetails;

    public String getCommissionDetails() {
        return commissionDetails;
    }

    public void setCommissionDetails(String commissionDetails) {
        this.commissionDetails = commissionDetails;
    }

    /**
     * An int cannot hold fractions, so a caller with a decimal amount must cast it first. Casting
     * truncates toward zero, so a value of 2.9 is stored as 2.
     */
    private int commissionValue;

    public int getCommissionValue() {
        return commissionValue;
    }

    public void setCommissionValue(int commissionValue) {
        this.commissionValue = commissionValue;
    }

    /**
     * commissionDateTime and preDynamicDateTime are separate strings. Neither is parsed, and no
     * common format is enforced.
     */
    private String commissionDateTime;

    public String getCommissionDateTime() {
        return commissionDateTime;
    }

    public void setCommissionDateTime(String commissionDateTime) {
        this.commissionDateTime = commissionDateTime;
    }


    private String premisesCode;

    public String getPremisesCode() {
        return premisesCode;
    }

    public void setPremisesCode(String premisesCode) {
        this.premisesCode = premisesCode;
    }

    private String commissionTitle;

    public String getCommissionTitle() {
        return commissionTitle;
    }

    public void setCommissionTitle(String commissionTitle) {
        this.commissionTitle = commissionTitle;
    }
    private String preDynamicDateTime;

    public String getPreDynamicDateTime() {
        return preDynamicDateTime;
    }

    public void setPreDynamicDateTime(String preDynamicDateTime) {
        this.preDynamicDateTime = preDynamicDateTime;
    }
    /**
     * Any string, including null or an empty string, is stored and returned unchanged.
     */
    private String preDynamicContent;

    public String getPreDynamicContent() {
        return preDynamicContent;
    }

    public void setPreDynamicContent(String preDynamicContent) {
        this.preDynamicContent = preDynamicContent;
    }
}
