/*
 * Holds one city record as plain bean properties, with a getter and setter per field and no logic
 * of its own. Because it implements Serializable and every field is a String or int, the whole
 * object can go through Java serialization.
 */
package com.bravivio.bbd.entity;

import java.io.Serializable;

public class CityEntity implements Serializable {

    private String cityAllFirstLetter;
    private String provinceId;
    private int id;
    private String cityId;
    /**
     * cityHot and cityHotStr, like cityOpen and cityOpenStr, are set through separate setters.
     * Nothing in this class derives the text form from the raw value, so whoever fills one must
     * also fill the other.
     */
    private String cityHot;
    /**
     * cityOpen is a primitive int, so an instance that was never set reads 0 rather than null.
     */
    private int cityOpen;
    private String cityAllLetter;
    private String city;
    private String cityHotStr;
    private String cityOpenStr;

    public String getCityAllFirstLetter() {
        return cityAllFirstLetter;
    }

    public void setCityAllFirstLetter(String cityAllFirstLetter) {
        this.cityAllFirstLetter = cityAllFirstLetter;
    }

    public String getProvinceId() {
        return provinceId;
    }

    public void setProvinceId(String provinceId) {
        this.provinceId = provinceId;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getCityId() {
        return cityId;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public String getCityHot() {
        return cityHot;
    }

    public void setCityHot(String cityHot) {
        this.cityHot = cityHot;
    }

    public int getCityOpen() {
        return cityOpen;
    }

    public void setCityOpen(int cityOpen) {
        this.cityOpen = cityOpen;
    }

    public String getCityAllLetter() {
        return cityAllLetter;
    }

    public void setCityAllLetter(String cityAllLetter) {
        this.cityAllLetter = cityAllLetter;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCityHotStr() {
        return cityHotStr;
    }

    public void setCityHotStr(String cityHotStr) {
        this.cityHotStr = cityHotStr;
    }

    public String getCityOpenStr() {
        return cityOpenStr;
    }

    public void setCityOpenStr(String cityOpenStr) {
        this.cityOpenStr = cityOpenStr;
    }
}
