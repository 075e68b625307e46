/*
 * Carries one city price record and plugs it into BaseScreenEntity. The overridden getDisplay and
 * getMeaning hand back priceDisplay and priceMeaning, so code written against the base type reads
 * these price fields without knowing the subclass. Every other member is an independent
 * getter/setter pair with no checks or defaults.
 */
package com.bravivio.bbd.entity;

import com.bravivio.bbd.entity.base.BaseScreenEntity;

import java.io.Serializable;

/**
 * 城市均价实体类
 */
public class CityPriceEntity  extends BaseScreenEntity implements Serializable {

    private String priceDisplay; // 显示值
    private String priceDateTime; // 记录时间
    private String priceMeaning; // 含义
    private String priceName1;
    private String cityId; // 市id
    /**
     * priceName3 and priceName2 are typed Object, so any value can be stored in them. A reader
     * must test the runtime type before casting, or the cast can throw ClassCastException.
     */
    private Object priceName3;
    /**
     * The int fields orderIndex, priceBuildType, priceType and priceId default to 0 when never
     * set, so 0 cannot be told apart from a missing value.
     */
    private int orderIndex;
    private Object priceName2;
    private int priceBuildType; // 物业类型
    private int priceType;
    private int priceId; //价格id
    private String city; // 市

    /**
     * Goes through getPriceDisplay rather than the field, so a subclass that overrides
     * getPriceDisplay also changes what the base type sees here. An unset value comes back as
     * null.
     */
    @Override
    public String getDisplay() {
        return getPriceDisplay();
    }

    @Override
    public String getMeaning() {
        return getPriceMeaning();
    }

    public String getPriceDisplay() {
        return priceDisplay;
    }

    public void setPriceDisplay(String priceDisplay) {
        this.priceDisplay = priceDisplay;
    }

    public String getPriceDateTime() {
        return priceDateTime;
    }

    public void setPriceDateTime(String priceDateTime) {
        this.priceDateTime = priceDateTime;
    }

    public String getPriceMeaning() {
        return priceMeaning;
    }

    public void setPriceMeaning(String priceMeaning) {
        this.priceMeaning = priceMeaning;
    }

    public String getPriceName1() {
        return priceName1;
    }

    public void setPriceName1(String priceName1) {
        this.priceName1 = priceName1;
    }

    public String getCityId() {
        return cityId;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public Object getPriceName3() {
        return priceName3;
    }

    public void setPriceName3(Object priceName3) {
        this.priceName3 = priceName3;
    }

    public int getOrderIndex() {
        return orderIndex;
    }

    public void setOrderIndex(int orderIndex) {
        this.orderIndex = orderIndex;
    }

    public Object getPriceName2() {
        return priceName2;
    }

    public void setPriceName2(Object priceName2) {
        this.priceName2 = priceName2;
    }

    public int getPriceBuildType() {
        return priceBuildType;
    }

    public void setPriceBuildType(int priceBuildType) {
        this.priceBuildType = priceBuildType;
    }

    public int getPriceType() {
        return priceType;
    }

    public void setPriceType(int priceType) {
        this.priceType = priceType;
    }

    public int getPriceId() {
        return priceId;
    }

    public void setPriceId(int priceId) {
        this.priceId = priceId;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }
}
