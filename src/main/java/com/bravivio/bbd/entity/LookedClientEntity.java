/*
 * Mutable serializable flat record carrying broker, client and report ids, codes, times, state and
 * names, with one direct getter and setter per field and no derived values. It mirrors most of
 * LookNoteEntity's fields but has no display text for the state and no image object, only the
 * image code.
 */
package com.bravivio.bbd.entity;

import java.io.Serializable;

public class LookedClientEntity implements Serializable{

	private String brokerCode;
	/**
	 * Time strings are stored as given, with no format check.
	 */
	private String lookedSenceTime;
	private String clientCode;
	private String lookedSpecificTime;
	private String lookedImgCode;
	/**
	 * lookedSenceBrokerId and lookedState are Strings here, while LookNoteEntity stores them as
	 * ints; numeric comparisons need parsing first, and an unset value is null rather than 0.
	 */
	private String lookedSenceBrokerId;
	private String lookedState;
	/**
	 * brokerId, clientId, lookedId and reportPreId are ints and read as 0 when never set, so 0
	 * cannot mark a real id distinct from a missing one.
	 */
	private int brokerId;
	private int clientId;
	private int lookedId;
	private int reportPreId;
	/**
	 * premisesName and userName are stored values, not looked up from the ids.
	 */
	private String premisesName;
	private String userName;
	private String lookedSenceBrokerCode;
	private String lookedCode;
	private String lookedDateTime;
	
	
	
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
	public String getLookedSenceBrokerId() {
		return lookedSenceBrokerId;
	}
	public void setLookedSenceBrokerId(String lookedSenceBrokerId) {
		this.lookedSenceBrokerId = lookedSenceBrokerId;
	}
	public String getLookedState() {
		return lookedState;
	}
	public void setLookedState(String lookedState) {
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
	public String getPremisesName() {
		return premisesName;
	}
	public void setPremisesName(String premisesName) {
		this.premisesName = premisesName;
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
	public String getLookedCode() {
		return lookedCode;
	}
	public void setLookedCode(String lookedCode) {
		this.lookedCode = lookedCode;
	}
	public String getLookedDateTime() {
		return lookedDateTime;
	}
	public void setLookedDateTime(String lookedDateTime) {
		this.lookedDateTime = lookedDateTime;
	}
	
	
}
