/*
 * Mutable serializable carrier for one note record, holding its own ids, codes, type, remark and
 * timestamp together with the linked client, premises and broker, both as flat ids and codes and
 * as nested objects, plus a list of comments. Every accessor reads or writes one field directly,
 * with no validation, conversion or syncing between fields, so callers fill whichever fields they
 * need in any order.
 */
package com.bravivio.bbd.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Serializable with no declared serialVersionUID, so the runtime derives one from the class shape;
 * adding, removing or retyping a field makes previously serialized instances fail to deserialize.
 */
public class FollowNoteEntity implements Serializable{

	private String premisesName ;
	/**
	 * Nested objects and the comments list start as null and are never created here, so reading
	 * them before a setter runs yields null.
	 */
	private List<ComentEntity> comments ; 
	private ClientEntity client ; 
	private PremisesEntity premises ; 
	private BrokerInfo broker ; 
	private String noteTypeStr;
	private String noteCodeName;
	private String noteRemark;
	private String brokerCode;
	private String clientCode;
	private String noteDateTime;
	private String reportPreCode;
	/**
	 * Int fields default to 0 when unset, so a zero noteId, brokerId or reportPreId cannot be told
	 * apart from a missing value.
	 */
	private int noteId;
	private int clientLevel;	
	private int brokerId;
	/**
	 * clientId is a String while brokerId and reportPreId are ints, so code copying ids between
	 * this and other entities must convert.
	 */
	private String clientId;
	private String noteCode;
	private int reportPreId;
	/**
	 * clientLevelStr and noteTypeStr are independent of clientLevel and noteType: setting the
	 * number leaves the text unchanged, so both must be set to stay consistent.
	 */
	private String clientLevelStr;
	private int noteType;
	
	
	public String getPremisesName() {
		return premisesName;
	}
	public void setPremisesName(String premisesName) {
		this.premisesName = premisesName;
	}
	/**
	 * Returns the stored list itself, not a copy, so changes the caller makes to it show up in
	 * this note.
	 */
	public List<ComentEntity> getComments() {
		return comments;
	}
	public void setComments(List<ComentEntity> comments) {
		this.comments = comments;
	}
	public ClientEntity getClient() {
		return client;
	}
	public void setClient(ClientEntity client) {
		this.client = client;
	}
	public PremisesEntity getPremises() {
		return premises;
	}
	public void setPremises(PremisesEntity premises) {
		this.premises = premises;
	}
	public BrokerInfo getBroker() {
		return broker;
	}
	public void setBroker(BrokerInfo broker) {
		this.broker = broker;
	}
	public String getNoteTypeStr() {
		return noteTypeStr;
	}
	public void setNoteTypeStr(String noteTypeStr) {
		this.noteTypeStr = noteTypeStr;
	}
	
	public String getNoteCodeName() {
		return noteCodeName;
	}
	public void setNoteCodeName(String noteCodeName) {
		this.noteCodeName = noteCodeName;
	}
	public String getNoteRemark() {
		return noteRemark;
	}
	public void setNoteRemark(String noteRemark) {
		this.noteRemark = noteRemark;
	}
	public String getBrokerCode() {
		return brokerCode;
	}
	public void setBrokerCode(String brokerCode) {
		this.brokerCode = brokerCode;
	}
	public String getClientCode() {
		return clientCode;
	}
	public void setClientCode(String clientCode) {
		this.clientCode = clientCode;
	}
	public String getNoteDateTime() {
		return noteDateTime;
	}
	public void setNoteDateTime(String noteDateTime) {
		this.noteDateTime = noteDateTime;
	}

	public String getReportPreCode() {
		return reportPreCode;
	}
	public void setReportPreCode(String reportPreCode) {
		this.reportPreCode = reportPreCode;
	}
	public int getNoteId() {
		return noteId;
	}
	public void setNoteId(int noteId) {
		this.noteId = noteId;
	}

	public int getBrokerId() {
		return brokerId;
	}
	public void setBrokerId(int brokerId) {
		this.brokerId = brokerId;
	}

	public String getClientId() {
		return clientId;
	}
	public void setClientId(String clientId) {
		this.clientId = clientId;
	}
	public String getNoteCode() {
		return noteCode;
	}
	public void setNoteCode(String noteCode) {
		this.noteCode = noteCode;
	}
	public int getReportPreId() {
		return reportPreId;
	}
	public void setReportPreId(int reportPreId) {
		this.reportPreId = reportPreId;
	}
	public String getClientLevelStr() {
		return clientLevelStr;
	}
	public void setClientLevelStr(String clientLevelStr) {
		this.clientLevelStr = clientLevelStr;
	}
	public int getClientLevel() {
		return clientLevel;
	}
	public void setClientLevel(int clientLevel) {
		this.clientLevel = clientLevel;
	}
	public int getNoteType() {
		return noteType;
	}
	public void setNoteType(int noteType) {
		this.noteType = noteType;
	}
	
	
	
	
}
