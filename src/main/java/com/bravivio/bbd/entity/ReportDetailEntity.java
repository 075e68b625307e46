/*
 * Gathers the data about one report in a single serializable bean: buyer and premises details,
 * payment and commission figures, state codes with their text labels, and the linked client,
 * broker, check model and action list. Each getter returns its field and each setter overwrites
 * it; no method computes, converts or validates anything, so codes and labels, ids and linked
 * objects, and the several commission amounts agree only if callers set them together. Fields are
 * declared in scattered places between the methods, which has no effect in Java because a method
 * can use a field declared anywhere in its class.
 */
package com.bravivio.bbd.entity;

import java.io.Serializable;
import java.util.List;

public class ReportDetailEntity implements Serializable {
    /**
     * Most fields are boxed Integer or Double, so an unset value stays null rather than zero;
     * unboxing one into int or double arithmetic throws NullPointerException when it was never
     * set.
     */
    private Integer reportPreId;
    private Integer premisesId;
    //购房用户姓名
    private String userName;
    private Integer userSex;
    private String userPhone;
    private String premisesName;
    private String reportPreCodeName;
    private String reportPreCode;
    private String premisesCode;
    private Integer brokerId;
    //楼盘电话
    private String premisesPhone;
    /**
     * The payment figures use mixed types: paymentAllPrice, paymentBargainPrice and
     * paymentPassPrice are Integer, paymentPrice and paymentArea are Double, and paymentCommission
     * and paymentCommissioned are String, with no numeric parsing here.
     */
    private Integer paymentAllPrice;
    private Double paymentPrice;
    /**
     * paymentBrokerId is a String, unlike the Integer brokerId, and no method links the two.
     */
    private String paymentBrokerId;
    private String paymentRemark;
    private String paymentCommission;
    private String paymentCommissioned;
    private String paymentHouseTypeId;
    private Integer paymentBargainPrice;
    private Integer paymentPassPrice;
    private Double paymentArea;
    private String paymentTime;
    /**
     * clientStep holds the code and clientStepStr the label; neither setter updates the other.
     */
    private Integer clientStep;


    private String clientStepStr;


    /**
     * client, broker and checkModel are held by reference and are set independently of clientId,
     * clientCode, brokerId, brokerCode and brokerName, so a caller replacing one must refresh the
     * others.
     */
    private ClientEntity client;
    /**
     * The list is stored as the caller's own reference; see getActions and setActions.
     */
    private List<BrokerActionEntity> actions;
    private Integer isHiddenPhone;
    //逻辑删除
    private Integer isDeleted;
    /**
     * premisesSaleType is a primitive int, so it reads 0 when never set, while the neighbouring
     * Integer fields read null.
     */
    private int premisesSaleType;
    private String developerReceiveTime;
    private String reportPreDateTime;
    private String stepOneState;
    /**
     * reportState and reportStateStr are separate; setting the code does not refresh the label.
     */
    private Integer reportState;
    //订单状态名称
    private String reportStateStr;
    private Integer applyCommissionState;
    //订单渠道
    private Integer reportFrom;
    //订单渠道名称
    private String reportFromStr;
    private String clientCode;
    private String brokerCode;
    //打款凭证
    private String paymentImage;
    //审核状态
    private Integer paymentState;
    /**
     * dealOrderDate, like paymentTime, developerReceiveTime and reportPreDateTime, is an unparsed
     * String, so comparisons or sorting on it work on text, not time.
     */
    private String dealOrderDate;
    private BrokerInfo broker;
    private String brokerName;
    private Integer brokerFinishCommission;

    private CheckModelEntity checkModel;
    /**
     * commission is a separate Double from companyCommission, brokerCommission and the Integer
     * cCommission; no method sums or compares them.
     */
    private Double commission;

    public String getDealOrderDate() {
        return dealOrderDate;
    }

    public void setDealOrderDate(String dealOrderDate) {
        this.dealOrderDate = dealOrderDate;
    }

    public Integer getBrokerFinishCommission() {
        return brokerFinishCommission;
    }

    public void setBrokerFinishCommission(Integer brokerFinishCommission) {
        this.brokerFinishCommission = brokerFinishCommission;
    }

    public CheckModelEntity getCheckModel() {
        return checkModel;
    }

    public void setCheckModel(CheckModelEntity checkModel) {
        this.checkModel = checkModel;
    }

    public int getPremisesSaleType() {
        return premisesSaleType;
    }

    public void setPremisesSaleType(int premisesSaleType) {
        this.premisesSaleType = premisesSaleType;
    }

