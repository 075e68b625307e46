/*
 * Serializable profile of a broker: identity and contact details, service city and area, level and
 * state codes, identity-card fields, and branch and department names. It also carries one role, a
 * role list and a BrokerActionEntity. Nearly every accessor reads or writes its field unchanged;
 * getBrokerUnique returns a lowercased copy of a non-empty value and getBrokerImageUrl builds an
 * address from the image name. Most numeric fields are Integer and stay null until set, while
 * branchType is a primitive int that defaults to 0. Setters run independently, so paired values
 * such as role and roles are never reconciled.
 */
package com.bravivio.bbd.entity;

import java.io.Serializable;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class BrokerInfo implements Serializable {
    /**
     * Integer fields return null when absent; assigning a getter result to an int unboxes it and
     * throws NullPointerException if it is null.
     */
    private Integer age;
    private String brokerCode;
    private String brokerCodeName;
    private String brokerDateTime;
    private String brokerEmail;
    private Integer brokerId;
    private String brokerImage;
    private String brokerLabel;
    /**
     * brokerLevel and brokerLevelStr are separate fields; the text is not computed from the
     * number.
     */
    private Integer brokerLevel;
    private String brokerLevelStr;
    private String brokerManifesto;
    private String brokerName;
    private String brokerPassword;
    private String brokerPhone;
    private Integer brokerRecomend;
    /**
     * brokerState and bindState are Integer codes with no range check; any value, including null,
     * is accepted.
     */
    private Integer brokerState;
    private Integer brokerType;
    private String servicesArea;
    /**
     * Service area and city each come as a name and a separate string id; the setters do not
     * cross-check them.
     */
    private String servicesAreaId;
    private String servicesCity;
    private String servicesCityId;
    private String invitePhone;
    private String userName;
    private String above;
    private String alias;
    private Integer targetType;
    private Integer bindState;
    /**
     * The ID card number and the two fields userIDCardA and userIDCardB are plain strings with no
     * format checks.
     */
    private String joinJobTime;
    private String userIDCard;
    private String userIDCardA;
    private String userSex;
    private String userIDCardB;
    /**
     * Stored in whatever case the setter received; only getBrokerUnique lowercases it.
     */
    private String brokerUnique;
    private String departmentName;
    private String shopName;
    private String EasemobUserId;

    /**
     * Primitive int, so an unset branch type reads as 0 rather than null, unlike the Integer
     * fields above.
     */
    private int branchType;
    private String branchName;

    public String getDepartmentName() {
        return departmentName;
    }

    public void setDepartmentName(String departmentName) {
        this.departmentName = departmentName;
    }

    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public String getEasemobUserId() {
        return EasemobUserId;
    }

    /**
     * The field name starts with a capital letter, so the setter can assign it without this,
     * because the parameter easemobUserId differs in case.
     */
    public void setEasemobUserId(String easemobUserId) {
        EasemobUserId = easemobUserId;
    }

    public int getBranchType() {
        return branchType;
    }

    public void setBranchType(int branchType) {
        this.branchType = branchType;
    }

    public RoleEntity getRole() {
        return role;
    }

    public void setRole(RoleEntity role) {
        this.role = role;
    }

    /**
     * A single role held beside the roles list; they are assigned separately, so the single role
     * need not appear in the list.
     */
    private RoleEntity role;

    public List<RoleEntity> getRoles() {
        return roles;
    }

    public void setRoles(List<RoleEntity> roles) {
        this.roles = roles;
    }

    /**
     * The list is kept by reference exactly as passed to setRoles and stays null until then.
     */
    private List<RoleEntity> roles;

    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }

    /**
     * Flag defaulting to false, exposed as the bean property check through isCheck and setCheck.
     */
    private boolean isCheck = false;

    public BrokerActionEntity getBrokerAction() {
        return brokerAction;
    }

    public void setBrokerAction(BrokerActionEntity brokerAction) {
        this.brokerAction = brokerAction;
    }

    public String getInvitePhone() {
        return invitePhone;
    }

    public void setInvitePhone(String invitePhone) {
        this.invitePhone = invitePhone;
    }

    /**
     * The attached BrokerActionEntity, declared after its accessors; it stays null until
     * setBrokerAction is called.
     */
    private BrokerActionEntity brokerAction;

    public String getServicesCityId() {
        return servicesCityId;
    }

    public void setServicesCityId(String servicesCityId) {
        this.servicesCityId = servicesCityId;
    }

    public Integer getBrokerState() {
        return brokerState;
    }

    public void setBrokerState(Integer brokerState) {
        this.brokerState = brokerState;
    }

    public String getServicesArea() {
        return servicesArea;
    }

    public void setServicesArea(String servicesArea) {
        this.servicesArea = servicesArea;
    }

    public Integer getBrokerId() {
        return brokerId;
    }

    public void setBrokerId(Integer brokerId) {
        this.brokerId = brokerId;
    }

    public String getBrokerPhone() {
        return brokerPhone;
    }

    public void setBrokerPhone(String brokerPhone) {
        this.brokerPhone = brokerPhone;
    }

    public Integer getAge() {
        return age;
    }

    public void setAge(Integer age) {
        this.age = age;
    }

    public String getBrokerLabel() {
        return brokerLabel;
    }

    public void setBrokerLabel(String brokerLabel) {
        this.brokerLabel = brokerLabel;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public Integer getBrokerLevel() {
        return brokerLevel;
    }

    public void setBrokerLevel(Integer brokerLevel) {
        this.brokerLevel = brokerLevel;
    }

    public String getAbove() {
        return above;
    }

    public void setAbove(String above) {
        this.above = above;
    }

    public String getBrokerName() {
        return brokerName;
    }

    public void setBrokerName(String brokerName) {
        this.brokerName = brokerName;
    }

    public String getBrokerManifesto() {
        return brokerManifesto;
    }

    public void setBrokerManifesto(String brokerManifesto) {
        this.brokerManifesto = brokerManifesto;
    }

    public Integer getTargetType() {
        return targetType;
    }

    public void setTargetType(Integer targetType) {
        this.targetType = targetType;
    }

    public String getServicesAreaId() {
        return servicesAreaId;
    }

    public void setServicesAreaId(String servicesAreaId) {
        this.servicesAreaId = servicesAreaId;
    }

    public String getBrokerLevelStr() {
        return brokerLevelStr;
    }

    public void setBrokerLevelStr(String brokerLevelStr) {
        this.brokerLevelStr = brokerLevelStr;
    }

    public String getBrokerCode() {
        return brokerCode;
    }

    public void setBrokerCode(String brokerCode) {
        this.brokerCode = brokerCode;
    }

    public String getBrokerEmail() {
        return brokerEmail;
    }

    public void setBrokerEmail(String brokerEmail) {
        this.brokerEmail = brokerEmail;
    }

    public String getServicesCity() {
        return servicesCity;
    }

    public void setServicesCity(String servicesCity) {
        this.servicesCity = servicesCity;
    }

    public Integer getBrokerRecomend() {
        return brokerRecomend;
    }

    public void setBrokerRecomend(Integer brokerRecomend) {
        this.brokerRecomend = brokerRecomend;
    }

    public String getBrokerCodeName() {
        return brokerCodeName;
    }

    public void setBrokerCodeName(String brokerCodeName) {
        this.brokerCodeName = brokerCodeName;
    }

    /**
     * Lowercases a non-empty value, so AB12CD is returned as ab12cd, while null and empty strings
     * are returned as stored. The field keeps its original case, so code reading the field
     * directly sees a different value from the getter. toLowerCase() uses the default locale, so
     * results for some letters depend on the system setting.
     */
    public String getBrokerUnique() {
        if(!StringUtils.isEmpty(brokerUnique)){
            return brokerUnique.toLowerCase();
        }

        return brokerUnique;
    }

    public void setBrokerUnique(String brokerUnique) {
        this.brokerUnique = brokerUnique;
    }

    public Integer getBindState() {
        return bindState;
    }

    public void setBindState(Integer bindState) {
        this.bindState = bindState;
    }

    public String getBrokerImage() {
        return brokerImage;
    }
    /**
     * Prefixes the fixed asset host to brokerImage; a null image name gives the host followed by
     * the text null.
     */
    public String getBrokerImageUrl() {
        return "https://assets.example/"+brokerImage;
    }

    public void setBrokerImage(String brokerImage) {
        this.brokerImage = brokerImage;
    }

    public String getJoinJobTime() {
        return joinJobTime;
    }

    public void setJoinJobTime(String joinJobTime) {
        this.joinJobTime = joinJobTime;
    }

    public String getUserIDCard() {
        return userIDCard;
    }

    public void setUserIDCard(String userIDCard) {
        this.userIDCard = userIDCard;
    }

    public String getUserIDCardA() {
        return userIDCardA;
    }

    public void setUserIDCardA(String userIDCardA) {
        this.userIDCardA = userIDCardA;
    }

    public String getUserSex() {
        return userSex;
    }

    public void setUserSex(String userSex) {
        this.userSex = userSex;
    }

    public String getBrokerPassword() {
        return brokerPassword;
    }

    public void setBrokerPassword(String brokerPassword) {
        this.brokerPassword = brokerPassword;
    }

    public String getBrokerDateTime() {
        return brokerDateTime;
    }

    public void setBrokerDateTime(String brokerDateTime) {
        this.brokerDateTime = brokerDateTime;
    }

    public Integer getBrokerType() {
        return brokerType;
    }

    public void setBrokerType(Integer brokerType) {
        this.brokerType = brokerType;
    }

    public String getUserIDCardB() {
        return userIDCardB;
    }

    public void setUserIDCardB(String userIDCardB) {
        this.userIDCardB = userIDCardB;
    }


    /**
     * The branch name sits beside the int branchType with no link between them in this class.
     */
    public String getBranchName() {
        return branchName;
    }

    public void setBranchName(String branchName) {
        this.branchName = branchName;
    }


    public String getAlias() {
        return alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }
}
