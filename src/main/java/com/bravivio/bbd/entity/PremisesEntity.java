/*
 * Models one property project as a Serializable bean whose fields hold location, sales status,
 * commission, area and pricing figures, marketing notes and nested lists of labels, files, house
 * types and sales offices. Almost all members are plain getter and setter pairs that store and
 * return values with no checks or conversion, so nulls, zeros and unchecked codes pass straight
 * through. Three methods do more: createNewFlexItemTextView fills a FlexboxLayout with tag views
 * built from a label list the caller passes in, getPremisesImageUrl builds a full image address
 * from the stored image path, and getIntentPremises makes a trimmed copy holding only name, id and
 * code. No method needs a call order, and fields keep Java defaults (0, 0.0, null) until set.
 */
package com.bravivio.bbd.entity;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.TextView;

import com.bravivio.android.base.utils.DensityUtils;
import com.bravivio.bbd.R;
import com.google.android.flexbox.FlexboxLayout;

import java.io.Serializable;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 * Because the class implements Serializable, every field is written out when an instance is
 * serialized, including each List and the nested dynamic entity. The element and nested types must
 * be serializable too, or serialization fails with NotSerializableException.
 */
public class PremisesEntity implements Serializable {
    //楼盘ID
    private int premisesId;
    /**
     * Count of house types kept as its own int. Nothing in this class derives it from houseTypes
     * or keeps the two in step, so each must be set separately.
     */
    private int houseTypeCount;


    //楼盘编码
    private String premisesCode;

    //如果像申请报备，则必须填写行销ID
    private int branchId;

    //楼盘名称 (null)
    private String premisesName;

    //楼盘地址
    private String premisesAddress;

    //省 (非必填)
    private String province;

    /**
     * City identifier stored as a String, like provinceId, areaId and streetId, while premisesId
     * and branchId are ints.
     */
    private String cityId;

    //市 (必填)
    private String city;

    //区县 (必填)
    private String area;

    //区县id (必填)
    private String areaId;

    //镇/街道  (非必填)
    private String streeName;

    //镇/街道编码id  (非必填)
    private String streetId;

    //省id (必填)
    private String provinceId;

    //项目类型：1金板项目  2普通项目
    private int type;

    /**
     * Text form of type. setType does not update it, so type and typeStr can disagree unless both
     * are set.
     */
    private String typeStr;

    //建筑类型
    private int premisesBuildType;

    //所有建筑类型
    private String premisesBuildTypes;

    //楼盘状态
    private String premisesBuildTypeStr;

    //佣金类型
    private String commissionRemark;
    //多佣金类型
    private List<CommissionEntity> commissions;

    //项目出售方式：1商品房  2安置房
    private int premisesSaleType;

    //主推户型
    private String mainHouseType;

    //护盘JT合作模式，集团合作，主合作商 业主合作
    private String premisesCooperType;

    //行销名称
    private String branchCodeName;

    //行销CODE
    private String branchCode;

    //佣金
    private String premisesDCXJCommRatio;
    /**
     * Further commission figures kept as raw Strings beside premisesDCXJCommRatio. No parsing or
     * range check happens here, so any numeric handling must happen where they are read.
     */
    private String premisesFDCCommRatio;
    private String cardPercentage;
    private String premisesCommission;


    //现售状态：正在热销
    private String saleStateStr;

    //现售状态：1代表正在热售 2正在加推  3即将加推 4即将试销 5即将开盘 6尾盘销售
    private int saleState;

    //楼盘电话
    private String premisesPhone;

    ///////////////////////////////////////////////////////////////////////////
    // 楼盘的基本信息
    ///////////////////////////////////////////////////////////////////////////

    //建筑面积
    private int premisesArea;

    //最小建筑面积 (非必填)
    private int premisesAreaMin;

    //最大建筑面积 (非必填)
    private int premisesAreaMax;

    //占地面积
    private int premisesHoldArea;

    //绿化率  -默认0   (非必填)
    private Double premisesGreenRatio;

    //容积率   -默认0   (非必填)
    private Double premisesCapacityRatio;

    //户型   非必填最小
    private int premisesRoomMin;
    //户型   非必填最大
    private int premisesRoomMax;

