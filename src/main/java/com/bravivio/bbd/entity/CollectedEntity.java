/*
 * Holds one saved premises entry for display. Besides plain accessors it has getPremisesImageUrl,
 * which turns the stored image path into a full address.
 */
package com.bravivio.bbd.entity;

import java.io.Serializable;

/**
 * 我收藏的楼盘实体
 */
public class CollectedEntity implements Serializable {
    /**
     * premisesId is a primitive int here, so an unset entry reads 0.
     */
    private int premisesId; //案场id
    private String premisesImage; //案场头像
    private String premisesName; //案场名称
    private String premisesAddress; //案场地址
    private int reportClinetNumber; //报备客户数量
    /**
     * premisesPrice is a primitive double, so an unset price reads 0.0 rather than null.
     */
    private double premisesPrice; //楼盘载均价
    private String premisesCommission; //结佣方式
    private String area; //楼盘所属区域

    public int getPremisesId() {
        return premisesId;
    }

    public void setPremisesId(int premisesId) {
        this.premisesId = premisesId;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getPremisesName() {
        return premisesName;
    }

    public void setPremisesName(String premisesName) {
        this.premisesName = premisesName;
    }

    public String getPremisesAddress() {
        return premisesAddress;
    }

    public void setPremisesAddress(String premisesAddress) {
        this.premisesAddress = premisesAddress;
    }

    public int getReportClinetNumber() {
        return reportClinetNumber;
    }

    public void setReportClinetNumber(int reportClinetNumber) {
        this.reportClinetNumber = reportClinetNumber;
    }

    public double getPremisesPrice() {
        return premisesPrice;
    }

    public void setPremisesPrice(double premisesPrice) {
        this.premisesPrice = premisesPrice;
    }

    public String getPremisesCommission() {
        return premisesCommission;
    }

    public void setPremisesCommission(String premisesCommission) {
        this.premisesCommission = premisesCommission;
    }

    public String getPremisesImage() {
        return premisesImage;
    }

    /**
     * Prefixes a fixed image host to premisesImage on each call, without checking the value. A
     * value of "a.jpg" becomes the prefix followed by a.jpg, and a null value ends in the text
     * null. A value that is already a full address gets the prefix added anyway.
     */
    public String getPremisesImageUrl(){
        return "https://images.example/" + premisesImage;
    }

    public void setPremisesImage(String premisesImage) {
        this.premisesImage = premisesImage;
    }
}
