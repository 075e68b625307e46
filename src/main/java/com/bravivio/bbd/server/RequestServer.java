/*
 * Wraps the app's server calls as static methods. Most of them copy their arguments into a HashMap
 * keyed by the names the server expects, often adding the signed-in broker's id read from
 * AppContext, then pass that map to the shared OKHttpUtils instance together with a ServerUrl
 * address and the caller's SimpleHttpCallBack. A few pass a caller-built map, an entity object or
 * null instead of a fresh map. The class keeps no state of its own; the only shared state it reads
 * is the user info in AppContext, so any method that reads it needs a logged-in session first. The
 * methods return nothing, so results reach the caller only through the callback, typed by its
 * generic parameter where one is given.
 */
package com.bravivio.bbd.server;

import com.bravivio.android.base.entity.SimpleHttpCallBack;
import com.bravivio.android.base.utils.OKHttpUtils;
import com.bravivio.bbd.AppContext;
import com.bravivio.bbd.entity.AchievementEntity;
import com.bravivio.bbd.entity.ActivityEntity;
import com.bravivio.bbd.entity.AdvertEntity;
import com.bravivio.bbd.entity.AppVersionEntity;
import com.bravivio.bbd.entity.AreaEntity;
import com.bravivio.bbd.entity.BrokerCommissionNoteEntity;
import com.bravivio.bbd.entity.BrokerInfo;
import com.bravivio.bbd.entity.CityEntity;
import com.bravivio.bbd.entity.CityPriceEntity;
import com.bravivio.bbd.entity.ClientEntity;
import com.bravivio.bbd.entity.CollectedEntity;
import com.bravivio.bbd.entity.CommissionEntity;
import com.bravivio.bbd.entity.DepartmentEntity;
import com.bravivio.bbd.entity.EnumEntity;
import com.bravivio.bbd.entity.FollowNoteEntity;
import com.bravivio.bbd.entity.HouseTypeEntity;
import com.bravivio.bbd.entity.LevelEntity;
import com.bravivio.bbd.entity.LookNoteEntity;
import com.bravivio.bbd.entity.LookedClientEntity;
import com.bravivio.bbd.entity.ManageShopEntity;
import com.bravivio.bbd.entity.ModelPremisesBookEntity;
import com.bravivio.bbd.entity.MyPremisesBookEntity;
import com.bravivio.bbd.entity.NoticeEntity;
import com.bravivio.bbd.entity.PaymentRecordEntity;
import com.bravivio.bbd.entity.PremisesBookDetailsEntity;
import com.bravivio.bbd.entity.PremisesEntity;
import com.bravivio.bbd.entity.ProvinceEntity;
import com.bravivio.bbd.entity.RankEntity;
import com.bravivio.bbd.entity.ReportActionEntity;
import com.bravivio.bbd.entity.ReportDetailEntity;
import com.bravivio.bbd.entity.RoleEntity;
import com.bravivio.bbd.entity.ShopPremisesEntity;
import com.bravivio.bbd.entity.StateCountEntity;
import com.bravivio.bbd.entity.TakeCommEntity;
import com.bravivio.bbd.entity.YejiTongjiEntity;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Has no fields, and every method is static, so callers never create an instance. Extending
 * ServerUrl brings the address constants into scope, though each call still names them as
 * ServerUrl.x.
 */
public class RequestServer extends ServerUrl {

    /**
     * Sends the credentials under the plain keys name and password. register and forgetPwdUpdate
     * instead use brokerPhone and brokerPassword, so the key names are not interchangeable between
     * these calls.
     */
    public static void login(String name, String password, SimpleHttpCallBack<BrokerInfo> callBack) {
        Map<String, Object> map = new HashMap<>();
        map.put("name", name);
        map.put("password", password);
        OKHttpUtils.getInstance().post(ServerUrl.login, map, callBack);
    }

    /**
     * Asks the server to send a code to phone. branchType and type are forwarded unchanged, so
     * their meaning is fixed by callers and the server, not by this method.
     */
    public static void sendCode(String phone, int branchType, int type, SimpleHttpCallBack callBack) {
        Map<String, Object> map = new HashMap<>();
        map.put("phone", phone);
        map.put("branchType", branchType);
        map.put("type", type);
        OKHttpUtils.getInstance().post(ServerUrl.sendCode, map, callBack);
    }

    /**
     * Sends clientType fixed at 0, so callers of this method cannot ask for any other client type.
     */
    public static void findCode(String phone, SimpleHttpCallBack callBack) {
        Map<String, Object> map = new HashMap<>();
        map.put("phone", phone);
        map.put("clientType", 0);
        OKHttpUtils.getInstance().post(ServerUrl.findCode, map, callBack);
    }

    /**
     * The phone argument is sent as brokerPhone and password as brokerPassword, matching the keys
     * register uses. The code must have been requested beforehand through one of the code calls
     * above.
     */
    public static void forgetPwdUpdate(String phone, String code, String password, SimpleHttpCallBack<BrokerInfo> callBack) {
        Map<String, Object> map = new HashMap<>();
        map.put("brokerPhone", phone);
        map.put("code", code);
        map.put("brokerPassword", password);
        OKHttpUtils.getInstance().post(ServerUrl.forgetPwdUpdate, map, callBack);
    }

    /**
     * Forwards the caller's map as it is. No keys are added, so the caller must supply the broker
     * id and every field it wants changed.
     */
    public static void modifyInfo(Map<String, Object> map, SimpleHttpCallBack<BrokerInfo> callBack) {
        OKHttpUtils.getInstance().post(ServerUrl.modifyInfo, map, callBack);
    }

    /**
     * All three password strings are sent as given. This method does not compare newPassword with
     * reNewPassword.
     */
    public static void modifyPassword(String oldPassword,
                                      String newPassword,
                                      String reNewPassword,
                                      SimpleHttpCallBack<BrokerInfo> callBack) {
        Map<String, Object> map = new HashMap<>();
        // The broker id comes from the session, not from a parameter. If getUserInfo() returns
        // null, this line throws NullPointerException before any request is made, and the same
        // holds for every method here that reads the session.
        map.put("brokerId", AppContext.getInstance().getUserInfo().getBrokerId());
        map.put("oldPassword", oldPassword);
        map.put("newPassword", newPassword);
        map.put("reNewPassword", reNewPassword);
        OKHttpUtils.getInstance().post(ServerUrl.modifyPassword, map, callBack);
    }

    /**
     * Parameter names differ from the wire keys: name goes out as brokerName, phone as brokerPhone
     * and password as brokerPassword. The shop, premises and department codes are put even when
     * null, because HashMap accepts null values; how a null is sent is left to OKHttpUtils.
     */
    public static void register(String name, String phone, String code, String password,
                                String shopCode,
                                String premisesCode,
                                String departmentCode,
                                SimpleHttpCallBack<BrokerInfo> callBack) {
        Map<String, Object> map = new HashMap<>();
        map.put("code", code);
        map.put("brokerPhone", phone);
        map.put("brokerName", name);
        map.put("brokerPassword", password);
        map.put("shopCode", shopCode);
        map.put("premisesCode", premisesCode);
        map.put("departmentCode", departmentCode);
        OKHttpUtils.getInstance().post(ServerUrl.register, map, callBack);
    }