    //总户数      (非必填)- 默认0
    private int premisesHouseCount;

    //开盘时间  当前时间按照 yyyy-MM-dd 格式
    private String premisesStartTime;

    //楼盘简介     （非必填）
    private String premisesDetails;

    //入驻经纪人时间   （非必填）
    private String premisesBuyTime;

    //购房截至日期  （非必填）
    private String premisesBuyEndTime;

    //售楼处地址     （非必填）
    private String premisesSellAddress;

    //项目经理    开发商/物业公司 （非必填）
    private String premisesDevelopers;

    //物业公司     项目经理 （非必填）
    private String premisesManageCompany;

    //楼盘名称
    private String houseName;

    //楼盘图片
    private String premisesImage;

    //物业类型 数值数据字典
    private String premisesManageType;

    //合作经纪人数
    private int cooperateBrokerNumber;

    //楼盘均价    （非必填）
    private Double premisesPrice;

    /**
     * Start price as a primitive int, so an unset value reads as 0. premisesPrice, by contrast, is
     * a boxed Double and reads as null when unset.
     */
    private int premisesStartPrice;

    //物业费     （非必填）
    private String premisesManagePrice;

    //车位数  （非必填）
    private int premisesCarportCount;

    //建筑年代  （非必填）
    private String premisesMaxYear;

    //物业商铺费  （非必填）
    private String premisesShopPrice;

    //成交量
    private int dealNumber;

    //客户报送数
    private int clientReports;

    //项目状态：待开盘、在售中、认筹中、售罄、尾盘、停售、待认筹
    private String premisesCodeName;

    //意向客户数量
    private int prospectiveClientNumber;

    //客户量   当前客户报送数量
    private int clientCount;

    //项目概况 - 项目标签 - 非必填
    private List<LableEntity> premisesLable;

    //项目概况 - 项目优势 - 非必填
    private String advantage;

    //厕所和阳台数量
    private String premisesTypeNames;

    //购房流程
    private List<FileEntity> premisesAction;

    //售楼流程
    private List<FileEntity> premisesSaleAction;

    //四定信息的开始时间 - yyyy-MM-dd HH:mm:ss
    private String premisesJoinStartTime;

    //四定信息的截至时间 - yyyy-MM-dd HH:mm:ss  结束时间
    private String premisesJoinEndTime;

    //开放时间
    private String groupTimeMin;

    //截止时间
    private String groupTimeMax;

    //项目形象图片 （选填）  多张图片用逗号隔开
    private List<FileEntity> premisesImages;

    //项目基础选 0否1是   //是否入驻
    private String premisesDateTime;

    //是否支持KF报备 0否1是
    private String premisesSupportKF;

    //推荐到楼盘列表 0不推荐 1推荐
    private int recommend;

    //加推信息 0没有1有
    private int premisesSaleSchedule;

    //推荐理由
    private String recommendReason;

    //会议室时间
    private String groupTitle;

    //会议详情
    private String groupDetails;

    //会议批注
    private String groupBack;

    //营销手段    0没有1有
    private int premisesActionSchedule;

    /**
     * Free-form marketing text, paired with premisesAdvertScore below. Nothing here links the two
     * values.
     */
    private String premisesAdvert;

    //营销策略得分
    private String premisesAdvertScore;

    //引入拓展信息数据
    private PremiseDynamicEntity premisesLastNewDynamic;

    /**
     * Stored exactly as passed to setDistance. It stays 0.0 until set, and nothing in this class
     * computes it from premisesLatitude and premisesLongitude.
     */
    private double distance;

    //装载类型
    private String finishType;

    //装载标准
    private String finishStandard;

    //周边配套
    private String aroundShop;
    /**
     * Like aroundShop, each of these nearby-amenity fields is a free-form String that is set and
     * read on its own.
     */
    private String aroundMedical;
    private String aroundSchool;
    private String aroundRecreation;
    private String aroundTraffic;

    //主推户型
    private List<HouseTypeEntity> houseTypes;

    //基本条件
    private List<AbEntity> a;
    private List<AbEntity> b;

    //是否关注
    private int isCollect;