    public BrokerInfo getBroker() {
        return broker;
    }

    public void setBroker(BrokerInfo broker) {
        this.broker = broker;
    }

    /**
     * Writes the same brokerCommissionBalance field as setBrokerCommisssionBalance further down,
     * so either call has the same effect.
     */
    public void setBrokerCommissionBalance(Double brokerCommissionBalance) {
        this.brokerCommissionBalance = brokerCommissionBalance;
    }

    /**
     * These house price, area and type fields are declared after methods; placement changes
     * nothing, and they start as null.
     */
    private Double housePrice;
    private Double houseTypeStartPrice;
    private Double houseArea;
    private String houseTypeName;

    /**
     * Broker and company each get a parallel set of id, amount, balance, commissioned value and
     * title fields; no method copies one side to the other or checks that a balance fits its
     * amount.
     */
    private Integer brokerCommissionId;
    private Integer companyCommissionId;
    private Double companyCommission;
    private Double brokerCommission;
    private Double companyCommissionBalance;

    public String getBrokerName() {
        return brokerName;
    }

    public void setBrokerName(String brokerName) {
        this.brokerName = brokerName;
    }

    public String getReportStateStr() {
        return reportStateStr;
    }

    public void setReportStateStr(String reportStateStr) {
        this.reportStateStr = reportStateStr;
    }

    public Integer getCompanyCommissioned() {
        return companyCommissioned;
    }

    public void setCompanyCommissioned(Integer companyCommissioned) {
        this.companyCommissioned = companyCommissioned;
    }

    public Integer getBrokerCommissioned() {
        return brokerCommissioned;
    }

    public void setBrokerCommissioned(Integer brokerCommissioned) {
        this.brokerCommissioned = brokerCommissioned;
    }

    /**
     * The commissioned values and commissionState are Integer codes; the setters accept any
     * integer or null.
     */
    private Integer companyCommissioned;
    private Integer brokerCommissioned;
    private Integer commissionState;
    private Double brokerCommissionBalance;
    private Integer commissioned;
    /**
     * cState and cCommission are reached through getcState/setcState and
     * getcCommission/setcCommission; the JavaBeans introspector names these properties cState and
     * cCommission.
     */
    private Integer cState;
    private Integer cCommission;
    private String commissionTitle;

    public String getBrokerCommissionTitle() {
        return brokerCommissionTitle;
    }

    public void setBrokerCommissionTitle(String brokerCommissionTitle) {
        this.brokerCommissionTitle = brokerCommissionTitle;
    }

    public String getCompanyCommissionTitle() {
        return companyCommissionTitle;
    }

    public void setCompanyCommissionTitle(String companyCommissionTitle) {
        this.companyCommissionTitle = companyCommissionTitle;
    }

    private String brokerCommissionTitle;
    private String companyCommissionTitle;
    public Double getCompanyCommission() {
        return companyCommission;
    }

    public void setCompanyCommission(Double companyCommission) {
        this.companyCommission = companyCommission;
    }

    public Double getBrokerCommission() {
        return brokerCommission;
    }

    public void setBrokerCommission(Double brokerCommission) {
        this.brokerCommission = brokerCommission;
    }

    public Integer getCommissionState() {
        return commissionState;
    }

    public void setCommissionState(Integer commissionState) {
        this.commissionState = commissionState;
    }

    public Double getCompanyCommissionBalance() {
        return companyCommissionBalance;
    }

    public void setCompanyCommissionBalance(Double companyCommissionBalance) {
        this.companyCommissionBalance = companyCommissionBalance;
    }

    public Double getBrokerCommissionBalance() {
        return brokerCommissionBalance;
    }

    /**
     * Under JavaBeans naming, only setBrokerCommissionBalance pairs with
     * getBrokerCommissionBalance, so introspection-based binding writes the property through that
     * method, not this one.
     */
    public void setBrokerCommisssionBalance(Double brokerCommissionBalance) {
        this.brokerCommissionBalance = brokerCommissionBalance;
    }

    public Integer getPaymentAllPrice() {
        return paymentAllPrice;
    }

    public void setPaymentAllPrice(Integer paymentAllPrice) {
        this.paymentAllPrice = paymentAllPrice;
    }

    public Double getHousePrice() {
        return housePrice;
    }

    public void setHousePrice(Double housePrice) {
        this.housePrice = housePrice;
    }

    public Double getHouseTypeStartPrice() {
        return houseTypeStartPrice;
    }

    public void setHouseTypeStartPrice(Double houseTypeStartPrice) {
        this.houseTypeStartPrice = houseTypeStartPrice;
    }