    /**
     * Looks up one premises by its int id and expects a single PremisesEntity back, while
     * showMyPremises and showFirstInfo expect lists of the same type.
     */
    public static void showPremisesDetails(int premisesId, final SimpleHttpCallBack<PremisesEntity> callBack) {
        Map<String, Object> map = new HashMap<>();
        map.put("premisesId", premisesId);
        OKHttpUtils.getInstance().post(ServerUrl.showPremisesDetails, map, callBack);
    }

    /**
     * Unlike showPremisesDetails, the id here is a String, so it is sent exactly as the caller
     * formats it.
     */
    public static void showHouseTypeDetails(String houseTypeId, SimpleHttpCallBack<HouseTypeEntity> callBack) {
        Map<String, Object> map = new HashMap<>();
        map.put("houseTypeId", houseTypeId);
        OKHttpUtils.getInstance().post(ServerUrl.showHouseTypeDetails, map, callBack);
    }


    /**
     * Sends lookedImgCode together with the role function of the signed-in broker. Both getRole()
     * and getRoleFunction() are called on session data, so the user info must already hold a role
     * or the call fails before sending.
     */
    public static void senceReport(String lookedImgCode, SimpleHttpCallBack callBack) {
        Map<String, Object> map = new HashMap<>();
        map.put("lookedImgCode", lookedImgCode);
        map.put("roleFunction", AppContext.getInstance().getUserInfo().getRole().getRoleFunction());
        OKHttpUtils.getInstance().post(ServerUrl.senceReport, map, callBack);
    }

    /**
     * A longer form of senceReport: the client and broker details are passed in, while brokerId
     * still comes from the session. brokerName and brokerPhone are therefore whatever the caller
     * supplies and are not checked against the session user.
     */
    public static void senceReportTwo(String clientName, String userPhone, int userSex, String brokerName, String brokerPhone, String lookedCode, SimpleHttpCallBack callBack) {
        Map<String, Object> map = new HashMap<>();
        map.put("brokerId", AppContext.getInstance().getUserInfo().getBrokerId());
        map.put("clientName", clientName);
        map.put("userPhone", userPhone);
        map.put("userSex", userSex);
        map.put("brokerName", brokerName);
        map.put("brokerPhone", brokerPhone);
        map.put("lookedCode", lookedCode);
        OKHttpUtils.getInstance().post(ServerUrl.senceReportTwo, map, callBack);
    }

    /**
     * Pages through report details filtered by cState and clientLevel. page is forwarded
     * unchanged; showFirstInfo is the only method here that picks a page itself, and it uses 1.
     */
    public static void showCommission(int page, int cState, String clientLevel, SimpleHttpCallBack<List<ReportDetailEntity>> callBack) {
        Map<String, Object> map = new HashMap<>();
        map.put("page", page);
        map.put("cState", cState);
        map.put("clientLevel", clientLevel);
        OKHttpUtils.getInstance().post(ServerUrl.showCommission, map, callBack);
    }

    /**
     * Adds the session broker id under cNoteBrokerId, the same key commissionVoucher uses when it
     * records a note, so both calls refer to the signed-in broker's notes.
     */
    public static void showWTYCommissionNotes(int page, String clientLevel, SimpleHttpCallBack<List<BrokerCommissionNoteEntity>> callBack) {
        Map<String, Object> map = new HashMap<>();
        map.put("page", page);
        map.put("cNoteBrokerId", AppContext.getInstance().getUserInfo().getBrokerId());
        map.put("clientLevel", clientLevel);
        OKHttpUtils.getInstance().post(ServerUrl.showWTYCommissionNotes, map, callBack);
    }

    /**
     * key is a free search string; a null key is put as a null value rather than left out of the
     * map.
     */
    public static void showYBBClient(int page, int type, String key, SimpleHttpCallBack<List<ReportDetailEntity>> callBack) {
        Map<String, Object> map = new HashMap<>();
        map.put("page", page);
        map.put("type", type);
        map.put("key", key);
        OKHttpUtils.getInstance().post(ServerUrl.showYBBClient, map, callBack);
    }

    /**
     * pageSize is a String while page is an int, and reportPreId is a String here although most
     * other methods take it as an int. Each value is sent with the type it arrives with.
     */
    public static void showClientLookedNote(int page, String pageSize, String reportPreId, SimpleHttpCallBack<List<LookNoteEntity>> callBack) {
        Map<String, Object> map = new HashMap<>();
        map.put("page", page);
        map.put("pageSize", pageSize);
        map.put("reportPreId", reportPreId);
        OKHttpUtils.getInstance().post(ServerUrl.showClientLookedNote, map, callBack);
    }

    /**
     * Fetches one report by its id. showClientReportDetails and showCommissionDetails take the
     * same id and callback type but post to other addresses; this one uses the three-argument
     * post.
     */
    public static void showClientReprotPreDetails(int reportPreId, SimpleHttpCallBack<ReportDetailEntity> callBack) {
        Map<String, Object> map = new HashMap<>();
        map.put("reportPreId", reportPreId);
        OKHttpUtils.getInstance().post(ServerUrl.showClientReprotPreDetails, map, callBack);
    }

    /**
     * Puts fifteen entries into one map, including the paymentImage File object next to plain
     * strings and ints. How a File value is encoded in the request is decided by OKHttpUtils.
     * Prices, areas and dates arrive as Strings and are sent as typed, with no parsing or rounding
     * in this method.
     */
    public static void payment(int reportPreId, File paymentImage, String paymentTime, String paymentPrice, String paymentHouseTypeId, String paymentArea, String paymentBargainPrice, String paymentAllPrice, int companyCommissionId, String companyCommission, int brokerCommissionId, String brokerCommission, String paymentRemark, String dealOrderDate, SimpleHttpCallBack callBack) {
        Map<String, Object> map = new HashMap<>();
        map.put("reportPreId", reportPreId);
        // The paying broker is always the session broker, so this method cannot record a payment
        // on behalf of any other broker.
        map.put("paymentBrokerId", AppContext.getInstance().getUserInfo().getBrokerId());
        map.put("paymentImage", paymentImage);
        map.put("paymentTime", paymentTime);
        map.put("paymentPrice", paymentPrice);
        map.put("paymentHouseTypeId", paymentHouseTypeId);
        map.put("paymentArea", paymentArea);
        map.put("paymentBargainPrice", paymentBargainPrice);
        map.put("paymentAllPrice", paymentAllPrice);
        // Each commission goes out as a pair, an int id with a String amount: companyCommissionId
        // travels with companyCommission, and brokerCommissionId with brokerCommission.
        map.put("companyCommissionId", companyCommissionId);
        map.put("companyCommission", companyCommission); //记录金额
        map.put("brokerCommissionId", brokerCommissionId);
        map.put("brokerCommission", brokerCommission);
        map.put("paymentRemark", paymentRemark);
        map.put("dealOrderDate", dealOrderDate);//开发商成交时间
        OKHttpUtils.getInstance().post(ServerUrl.payment, map, callBack);
    }