    //是否热销
    private int isHotSale;
    //是否新上
    private int isNewUp;
    //是否主推
    private int isSpread;
    /**
     * Time value kept as an unparsed String, like the other time fields here, so its format is
     * whatever the setter received.
     */
    private String mainCheckTime;
    //温馨提示楼盘信息
    private String tipsMessage;
    //根据区域找到对应的售楼处
    private List<SalesofficeEntity> salesoffice;
    /**
     * Holds the reference passed to setExclusives, and getExclusives hands back that same list.
     * Changes made through either side show up in this entity.
     */
    private List<ExclusivesEntity> exclusives;

    /**
     * Coordinates are primitive doubles, so an entity built without them reports 0.0, 0.0 rather
     * than null. A reader cannot tell an unset position from a real zero.
     */
    private double premisesLatitude;
    private double premisesLongitude;

    public int getIsCollect() {
        return isCollect;
    }

    /**
     * Stores any int as given. Nothing here limits isCollect to particular flag values.
     */
    public void setIsCollect(int isCollect) {
        this.isCollect = isCollect;
    }

    /**
     * 创建Item
     */
    public void createNewFlexItemTextView(Context context, FlexboxLayout flexboxLayout, List<LableEntity> dataList) {
        // When dataList is null or empty, the method returns without clearing flexboxLayout, so
        // any tags it already shows stay on screen. Only a non-empty list replaces them. The
        // labels come from the argument, not from this entity's premisesLable, so callers must
        // pass the list they want shown.
        if (null != dataList && dataList.size() > 0) {
            // Clearing first means a repeat call with the same list shows each tag once, rather
            // than adding a second set after the first.
            flexboxLayout.removeAllViews();
            // One tag view is built per label, in list order, and the FlexboxLayout wraps them in
            // that same order.
            for (int i = 0; i < dataList.size(); i++) {
                // Inflated with no parent. The view gets its parent only through addView at the
                // end of this iteration.
                View view = View.inflate(context, R.layout.item_tag_view, null);
                // item_tag_view must contain tvTag. Otherwise findViewById returns null and the
                // setText call below throws.
                TextView textView = view.findViewById(R.id.tvTag);
                // A new GradientDrawable per item keeps each tag's stroke color separate. One
                // shared drawable would leave every tag showing the color set last.
                GradientDrawable gradientDrawable = new GradientDrawable();
                // Label text comes from getName of each list element and is set before any color
                // is applied.
                textView.setText(dataList.get(i).getName());
                // The corner radius is 3.0F run through DensityUtils.dip2px, the same helper that
                // sizes the stroke width below.
                gradientDrawable.setCornerRadius(DensityUtils.dip2px(3.0F));
                // Coloring runs only for labels whose type is non-empty. StringUtils.isNotEmpty
                // treats null and "" alike, so such labels keep the text color from item_tag_view
                // and get a rounded background with no border. Example: for two labels, one with
                // type #FF6600 and one with an empty type, the first shows orange text with an
                // orange border and the second shows default text on a borderless rounded
                // background.
                if (StringUtils.isNotEmpty(dataList.get(i).getType())) {
                    // The type string must be a form Color.parseColor accepts, such as #RRGGBB or
                    // #AARRGGBB. Any other string throws IllegalArgumentException and ends the
                    // loop, leaving only the tags already added.
                    textView.setTextColor(Color.parseColor(dataList.get(i).getType()));
                    // The stroke reuses the same parsed color, so border and text match. Its width
                    // is 1.0F run through DensityUtils.dip2px.
                    gradientDrawable.setStroke(DensityUtils.dip2px(1.0F), Color.parseColor(dataList.get(i).getType()));
                }
                // The background is set after the color branch, so labels with and without a type
                // both get the rounded drawable.
                textView.setBackgroundDrawable(gradientDrawable);
                // Appends after the tags added in earlier iterations, keeping list order on
                // screen.
                flexboxLayout.addView(view);
            }

        }

    }

    /**
     * Returns 0 when unset, since premisesSaleType is a primitive int.
     */
    public int getPremisesSaleType() {
        return premisesSaleType;
    }

    public void setPremisesSaleType(int premisesSaleType) {
        this.premisesSaleType = premisesSaleType;
    }

