/*
 * Models one contact-book client together with the premises, reports and buying wishes linked to
 * them. Most members are plain accessors, but several text getters substitute a placeholder. The
 * *Str getters for area, house type, build type and level, and the remark getter, return "暂无" when
 * the field is null or empty, while the price getters return "" instead. getClientBuyThink
 * combines those getters into one multi-line summary, so its output depends on their fallbacks.
 * Boxed Integer fields start null, whereas the primitive userSex, managerId and premisesSaleType
 * start at 0.
 */
package com.bravivio.bbd.entity;

import java.io.Serializable;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 * 通讯录--客户实体类
 *
 */
public class ClientEntity implements Serializable {


    /**
     * Boxed Integer ids and counts such as clientId and brokerId can be null, and unboxing a null
     * one into an int throws NullPointerException.
     */
    private Integer clientId;
    private Integer premisesId;
    private String userName;
    private String clientRemark;
    private String userPhone;
    private String premisesName;
    private String buildTypeStr;
    private Integer brokerId;
    private String houseType;
    private String houseTypeStr;
    /**
     * thinkSizeMax/thinkSizeMin and thinkPriceMax/thinkPriceMin are Strings, so a range is never
     * checked numerically. A minimum larger than the maximum is printed by getClientBuyThink
     * exactly as given.
     */
    private String thinkSizeMax;
    private Integer step;
    private String thinkSizeMin;
    private String thinkPriceMax;
    private String userNameLetter;
    private String invalidReason;
    private Integer reportPreId;
    /**
     * userSex is a primitive int kept beside the text field userSexStr. The two are set
     * separately, and neither is derived from the other here.
     */
    private int userSex;
    private String userSexStr;
    private String thinkPriceMin;
    private String clientDateTime;
    private String thinkAreaStr;
    private String clientStepStr;
    /**
     * clientStep and step are separate Integer fields with separate setters, and nothing here
     * keeps them equal. clientStepStr is also set on its own.
     */
    private Integer clientStep;
    private Integer targetType;
    private String buildType;
    private String thinkArea;
    private String clientLevelStr;
    private String clientHeader;
    /**
     * clientLevel is the numeric level, while clientLevelStr holds text. getClientLevelStr formats
     * only the text field, so setting clientLevel alone leaves that getter returning "暂无".
     */
    private Integer clientLevel;
    private Integer clientUserType;
    private Integer clientReportCount;
    private String managerName;
    private int managerId;
    private String clientName;
    private String clientCode;
    private String clientState;
    private String clientCodeName;
    private int premisesSaleType;
    private String matchStr;
    /**
     * premises nests a whole PremisesEntity. For serialization of this object to succeed, that
     * type, and ReportDetailEntity inside reports, must be serializable as well.
     */
    private PremisesEntity premises;
    private String reportStateStr;
    private Integer matchPremisesId;
    /**
     * isCheck starts false. Because the accessors are named isCheck/setCheck, JavaBeans
     * introspection exposes this flag as the property check, not isCheck.
     */
    private boolean isCheck=false;
    private Integer reportState;

    private Integer clientLookedCount;
    private String brokerCode;

    public String getClientName() {
        return clientName;
    }

    public void setClientName(String clientName) {
        this.clientName = clientName;
    }

    public String getInvalidReason() {
        return invalidReason;
    }

    public void setInvalidReason(String invalidReason) {
        this.invalidReason = invalidReason;
    }

    public int getManagerId() {
        return managerId;
    }

    public void setManagerId(int managerId) {
        this.managerId = managerId;
    }

    public String getManagerName() {
        return managerName;
    }

    public void setManagerName(String managerName) {
        this.managerName = managerName;
    }

    public String getClientState() {
        return clientState;
    }

    public void setClientState(String clientState) {
        this.clientState = clientState;
    }

    public int getPremisesSaleType() {
        return premisesSaleType;
    }

    public void setPremisesSaleType(int premisesSaleType) {
        this.premisesSaleType = premisesSaleType;
    }

    public String getMatchStr() {
        return matchStr;
    }

    public void setMatchStr(String matchStr) {
        this.matchStr = matchStr;
    }

    public Integer getMatchPremisesId() {
        return matchPremisesId;
    }

    public void setMatchPremisesId(Integer matchPremisesId) {
        this.matchPremisesId = matchPremisesId;
    }

    public String getReportStateStr() {
        return reportStateStr;
    }

    public void setReportStateStr(String reportStateStr) {
        this.reportStateStr = reportStateStr;
    }