    /**
     * Records a commission note with an image File. cNoteBrokerId is taken from the session, as in
     * showWTYCommissionNotes, and both amounts are sent as the caller's strings.
     */
    public static void commissionVoucher(int reportPreId, File cNoteVoucherImage, String cNoteCompanyAmount, String cNoteBrokerAmount, String cNoteTime, String cNoteRemark, SimpleHttpCallBack callBack) {
        Map<String, Object> map = new HashMap<>();
        map.put("reportPreId", reportPreId);
        map.put("cNoteBrokerId", AppContext.getInstance().getUserInfo().getBrokerId());
        map.put("cNoteVoucherImage", cNoteVoucherImage);
        map.put("cNoteCompanyAmount", cNoteCompanyAmount);
        map.put("cNoteBrokerAmount", cNoteBrokerAmount);
        map.put("cNoteTime", cNoteTime);
        map.put("cNoteRemark", cNoteRemark);
        OKHttpUtils.getInstance().post(ServerUrl.commissionVoucher, map, callBack);
    }

    /**
     * Uses the five-argument post with both flags true, as the other lookup calls such as
     * showProvince and showCity do.
     */
    public static void showPremisesHouse(int premisesId, SimpleHttpCallBack<List<HouseTypeEntity>> callBack) {
        Map<String, Object> map = new HashMap<>();
        map.put("premisesId", premisesId);
        OKHttpUtils.getInstance().post(ServerUrl.showPremisesHouse, map, callBack, true, true);
    }

    /**
     * Needs no parameters, so null is passed in place of a map. brokerInfo, by contrast, passes an
     * empty HashMap, so OKHttpUtils receives both forms from this class.
     */
    public static void showProvince(SimpleHttpCallBack<List<ProvinceEntity>> callBack) {
        OKHttpUtils.getInstance().post(ServerUrl.showProvince, null, callBack, true, true);
    }

    /**
     * Takes a province id as a String and expects a list of CityEntity; showCityByName instead
     * looks up a single city by name.
     */
    public static void showCity(String provinceId, SimpleHttpCallBack<List<CityEntity>> callBack) {
        Map<String, Object> map = new HashMap<>();
        map.put("provinceId", provinceId);
        OKHttpUtils.getInstance().post(ServerUrl.showCity, map, callBack, true, true);
    }

    /**
     * Combines the caller's page and keyword with the session brokerId. A null keyword is still
     * put into the map.
     */
    public static void showMyPremises(int page, String keyword, SimpleHttpCallBack<List<PremisesEntity>> callBack) {
        Map<String, Object> map = new HashMap<>();
        map.put("page", page);
        map.put("brokerId", AppContext.getInstance().getUserInfo().getBrokerId());
        map.put("keyword", keyword);
        OKHttpUtils.getInstance().post(ServerUrl.showMyPremises, map, callBack, true, true);
    }

    /**
     * All four values are put even when key or departmentId is null, and no broker id is added
     * here, unlike showMyPremises.
     */
    public static void showShopAllBroker(int page, int actionState, String key, String departmentId, SimpleHttpCallBack<List<BrokerInfo>> callBack) {
        /**
         * 分店下的经纪人
         */
        Map<String, Object> map = new HashMap<>();
        map.put("actionState", actionState); //经纪人类型
        map.put("key", key);
        map.put("departmentId", departmentId);
        map.put("page", page);
        OKHttpUtils.getInstance().post(ServerUrl.showShopAllBroker, map, callBack);
    }

    /**
     * This call and the next two send null in place of a map and set both post flags, so they
     * carry no parameters of their own.
     */
    public static void showShopBrokerCount(SimpleHttpCallBack callBack) {
        /**
         * 分店所有经纪人数量
         */
        OKHttpUtils.getInstance().post(ServerUrl.showShopBrokerCount, null, callBack, true, true);
    }

    public static void showManageShop(SimpleHttpCallBack<List<ManageShopEntity>> callBack) {
        /**
         * 管理分店信息
         */
        OKHttpUtils.getInstance().post(ServerUrl.showManageShop, null, callBack, true, true);
    }

    public static void showManageDepartment(SimpleHttpCallBack<List<DepartmentEntity>> callBack) {
        /**
         * 管理部门信息
         */
        OKHttpUtils.getInstance().post(ServerUrl.showManageDepartment, null, callBack, true, true);
    }

    /**
     * shopId is passed as the caller's String. showShopPremise below adds paging, a key, a type
     * and the session broker.
     */
    public static void showShopPremises(String shopId, SimpleHttpCallBack<List<ShopPremisesEntity>> callBack) {
        /**
         * 分店和项目统计
         */
        Map<String, Object> map = new HashMap<>();
        map.put("shopId", shopId);
        OKHttpUtils.getInstance().post(ServerUrl.showShopPremises, map, callBack, true, true);
    }

    /**
     * Posts to ServerUrl.showPremises, not showShopPremises, and sends the session broker id along
     * with the paging and filter values.
     */
    public static void showShopPremise(int page, String key, String shopId, String type, SimpleHttpCallBack<List<ShopPremisesEntity>> callBack) {
        Map<String, Object> map = new HashMap<>();
        map.put("page", page);
        map.put("brokerId", AppContext.getInstance().getUserInfo().getBrokerId());
        map.put("key", key);
        map.put("shopId", shopId);
        map.put("type", type);
        OKHttpUtils.getInstance().post(ServerUrl.showPremises, map, callBack);
    }

    /**
     * Flattens two parallel lists into indexed keys. Element i of actionId becomes
     * action[i].actionId and element i of roleCode becomes action[i].roleCode. For actionId [7, 9]
     * and roleCode [r1, r2], the map holds action[0].actionId=7, action[0].roleCode=r1,
     * action[1].actionId=9 and action[1].roleCode=r2.
     */
    public static void doBroker(int actionState, List<String> actionId, List<String> roleCode, SimpleHttpCallBack callBack) {
        // Declared as a raw Map, so the int, String and indexed entries all compile without type
        // arguments.
        Map map = new HashMap<>();
        map.put("actionState", actionState);
        // The two lists are walked separately, so if their lengths differ, the extra entries of
        // the longer list go out without a partner. A null list throws NullPointerException at
        // size() before anything is sent.
        for (int i = 0; i < actionId.size(); i++) {
            map.put("action[" + i + "].actionId", actionId.get(i));
        }
        for (int i = 0; i < roleCode.size(); i++) {
            map.put("action[" + i + "].roleCode", roleCode.get(i));
        }
        // forBrokerId is the signed-in broker from the session; the brokers being acted on appear
        // only in the indexed entries.
        map.put("forBrokerId", AppContext.getInstance().getUserInfo().getBrokerId());
        OKHttpUtils.getInstance().post(ServerUrl.doBroker, map, callBack);
    }