    public List<LableEntity> getPremisesLable() {
        return premisesLable;
    }

    public String getAdvantage() {
        return advantage;
    }

    public List<SalesofficeEntity> getSalesoffice() {
        return salesoffice;
    }

    public void setSalesoffice(List<SalesofficeEntity> salesoffice) {
        this.salesoffice = salesoffice;
    }

    public int getClientCount() {
        return clientCount;
    }

    public void setClientCount(int clientCount) {
        this.clientCount = clientCount;
    }

    public void setClientReports(int clientReports) {
        this.clientReports = clientReports;
    }

    public int getClientReports() {
        return clientReports;
    }

    public double getDistance() {
        return distance;
    }

    public void setDistance(double distance) {
        this.distance = distance;
    }

    public PremiseDynamicEntity getPremisesLastNewDynamic() {
        return premisesLastNewDynamic;
    }

    public void setPremisesLastNewDynamic(PremiseDynamicEntity premisesLastNewDynamic) {
        this.premisesLastNewDynamic = premisesLastNewDynamic;
    }

    public String getCommissionRemark() {
        return commissionRemark;
    }

    public void setCommissionRemark(String commissionRemark) {
        this.commissionRemark = commissionRemark;
    }

    /**
     * Returns the stored list itself, not a copy, so a caller that adds or removes commissions
     * changes this entity. It is null until setCommissions runs.
     */
    public List<CommissionEntity> getCommissions() {
        return commissions;
    }

    public void setCommissions(List<CommissionEntity> commissions) {
        this.commissions = commissions;
    }

    public void setAdvantage(String advantage) {
        this.advantage = advantage;
    }

    public void setPremisesLable(List<LableEntity> premisesLable) {
        this.premisesLable = premisesLable;
    }

    public List<FileEntity> getPremisesImages() {
        return premisesImages;
    }

    public void setPremisesImages(List<FileEntity> premisesImages) {
        this.premisesImages = premisesImages;
    }

    public List<FileEntity> getPremisesSaleAction() {
        return premisesSaleAction;
    }

    public void setPremisesSaleAction(List<FileEntity> premisesSaleAction) {
        this.premisesSaleAction = premisesSaleAction;
    }

    public List<FileEntity> getPremisesAction() {
        return premisesAction;
    }

    public void setPremisesAction(List<FileEntity> premisesAction) {
        this.premisesAction = premisesAction;
    }

    public List<ExclusivesEntity> getExclusives() {
        return exclusives;
    }

    public void setExclusives(List<ExclusivesEntity> exclusives) {
        this.exclusives = exclusives;
    }

    public List<AbEntity> getA() {
        return a;
    }

    public void setA(List<AbEntity> a) {
        this.a = a;
    }

    public List<AbEntity> getB() {
        return b;
    }

    public void setB(List<AbEntity> b) {
        this.b = b;
    }

    public List<HouseTypeEntity> getHouseTypes() {
        return houseTypes;
    }

    public void setHouseTypes(List<HouseTypeEntity> houseTypes) {
        this.houseTypes = houseTypes;
    }

    public String getPremisesBuyTime() {
        return premisesBuyTime;
    }

    public void setPremisesBuyTime(String premisesBuyTime) {
        this.premisesBuyTime = premisesBuyTime;
    }