    public Double getHouseArea() {
        return houseArea;
    }

    public void setHouseArea(Double houseArea) {
        this.houseArea = houseArea;
    }

    public String getHouseTypeName() {
        return houseTypeName;
    }

    public void setHouseTypeName(String houseTypeName) {
        this.houseTypeName = houseTypeName;
    }

    /**
     * Returns the stored list itself, not a copy, so changes the caller makes show up in this
     * bean; it is null until setActions runs.
     */
    public List<BrokerActionEntity> getActions() {
        return actions;
    }

    /**
     * Keeps the caller's list reference, so later changes to that list are seen through
     * getActions.
     */
    public void setActions(List<BrokerActionEntity> actions) {
        this.actions = actions;
    }

    public ClientEntity getClient() {
        return client;
    }

    public void setClient(ClientEntity client) {
        this.client = client;
    }

    public String getClientCode() {
        return clientCode;
    }

    public void setClientCode(String clientCode) {
        this.clientCode = clientCode;
    }

    /**
     * isHiddenPhone is only a stored value; getUserPhone returns userPhone whatever this holds.
     */
    public Integer getIsHiddenPhone() {
        return isHiddenPhone;
    }

    public void setIsHiddenPhone(Integer isHiddenPhone) {
        this.isHiddenPhone = isHiddenPhone;
    }

    public String getPaymentTime() {
        return paymentTime;
    }

    public void setPaymentTime(String paymentTime) {
        this.paymentTime = paymentTime;
    }

    public String getReportPreCode() {
        return reportPreCode;
    }

    public void setReportPreCode(String reportPreCode) {
        this.reportPreCode = reportPreCode;
    }

    public String getPremisesCode() {
        return premisesCode;
    }

    public void setPremisesCode(String premisesCode) {
        this.premisesCode = premisesCode;
    }

    public Integer getBrokerId() {
        return brokerId;
    }

    public void setBrokerId(Integer brokerId) {
        this.brokerId = brokerId;
    }

    public Integer getClientStep() {
        return clientStep;
    }

    public void setClientStep(Integer clientStep) {
        this.clientStep = clientStep;
    }

    public String getPremisesPhone() {
        return premisesPhone;
    }

    public void setPremisesPhone(String premisesPhone) {
        this.premisesPhone = premisesPhone;
    }

    public Integer getReportPreId() {
        return reportPreId;
    }

    public void setReportPreId(Integer reportPreId) {
        this.reportPreId = reportPreId;
    }

    public Integer getPremisesId() {
        return premisesId;
    }