    /**
     * All five filters go out unchanged. clientUserType and clientStep are ints, so a caller
     * cannot leave them unset; clientListByState, by contrast, drops a negative clientUserType.
     */
    public static void showShopAllClient(int page, String key, int clientStep, String departmentId, int clientUserType, SimpleHttpCallBack<List<ClientEntity>> callBack) {
        /**
         * 客户储备
         */

        Map<String, Object> map = new HashMap<>();
        map.put("clientUserType", clientUserType);//客户库
        map.put("clientStep", clientStep);//客户类型
        map.put("page", page);
        map.put("key", key);
        map.put("departmentId", departmentId);
        OKHttpUtils.getInstance().post(ServerUrl.showShopAllClient, map, callBack);
    }


    /**
     * advertType is fixed at 0, so this method can ask for only that one kind of advert.
     */
    public static void showAdvert(SimpleHttpCallBack<List<AdvertEntity>> callBack) {
        /**
         * 广告
         */
        Map<String, Object> map = new HashMap<>();
        map.put("advertType", 0);
        OKHttpUtils.getInstance().post(ServerUrl.showAdvert, map, callBack, true, true);
    }

    /**
     * Pages through activities for a city given as a string, not as an id.
     */
    public static void showActivity(int page, String city, SimpleHttpCallBack<List<ActivityEntity>> callBack) {
        /**
         * 活动
         */
        Map<String, Object> map = new HashMap<>();
        map.put("page", page);
        map.put("city", city);
        OKHttpUtils.getInstance().post(ServerUrl.showActivity, map, callBack, true, true);
    }

    /**
     * type and monthNumber are forwarded unchanged as ints, and the broker is always the session
     * broker.
     */
    public static void brokerAchievement(int type, int monthNumber, SimpleHttpCallBack<List<AchievementEntity>> callBack) {
        /**
         * 经纪人个人成绩
         */
        Map<String, Object> map = new HashMap<>();
        map.put("type", type);
        map.put("monthNumber", monthNumber);
        map.put("brokerId", AppContext.getInstance().getUserInfo().getBrokerId());
        OKHttpUtils.getInstance().post(ServerUrl.brokerAchievement, map, callBack, true, true);
    }

    /**
     * Expects a single RankEntity for the session broker. achievementRank sends the same type and
     * time without a broker id and expects a list.
     */
    public static void myAchievementRank(int type, String time, SimpleHttpCallBack<RankEntity> callBack) {
        /**
         * 我的排行
         */
        Map<String, Object> map = new HashMap<>();
        map.put("type", type);
        map.put("time", time);
        map.put("brokerId", AppContext.getInstance().getUserInfo().getBrokerId());
        OKHttpUtils.getInstance().post(ServerUrl.myAchievementRank, map, callBack);
    }


    /**
     * Sets both post flags, whereas myAchievementRank uses the three-argument post.
     */
    public static void achievementRank(int type, String time, SimpleHttpCallBack<List<RankEntity>> callBack) {
        /**
         * 业绩排行
         */
        Map<String, Object> map = new HashMap<>();
        map.put("type", type);
        map.put("time", time);
        OKHttpUtils.getInstance().post(ServerUrl.achievementRank, map, callBack, true, true);
    }

    /**
     * Looks up areas by a city name. showCityByName sends the same cityName key but expects one
     * CityEntity.
     */
    public static void showAreaByCity(String cityName, final SimpleHttpCallBack<List<AreaEntity>> callBack) {
        //根据城市名称
        Map<String, Object> map = new HashMap<>();
        map.put("cityName", cityName);
        OKHttpUtils.getInstance().post(ServerUrl.showAreaByCity, map, callBack, true, true);
    }

    /**
     * Does the same as showEnums("HouseTypeEnum", ...), except that the callback is raw instead of
     * being typed to List<EnumEntity>.
     */
    public static void HouseType(final SimpleHttpCallBack callBack) {
        //房型
        Map<String, Object> map = new HashMap<>();
        map.put("enumName", "HouseTypeEnum");
        OKHttpUtils.getInstance().post(ServerUrl.showEnums, map, callBack, true, true);
    }

    /**
     * Does the same as showEnums("PremisesBuildTypeEnum", ...), with a raw callback.
     */
    public static void PremisesBuild(final SimpleHttpCallBack callBack) {
        //建筑类型
        Map<String, Object> map = new HashMap<>();
        map.put("enumName", "PremisesBuildTypeEnum");
        OKHttpUtils.getInstance().post(ServerUrl.showEnums, map, callBack, true, true);
    }

    /**
     * Only clientId is an int. isHiddenPhone, clientUserType, userSex and premisesId arrive as
     * Strings and go into the map unconverted, so their text must already be in the form the
     * server reads.
     */
    public static void reportClient(int clientId, String clientCode, String userName, String userPhone, String isHiddenPhone, String clientUserType, String userSex, String premisesId, String premisesCode, SimpleHttpCallBack callBack) {
        //报备客户
        Map<String, Object> map = new HashMap<>();
        map.put("clientId", clientId);//客户id
        map.put("clientCode", clientCode);//客户标号
        map.put("userName", userName);//客户名称
        map.put("userPhone", userPhone);//客户手机
        map.put("isHiddenPhone", isHiddenPhone); //是否是手机号隐藏了
        map.put("clientUserType", clientUserType); //客户库
        map.put("userSex", userSex); //性别
        map.put("premisesId", premisesId); //项目ID
        map.put("premisesCode", premisesCode); //项目标号
        OKHttpUtils.getInstance().post(ServerUrl.reportClient, map, callBack);
    }


    /**
     * clientUserType is always sent, and key is put even when null.
     */
    public static void showClients(int clientUserType, String key, SimpleHttpCallBack<List<ClientEntity>> callBack) {
        //报备的客户
        Map<String, Object> map = new HashMap<>();
        map.put("clientUserType", clientUserType);
        map.put("key", key);
        OKHttpUtils.getInstance().post(ServerUrl.showClients, map, callBack, true, true);
    }


    /**
     * Sets both post flags; showClientReprotPreDetails and showCommissionDetails take the same id
     * with the three-argument post.
     */
    public static void showClientReportDetails(int reportPreId, final SimpleHttpCallBack<ReportDetailEntity> callBack) {
        //客户报备详情
        Map<String, Object> map = new HashMap<>();
        map.put("reportPreId", reportPreId);
        OKHttpUtils.getInstance().post(ServerUrl.showClientReportDetails, map, callBack, true, true);
    }