    public String getCityId() {
        return cityId;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public int getIsSpread() {
        return isSpread;
    }

    public void setIsSpread(int isSpread) {
        this.isSpread = isSpread;
    }

    public String getAroundMedical() {
        return aroundMedical;
    }

    public void setAroundMedical(String aroundMedical) {
        this.aroundMedical = aroundMedical;
    }

    public int getProspectiveClientNumber() {
        return prospectiveClientNumber;
    }

    public void setProspectiveClientNumber(int prospectiveClientNumber) {
        this.prospectiveClientNumber = prospectiveClientNumber;
    }

    public String getFinishStandard() {
        return finishStandard;
    }

    public void setFinishStandard(String finishStandard) {
        this.finishStandard = finishStandard;
    }

    public int getPremisesSaleSchedule() {
        return premisesSaleSchedule;
    }

    public void setPremisesSaleSchedule(int premisesSaleSchedule) {
        this.premisesSaleSchedule = premisesSaleSchedule;
    }

    public String getGroupTimeMin() {
        return groupTimeMin;
    }

    public void setGroupTimeMin(String groupTimeMin) {
        this.groupTimeMin = groupTimeMin;
    }

    public String getPremisesCode() {
        return premisesCode;
    }

    public void setPremisesCode(String premisesCode) {
        this.premisesCode = premisesCode;
    }

    /**
     * Returns the boxed Double as stored. It is null until set, so unboxing it into a double at
     * the call site throws NullPointerException. premisesGreenRatio and premisesCapacityRatio
     * behave the same way.
     */
    public Double getPremisesPrice() {
        return premisesPrice;
    }

    public void setPremisesPrice(Double premisesPrice) {
        this.premisesPrice = premisesPrice;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getPremisesBuildTypeStr() {
        return premisesBuildTypeStr;
    }

    public void setPremisesBuildTypeStr(String premisesBuildTypeStr) {
        this.premisesBuildTypeStr = premisesBuildTypeStr;
    }

    public String getGroupTitle() {
        return groupTitle;
    }

    public void setGroupTitle(String groupTitle) {
        this.groupTitle = groupTitle;
    }

    public String getPremisesSupportKF() {
        return premisesSupportKF;
    }

    public void setPremisesSupportKF(String premisesSupportKF) {
        this.premisesSupportKF = premisesSupportKF;
    }

    public String getPremisesDetails() {
        return premisesDetails;
    }

    public void setPremisesDetails(String premisesDetails) {
        this.premisesDetails = premisesDetails;
    }

    public String getPremisesMaxYear() {
        return premisesMaxYear;
    }

    public void setPremisesMaxYear(String premisesMaxYear) {
        this.premisesMaxYear = premisesMaxYear;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public int getPremisesAreaMin() {
        return premisesAreaMin;
    }

    public void setPremisesAreaMin(int premisesAreaMin) {
        this.premisesAreaMin = premisesAreaMin;
    }

    public String getPremisesDateTime() {
        return premisesDateTime;
    }

    public void setPremisesDateTime(String premisesDateTime) {
        this.premisesDateTime = premisesDateTime;
    }

    public int getPremisesRoomMax() {
        return premisesRoomMax;
    }

    public void setPremisesRoomMax(int premisesRoomMax) {
        this.premisesRoomMax = premisesRoomMax;
    }

    public String getFinishType() {
        return finishType;
    }

    public void setFinishType(String finishType) {
        this.finishType = finishType;
    }

    public int getPremisesAreaMax() {
        return premisesAreaMax;
    }

    public void setPremisesAreaMax(int premisesAreaMax) {
        this.premisesAreaMax = premisesAreaMax;
    }

    public String getGroupDetails() {
        return groupDetails;
    }

    public void setGroupDetails(String groupDetails) {
        this.groupDetails = groupDetails;
    }

    public int getPremisesHouseCount() {
        return premisesHouseCount;
    }

    public void setPremisesHouseCount(int premisesHouseCount) {
        this.premisesHouseCount = premisesHouseCount;
    }

    public String getAroundSchool() {
        return aroundSchool;
    }

    public void setAroundSchool(String aroundSchool) {
        this.aroundSchool = aroundSchool;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public int getPremisesActionSchedule() {
        return premisesActionSchedule;
    }

    public void setPremisesActionSchedule(int premisesActionSchedule) {
        this.premisesActionSchedule = premisesActionSchedule;
    }

    public int getPremisesStartPrice() {
        return premisesStartPrice;
    }

    public void setPremisesStartPrice(int premisesStartPrice) {
        this.premisesStartPrice = premisesStartPrice;
    }

    public String getMainHouseType() {
        return mainHouseType;
    }

    public void setMainHouseType(String mainHouseType) {
        this.mainHouseType = mainHouseType;
    }

    public String getPremisesJoinEndTime() {
        return premisesJoinEndTime;
    }

    public void setPremisesJoinEndTime(String premisesJoinEndTime) {
        this.premisesJoinEndTime = premisesJoinEndTime;
    }

    public String getRecommendReason() {
        return recommendReason;
    }

    public void setRecommendReason(String recommendReason) {
        this.recommendReason = recommendReason;
    }

    public String getGroupBack() {
        return groupBack;
    }

    public void setGroupBack(String groupBack) {
        this.groupBack = groupBack;
    }

    public String getBranchCode() {
        return branchCode;
    }

    public void setBranchCode(String branchCode) {
        this.branchCode = branchCode;
    }

    public String getPremisesJoinStartTime() {
        return premisesJoinStartTime;
    }

    public void setPremisesJoinStartTime(String premisesJoinStartTime) {
        this.premisesJoinStartTime = premisesJoinStartTime;
    }

    public int getPremisesBuildType() {
        return premisesBuildType;
    }

    public void setPremisesBuildType(int premisesBuildType) {
        this.premisesBuildType = premisesBuildType;
    }

    public String getHouseName() {
        return houseName;
    }

    public void setHouseName(String houseName) {
        this.houseName = houseName;
    }

    public String getPremisesName() {
        return premisesName;
    }

    public void setPremisesName(String premisesName) {
        this.premisesName = premisesName;
    }

    public String getStreetId() {
        return streetId;
    }

    public void setStreetId(String streetId) {
        this.streetId = streetId;
    }

    public int getPremisesArea() {
        return premisesArea;
    }

    public void setPremisesArea(int premisesArea) {
        this.premisesArea = premisesArea;
    }

    public String getPremisesAdvert() {
        return premisesAdvert;
    }

    public void setPremisesAdvert(String premisesAdvert) {
        this.premisesAdvert = premisesAdvert;
    }

    public String getPremisesDCXJCommRatio() {
        return premisesDCXJCommRatio;
    }

    public void setPremisesDCXJCommRatio(String premisesDCXJCommRatio) {
        this.premisesDCXJCommRatio = premisesDCXJCommRatio;
    }

    public String getAroundShop() {
        return aroundShop;
    }

    public void setAroundShop(String aroundShop) {
        this.aroundShop = aroundShop;
    }

    public String getProvinceId() {
        return provinceId;
    }

    public void setProvinceId(String provinceId) {
        this.provinceId = provinceId;
    }

    public String getPremisesAdvertScore() {
        return premisesAdvertScore;
    }

    public void setPremisesAdvertScore(String premisesAdvertScore) {
        this.premisesAdvertScore = premisesAdvertScore;
    }

    public String getPremisesStartTime() {
        return premisesStartTime;
    }

    public void setPremisesStartTime(String premisesStartTime) {
        this.premisesStartTime = premisesStartTime;
    }

    public String getPremisesAddress() {
        return premisesAddress;
    }

    public void setPremisesAddress(String premisesAddress) {
        this.premisesAddress = premisesAddress;
    }

    public String getStreeName() {
        return streeName;
    }

    public void setStreeName(String streeName) {
        this.streeName = streeName;
    }

    public int getPremisesRoomMin() {
        return premisesRoomMin;
    }

    public void setPremisesRoomMin(int premisesRoomMin) {
        this.premisesRoomMin = premisesRoomMin;
    }

    public String getAroundTraffic() {
        return aroundTraffic;
    }

    public void setAroundTraffic(String aroundTraffic) {
        this.aroundTraffic = aroundTraffic;
    }

    public int getRecommend() {
        return recommend;
    }

    public void setRecommend(int recommend) {
        this.recommend = recommend;
    }

    public String getPremisesImage() {
        return premisesImage;
    }

    /**
     * Builds the address on each call by putting a fixed base in front of premisesImage. The
     * result is not stored, and getPremisesImage still returns the raw stored value. For a stored
     * path img/1.jpg, the result is the base followed directly by img/1.jpg. No separator is added
     * beyond the base's own trailing slash, and an empty premisesImage yields the base alone.
     */
    public String getPremisesImageUrl() {
        return "https://oss-bucket.example/" + premisesImage;
    }

    public void setPremisesImage(String premisesImage) {
        this.premisesImage = premisesImage;
    }

    public Double getPremisesGreenRatio() {
        return premisesGreenRatio;
    }

    public void setPremisesGreenRatio(Double premisesGreenRatio) {
        this.premisesGreenRatio = premisesGreenRatio;
    }

    public String getAreaId() {
        return areaId;
    }

    public void setAreaId(String areaId) {
        this.areaId = areaId;
    }

    public String getPremisesManagePrice() {
        return premisesManagePrice;
    }

    public void setPremisesManagePrice(String premisesManagePrice) {
        this.premisesManagePrice = premisesManagePrice;
    }

    public String getPremisesPhone() {
        return premisesPhone;
    }

    public void setPremisesPhone(String premisesPhone) {
        this.premisesPhone = premisesPhone;
    }

    public String getPremisesTypeNames() {
        return premisesTypeNames;
    }

    public void setPremisesTypeNames(String premisesTypeNames) {
        this.premisesTypeNames = premisesTypeNames;
    }

    public int getPremisesCarportCount() {
        return premisesCarportCount;
    }

    public void setPremisesCarportCount(int premisesCarportCount) {
        this.premisesCarportCount = premisesCarportCount;
    }

    public String getAroundRecreation() {
        return aroundRecreation;
    }

    public void setAroundRecreation(String aroundRecreation) {
        this.aroundRecreation = aroundRecreation;
    }

    public String getPremisesShopPrice() {
        return premisesShopPrice;
    }

    public void setPremisesShopPrice(String premisesShopPrice) {
        this.premisesShopPrice = premisesShopPrice;
    }

    public int getPremisesId() {
        return premisesId;
    }

    public void setPremisesId(int premisesId) {
        this.premisesId = premisesId;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public int getBranchId() {
        return branchId;
    }

    public void setBranchId(int branchId) {
        this.branchId = branchId;
    }

    public int getIsNewUp() {
        return isNewUp;
    }

    public void setIsNewUp(int isNewUp) {
        this.isNewUp = isNewUp;
    }

    public String getGroupTimeMax() {
        return groupTimeMax;
    }

    public void setGroupTimeMax(String groupTimeMax) {
        this.groupTimeMax = groupTimeMax;
    }

    public String getPremisesManageType() {
        return premisesManageType;
    }

    public void setPremisesManageType(String premisesManageType) {
        this.premisesManageType = premisesManageType;
    }

    public int getCooperateBrokerNumber() {
        return cooperateBrokerNumber;
    }

    public void setCooperateBrokerNumber(int cooperateBrokerNumber) {
        this.cooperateBrokerNumber = cooperateBrokerNumber;
    }

    public String getPremisesCodeName() {
        return premisesCodeName;
    }

    public void setPremisesCodeName(String premisesCodeName) {
        this.premisesCodeName = premisesCodeName;
    }

    public String getSaleStateStr() {
        return saleStateStr;
    }

    /**
     * Stores the display text only. setSaleState does not update saleStateStr, nor the reverse, so
     * both must be set to stay consistent.
     */
    public void setSaleStateStr(String saleStateStr) {
        this.saleStateStr = saleStateStr;
    }

    public String getCardPercentage() {
        return cardPercentage;
    }

    public void setCardPercentage(String cardPercentage) {
        this.cardPercentage = cardPercentage;
    }

    public String getPremisesBuildTypes() {
        return premisesBuildTypes;
    }

    public void setPremisesBuildTypes(String premisesBuildTypes) {
        this.premisesBuildTypes = premisesBuildTypes;
    }

    public double getPremisesLatitude() {
        return premisesLatitude;
    }

    public void setPremisesLatitude(double premisesLatitude) {
        this.premisesLatitude = premisesLatitude;
    }

    public int getPremisesHoldArea() {
        return premisesHoldArea;
    }

    public void setPremisesHoldArea(int premisesHoldArea) {
        this.premisesHoldArea = premisesHoldArea;
    }

    public Double getPremisesCapacityRatio() {
        return premisesCapacityRatio;
    }

    public void setPremisesCapacityRatio(Double premisesCapacityRatio) {
        this.premisesCapacityRatio = premisesCapacityRatio;
    }

    public int getIsHotSale() {
        return isHotSale;
    }

    public void setIsHotSale(int isHotSale) {
        this.isHotSale = isHotSale;
    }

    public int getDealNumber() {
        return dealNumber;
    }

    public void setDealNumber(int dealNumber) {
        this.dealNumber = dealNumber;
    }

    public String getBranchCodeName() {
        return branchCodeName;
    }

    public void setBranchCodeName(String branchCodeName) {
        this.branchCodeName = branchCodeName;
    }

    public String getPremisesDevelopers() {
        return premisesDevelopers;
    }

    public void setPremisesDevelopers(String premisesDevelopers) {
        this.premisesDevelopers = premisesDevelopers;
    }

    public String getMainCheckTime() {
        return mainCheckTime;
    }

    public void setMainCheckTime(String mainCheckTime) {
        this.mainCheckTime = mainCheckTime;
    }

    public String getTipsMessage() {
        return tipsMessage;
    }

    public void setTipsMessage(String tipsMessage) {
        this.tipsMessage = tipsMessage;
    }

    public String getPremisesManageCompany() {
        return premisesManageCompany;
    }

    public void setPremisesManageCompany(String premisesManageCompany) {
        this.premisesManageCompany = premisesManageCompany;
    }

    public double getPremisesLongitude() {
        return premisesLongitude;
    }

    public void setPremisesLongitude(double premisesLongitude) {
        this.premisesLongitude = premisesLongitude;
    }

    public String getPremisesSellAddress() {
        return premisesSellAddress;
    }

    public void setPremisesSellAddress(String premisesSellAddress) {
        this.premisesSellAddress = premisesSellAddress;
    }

    public String getPremisesFDCCommRatio() {
        return premisesFDCCommRatio;
    }

    public void setPremisesFDCCommRatio(String premisesFDCCommRatio) {
        this.premisesFDCCommRatio = premisesFDCCommRatio;
    }

    public String getPremisesCooperType() {
        return premisesCooperType;
    }

    public void setPremisesCooperType(String premisesCooperType) {
        this.premisesCooperType = premisesCooperType;
    }

    /**
     * A primitive int that reads as 0 until setSaleState runs.
     */
    public int getSaleState() {
        return saleState;
    }

    public void setSaleState(int saleState) {
        this.saleState = saleState;
    }

    public String getPremisesCommission() {
        return premisesCommission;
    }

    public void setPremisesCommission(String premisesCommission) {
        this.premisesCommission = premisesCommission;
    }

    public String getPremisesBuyEndTime() {
        return premisesBuyEndTime;
    }

    public void setPremisesBuyEndTime(String premisesBuyEndTime) {
        this.premisesBuyEndTime = premisesBuyEndTime;
    }

    /**
     * Reads premisesTypes, which is declared at the bottom of the class. Java lets methods use a
     * field declared later in the class body.
     */
    public String getPremisesTypes() {
        return premisesTypes;
    }

    public void setPremisesTypes(String premisesTypes) {
        this.premisesTypes = premisesTypes;
    }

    public String getTypeStr() {
        return typeStr;
    }

    public void setTypeStr(String typeStr) {
        this.typeStr = typeStr;
    }

    public int getHouseTypeCount() {
        return houseTypeCount;
    }

    public void setHouseTypeCount(int houseTypeCount) {
        this.houseTypeCount = houseTypeCount;
    }

    /**
     * Copies only premisesName, premisesId and premisesCode into a new entity. Every other field
     * of the copy keeps its Java default, so its lists are null and its counts are 0, and
     * serializing it carries far less than the full entity. Example: for id 12, code A01 and name
     * X, the copy returns 12, A01 and X from those getters, null from getHouseTypes and 0 from
     * getDealNumber.
     */
    public PremisesEntity getIntentPremises() {
        // A fresh instance, so later changes to this entity do not reach the copy through shared
        // fields. The copied values are an int and two Strings, and Strings are immutable.
        PremisesEntity intentEntity = new PremisesEntity();
        intentEntity.setPremisesName(getPremisesName());
        intentEntity.setPremisesId(getPremisesId());
        intentEntity.setPremisesCode(getPremisesCode());
        return intentEntity;
    }

    /**
     * Declared after the methods. Its position has no effect, and it is read and written only
     * through getPremisesTypes and setPremisesTypes.
     */
    private String premisesTypes;


}
