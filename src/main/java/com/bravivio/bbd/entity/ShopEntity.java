/*
 * Holds one shop's record as a serializable bean: names, codes and address text, province, city
 * and area names next to their string ids, integer ids, type and sale/rent values, coordinates,
 * logo, details and an untyped images value. Each getter returns its field and each setter
 * overwrites it with no validation, so names and ids, or codes and labels, agree only if callers
 * set them together.
 */
package com.bravivio.bbd.entity;

import java.io.Serializable;

public class ShopEntity implements Serializable {
    private String shopDateTime;
    private String shopName;
    /**
     * province, city and area hold names, while provinceId, cityId and areaId hold string ids; no
     * method derives one from the other.
     */
    private String province;
    private String city;
    private String area;
    /**
     * branchCode is a String and branchId an int; they are set independently.
     */
    private String branchCode;
    private String areaId;
    private String cityId;
    private String shopAddress;
    private String shopCode;
    /**
     * shopSell, shopRentOut, branchType, shopId and branchId are primitive ints, so an unset value
     * reads 0 and cannot be told apart from an explicit 0.
     */
    private int shopSell;
    /**
     * shopCodeName is set on its own and is not computed from shopCode.
     */
    private String shopCodeName;
    private String shopLogo;
    private String shopDetails;
    /**
     * shopLongitude and shopLatitude are primitive doubles that default to 0.0; the setters accept
     * any value, with no range check against -180..180 or -90..90.
     */
    private double shopLongitude;
    private double shopLatitude;
    private String provinceId;
    private int branchType;
    private int shopId;
    private int branchId;
    private int shopRentOut;
    /**
     * Typed Object, so the setter takes any value and callers must cast what getShopImages
     * returns; Java serialization of the shop throws NotSerializableException if this holds an
     * object that is not Serializable.
     */
    private Object shopImages;

    public String getProvinceId() {
        return provinceId;
    }

    public void setProvinceId(String provinceId) {
        this.provinceId = provinceId;
    }

    public String getShopDetails() {
        return shopDetails;
    }

    public void setShopDetails(String shopDetails) {
        this.shopDetails = shopDetails;
    }

    public String getCityId() {
        return cityId;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public String getShopCodeName() {
        return shopCodeName;
    }

    public void setShopCodeName(String shopCodeName) {
        this.shopCodeName = shopCodeName;
    }

    public Object getShopImages() {
        return shopImages;
    }

    /**
     * Stores the reference as given, so later changes to that object show through this shop.
     */
    public void setShopImages(Object shopImages) {
        this.shopImages = shopImages;
    }

    public String getBranchCode() {
        return branchCode;
    }

    public void setBranchCode(String branchCode) {
        this.branchCode = branchCode;
    }

    public double getShopLongitude() {
        return shopLongitude;
    }

    public void setShopLongitude(double shopLongitude) {
        this.shopLongitude = shopLongitude;
    }

    public String getAreaId() {
        return areaId;
    }

    public void setAreaId(String areaId) {
        this.areaId = areaId;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public double getShopLatitude() {
        return shopLatitude;
    }

    public void setShopLatitude(double shopLatitude) {
        this.shopLatitude = shopLatitude;
    }

    public String getShopCode() {
        return shopCode;
    }

    public void setShopCode(String shopCode) {
        this.shopCode = shopCode;
    }

    public String getShopAddress() {
        return shopAddress;
    }

    public void setShopAddress(String shopAddress) {
        this.shopAddress = shopAddress;
    }


    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getShopDateTime() {
        return shopDateTime;
    }

    public void setShopDateTime(String shopDateTime) {
        this.shopDateTime = shopDateTime;
    }

    public int getShopSell() {
        return shopSell;
    }

    public void setShopSell(int shopSell) {
        this.shopSell = shopSell;
    }

    public int getBranchId() {
        return branchId;
    }

    public void setBranchId(int branchId) {
        this.branchId = branchId;
    }

    public int getShopId() {
        return shopId;
    }

    public void setShopId(int shopId) {
        this.shopId = shopId;
    }

    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public int getBranchType() {
        return branchType;
    }

    public void setBranchType(int branchType) {
        this.branchType = branchType;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getShopLogo() {
        return shopLogo;
    }

    public void setShopLogo(String shopLogo) {
        this.shopLogo = shopLogo;
    }

    public int getShopRentOut() {
        return shopRentOut;
    }

    public void setShopRentOut(int shopRentOut) {
        this.shopRentOut = shopRentOut;
    }
}
