/*
 * Serializable commission record tying a broker, a client and a premises together with an amount,
 * a balance, a state and a voucher image. Most accessors just read or write a field, but two
 * derive values. getCutcNoteDateTime drops everything from the last colon of the stored time
 * onward, and getcNoteVoucherImageUrl prefixes the asset host to the voucher image name. Related
 * data appears in more than one form, such as premisesId with a PremisesEntity and clientId with a
 * ClientEntity, and no method keeps these in step.
 */
package com.bravivio.bbd.entity;

import java.io.Serializable;

import org.apache.commons.lang3.StringUtils;

public class BrokerCommissionNoteEntity implements Serializable {

    private int cNoteId;          //佣金分配事件主键
    private int cNoteState;           //佣金分配状态
    private int cNoteBrokerId;        //付费经纪人主键
    private int clientId;         //客户主键
    private String cNoteSenceId;      //佣金事件
    private int reportPreId;
    private int premisesId;       //楼盘主键
    /**
     * Amounts here are whole int values, unlike the double amounts in CheckModelEntity.
     */
    private int amountBalance;
    /**
     * brokerName and brokerPhone are copies held beside cNoteBrokerId, not looked up from it.
     */
    private String brokerName;
    private String cNoteDateTime;    //交易时间
    private int houseTypeId;
    private String premisesName;
    private String brokerPhone;
    private String userName;             //用户名
    private String userPhone;            //手机号码
    private String cNoteVoucherImage;    //佣金凭证图片
    private String cNoteRemark;
    private PremisesEntity premises;//楼盘
    private int cNoteAmount;
    private String cNoteUserName;
    private String cNoteBrokerCode;
    /**
     * The client object is independent of clientId, cNoteUserName and userName; each is set on its
     * own.
     */
    private ClientEntity client;

    /**
     * A lowercase c after get keeps the JavaBeans property name as cNoteStateStr. A name such as
     * getCNoteStateStr would instead map to the property CNoteStateStr, since a name starting with
     * two capitals is left as is.
     */
    public String getcNoteStateStr() {
        return cNoteStateStr;
    }

    public void setcNoteStateStr(String cNoteStateStr) {
        this.cNoteStateStr = cNoteStateStr;
    }

    /**
     * Text form of the state, set separately from the int cNoteState; nothing derives one from the
     * other.
     */
    private String cNoteStateStr;

    public String getBrokerName() {
        return brokerName;
    }

    public void setBrokerName(String brokerName) {
        this.brokerName = brokerName;
    }

    public String getBrokerPhone() {
        return brokerPhone;
    }

    public void setBrokerPhone(String brokerPhone) {
        this.brokerPhone = brokerPhone;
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

    public String getPremisesName() {
        return premisesName;
    }

    public void setPremisesName(String premisesName) {
        this.premisesName = premisesName;
    }

    public PremisesEntity getPremises() {
        return premises;
    }

    public void setPremises(PremisesEntity premises) {
        this.premises = premises;
    }

    public String getcNoteDateTime() {
        return cNoteDateTime;
    }

    public void setcNoteDateTime(String cNoteDateTime) {
        this.cNoteDateTime = cNoteDateTime;
    }

    /**
     * Returns the stored time up to but not including its last colon, so 12:30:45 becomes 12:30,
     * and null or empty input gives null. If the text holds no colon, lastIndexOf returns -1 and
     * substring throws StringIndexOutOfBoundsException.
     */
    public String getCutcNoteDateTime() {
        if(StringUtils.isNotEmpty(cNoteDateTime)){
            return cNoteDateTime.substring(0, cNoteDateTime.lastIndexOf(":"));
        }
        return null;
    }

    public String getcNoteBrokerCode() {
        return cNoteBrokerCode;
    }

    public void setcNoteBrokerCode(String cNoteBrokerCode) {
        this.cNoteBrokerCode = cNoteBrokerCode;
    }

    public int getcNoteId() {
        return cNoteId;
    }

    public void setcNoteId(int cNoteId) {
        this.cNoteId = cNoteId;
    }

    public int getcNoteState() {
        return cNoteState;
    }

    public void setcNoteState(int cNoteState) {
        this.cNoteState = cNoteState;
    }

    public int getcNoteBrokerId() {
        return cNoteBrokerId;
    }

    public void setcNoteBrokerId(int cNoteBrokerId) {
        this.cNoteBrokerId = cNoteBrokerId;
    }

    public int getClientId() {
        return clientId;
    }

    public void setClientId(int clientId) {
        this.clientId = clientId;
    }

    public String getcNoteSenceId() {
        return cNoteSenceId;
    }

    public void setcNoteSenceId(String cNoteSenceId) {
        this.cNoteSenceId = cNoteSenceId;
    }

    public int getReportPreId() {
        return reportPreId;
    }

    public void setReportPreId(int reportPreId) {
        this.reportPreId = reportPreId;
    }

    public int getPremisesId() {
        return premisesId;
    }

    public void setPremisesId(int premisesId) {
        this.premisesId = premisesId;
    }

    public int getAmountBalance() {
        return amountBalance;
    }

    public void setAmountBalance(int amountBalance) {
        this.amountBalance = amountBalance;
    }

    public String getcNoteVoucherImage() {
        return cNoteVoucherImage;
    }
    /**
     * Concatenates the fixed asset host with the stored image name, so a null name gives the host
     * followed by the text null.
     */
    public String getcNoteVoucherImageUrl() {
        return "https://assets.example/"+cNoteVoucherImage;
    }


    public void setcNoteVoucherImage(String cNoteVoucherImage) {
        this.cNoteVoucherImage = cNoteVoucherImage;
    }

    public String getcNoteRemark() {
        return cNoteRemark;
    }

    public void setcNoteRemark(String cNoteRemark) {
        this.cNoteRemark = cNoteRemark;
    }

    public int getHouseTypeId() {
        return houseTypeId;
    }

    public void setHouseTypeId(int houseTypeId) {
        this.houseTypeId = houseTypeId;
    }

    public int getcNoteAmount() {
        return cNoteAmount;
    }

    public void setcNoteAmount(int cNoteAmount) {
        this.cNoteAmount = cNoteAmount;
    }

    public String getcNoteUserName() {
        return cNoteUserName;
    }

    public void setcNoteUserName(String cNoteUserName) {
        this.cNoteUserName = cNoteUserName;
    }

    public ClientEntity getClient() {
        return client;
    }

    public void setClient(ClientEntity client) {
        this.client = client;
    }

}