    /**
     * Selects notes by the report id alone, paged by page. showFollowNoteByClient adds a clientId
     * filter.
     */
    public static void showFollowNoteByBrokerAndClient(int page, int reportPreId, SimpleHttpCallBack<List<FollowNoteEntity>> callBack) {
        Map map = new HashMap<>();
        map.put("page", page);
        map.put("reportPreId", reportPreId);
        OKHttpUtils.getInstance().post(ServerUrl.showFollowNoteByBrokerAndClient, map, callBack);
    }

    /**
     * Reads the session user twice, for brokerId and brokerPhone. The broker's own phone is
     * therefore sent separately from the phone argument.
     */
    public static void bindPhone(String phone, String code, SimpleHttpCallBack<ClientEntity> callBack) {
        Map map = new HashMap<>();
        map.put("brokerId", AppContext.getInstance().getUserInfo().getBrokerId());
        map.put("brokerPhone", AppContext.getInstance().getUserInfo().getBrokerPhone());
        map.put("phone", phone);//客户手机
        map.put("code", code);//验证码
        OKHttpUtils.getInstance().post(ServerUrl.bindPhone, map, callBack);
    }

    /**
     * Takes the same id and callback type as showClientReportDetails, but posts to another address
     * with the three-argument post.
     */
    public static void showCommissionDetails(int reportPreId, final SimpleHttpCallBack<ReportDetailEntity> callBack) {
        //佣金条/成交信息
        Map<String, Object> map = new HashMap<>();
        map.put("reportPreId", reportPreId);
        OKHttpUtils.getInstance().post(ServerUrl.showCommissionDetails, map, callBack);
    }

    /**
     * The callback is raw, so the result type is decided by whoever supplies the callback.
     */
    public static void showBrokerInfo(SimpleHttpCallBack callBack) {
        /**
         * 完善信息
         */
        Map<String, Object> map = new HashMap<>();
        map.put("brokerId", AppContext.getInstance().getUserInfo().getBrokerId());
        OKHttpUtils.getInstance().post(ServerUrl.showBrokerInfo, map, callBack, true, true);
    }

    /**
     * The role code comes from getBrokerAction() on the session user. That object must be present,
     * or the call throws NullPointerException before sending.
     */
    public static void showManageRoles(SimpleHttpCallBack<List<RoleEntity>> callBack) {
        /**
         * 显示经纪人权限
         */
        Map<String, Object> map = new HashMap<>();
        map.put("roleCode", AppContext.getInstance().getUserInfo().getBrokerAction().getRoleCode());
        OKHttpUtils.getInstance().post(ServerUrl.showManageRoles, map, callBack);
    }

    /**
     * Takes the same key, departmentId and clientUserType filters that showShopAllClient sends,
     * and returns a single StateCountEntity instead of a page of clients.
     */
    public static void countClient(String key, String departmentId, int clientUserType, SimpleHttpCallBack<StateCountEntity> callBack) {

        /**
         * 各个阶段客户数统计
         */
        Map<String, Object> map = new HashMap<>();
        map.put("key", key);
        map.put("departmentId", departmentId);
        map.put("clientUserType", clientUserType);
        OKHttpUtils.getInstance().post(ServerUrl.countClient, map, callBack);
    }

    /**
     * targetType is an int, while branchId and targetId are Strings; all five values are forwarded
     * without conversion.
     */
    public static void showShopBroker(int page, String branchId, String targetId, int targetType, String key, SimpleHttpCallBack<List<BrokerInfo>> callBack) {
        Map<String, Object> map = new HashMap<>();
        map.put("page", page);
        map.put("branchId", branchId);
        map.put("targetId", targetId);
        map.put("targetType", targetType);
        map.put("key", key);
        OKHttpUtils.getInstance().post(ServerUrl.showShopBroker, map, callBack, true, true);
    }

    /**
     * shopId and key are put even when null, and no broker id is added.
     */
    public static void showFollowNote(int page, String key, String shopId, SimpleHttpCallBack<List<FollowNoteEntity>> callBack) {
        Map<String, Object> map = new HashMap<>();
        map.put("page", page);
        map.put("key", key);
        map.put("shopId", shopId);
        OKHttpUtils.getInstance().post(ServerUrl.showFollowNote, map, callBack, true, true);
    }

    /**
     * Combines the session broker with the caller's time string, and expects one YejiTongjiEntity.
     */
    public static void showYejiTongji(String time, final SimpleHttpCallBack<YejiTongjiEntity> callBack) {
        Map<String, Object> map = new HashMap<>();
        map.put("brokerId", AppContext.getInstance().getUserInfo().getBrokerId());
        map.put("time", time);
        OKHttpUtils.getInstance().post(ServerUrl.showYejiTongji, map, callBack, true, true);
    }

    /**
     * unique is the only parameter and is forwarded unchanged.
     */
    public static void showMemberInfo(String unique, SimpleHttpCallBack callBack) {
        /**
         * 成员信息
         */
        Map<String, Object> map = new HashMap<>();
        map.put("unique", unique);
        OKHttpUtils.getInstance().post(ServerUrl.showMemberInfo, map, callBack, true, true);
    }

    /**
     * Posts to ServerUrl.showClientReportAction, whose name differs from this method's.
     */
    public static void showReportAction(int reportPreId, SimpleHttpCallBack<List<ReportActionEntity>> callBack) {
        Map<String, Object> map = new HashMap<>();
        map.put("reportPreId", reportPreId);
        OKHttpUtils.getInstance().post(ServerUrl.showClientReportAction, map, callBack);
    }

    /**
     * Filters one report's commission notes by time and pages through them; no broker id is added.
     */
    public static void showReprotCommission(int page, int reportPreId, String time, SimpleHttpCallBack<List<BrokerCommissionNoteEntity>> callBack) {
        /**
         * 根据客户报备ID查询经纪人佣金条
         */
        Map<String, Object> map = new HashMap<>();
        map.put("reportPreId", reportPreId);
        map.put("time", time);
        map.put("page", page);
        OKHttpUtils.getInstance().post(ServerUrl.showReprotCommission, map, callBack);
    }

    /**
     * Returns one note for a cNoteId, such as an id taken from a showReprotCommission list entry.
     */
    public static void showCommissionNoteDetails(int cNoteId, SimpleHttpCallBack<BrokerCommissionNoteEntity> callBack) {
        /**
         * 根据佣金ID查询经纪人佣金详情
         */
        Map<String, Object> map = new HashMap<>();
        map.put("cNoteId", cNoteId);
        OKHttpUtils.getInstance().post(ServerUrl.showCommissionNoteDetails, map, callBack);
    }

