/*
 * Holds one mutable record that carries notice, broker, user and binding fields side by side, with
 * no logic beyond storing and returning each value. Every getter returns its field exactly as the
 * matching setter last stored it. Nothing validates, trims, converts or derives a value, and no
 * field is updated when another one changes. Unset int fields read as 0 and unset String fields
 * read as null, so a caller cannot tell a stored 0 from a value that was never set. No field is
 * transient, so Java serialization writes all of them.
 */
package com.bravivio.bbd.entity;

import java.io.Serializable;

/**
 * Because no serialVersionUID is declared, serialization derives one from the class structure.
 * Adding or removing a field or method changes that id, and data written with the old shape will
 * then fail to deserialize.
 */
public class NoticeEntity implements Serializable {

    /**
     * Any int is accepted, including negatives. No set of allowed jump-type values is enforced
     * here, so callers that branch on it must handle unknown numbers themselves.
     */
    private int noticeJumpType;
    /**
     * The time is kept as text and never parsed, so its format is whatever the caller passed to
     * the setter. Its getter and setter sit further down the class, after the bind fields.
     */
    private String noticeDateTime;
    private String noticeContent;
    public int getNoticeJumpType() {
        return noticeJumpType;
    }

    public void setNoticeJumpType(int noticeJumpType) {
        this.noticeJumpType = noticeJumpType;
    }

    public String getNoticeContent() {
        return noticeContent;
    }

    public void setNoticeContent(String noticeContent) {
        this.noticeContent = noticeContent;
    }


    private String invitePhone;

    public String getInvitePhone() {
        return invitePhone;
    }

    public void setInvitePhone(String invitePhone) {
        this.invitePhone = invitePhone;
    }

    /**
     * This id and servicesCity are separate fields. Setting one leaves the other untouched, so
     * whoever fills the record must keep the name and id matching.
     */
    private String servicesCityId;

    public String getServicesCityId() {
        return servicesCityId;
    }

    public void setServicesCityId(String servicesCityId) {
        this.servicesCityId = servicesCityId;
    }

    private int brokerState;

    public int getBrokerState() {
        return brokerState;
    }

    public void setBrokerState(int brokerState) {
        this.brokerState = brokerState;
    }

    private String bindTargetType;

    public String getBindTargetType() {
        return bindTargetType;
    }

    public void setBindTargetType(String bindTargetType) {
        this.bindTargetType = bindTargetType;
    }

    /**
     * This text and servicesAreaId are stored independently, just like the city pair. A mismatched
     * name and id will pass through unchanged.
     */
    private String servicesArea;

    public String getServicesArea() {
        return this.servicesArea;
    }

    public void setServicesArea(String servicesArea) {
        this.servicesArea = servicesArea;
    }

    /**
     * Holds 0 until set, which is indistinguishable from an explicit 0. A caller that needs to
     * know whether a broker id was supplied cannot learn that from this field alone.
     */
    private int brokerId;

    public int getBrokerId() {
        return brokerId;
    }

    public void setBrokerId(int brokerId) {
        this.brokerId = brokerId;
    }


    private String brokerPhone;

    public String getBrokerPhone() {
        return brokerPhone;
    }

    public void setBrokerPhone(String brokerPhone) {
        this.brokerPhone = brokerPhone;
    }

    private String noticeImage;

    public String getNoticeImage() {
        return noticeImage;
    }

    public void setNoticeImage(String noticeImage) {
        this.noticeImage = noticeImage;
    }


