/*
 * Branch record built from JSON with Gson, with each field exposed through a plain getter and
 * setter. objectFromData parses one JSON object and arrayTBranchEntityFromData parses a JSON array
 * into a list. Both create a new Gson with default settings, so JSON keys must match the Java
 * field names exactly, including fields declared in BaseEntity, which Gson also reads by
 * reflection. Numeric fields use Integer, so a key missing from the JSON leaves the field null
 * rather than 0.
 */
package com.bravivio.bbd.entity;

import com.bravivio.android.base.entity.BaseEntity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class TBranchEntity extends BaseEntity {
    //门店id
    private Integer branchId;
    //门店号
    private String branchCode;
    /**
     * Stored separately from branchCode and branchName; no code here fills it from them.
     */
    private String branchCodeName;
    //门店名称
    private String branchName;
    //门店别名
    private String branchAlias;
    //门店图片
    private String branchImage;
    //门店简介
    private String branchDetails;
    //门店等级
    private Integer branchLevel;
    //联系电话
    private String branchPhone;
    //服务面积
    private String branchFWArea;
    //门店店数
    private Integer branchShopNumber;
    //省
    private String province;
    //城市
    private String city;
    //省id
    private String provinceId;
    //城市id
    private String cityId;
    //地址
    private String address;
    //写入时间
    private String branchDateTime;
    /**
     * 门店类型
     */
    private Integer branchType;

    /**
     * Gson skips static fields by default, so this constant is never written to or read from the
     * JSON.
     */
    public static final String ACTION = "TBranchEntity";

    /**
     * Set independently of branchType; nothing in this class derives one from the other, so the
     * two can disagree.
     */
    private String branchTypeStr;


    /**
     * Returns null for null input, and Gson throws JsonSyntaxException when the text is not valid
     * JSON for this class.
     */
    public static TBranchEntity objectFromData(String str) {

        return new Gson().fromJson(str, TBranchEntity.class);
    }

    public static List<TBranchEntity> arrayTBranchEntityFromData(String str) {

        // The anonymous TypeToken subclass keeps the generic type ArrayList<TBranchEntity> at run
        // time; passing List.class instead would make Gson fill the list with LinkedTreeMap
        // objects, which fail with ClassCastException when read as TBranchEntity.
        Type listType = new TypeToken<ArrayList<TBranchEntity>>() {
        }.getType();

        // The result is an ArrayList typed as List; a JSON array such as [{"branchId":3}] yields
        // one entry with branchId 3 and every other field null.
        return new Gson().fromJson(str, listType);
    }

    public Integer getBranchId() {
        return branchId;
    }

    public void setBranchId(Integer branchId) {
        this.branchId = branchId;
    }

    public String getBranchCode() {
        return branchCode;
    }

    public void setBranchCode(String branchCode) {
        this.branchCode = branchCode;
    }

    public String getBranchCodeName() {
        return branchCodeName;
    }

    public void setBranchCodeName(String branchCodeName) {
        this.branchCodeName = branchCodeName;
    }

    public String getBranchName() {
        return branchName;
    }

    public void setBranchName(String branchName) {
        this.branchName = branchName;
    }

    public String getBranchAlias() {
        return branchAlias;
    }

    public void setBranchAlias(String branchAlias) {
        this.branchAlias = branchAlias;
    }

    public String getBranchImage() {
        return branchImage;
    }

    public void setBranchImage(String branchImage) {
        this.branchImage = branchImage;
    }

    public String getBranchDetails() {
        return branchDetails;
    }

    public void setBranchDetails(String branchDetails) {
        this.branchDetails = branchDetails;
    }

    public Integer getBranchLevel() {
        return branchLevel;
    }

    public void setBranchLevel(Integer branchLevel) {
        this.branchLevel = branchLevel;
    }

    public String getBranchPhone() {
        return branchPhone;
    }

    public void setBranchPhone(String branchPhone) {
        this.branchPhone = branchPhone;
    }

    public String getBranchFWArea() {
        return branchFWArea;
    }

    public void setBranchFWArea(String branchFWArea) {
        this.branchFWArea = branchFWArea;
    }

    public Integer getBranchShopNumber() {
        return branchShopNumber;
    }

    public void setBranchShopNumber(Integer branchShopNumber) {
        this.branchShopNumber = branchShopNumber;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getProvinceId() {
        return provinceId;
    }

    public void setProvinceId(String provinceId) {
        this.provinceId = provinceId;
    }

    public String getCityId() {
        return cityId;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getBranchDateTime() {
        return branchDateTime;
    }

    public void setBranchDateTime(String branchDateTime) {
        this.branchDateTime = branchDateTime;
    }

    public Integer getBranchType() {
        return branchType;
    }

    public void setBranchType(Integer branchType) {
        this.branchType = branchType;
    }

    public String getBranchTypeStr() {
        return branchTypeStr;
    }

    public void setBranchTypeStr(String branchTypeStr) {
        this.branchTypeStr = branchTypeStr;
    }

    /**
     * Declared after the accessors but parsed the same way as the other fields, so it is null when
     * the key is absent.
     */
    private Integer housingReserve;

    public Integer getHousingReserve() {
        return housingReserve;
    }

    public void setHousingReserve(Integer housingReserve) {
        this.housingReserve = housingReserve;
    }
}