    /**
     * Pages through visit records by key alone, with both post flags set.
     */
    public static void showBrokerSenceLooked(int page, String key, SimpleHttpCallBack<List<LookNoteEntity>> callBack) {

        /**
         * 经纪人现场到访表
         */
        Map<String, Object> map = new HashMap<>();
        map.put("key", key);
        map.put("page", page);
        OKHttpUtils.getInstance().post(ServerUrl.showBrokerSenceLooked, map, callBack, true, true);
    }

    /**
     * Posts the ReportDetailEntity object itself instead of a map, so which fields go out depends
     * on how OKHttpUtils handles an object body.
     */
    public static void updateClientReport(ReportDetailEntity entity, SimpleHttpCallBack<List<ReportDetailEntity>> callBack) {
        /**
         * 跟进客户
         */
        OKHttpUtils.getInstance().post(ServerUrl.updateClientReport, entity, callBack);
    }

    /**
     * premisesId and objectType both go out as ints, with the three-argument post.
     */
    public static void showPrimisesCommission(int premisesId, int objectType, SimpleHttpCallBack<List<CommissionEntity>> callBack) {
        /**
         * 项目佣金
         */
        Map<String, Object> map = new HashMap<>();
        map.put("premisesId", premisesId);
        map.put("objectType", objectType);
        OKHttpUtils.getInstance().post(ServerUrl.showPrimisesCommission, map, callBack);
    }

    /**
     * Sends only priceBuildType and expects a list of CityPriceEntity.
     */
    public static void showCityPrice(int priceBuildType, SimpleHttpCallBack<List<CityPriceEntity>> callBack) {
        Map<String, Object> map = new HashMap<>();
        map.put("priceBuildType", priceBuildType);
        OKHttpUtils.getInstance().post(ServerUrl.showCityPrice, map, callBack, true, true);
    }

    /**
     * The general form of HouseType and PremisesBuild: enumName selects the enum on the server,
     * and the result is typed as a list of EnumEntity.
     */
    public static void showEnums(String enumName, SimpleHttpCallBack<List<EnumEntity>> callBack) {
        Map<String, Object> map = new HashMap<>();
        map.put("enumName", enumName);
        OKHttpUtils.getInstance().post(ServerUrl.showEnums, map, callBack, true, true);
    }

    /**
     * Expects a single CityEntity for the given name.
     */
    public static void showCityByName(String cityName, SimpleHttpCallBack<CityEntity> callBack) {
        Map<String, Object> map = new HashMap<>();
        map.put("cityName", cityName);
        OKHttpUtils.getInstance().post(ServerUrl.showCityByName, map, callBack);
    }

    /**
     * Sends only the report id, whereas senceReport and senceReportTwo start from other data.
     */
    public static void senceReportAgain(int reportPreId, SimpleHttpCallBack callBack) {
        Map<String, Object> map = new HashMap<>();
        map.put("reportPreId", reportPreId);
        OKHttpUtils.getInstance().post(ServerUrl.senceReportAgain, map, callBack);
    }

    /**
     * Filters follow notes by both clientId and reportPreId, while showFollowNoteByBrokerAndClient
     * uses the report id alone.
     */
    public static void showFollowNoteByClient(int page, int clientId, int reportPreId, SimpleHttpCallBack<List<FollowNoteEntity>> callBack) {
        Map map = new HashMap<>();
        map.put("page", page);
        map.put("clientId", clientId);
        map.put("reportPreId", reportPreId);
        OKHttpUtils.getInstance().post(ServerUrl.showFollowNoteByClient, map, callBack);
    }

    /**
     * No broker id is added here. Both amounts stay Strings, so nothing is rounded or parsed
     * before sending.
     */
    public static void brokerCommissionApply(int reportPreId, String oldAmount, String amount, String remark, SimpleHttpCallBack callBack) {
        Map map = new HashMap<>();
        map.put("reportPreId", reportPreId);
        map.put("oldAmount", oldAmount);//成交时的佣金(总佣金)
        map.put("amount", amount);//经纪人申请金额
        map.put("remark", remark);//备注
        OKHttpUtils.getInstance().post(ServerUrl.brokerCommissionApply, map, callBack);
    }

    /**
     * Posts to ServerUrl.saveFeedback. targetType is an int; content and contact are sent as
     * given.
     */
    public static void submitFeedback(String adviceContent, int targetType, String contact, SimpleHttpCallBack callBack) {
        Map map = new HashMap();
        map.put("adviceContent", adviceContent);//意见内容
        map.put("targetType", targetType);//客户类型
        map.put("contact", contact);//联系方式
        OKHttpUtils.getInstance().post(ServerUrl.saveFeedback, map, callBack);
    }


    /**
     * Pages through question data with a search key; the callback is raw.
     */
    public static void questionDataList(int page, String key, SimpleHttpCallBack callBack) {
        Map map = new HashMap();
        map.put("page", page);
        map.put("key", key);
        OKHttpUtils.getInstance().post(ServerUrl.questionDataList, map, callBack);
    }

    /**
     * Sends an image File together with shopCode. As in payment, the File is put into the map as
     * an object and its encoding is left to OKHttpUtils.
     */
    public static void modifyBrokerShop(File brokerImage, String shopCode, SimpleHttpCallBack callBack) {
        Map map = new HashMap();
        map.put("brokerImage", brokerImage);
        map.put("shopCode", shopCode);
        OKHttpUtils.getInstance().post(ServerUrl.modifyBrokerShop, map, callBack);
    }

    /**
     * Sends only the report id and expects a list of PaymentRecordEntity.
     */
    public static void paymentRecord(int reportPreId, SimpleHttpCallBack<List<PaymentRecordEntity>> callBack) {
        Map map = new HashMap();
        map.put("reportPreId", reportPreId);
        OKHttpUtils.getInstance().post(ServerUrl.paymentRecord, map, callBack);
    }

    /**
     * Posts to the same address as showbrokerPremisesList. This method uses the three-argument
     * post, while that one sets both flags.
     */
    public static void showBrokerReportPremises(int page, String key, SimpleHttpCallBack<List<PremisesEntity>> callBack) {

        /**
         * 报备中的项目
         */

        Map map = new HashMap();
        map.put("page", page);
        map.put("key", key);
        OKHttpUtils.getInstance().post(ServerUrl.showBrokerReportPremises, map, callBack);
    }



    /**
     * Forwards a user id and passes the reply to an untyped callback.
     */
    public static void getEasemobUser(String userId, SimpleHttpCallBack callBack) {
        Map map = new HashMap();
        map.put("userId", userId);
        OKHttpUtils.getInstance().post(ServerUrl.getEasemobUser, map, callBack);
    }

