/*
 * Mutable serializable note record linking a broker, a client and a reportPreId with a state,
 * several time strings, codes and an attached image. Accessors read and write fields directly; the
 * coded and text forms of the state, and the image code and image object, are stored separately
 * and never derived from each other.
 */
package com.bravivio.bbd.entity;

import java.io.Serializable;

/**
 * Field types differ from LookedClientEntity, which holds lookedState and lookedSenceBrokerId as
 * Strings; copying from there needs parsing, such as Integer.parseInt("2") giving state 2, which
 * throws NumberFormatException on null or non-numeric text.
 */
public class LookNoteEntity implements Serializable{

	private String brokerCode;
	/**
	 * All time fields are Strings with no parsing or format check here, so any text, empty
	 * included, is accepted.
	 */
	private String lookedSenceTime;
	private String clientCode;
	private String lookedStateStr;
	private String lookedSpecificTime;
	/**
	 * lookedImgCode and lookedImg are independent: setting the code does not load the FileEntity,
	 * and lookedImg stays null until set.
	 */
	private String lookedImgCode;
	private int lookedSenceBrokerId;
	/**
	 * lookedState defaults to 0 when unset, and lookedStateStr is not updated when it changes.
	 */
	private int lookedState;
	private int brokerId;
	/**
	 * clientId is an int here, whereas FollowNoteEntity stores clientId as a String.
	 */
	private int clientId;
	private int lookedId;
	private int reportPreId;
	/**
	 * userName, premisesName and brokerName are stored values kept beside the ids, not looked up
	 * from them.
	 */
	private String userName;
	private String lookedSenceBrokerCode;
	private String lookedLayerCode;
	private String lookedDateTime;
	private String lookedCode;
	private String premisesName;
	private String brokerName;
	private FileEntity lookedImg;
	
	
	
	public String getBrokerCode() {
		return brokerCode;
	}
	public void setBrokerCode(String brokerCode) {
		this.brokerCode = brokerCode;
	}
	public String getLookedSenceTime() {
		return lookedSenceTime;
	}
	public void setLookedSenceTime(String lookedSenceTime) {
		this.lookedSenceTime = lookedSenceTime;
	}
	
	public String getClientCode() {
		return clientCode;
	}
	public void setClientCode(String clientCode) {
		this.clientCode = clientCode;
	}
	public String getLookedStateStr() {
		return lookedStateStr;
	}
	public void setLookedStateStr(String lookedStateStr) {
		this.lookedStateStr = lookedStateStr;
	}
	public String getLookedSpecificTime() {
		return lookedSpecificTime;
	}
	public void setLookedSpecificTime(String lookedSpecificTime) {
		this.lookedSpecificTime = lookedSpecificTime;
	}
	
	public String getLookedImgCode() {
		return lookedImgCode;
	}
	public void setLookedImgCode(String lookedImgCode) {
		this.lookedImgCode = lookedImgCode;
	}
	public int getLookedSenceBrokerId() {
		return lookedSenceBrokerId;
	}
	public void setLookedSenceBrokerId(int lookedSenceBrokerId) {
		this.lookedSenceBrokerId = lookedSenceBrokerId;
	}
	public int getLookedState() {
		return lookedState;
	}
	public void setLookedState(int lookedState) {
		this.lookedState = lookedState;
	}
	public int getBrokerId() {
		return brokerId;
	}
	public void setBrokerId(int brokerId) {
		this.brokerId = brokerId;
	}
	public int getClientId() {
		return clientId;
	}
	public void setClientId(int clientId) {
		this.clientId = clientId;
	}
	public int getLookedId() {
		return lookedId;
	}
	public void setLookedId(int lookedId) {
		this.lookedId = lookedId;
	}
	public int getReportPreId() {
		return reportPreId;
	}
	public void setReportPreId(int reportPreId) {
		this.reportPreId = reportPreId;
	}
	public String getUserName() {
		return userName;
	}
	public void setUserName(String userName) {
		this.userName = userName;
	}
	public String getLookedSenceBrokerCode() {
		return lookedSenceBrokerCode;
	}
	public void setLookedSenceBrokerCode(String lookedSenceBrokerCode) {
		this.lookedSenceBrokerCode = lookedSenceBrokerCode;
	}
	public String getLookedLayerCode() {
		return lookedLayerCode;
	}
	public void setLookedLayerCode(String lookedLayerCode) {
		this.lookedLayerCode = lookedLayerCode;
	}
	public String getLookedDateTime() {
		return lookedDateTime;
	}
	public void setLookedDateTime(String lookedDateTime) {
		this.lookedDateTime = lookedDateTime;
	}
	public String getLookedCode() {
		return lookedCode;
	}
	public void setLookedCode(String lookedCode) {
		this.lookedCode = lookedCode;
	}
	public String getPremisesName() {
		return premisesName;
	}
	public void setPremisesName(String premisesName) {
		this.premisesName = premisesName;
	}
	public String getBrokerName() {
		return brokerName;
	}
	public void setBrokerName(String brokerName) {
		this.brokerName = brokerName;
	}
	public FileEntity getLookedImg() {
		return lookedImg;
	}
	public void setLookedImg(FileEntity lookedImg) {
		this.lookedImg = lookedImg;
	}
	
	
}