    public void setPremisesId(Integer premisesId) {
        this.premisesId = premisesId;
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

    public String getReportPreCodeName() {
        return reportPreCodeName;
    }

    public void setReportPreCodeName(String reportPreCodeName) {
        this.reportPreCodeName = reportPreCodeName;
    }

    public Double getPaymentPrice() {
        return paymentPrice;
    }

    public void setPaymentPrice(Double paymentPrice) {
        this.paymentPrice = paymentPrice;
    }

    public Integer getPaymentPassPrice() {
        return paymentPassPrice;
    }

    public void setPaymentPassPrice(Integer paymentPassPrice) {
        this.paymentPassPrice = paymentPassPrice;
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

    public String getStepOneState() {
        return stepOneState;
    }

    public void setStepOneState(String stepOneState) {
        this.stepOneState = stepOneState;
    }

    public Integer getReportState() {
        return reportState;
    }

    public void setReportState(Integer reportState) {
        this.reportState = reportState;
    }

    public String getReportFromStr() {
        return reportFromStr;
    }

    public void setReportFromStr(String reportFromStr) {
        this.reportFromStr = reportFromStr;
    }

    public Integer getReportFrom() {
        return reportFrom;
    }

    public void setReportFrom(Integer reportFrom) {
        this.reportFrom = reportFrom;
    }

    /**
     * isDeleted is only stored here; nothing in this bean filters or hides a record because of it.
     */
    public Integer getIsDeleted() {
        return isDeleted;
    }

    public void setIsDeleted(Integer isDeleted) {
        this.isDeleted = isDeleted;
    }

    public String getPaymentBrokerId() {
        return paymentBrokerId;
    }

    public void setPaymentBrokerId(String paymentBrokerId) {
        this.paymentBrokerId = paymentBrokerId;
    }

    public String getPaymentRemark() {
        return paymentRemark;
    }

    public void setPaymentRemark(String paymentRemark) {
        this.paymentRemark = paymentRemark;
    }

    public String getPaymentCommission() {
        return paymentCommission;
    }

    public void setPaymentCommission(String paymentCommission) {
        this.paymentCommission = paymentCommission;
    }

    public Integer getClientId() {
        return clientId;
    }

    public void setClientId(Integer clientId) {
        this.clientId = clientId;
    }

    /**
     * clientId is independent of the client object and clientCode; setting one leaves the others
     * as they were.
     */
    private Integer clientId;
    public String getPaymentHouseTypeId() {
        return paymentHouseTypeId;
    }

    public void setPaymentHouseTypeId(String paymentHouseTypeId) {
        this.paymentHouseTypeId = paymentHouseTypeId;
    }

    public String getPaymentCommissioned() {
        return paymentCommissioned;
    }

    public void setPaymentCommissioned(String paymentCommissioned) {
        this.paymentCommissioned = paymentCommissioned;
    }

    public String getPremisesName() {
        return premisesName;
    }

    public void setPremisesName(String premisesName) {
        this.premisesName = premisesName;
    }

    public Integer getUserSex() {
        return userSex;
    }

    public void setUserSex(Integer userSex) {
        this.userSex = userSex;
    }

    public String getDeveloperReceiveTime() {
        return developerReceiveTime;
    }

    public void setDeveloperReceiveTime(String developerReceiveTime) {
        this.developerReceiveTime = developerReceiveTime;
    }

    public String getReportPreDateTime() {
        return reportPreDateTime;
    }

    public void setReportPreDateTime(String reportPreDateTime) {
        this.reportPreDateTime = reportPreDateTime;
    }

    public Integer getPaymentState() {
        return paymentState;
    }

    public void setPaymentState(Integer paymentState) {
        this.paymentState = paymentState;
    }

    public String getPaymentImage() {
        return paymentImage;
    }

    public void setPaymentImage(String paymentImage) {
        this.paymentImage = paymentImage;
    }

    public Integer getApplyCommissionState() {
        return applyCommissionState;
    }

    public void setApplyCommissionState(Integer applyCommissionState) {
        this.applyCommissionState = applyCommissionState;
    }

    public Integer getClientType() {
        return clientType;
    }

    public void setClientType(Integer clientType) {
        this.clientType = clientType;
    }

    public Integer getPaymentBargainPrice() {
        return paymentBargainPrice;
    }

    public void setPaymentBargainPrice(Integer paymentBargainPrice) {
        this.paymentBargainPrice = paymentBargainPrice;
    }

    /**
     * clientType is declared after its accessors; that placement has no effect, and it is null
     * until set.
     */
    private Integer clientType;

    /**
     * invalidReason is free text and is not tied to reportState or any other field.
     */
    private String  invalidReason;
    private Integer clientLevel;

    public Integer getClientLevel() {
        return clientLevel;
    }

    public void setClientLevel(Integer clientLevel) {
        this.clientLevel = clientLevel;
    }

    public Double getPaymentArea() {
        return paymentArea;
    }

    public void setPaymentArea(Double paymentArea) {
        this.paymentArea = paymentArea;
    }

    /**
     * commissioned is a third Integer alongside companyCommissioned and brokerCommissioned; it is
     * not computed from either.
     */
    public Integer getCommissioned() {
        return commissioned;
    }

    public void setCommissioned(Integer commissioned) {
        this.commissioned = commissioned;
    }

    public Integer getcState() {
        return cState;
    }

    public void setcState(Integer cState) {
        this.cState = cState;
    }

    public Integer getcCommission() {
        return cCommission;
    }

    public void setcCommission(Integer cCommission) {
        this.cCommission = cCommission;
    }

    /**
     * Returns the stored Double as is, which may be null if it was never set.
     */
    public Double getCommission() {
        return commission;
    }

    public void setCommission(Double commission) {
        this.commission = commission;
    }

    public String getCommissionTitle() {
        return commissionTitle;
    }

    public void setCommissionTitle(String commissionTitle) {
        this.commissionTitle = commissionTitle;
    }

    public Integer getCompanyCommissionId() {
        return companyCommissionId;
    }

    public void setCompanyCommissionId(Integer companyCommissionId) {
        this.companyCommissionId = companyCommissionId;
    }

    public Integer getBrokerCommissionId() {
        return brokerCommissionId;
    }

    public void setBrokerCommissionId(Integer brokerCommissionId) {
        this.brokerCommissionId = brokerCommissionId;
    }

    /**
     * Returns whatever text was last set, or null; no method clears it when the state changes.
     */
    public String getInvalidReason() {
        return invalidReason;
    }

    public void setInvalidReason(String invalidReason) {
        this.invalidReason = invalidReason;
    }
}
