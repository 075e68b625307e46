/*
 * Serializable data holder that links a shop to a premises record: the shop and premises ids and
 * codes, a set of s-prefixed ids and codes, a date-time kept as plain text, and a reference to a
 * full PremisesEntity. Every accessor reads or writes one field with no checks or conversion, so
 * callers may set and read values in any order.
 */
package com.bravivio.bbd.entity;

import java.io.Serializable;

public class ShopPremisesEntity implements Serializable {
    /**
     * Java serialization writes this reference along with the rest of the object, so when it is
     * non-null its class must also be Serializable or writing fails with NotSerializableException.
     */
    private PremisesEntity premises;

    public PremisesEntity getPremises() {
        return premises;
    }

    public void setPremises(PremisesEntity premises) {
        this.premises = premises;
    }

    /**
     * The int ids read 0 until set, so an id that was never assigned looks the same as one set to
     * 0.
     */
    private int shopId;
    private int premisesId;
    private int sPremisesId;
    private String sPremisesCode;
    private String sPremisesBrokerID;
    private String sPremisesBrokerCode;
    private String premisesCode;
    private String shopCode;
    private String sPremisesDateTime;

    public String getShopCode() {
        return shopCode;
    }

    public void setShopCode(String shopCode) {
        this.shopCode = shopCode;
    }

    public int getPremisesId() {
        return premisesId;
    }

    public void setPremisesId(int premisesId) {
        this.premisesId = premisesId;
    }

    /**
     * JavaBeans introspection names this property SPremisesBrokerCode, because the name after get
     * starts with two capitals; bean-based mappers see that name while field-based ones see
     * sPremisesBrokerCode.
     */
    public String getSPremisesBrokerCode() {
        return sPremisesBrokerCode;
    }

    public void setSPremisesBrokerCode(String sPremisesBrokerCode) {
        this.sPremisesBrokerCode = sPremisesBrokerCode;
    }

    public int getShopId() {
        return shopId;
    }

    public void setShopId(int shopId) {
        this.shopId = shopId;
    }

    public String getSPremisesDateTime() {
        return sPremisesDateTime;
    }

    public void setSPremisesDateTime(String sPremisesDateTime) {
        this.sPremisesDateTime = sPremisesDateTime;
    }

    public String getSPremisesBrokerID() {
        return sPremisesBrokerID;
    }

    public void setSPremisesBrokerID(String sPremisesBrokerID) {
        this.sPremisesBrokerID = sPremisesBrokerID;
    }

    public String getPremisesCode() {
        return premisesCode;
    }

    public void setPremisesCode(String premisesCode) {
        this.premisesCode = premisesCode;
    }

    public int getSPremisesId() {
        return sPremisesId;
    }

    public void setSPremisesId(int sPremisesId) {
        this.sPremisesId = sPremisesId;
    }

    public String getSPremisesCode() {
        return sPremisesCode;
    }

    public void setSPremisesCode(String sPremisesCode) {
        this.sPremisesCode = sPremisesCode;
    }
}