    /**
     * Stored as a plain int with no range check, so negative or very large ages are kept as given.
     */
    private int age;

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }


    private String brokerName;

    public String getBrokerName() {
        return brokerName;
    }

    public void setBrokerName(String brokerName) {
        this.brokerName = brokerName;
    }

    private String above;

    public String getAbove() {
        return above;
    }

    public void setAbove(String above) {
        this.above = above;
    }

    private int brokerLevel;

    public int getBrokerLevel() {
        return brokerLevel;
    }

    public void setBrokerLevel(int brokerLevel) {
        this.brokerLevel = brokerLevel;
    }

    private String userName;

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }


    private String brokerLabel;

    public String getBrokerLabel() {
        return brokerLabel;
    }

    public void setBrokerLabel(String brokerLabel) {
        this.brokerLabel = brokerLabel;
    }

    private String brokerManifesto;

    public String getBrokerManifesto() {
        return brokerManifesto;
    }

    public void setBrokerManifesto(String brokerManifesto) {
        this.brokerManifesto = brokerManifesto;
    }

    /**
     * There are two sets of target fields. targetType and targetId are ints, while bindTargetType
     * and bindTargetId are Strings. No conversion or consistency check links the two sets, so each
     * must be set on its own.
     */
    private int targetType;

    public int getTargetType() {
        return targetType;
    }

    public void setTargetType(int targetType) {
        this.targetType = targetType;
    }

    private String servicesAreaId;

    public String getServicesAreaId() {
        return servicesAreaId;
    }

    public void setServicesAreaId(String servicesAreaId) {
        this.servicesAreaId = servicesAreaId;
    }

    /**
     * brokerCode and brokerCodeName are independent strings. Changing the code does not update the
     * name.
     */
    private String brokerCode;

    public String getBrokerCode() {
        return brokerCode;
    }

    public void setBrokerCode(String brokerCode) {
        this.brokerCode = brokerCode;
    }


    private String brokerEmail;

    public String getBrokerEmail() {
        return brokerEmail;
    }

    public void setBrokerEmail(String brokerEmail) {
        this.brokerEmail = brokerEmail;
    }

    private String servicesCity;

    public String getServicesCity() {
        return servicesCity;
    }

    public void setServicesCity(String servicesCity) {
        this.servicesCity = servicesCity;
    }

    private int brokerRecomend;

    public int getBrokerRecomend() {
        return brokerRecomend;
    }

    public void setBrokerRecomend(int brokerRecomend) {
        this.brokerRecomend = brokerRecomend;
    }

    private String brokerCodeName;

    public String getBrokerCodeName() {
        return brokerCodeName;
    }

    public void setBrokerCodeName(String brokerCodeName) {
        this.brokerCodeName = brokerCodeName;
    }

    private String noticeUrl;

    public String getNoticeUrl() {
        return noticeUrl;
    }

    public void setNoticeUrl(String noticeUrl) {
        this.noticeUrl = noticeUrl;
    }

    private String brokerUnique;

    public String getBrokerUnique() {
        return brokerUnique;
    }

    public void setBrokerUnique(String brokerUnique) {
        this.brokerUnique = brokerUnique;
    }

    private int targetId;

    public int getTargetId() {
        return targetId;
    }

    public void setTargetId(int targetId) {
        this.targetId = targetId;
    }

    private int bindState;

    public int getBindState() {
        return bindState;
    }

    public void setBindState(int bindState) {
        this.bindState = bindState;
    }

    private String brokerImage;

    public String getBrokerImage() {
        return brokerImage;
    }

    public void setBrokerImage(String brokerImage) {
        this.brokerImage = brokerImage;
    }

    private String bindTargetId;

    public String getBindTargetId() {
        return bindTargetId;
    }

    public void setBindTargetId(String bindTargetId) {
        this.bindTargetId = bindTargetId;
    }


    public String getNoticeDateTime() {
        return noticeDateTime;
    }

    public void setNoticeDateTime(String noticeDateTime) {
        this.noticeDateTime = noticeDateTime;
    }

    private int noticeId;

    public int getNoticeId() {
        return noticeId;
    }

    public void setNoticeId(int noticeId) {
        this.noticeId = noticeId;
    }

    /**
     * Kept as unparsed text, like brokerDateTime and noticeDateTime, with no shared format
     * enforced across them.
     */
    private String joinJobTime;

    public String getJoinJobTime() {
        return joinJobTime;
    }

    public void setJoinJobTime(String joinJobTime) {
        this.joinJobTime = joinJobTime;
    }

    private String userIDCard;//用户身份证

    public String getUserIDCard() {
        return userIDCard;
    }

    public void setUserIDCard(String userIDCard) {
        this.userIDCard = userIDCard;
    }

    private int userSex;

    public int getUserSex() {
        return userSex;
    }

    public void setUserSex(int userSex) {
        this.userSex = userSex;
    }

    /**
     * userIDCardA and userIDCardB are plain strings with no tie to userIDCard or to each other.
     * Each is returned exactly as its setter stored it.
     */
    private String userIDCardA;

    public String getUserIDCardA() {
        return userIDCardA;
    }

    public void setUserIDCardA(String userIDCardA) {
        this.userIDCardA = userIDCardA;
    }

    /**
     * Stored and returned exactly as passed to the setter, with no transformation in this class.
     */
    private String brokerPassword;

    public String getBrokerPassword() {
        return brokerPassword;
    }

    public void setBrokerPassword(String brokerPassword) {
        this.brokerPassword = brokerPassword;
    }

    /**
     * Text only. Comparing or sorting these values as dates requires parsing them elsewhere.
     */
    private String brokerDateTime;

    public String getBrokerDateTime() {
        return brokerDateTime;
    }

    public void setBrokerDateTime(String brokerDateTime) {
        this.brokerDateTime = brokerDateTime;
    }


    /**
     * A bare int with no enumerated values checked here. An unset value reads as 0, like
     * brokerLevel, brokerState and the other int codes.
     */
    private int brokerType;

    public int getBrokerType() {
        return brokerType;
    }

    public void setBrokerType(int brokerType) {
        this.brokerType = brokerType;
    }

    private String noticeTitle;

    public String getNoticeTitle() {
        return noticeTitle;
    }

    public void setNoticeTitle(String noticeTitle) {
        this.noticeTitle = noticeTitle;
    }

    private int noticeType;

    public int getNoticeType() {
        return noticeType;
    }

    public void setNoticeType(int noticeType) {
        this.noticeType = noticeType;
    }

    /**
     * Any int is accepted and stored as given. Nothing in this class maps the number to a meaning.
     */
    private int clientType;

    public int getClientType() {
        return clientType;
    }

    public void setClientType(int clientType) {
        this.clientType = clientType;
    }

    private String userIDCardB;

    public String getUserIDCardB() {
        return userIDCardB;
    }

    public void setUserIDCardB(String userIDCardB) {
        this.userIDCardB = userIDCardB;
    }

}