    /**
     * Always asks for page 1, with no key or filters. showTopPremisesByBroker posts to the same
     * showIndex address with values the caller chooses.
     */
    public static void showFirstInfo(SimpleHttpCallBack<List<PremisesEntity>> callBack) {
        //推荐项目
        Map map = new HashMap();
        map.put("page", 1);
        OKHttpUtils.getInstance().post(ServerUrl.showIndex, map, callBack, true, true);
    }
    /**
     * Same endpoint as showFirstInfo. Here the caller picks the page and may pass a search key and
     * the chosen filters (parameter name to value; null values are not sent).
     */
    public static void showTopPremisesByBroker(int page,String key, Map<String, Object> screenParams, SimpleHttpCallBack<List<PremisesEntity>> callBack) {

        Map map = new HashMap();
        // The filters are copied first so that page and key, put afterwards, replace any page or
        // key entry in screenParams. For example, screenParams {page: 5, area: x} with page 2
        // sends page 2 and area x; swapping the order would send page 5. A null screenParams
        // throws NullPointerException here.
        map.putAll(screenParams);
        map.put("page", page);
        map.put("key", key);
        OKHttpUtils.getInstance().post(ServerUrl.showIndex, map, callBack, true, true);
    }
    /**
     * The writer is set inside the method rather than passed in: commentTargetId is the session
     * broker and commentTargetType is fixed. Callers supply only the content and the target and
     * reply fields.
     */
    public static void addComment(String commentContent,
                                  int targetType,
                                  int targetId,
                                  int parentId,
                                  int toTargetType,
                                  int toTargetId,
                                  SimpleHttpCallBack callBack) {
        Map map = new HashMap();
        map.put("commentContent", commentContent);//评论内容
        map.put("commentTargetType", 4);//4为新经纪人
        map.put("commentTargetId", AppContext.getInstance().getUserInfo().getBrokerId());//评论人ID
        map.put("targetType", targetType);//作用反馈对象类型
        map.put("targetId", targetId);//作用反馈对象ID
        map.put("parentId", parentId);//父级评论ID
        map.put("toTargetType", toTargetType);//作用反馈对象类型
        map.put("toTargetId", toTargetId);//作用反馈对象ID
        OKHttpUtils.getInstance().post(ServerUrl.addComment, map, callBack);
    }

    /**
     * Sends only the client id and expects one ClientEntity, with both post flags set.
     */
    public static void showClientDetails(int clientId, SimpleHttpCallBack<ClientEntity> callBack) {
        //客户详情
        Map map = new HashMap();
        map.put("clientId", clientId);//客户ID

        OKHttpUtils.getInstance().post(ServerUrl.showClientDetails, map, callBack, true, true);
    }

    /**
     * Sends the session broker id together with the note id.
     */
    public static void showclientFollowNoteDetails(int noteId, SimpleHttpCallBack<FollowNoteEntity> callBack) {
        //跟进记录详情
        Map map = new HashMap();
        map.put("noteId", noteId);
        map.put("brokerId", AppContext.getInstance().getUserInfo().getBrokerId());
        OKHttpUtils.getInstance().post(ServerUrl.showclientFollowNoteDetails, map, callBack);
    }

    /**
     * The session broker id is the only parameter, so the list belongs to the signed-in broker.
     */
    public static void showCollectedPremises(SimpleHttpCallBack<List<CollectedEntity>> callBack) {
        //已收藏项目列表
        Map map = new HashMap();
        map.put("brokerId", AppContext.getInstance().getUserInfo().getBrokerId());//经纪人ID
        OKHttpUtils.getInstance().post(ServerUrl.showCollectedPremises, map, callBack);
    }

    /**
     * page, step, key and reportState are always sent; only clientUserType can be left out. For
     * example, clientUserType -1 sends four keys, and 0 sends five.
     */
    public static void clientListByState(int page, int step, String key, int reportState, int clientUserType, SimpleHttpCallBack<List<ClientEntity>> callBack) {
        //状态客户

        Map map = new HashMap();
        map.put("page", page);
        map.put("step", step);
        map.put("key", key);
        map.put("reportState", reportState);
        // a negative clientUserType means no filter
        if (clientUserType >= 0)
            map.put("clientUserType", clientUserType);
        OKHttpUtils.getInstance().post(ServerUrl.clientListByState, map, callBack, true, true);
    }


    /**
     * Sends the report id, the client id and the user name, along with the session broker id, and
     * expects one LookedClientEntity.
     */
    public static void lookedClient(int reportPreId, int clientId, String userName, SimpleHttpCallBack<LookedClientEntity> callBack) {
        Map map = new HashMap();
        map.put("brokerId", AppContext.getInstance().getUserInfo().getBrokerId());
        map.put("reportPreId", reportPreId);
        map.put("clientId", clientId);
        map.put("userName", userName);
        OKHttpUtils.getInstance().post(ServerUrl.lookedClient, map, callBack);
    }

    /**
     * Sends an empty map rather than null as showProvince does. No broker id is added, although
     * showBrokerInfo adds one.
     */
    public static void brokerInfo(SimpleHttpCallBack<BrokerInfo> callBack) {
        //经纪人信息
        HashMap map = new HashMap();
        OKHttpUtils.getInstance().post(ServerUrl.brokerInfo, map, callBack, true, true);
    }

    /**
     * Sends only premisesId; the broker id is not added here.
     */
    public static void brokerLikePremises(int premisesId, SimpleHttpCallBack callBack) {
        //收藏项目

        Map map = new HashMap();
        map.put("premisesId", premisesId);
        OKHttpUtils.getInstance().post(ServerUrl.brokerLikePremises, map, callBack);
    }

    /**
     * Returns counts for the session broker. countClient returns the same StateCountEntity type
     * for filters chosen by the caller.
     */
    public static void clientListByStateCount(SimpleHttpCallBack<StateCountEntity> callBack) {
        //客户状态数据统计
        Map map = new HashMap();
        map.put("brokerId", AppContext.getInstance().getUserInfo().getBrokerId());
        OKHttpUtils.getInstance().post(ServerUrl.clientListByStateCount, map, callBack, true, true);
    }

    /**
     * clientUserType is always sent, unlike in clientListByState.
     */
    public static void showNewFollowClient(int page, String key, int clientUserType, SimpleHttpCallBack<List<ClientEntity>> callBack) {
        Map map = new HashMap();
        map.put("page", page);
        map.put("clientUserType", clientUserType);
        map.put("key", key);
        OKHttpUtils.getInstance().post(ServerUrl.showNewFollowClient, map, callBack, true, true);
    }


    /**
     * Writes the session broker's id and code into the caller's ClientEntity before posting it.
     * The caller's object is therefore changed, and any broker values it held are replaced.
     */
    public static void addClient(ClientEntity clientEntity, SimpleHttpCallBack callBack) {
        //上传客户
        clientEntity.setBrokerId(AppContext.getInstance().getUserInfo().getBrokerId());
        clientEntity.setBrokerCode(AppContext.getInstance().getUserInfo().getBrokerCode());
        OKHttpUtils.getInstance().post(ServerUrl.addClient, clientEntity, callBack);
    }