    public PremisesEntity getPremises() {
        return premises;
    }

    public void setPremises(PremisesEntity premises) {
        this.premises = premises;
    }

    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }

    /**
     * Returns the list reference itself, not a copy, so changes made through it show up in this
     * object. It is null until setReports is called.
     */
    public List<ReportDetailEntity> getReports() {
        return reports;
    }

    public void setReports(List<ReportDetailEntity> reports) {
        this.reports = reports;
    }

    private List<ReportDetailEntity> reports;

    public String getBuildType() {
        return buildType;
    }

    public void setBuildType(String buildType) {
        this.buildType = buildType;
    }

    public String getClientDateTime() {
        return clientDateTime;
    }

    public void setClientDateTime(String clientDateTime) {
        this.clientDateTime = clientDateTime;
    }

    public String getUserNameLetter() {
        return userNameLetter;
    }

    public void setUserNameLetter(String userNameLetter) {
        this.userNameLetter = userNameLetter;
    }

    public Integer getClientReportCount() {
        return clientReportCount;
    }

    public void setClientReportCount(Integer clientReportCount) {
        this.clientReportCount = clientReportCount;
    }

    public String getClientCode() {
        return clientCode;
    }

    public void setClientCode(String clientCode) {
        this.clientCode = clientCode;
    }

    public Integer getClientLookedCount() {
        return clientLookedCount;
    }

    public void setClientLookedCount(Integer clientLookedCount) {
        this.clientLookedCount = clientLookedCount;
    }

    public Integer getBrokerId() {
        return brokerId;
    }

    public void setBrokerId(Integer brokerId) {
        this.brokerId = brokerId;
    }

    /**
     * StringUtils.isEmpty is true for both null and "", so either one yields "暂无". A string of
     * spaces is not empty and is returned unchanged.
     */
    public String getThinkAreaStr() {
        return StringUtils.isEmpty(thinkAreaStr) ? "暂无" : thinkAreaStr;
    }

    public void setThinkAreaStr(String thinkAreaStr) {
        this.thinkAreaStr = thinkAreaStr;
    }

    public String getHouseTypeStr() {
        return StringUtils.isEmpty(houseTypeStr) ? "暂无" : houseTypeStr;
    }

    public void setHouseTypeStr(String houseTypeStr) {
        this.houseTypeStr = houseTypeStr;
    }

    /**
     * Adds the suffix 级 only to a real value: "A" becomes "A级", while null or "" becomes "暂无" with
     * no suffix.
     */
    public String getClientLevelStr() {
        return StringUtils.isEmpty(clientLevelStr) ? "暂无" : clientLevelStr + "级";
    }

    public void setClientLevelStr(String clientLevelStr) {
        this.clientLevelStr = clientLevelStr;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserPhone() {
        return userPhone;
    }

    public void setUserPhone(String userPhone) {
        this.userPhone = userPhone;
    }

    public String getThinkSizeMin() {
        return thinkSizeMin;
    }

    public void setThinkSizeMin(String thinkSizeMin) {
        this.thinkSizeMin = thinkSizeMin;
    }

    /**
     * Unlike the *Str getters, this falls back to "" rather than "暂无". That lets getClientBuyThink
     * treat a missing price as empty and choose its own placeholder.
     */
    public String getThinkPriceMin() {
        return StringUtils.isNotEmpty(thinkPriceMin) ? thinkPriceMin : "";
    }

    public void setThinkPriceMin(String thinkPriceMin) {
        this.thinkPriceMin = thinkPriceMin;
    }

    /**
     * A null or empty remark reads as "暂无", so callers cannot tell a missing remark from one that
     * literally says 暂无.
     */
    public String getClientRemark() {
        return StringUtils.isEmpty(clientRemark) ? "暂无" : clientRemark;
    }

    public void setClientRemark(String clientRemark) {
        this.clientRemark = clientRemark;
    }

    public Integer getTargetType() {
        return targetType;
    }

    public void setTargetType(Integer targetType) {
        this.targetType = targetType;
    }

    public String getClientHeader() {
        return clientHeader;
    }

    public void setClientHeader(String clientHeader) {
        this.clientHeader = clientHeader;
    }

    public String getThinkSizeMax() {
        return thinkSizeMax;
    }

    public void setThinkSizeMax(String thinkSizeMax) {
        this.thinkSizeMax = thinkSizeMax;
    }

    public String getClientCodeName() {
        return clientCodeName;
    }

    public void setClientCodeName(String clientCodeName) {
        this.clientCodeName = clientCodeName;
    }

    public String getClientStepStr() {
        return clientStepStr;
    }

    public void setClientStepStr(String clientStepStr) {
        this.clientStepStr = clientStepStr;
    }

    public String getBrokerCode() {
        return brokerCode;
    }

    public void setBrokerCode(String brokerCode) {
        this.brokerCode = brokerCode;
    }

    public Integer getClientId() {
        return clientId;
    }

    public void setClientId(Integer clientId) {
        this.clientId = clientId;
    }

    public String getUserSexStr() {
        return userSexStr;
    }

    public void setUserSexStr(String userSexStr) {
        this.userSexStr = userSexStr;
    }

    public Integer getClientLevel() {
        return clientLevel;
    }

    public void setClientLevel(Integer clientLevel) {
        this.clientLevel = clientLevel;
    }

    public String getThinkArea() {
        return thinkArea;
    }

    public void setThinkArea(String thinkArea) {
        this.thinkArea = thinkArea;
    }

    public Integer getClientUserType() {
        return clientUserType;
    }

    public void setClientUserType(Integer clientUserType) {
        this.clientUserType = clientUserType;
    }

    public String getHouseType() {
        return houseType;
    }

    public void setHouseType(String houseType) {
        this.houseType = houseType;
    }

    public int getUserSex() {
        return userSex;
    }

    public void setUserSex(int userSex) {
        this.userSex = userSex;
    }

    /**
     * Null becomes "" only on read; the field itself stays null.
     */
    public String getThinkPriceMax() {
        return StringUtils.isNotEmpty(thinkPriceMax) ? thinkPriceMax : "";
    }

    public void setThinkPriceMax(String thinkPriceMax) {
        this.thinkPriceMax = thinkPriceMax;
    }

    /**
     * Uses the same null-or-empty fallback to "暂无" as the other *Str getters, and its result forms
     * the first line of getClientBuyThink.
     */
    public String getBuildTypeStr() {
        return StringUtils.isEmpty(buildTypeStr) ? "暂无" : buildTypeStr;
    }

    public void setBuildTypeStr(String buildTypeStr) {
        this.buildTypeStr = buildTypeStr;
    }

    public Integer getReportState() {
        return reportState;
    }

    public void setReportState(Integer reportState) {
        this.reportState = reportState;
    }

    public Integer getClientStep() {
        return clientStep;
    }

    public void setClientStep(Integer clientStep) {
        this.clientStep = clientStep;
    }

    public Integer getStep() {
        return step;
    }

    public void setStep(Integer step) {
        this.step = step;
    }

    public Integer getPremisesId() {
        return premisesId;
    }

    public void setPremisesId(Integer premisesId) {
        this.premisesId = premisesId;
    }

    public Integer getReportPreId() {
        return reportPreId;
    }

    public void setReportPreId(Integer reportPreId) {
        this.reportPreId = reportPreId;
    }

    public String getPremisesName() {
        return premisesName;
    }

    public void setPremisesName(String premisesName) {
        this.premisesName = premisesName;
    }

    /**
     * Builds a five-line summary of what the client wants to buy. It reads the other getters
     * rather than the fields, so each line inherits their fallbacks.
     */
    public String getClientBuyThink() {
        String minPrice = getThinkPriceMin();
        String maxPrice = getThinkPriceMax();
        String price = "暂无";
        // The budget line needs both bounds: min "100" and max "200" give "100一200万元". If either
        // getter returns "", the whole line stays "暂无" rather than showing half a range.
        if (!StringUtils.isEmpty(minPrice) && !StringUtils.isEmpty(maxPrice)) {
            price = minPrice + "一" + maxPrice + "万元";
        }
        String minSize = getThinkSizeMin();
        String maxSize = getThinkSizeMax();
        String size = "暂无";
        // The size bounds are read raw, so null or "" on either side likewise keeps the line at
        // "暂无". Min "80" and max "120" give "80一120㎡".
        if (!StringUtils.isEmpty(minSize) && !StringUtils.isEmpty(maxSize)) {
            size = minSize + "一" + maxSize + "㎡";
        }
        // Lines are joined with "\n", and the last line has no trailing newline. The build type,
        // house type and area lines show "暂无" from their getters when the field is empty.
        return "物业:" + getBuildTypeStr() + "\n" +
                "户型:" + getHouseTypeStr() + "\n" +
                "区域:" + getThinkAreaStr() + "\n" +
                "预算:" + price + "\n" +
                "面积:" + size;
    }
}
