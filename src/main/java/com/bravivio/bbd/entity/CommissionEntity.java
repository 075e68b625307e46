/*
 * Describes one commission offer for a premises and its application status as bean properties,
 * with no logic beyond getters and setters. Codes come in pairs with their display text
 * (commissionType with commissionTypeStr, commissionValueType with commissionValueTypeStr). Each
 * half of a pair is set independently, so the class never translates one into the other. Primitive
 * ints here default to 0, while the boxed Doubles default to null.
 */
package com.bravivio.bbd.entity;

import java.io.Serializable;

public class CommissionEntity implements Serializable {

    private String commissionCode;
    private String applyDateTime;
    private String premisesBuildType;
    private String commissionDateTime;
    /**
     * commissionType is an int, while commissionTypeStr carries its label. Calling one setter does
     * not update the other, so a caller that edits the code must also set the text, or the two
     * will disagree.
     */
    private int commissionType;
    private String premisesCode;
    private int commissionId;
    private String premisesName;
    /**
     * state and applyState are primitive ints, so an unset status reads 0 and cannot be told apart
     * from a real status whose code is 0.
     */
    private int state;
    private int commissionValueType;
    private String commissionTypeStr;
    /**
     * premisesId is a String here, while CollectedEntity and ExclusivesEntity store it as an int,
     * so comparing ids across them needs a conversion. An empty or non-numeric value would fail
     * Integer.parseInt.
     */
    private String premisesId;
    private String commissionTitle;
    private String commissionDetails;
    /**
     * premisesImages is a single String. This class does not decide whether it holds one path or
     * several; it stores the value unchanged.
     */
    private String premisesImages;
    /**
     * commissionValue is text, not a number, so any arithmetic on it needs parsing first.
     */
    private String commissionValue;
    /**
     * yjyj, djyj and xyed are boxed Double, so they can be null. Unboxing a null one into a
     * double, for example in arithmetic, throws NullPointerException.
     */
    private Double yjyj;
    private String applyRemark;
    private int applyState;
    private Double djyj;
    private String commissionValueTypeStr;
    private Double xyed;

    public String getPremisesCode() {
        return premisesCode;
    }

    public void setPremisesCode(String premisesCode) {
        this.premisesCode = premisesCode;
    }

    public String getCommissionDateTime() {
        return commissionDateTime;
    }

    public void setCommissionDateTime(String commissionDateTime) {
        this.commissionDateTime = commissionDateTime;
    }

    public String getCommissionCode() {
        return commissionCode;
    }

    public void setCommissionCode(String commissionCode) {
        this.commissionCode = commissionCode;
    }

    public String getPremisesBuildType() {
        return premisesBuildType;
    }

    public void setPremisesBuildType(String premisesBuildType) {
        this.premisesBuildType = premisesBuildType;
    }

    public String getCommissionTypeStr() {
        return commissionTypeStr;
    }

    public void setCommissionTypeStr(String commissionTypeStr) {
        this.commissionTypeStr = commissionTypeStr;
    }

    public int getCommissionType() {
        return commissionType;
    }

    public void setCommissionType(int commissionType) {
        this.commissionType = commissionType;
    }

    public String getCommissionTitle() {
        return commissionTitle;
    }

    public void setCommissionTitle(String commissionTitle) {
        this.commissionTitle = commissionTitle;
    }

    public int getCommissionValueType() {
        return commissionValueType;
    }

    public void setCommissionValueType(int commissionValueType) {
        this.commissionValueType = commissionValueType;
    }

    public String getCommissionValueTypeStr() {
        return commissionValueTypeStr;
    }

    public void setCommissionValueTypeStr(String commissionValueTypeStr) {
        this.commissionValueTypeStr = commissionValueTypeStr;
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

    public String getPremisesId() {
        return premisesId;
    }

    public void setPremisesId(String premisesId) {
        this.premisesId = premisesId;
    }

    public String getApplyDateTime() {
        return applyDateTime;
    }

    public void setApplyDateTime(String applyDateTime) {
        this.applyDateTime = applyDateTime;
    }

    public int getCommissionId() {
        return commissionId;
    }

    public void setCommissionId(int commissionId) {
        this.commissionId = commissionId;
    }

    public String getPremisesName() {
        return premisesName;
    }

    public void setPremisesName(String premisesName) {
        this.premisesName = premisesName;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getCommissionDetails() {
        return commissionDetails;
    }

    public void setCommissionDetails(String commissionDetails) {
        this.commissionDetails = commissionDetails;
    }

    public String getPremisesImages() {
        return premisesImages;
    }

    public void setPremisesImages(String premisesImages) {
        this.premisesImages = premisesImages;
    }

    public String getCommissionValue() {
        return commissionValue;
    }

    public void setCommissionValue(String commissionValue) {
        this.commissionValue = commissionValue;
    }

    /**
     * Returns the boxed value exactly as stored, including null, with no default.
     */
    public Double getYjyj() {
        return yjyj;
    }

    public void setYjyj(Double yjyj) {
        this.yjyj = yjyj;
    }

    public Double getDjyj() {
        return djyj;
    }

    public void setDjyj(Double djyj) {
        this.djyj = djyj;
    }

    public Double getXyed() {
        return xyed;
    }

    public void setXyed(Double xyed) {
        this.xyed = xyed;
    }
}
