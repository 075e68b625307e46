/*
 * Mutable serializable description of one shop: its region as id and name pairs for province, city
 * and area, its address and coordinates, branch linkage, images and logo, and a few int fields.
 * Each accessor reads or writes one field directly, so nothing checks that an id matches its name
 * or that the coordinates are in range.
 */
package com.bravivio.bbd.entity;

import java.io.Serializable;
import java.util.List;

public class ManageShopEntity implements Serializable{

	
	/**
	 * provinceId, cityId and areaId are Strings while branchId is an int; each id sits beside its
	 * name field with no link enforced between them.
	 */
	private String provinceId;
	private String shopDetails;
	private String cityId;
	private int branchId;
	private String shopCodeName;
	private String branchCode;
	/**
	 * Coordinates are primitive doubles defaulting to 0.0, so an unset shop reads as longitude 0,
	 * latitude 0 and can't be told from a real point there; nothing limits latitude to -90..90 or
	 * longitude to -180..180.
	 */
	private double shopLongitude;
	private String areaId;
	private String city;
	private double shopLatitude;
	private String shopCode;
	private String shopAddress;
	private String area;
	private String shopDateTime;
	/**
	 * shopSell, shopRentOut and branchType are plain ints that read 0 when unset; this class gives
	 * them no fixed set of values.
	 */
	private int shopSell;
	private String shopId;
	private String shopName;
	private int branchType;
	private String province;
	/**
	 * shopLogo is a single string and shopImages a list of FileEntity; setting one does not affect
	 * the other.
	 */
	private String shopLogo;
	private List<FileEntity> shopImages;
	private int shopRentOut;
	
	
	
	/**
	 * Returns the stored list reference, so a caller's edits reach this shop; the list is null
	 * until set.
	 */
	public List<FileEntity> getShopImages() {
		return shopImages;
	}
	public void setShopImages(List<FileEntity> shopImages) {
		this.shopImages = shopImages;
	}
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
	public String getShopId() {
		return shopId;
	}
	public void setShopId(String shopId) {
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