    public static void showMyLevel(int month, SimpleHttpCallBack<LevelEntity> callBack) {
        //等级
        Map map = new HashMap();
        map.put("month", month);
        OKHttpUtils.getInstance().post(ServerUrl.showMyLevel, map, callBack, true, true);
    }

    public static void delClientReport(int reportPreId, SimpleHttpCallBack callBack) {
        //删除报备
        Map map = new HashMap();
        map.put("reportPreId", reportPreId);
        OKHttpUtils.getInstance().post(ServerUrl.delClientReport, map, callBack, true, true);
    }

    public static void writeClientFollowNote(int reportPreId, String reportPreCode, int noteType, int clientId, String clientCode, int clientLevel, String noteRemark, SimpleHttpCallBack callBack) {
        //写跟进记录
        Map map = new HashMap();
        map.put("reportPreId", reportPreId);
        map.put("reportPreCode", reportPreCode);
        map.put("noteType", noteType);
        map.put("clientId", clientId);
        map.put("clientCode", clientCode);
        map.put("clientLevel", clientLevel);
        map.put("noteRemark", noteRemark);
        OKHttpUtils.getInstance().post(ServerUrl.writeClientFollowNote, map, callBack);
    }


    public static void brokerPremisesClient(int page, int clientStep, String key
            , int premisesId, SimpleHttpCallBack<List<ReportDetailEntity>> callBack) {
        /**
         * 项目报备信息
         */
        Map map = new HashMap();
        map.put("premisesId", premisesId);
        map.put("clientStep", clientStep);
        map.put("key", key);
        map.put("page", page);
        // The only call in this class that passes false for the first post flag and true for the
        // second.
        OKHttpUtils.getInstance().post(ServerUrl.showBorkerPremisesClient, map, callBack, false, true);
    }


    /**
     * Sends only page and noticeType. showMyNotice adds the session broker as targetId, with a
     * fixed targetType.
     */
    public static void showNotice(int page, int noticeType, SimpleHttpCallBack callBack) {
        //系统消息
        Map map = new HashMap();
        map.put("page", page);
        map.put("noticeType", noticeType);
        OKHttpUtils.getInstance().post(ServerUrl.showNotice, map, callBack);
    }

    /**
     * targetType and targetId come from the caller, and a single MyPremisesBookEntity is expected
     * back.
     */
    public static void pictorialList(int targetType, int targetId, SimpleHttpCallBack<MyPremisesBookEntity> callBack) {
        //个人楼书列表
        Map map = new HashMap();
        map.put("targetType", targetType);
        map.put("targetId", targetId);

        OKHttpUtils.getInstance().post(ServerUrl.pictorialList, map, callBack);
    }

    /**
     * Sends only the pictorial id and expects a list of PremisesBookDetailsEntity.
     */
    public static void pictorialFontList(int pictorialId, SimpleHttpCallBack<List<PremisesBookDetailsEntity>> callBack) {
        //楼书楼盘列表
        Map map = new HashMap();
        map.put("pictorialId", pictorialId);
        OKHttpUtils.getInstance().post(ServerUrl.pictorialFontList, map, callBack);
    }

    /**
     * Forwards the caller's map untouched, so every field of the upload must already be in it.
     */
    public static void createPremisesPictorial(Map<String, Object> map, SimpleHttpCallBack<ModelPremisesBookEntity> callBack) {
        //模板楼书上传
        OKHttpUtils.getInstance().post(ServerUrl.createPremisesPictorial, map, callBack);
    }

    /**
     * Sends only the pictorial id; the reply goes to a raw callback.
     */
    public static void delPictorial(int pictorialId, SimpleHttpCallBack callBack) {
        //删除楼书记录
        Map map = new HashMap();
        map.put("pictorialId", pictorialId);
        OKHttpUtils.getInstance().post(ServerUrl.delPictorial, map, callBack);
    }

    public static void showMyNotice(int page, int noticeType, SimpleHttpCallBack<List<NoticeEntity>> callBack) {
        //消息
        Map map = new HashMap();
        map.put("page", page);
        map.put("targetId", AppContext.getInstance().getUserInfo().getBrokerId());
        // targetType 4 is the same fixed value that addComment sends as commentTargetType.
        map.put("targetType", 4);
        map.put("noticeType", noticeType);
        OKHttpUtils.getInstance().post(ServerUrl.showMyNotice, map, callBack);
    }


    /**
     * Uses the same address and keys as showBrokerReportPremises, but sets both post flags.
     */
    public static void showbrokerPremisesList(int page, String key, SimpleHttpCallBack<List<PremisesEntity>> callBack) {
        //报备中的项目
        Map map = new HashMap();
        map.put("page", page);
        map.put("key", key);
        OKHttpUtils.getInstance().post(ServerUrl.showBrokerReportPremises, map, callBack, true, true);
    }

    /**
     * Sends the same reportPreId-only request as companyCommissionRecord, but to a different
     * address; both expect a list of TakeCommEntity.
     */
    public static void commissionCheckRecord(int reportPreId, SimpleHttpCallBack<List<TakeCommEntity>> callBack) {
        //经纪人 提佣记录
        Map map = new HashMap();
        map.put("reportPreId", reportPreId);
        OKHttpUtils.getInstance().post(ServerUrl.commissionCheckRecord, map, callBack, true, true);
    }

    public static void companyCommissionRecord(int reportPreId, SimpleHttpCallBack<List<TakeCommEntity>> callBack) {
        //公司 提佣记录
        Map map = new HashMap();
        map.put("reportPreId", reportPreId);
        OKHttpUtils.getInstance().post(ServerUrl.companyCommissionRecord, map, callBack, true, true);
    }


    /**
     * Posts to ServerUrl.addClient, the same address addClient uses, but sends the entity as
     * given, without setting brokerId or brokerCode from the session.
     */
    public static void modifyClient(ClientEntity clientEntity, SimpleHttpCallBack callBack) {
        //修改客户
        OKHttpUtils.getInstance().post(ServerUrl.addClient, clientEntity, callBack);
    }


    /**
     * The version string is sent exactly as the caller passes it, and optType is fixed.
     */
    public static void checkVersion(String version, SimpleHttpCallBack<AppVersionEntity> callBack) {
        //检查版本
        Map map = new HashMap();
        map.put("version", version);
        map.put("optType", 0);// 0：android,1:ios
        OKHttpUtils.getInstance().post(ServerUrl.checkVersion, map, callBack);
    }

    /**
     * Forwards the caller's map unchanged; no session values are added here.
     */
    public static void cancellationAccount(Map<String, Object> map, SimpleHttpCallBack callBack) {
        //注销账号
        OKHttpUtils.getInstance().post(ServerUrl.cancellationAccount, map, callBack);
    }
}
