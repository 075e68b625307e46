/*
 * Mutable serializable description of one house type tied to a premises by premisesId and
 * premisesCode, carrying room counts, price and area, direction, finish, state, sale and deal
 * counts, images, labels and a list of further house types. Each accessor reads or writes its
 * field directly with no checks, and each coded int is stored beside a separate display string
 * that the class never keeps in step.
 */
package com.bravivio.bbd.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Serializing an instance also serializes every list element, including nested HouseTypeEntity
 * objects in anotherHouseType, so every element type must itself be Serializable or writing fails
 * with NotSerializableException.
 */
public class HouseTypeEntity implements Serializable {
	private int floorHeight;
	/**
	 * A list of this same type, so instances nest to any depth; each nested entry carries its own
	 * anotherHouseType list, which may be null.
	 */
	private List<HouseTypeEntity> anotherHouseType;
	private List<LableEntity> houseTypeLable;
	private List<FileEntity> houseTypeImages;
	/**
	 * Price, area and start price are Double wrappers and stay null until set, unlike the int
	 * fields that default to 0; unboxing an unset one, as in double p = getHousePrice(), throws
	 * NullPointerException.
	 */
	private Double housePrice;
	private Double houseArea;
	private Double houseTypeStartPrice;
	/**
	 * direction, finishType and houseTypeState each have a paired Str field; setting the int does
	 * not update the text, so callers set both.
	 */
	private int direction;
	private String directionStr;
	private int onSaleNumber;
	private String premisesCode;
	private int kitchenCount;
	private String houseTypeDetails;
	/**
	 * premisesId is an int but houseTypeId is a String, so ids from this class cannot be compared
	 * or copied across without conversion.
	 */
	private int premisesId;
	/**
	 * roomCount, hallCount, kitchenCount and toiletCount are plain ints with no range check, so
	 * zero or negative values are stored as given.
	 */
	private int roomCount;
	private int finishType;
	private String finishTypeStr;
	private String houseTypeTeamWork;
	private String houseTypeDateTime;
	private String houseTypeCode;
	private String houseTypeId;
	/**
	 * houseTypeImage holds a single string while houseTypeImages holds FileEntity objects; setting
	 * one does not fill the other.
	 */
	private String houseTypeImage;
	private String houseTypeName;
	private int dealNumber;
	private int toiletCount;
	private String preferential;
	private int hallCount;
	private int houseTypeState;
	private String houseTypeCodeName;
	private String houseTypeStateStr;
	
	
	public String getHouseTypeStateStr() {
		return houseTypeStateStr;
	}
	public void setHouseTypeStateStr(String houseTypeStateStr) {
		this.houseTypeStateStr = houseTypeStateStr;
	}
	public String getHouseTypeCodeName() {
		return houseTypeCodeName;
	}
	public void setHouseTypeCodeName(String houseTypeCodeName) {
		this.houseTypeCodeName = houseTypeCodeName;
	}
	public int getFloorHeight() {
		return floorHeight;
	}
	public void setFloorHeight(int floorHeight) {
		this.floorHeight = floorHeight;
	}
	/**
	 * Returns the stored list reference, not a copy, so edits through it change this instance; the
	 * label and image list getters behave the same way.
	 */
	public List<HouseTypeEntity> getAnotherHouseType() {
		return anotherHouseType;
	}
	public void setAnotherHouseType(List<HouseTypeEntity> anotherHouseType) {
		this.anotherHouseType = anotherHouseType;
	}
	public List<LableEntity> getHouseTypeLable() {
		return houseTypeLable;
	}
	public void setHouseTypeLable(List<LableEntity> houseTypeLable) {
		this.houseTypeLable = houseTypeLable;
	}
	public List<FileEntity> getHouseTypeImages() {
		return houseTypeImages;
	}
	public void setHouseTypeImages(List<FileEntity> houseTypeImages) {
		this.houseTypeImages = houseTypeImages;
	}
	public Double getHousePrice() {
		return housePrice;
	}
	public void setHousePrice(Double housePrice) {
		this.housePrice = housePrice;
	}
	public Double getHouseArea() {
		return houseArea;
	}
	public void setHouseArea(Double houseArea) {
		this.houseArea = houseArea;
	}
	public Double getHouseTypeStartPrice() {
		return houseTypeStartPrice;
	}
	public void setHouseTypeStartPrice(Double houseTypeStartPrice) {
		this.houseTypeStartPrice = houseTypeStartPrice;
	}
	public int getDirection() {
		return direction;
	}
	public void setDirection(int direction) {
		this.direction = direction;
	}
	public int getOnSaleNumber() {
		return onSaleNumber;
	}
	public void setOnSaleNumber(int onSaleNumber) {
		this.onSaleNumber = onSaleNumber;
	}
	public String getPremisesCode() {
		return premisesCode;
	}
	public void setPremisesCode(String premisesCode) {
		this.premisesCode = premisesCode;
	}
	public int getKitchenCount() {
		return kitchenCount;
	}
	public void setKitchenCount(int kitchenCount) {
		this.kitchenCount = kitchenCount;
	}
	public String getHouseTypeDetails() {
		return houseTypeDetails;
	}
	public void setHouseTypeDetails(String houseTypeDetails) {
		this.houseTypeDetails = houseTypeDetails;
	}
	public int getPremisesId() {
		return premisesId;
	}
	public void setPremisesId(int premisesId) {
		this.premisesId = premisesId;
	}
	public int getRoomCount() {
		return roomCount;
	}
	public void setRoomCount(int roomCount) {
		this.roomCount = roomCount;
	}
	public int getFinishType() {
		return finishType;
	}
	public void setFinishType(int finishType) {
		this.finishType = finishType;
	}
	public String getHouseTypeTeamWork() {
		return houseTypeTeamWork;
	}
	public void setHouseTypeTeamWork(String houseTypeTeamWork) {
		this.houseTypeTeamWork = houseTypeTeamWork;
	}
	public String getHouseTypeDateTime() {
		return houseTypeDateTime;
	}
	public void setHouseTypeDateTime(String houseTypeDateTime) {
		this.houseTypeDateTime = houseTypeDateTime;
	}
	public String getHouseTypeCode() {
		return houseTypeCode;
	}
	public void setHouseTypeCode(String houseTypeCode) {
		this.houseTypeCode = houseTypeCode;
	}
	public String getHouseTypeId() {
		return houseTypeId;
	}
	public void setHouseTypeId(String houseTypeId) {
		this.houseTypeId = houseTypeId;
	}
	public String getHouseTypeImage() {
		return houseTypeImage;
	}
	public void setHouseTypeImage(String houseTypeImage) {
		this.houseTypeImage = houseTypeImage;
	}
	public String getHouseTypeName() {
		return houseTypeName;
	}
	public void setHouseTypeName(String houseTypeName) {
		this.houseTypeName = houseTypeName;
	}
	public int getDealNumber() {
		return dealNumber;
	}
	public void setDealNumber(int dealNumber) {
		this.dealNumber = dealNumber;
	}
	public int getToiletCount() {
		return toiletCount;
	}
	public void setToiletCount(int toiletCount) {
		this.toiletCount = toiletCount;
	}
	public String getPreferential() {
		return preferential;
	}
	public void setPreferential(String preferential) {
		this.preferential = preferential;
	}
	public int getHallCount() {
		return hallCount;
	}
	public void setHallCount(int hallCount) {
		this.hallCount = hallCount;
	}
	public int getHouseTypeState() {
		return houseTypeState;
	}
	public void setHouseTypeState(int houseTypeState) {
		this.houseTypeState = houseTypeState;
	}
	public String getFinishTypeStr() {
		return finishTypeStr;
	}
	public void setFinishTypeStr(String finishTypeStr) {
		this.finishTypeStr = finishTypeStr;
	}
	public String getDirectionStr() {
		return directionStr;
	}
	public void setDirectionStr(String directionStr) {
		this.directionStr = directionStr;
	}
	
	
}
