/*
 * Holds the base addresses and the request endpoint URLs as static strings, each endpoint formed
 * by appending a relative path to SERVER_URL. The endpoint strings are computed once, in
 * declaration order, when the class is first initialized. So the bbd.server.url system property
 * must be set before any code first reads an endpoint field. Callers read the fields directly;
 * AdvertUtils, for example, reads SERVER_URL itself at call time to build a custom advert page
 * address, so it sees later reassignments of the base while the endpoint strings here do not.
 */
package com.bravivio.bbd.server;

/**
 * SERVER_URL must stay declared above every field that uses it. Java evaluates static initializers
 * in textual order and rejects a simple-name forward reference, so moving the base below any
 * endpoint would stop the class from compiling.
 */
public class ServerUrl {

    /**
     * MAIN_URL is a compile-time constant, so the compiler copies its value into code that uses
     * it. Reading it neither runs this class's initializer nor depends on bbd.server.url, and no
     * endpoint below is built on it.
     */
    public static final String MAIN_URL = "https://assets.server.example/";

    /**
     * Read with System.getProperty once, at class initialization, falling back to the built-in
     * address when the property is unset; changing the base therefore needs System.setProperty in
     * the same process before this class loads. The value must end with a slash, because every
     * path below is appended without one. With the default, login ends in
     * app/mobile/baobei/broker/login, but a base ending in app with no slash would give
     * appmobile/baobei/broker/login. The field is public and not final, so later assignments reach
     * code that reads SERVER_URL directly, but not the endpoint strings already built from it.
     */
    public static String SERVER_URL = System.getProperty("bbd.server.url", "https://www.server.example/app/");//正式服务器

    /**
     * Like each endpoint below, this string is fixed at class load as base plus path, ending in
     * app/mobile/sysset/jumpXieYi under the default base. Fields declared without final, like this
     * one, can be reassigned by any code; the fields from addComment onward are final and cannot.
     */
    public static String registerXieYi = SERVER_URL + "mobile/sysset/jumpXieYi";
    /**
     * 登录
     */
    public static String login = SERVER_URL + "mobile/baobei/broker/login";

    /**
     * 发送验证码
     */
    public static String sendCode = SERVER_URL + "mobile/baobei/broker/sendCode";

    /**
     * 查询验证码
     */
    public static String findCode = SERVER_URL + "mobile/common/findCode";

    /**
     * 忘记密码
     */
    public static String forgetPwdUpdate = SERVER_URL + "mobile/baobei/broker/forgetPwdUpdate";

    /**
     * 修改个人信息
     */
    public static String modifyInfo = SERVER_URL + "mobile/baobei/broker/modifyInfo";

    /**
     * 修改密码
     */
    public static String modifyPassword = SERVER_URL + "mobile/baobei/broker/modifyPassword";

    /**
     * 注册
     */
    public static String register = SERVER_URL + "mobile/baobei/broker/register";

    /**
     * 首页信息
     */
    public static String showIndex = SERVER_URL + "mobile/globle/premises/showIndex";

    /**
     * 详情页
     */
    public static String showPremisesDetails = SERVER_URL + "mobile/common/premises/showPremisesDetails";

    /**
     * 户型页
     **/
    public static String showHouseTypeDetails = SERVER_URL + "mobile/common/houseType/showHouseTypeDetails";

    /**
     * 现场推荐一
     **/
    public static String senceReport = SERVER_URL + "mobile/baobei/premises/senceReport";

    /**
     * 现场推荐二
     **/
    public static String senceReportTwo = SERVER_URL + "mobile/baobei/premises/senceReportTwo";
    /**
     * 我的佣金
     */
    public static String showCommission = SERVER_URL + "mobile/baobei/commission/showCommission";

    /**
     * 委托佣金到账
     */
    public static String showWTYCommissionNotes = SERVER_URL + "mobile/baobei/commission/showWTYCommissionNotes";

    /**
     * 我的顾客
     **/
    public static String showYBBClient = SERVER_URL + "mobile/baobei/client/showYBBClient";

    /**
     * 带看笔记
     **/
    public static String showClientLookedNote = SERVER_URL + "mobile/common/lookedNote/showClientLookedNote";

    /**
     * 报备详情
     **/
    public static String showClientReprotPreDetails = SERVER_URL + "mobile/broker/client/showClientReprotPreDetails";

    /**
     * 支付款项
     **/
    public static String payment = SERVER_URL + "mobile/baobei/client/payment";

    /**
     * 结佣凭证
     **/
    public static String commissionVoucher = SERVER_URL + "mobile/baobei/commission/commissionVoucher";

    /**
     * 展示顾客房屋
     **/
    public static String showPremisesHouse = SERVER_URL + "mobile/baobei/client/showPremisesHouse";

    /**
     * 查询省份
     **/
    public static String showProvince = SERVER_URL + "address/showProvince";

    /**
     * 查询城市
     **/
    public static String showCity = SERVER_URL + "address/showCity";

    /**
     * 我的楼盘
     **/
    public static String showMyPremises = SERVER_URL + "mobile/baobei/broker/showMyPremises";

    /**
     * 中介机构所有经纪人
     **/
    public static String showShopAllBroker = SERVER_URL + "mobile/baobei/senceAction/showShopAllBroker";

    /**
     * 显示经纪人和报备客户数
     **/
    public static String showShopBrokerCount = SERVER_URL + "mobile/baobei/senceAction/showShopBrokerCount";

    /**
     * 查询管理的门店
     **/
    public static String showManageShop = SERVER_URL + "mobile/common/shop/showManageShop";

    /**
     * 判断是不是管理员
     **/
    public static String showManageDepartment = SERVER_URL + "mobile/department/showManageDepartment";

    /**
     * 经纪人机构楼盘
     **/
    public static String showShopPremises = SERVER_URL + "mobile/common/shop/showShopPremises";

    /**
     * 中介机构经纪人显示楼盘
     **/
    public static String showPremises = SERVER_URL + "mobile/baobei/senceAction/showPremises";

    /**
     * 经纪人详情
     **/
    public static String doBroker = SERVER_URL + "mobile/baobei/senceAction/doBroker";

    /**
     * 门店按报备状态查询顾客列表
     **/
    public static String byStateList = SERVER_URL + "mobile/broker/shop/clientListByState";

    /**
     * 中介机构显示顾客
     **/
    public static String showShopAllClient = SERVER_URL + "mobile/baobei/senceAction/showShopAllClient";

    /**
     * 首页广告(轮播图)
     */
    public static String showAdvert = SERVER_URL + "mobile/common/advert/showAdvert";

    /**
     * 展示活动(资讯)
     */
    public static String showActivity = SERVER_URL + "mobile/common/activity/showActivity";

    /**
     * 我的业绩
     */
    public static String brokerAchievement = SERVER_URL + "mobile/baobei/achievement/brokerAchievement";
    /**
     * 我的业绩排名
     */
    public static String myAchievementRank = SERVER_URL + "mobile/baobei/achievement/myAchievementRank";
    /**
     * 业绩排行榜
     */
    public static String achievementRank = SERVER_URL + "mobile/baobei/achievement/achievementRank";

    /**
     * 根据城市获取区县
     */
    public static String showAreaByCity = SERVER_URL + "address/showAreaByCity";
    /**
     * 根据类型遍历枚举
     */
    public static String showEnums = SERVER_URL + "mobile/common/showEnums";

    /**
     * 客户报备(调整去掉)
     */
    public static String reportClient = SERVER_URL + "mobile/common/client/reportClient";

    /**
     * 查询顾客列表(调整去掉)
     */
    public static String showClients = SERVER_URL + "mobile/common/client/showClients";
    /**
     * 查询顾客详情(调整去掉)
     */
    public static String showClientReportDetails = SERVER_URL + "mobile/common/client/showClientReportDetails";

    /**
     * 根据经纪人填写的跟进记录(调整去掉)
     */
    public static String showFollowNoteByBrokerAndClient = SERVER_URL + "mobile/broker/followNote/showFollowNoteByBrokerAndClient";

    /**
     * 绑定手机号
     */
    public static String bindPhone = SERVER_URL + "mobile/baobei/broker/bindPhone";
    /**
     * 根据经纪人Id,顾客Id 查询结佣详情(调整去掉)
     */
    public static String showCommissionDetails = SERVER_URL + "mobile/baobei/commission/showCommissionDetails";
    /**
     * 获取经纪人信息(调整去掉)
     */
    public static String showBrokerInfo = SERVER_URL + "mobile/common/broker/showBrokerInfo";
    /**
     * 获取经纪人角色类型(调整去掉)
     */
    public static String showManageRoles = SERVER_URL + "mobile/role/showManageRoles";

    /**
     * 机构管理员后台显示统计页交易额
     */
    public static String countClient = SERVER_URL + "mobile/baobei/senceAction/countClient";

    /**
     * 调整(显示门店人员)--根据siteId
     */
    public static String showShopBroker = SERVER_URL + "mobile/common/broker/showShopBroker";

    /**
     * 显示所有跟进记录
     */
    public static String showFollowNote = SERVER_URL + "mobile/baobei/senceAction/showFollowNote";

    /**
     * 业绩统计
     */
    public static String showYejiTongji = SERVER_URL + "mobile/broker/achievement/showYejiTongji";

    /**
     * 获取会员信息
     */
    public static String showMemberInfo = SERVER_URL + "mobile/common/showMemberInfo";
    /**
     * 报备点评
     */
    public static String showClientReportAction = SERVER_URL + "mobile/common/clientReport/showClientReportAction";

    /***********************************结佣************************************/

    /**
     * 查询结佣(基础结佣数据)
     */
    public static String showReprotCommission = SERVER_URL + "mobile/baobei/commission/showReprotCommission";

    /**
     * 结佣主界面详情
     */
    public static String showCommissionNoteDetails = SERVER_URL + "mobile/baobei/commission/showCommissionNoteDetails";
    /**
     * 查询经纪人所有带看记录
     */
    public static String showBrokerSenceLooked = SERVER_URL + "mobile/baobei/looked/showBrokerSenceLooked";

    /**
     * 客户报備/已帶看/已認購/已簽約/已認領過審
     */
    public static String updateClientReport = SERVER_URL + "mobile/baobei/client/updateClientReport";
    /**
     * 經紀人端申請佣金数据
     */
    public static String showPrimisesCommission = SERVER_URL + "mobile/common/commission/showPrimisesCommission";

    /**
     * 根据类型区分查询城市和价格
     */
    public static String showCityPrice = SERVER_URL + "mobile/common/showCityPrice";

    /**
     * 根据名称精确查询城市
     */
    public static String showCityByName = SERVER_URL + "address/showCityByName";

    /**
     * 报备楼盘信息二
     */
    public static String senceReportAgain = SERVER_URL + "mobile/baobei/premises/senceReportAgain";

    /**
     * 根据顾客id经纪人id查询其跟进记录
     */
    public static String showFollowNoteByClient = SERVER_URL + "mobile/broker/followNote/showFollowNoteByClient";

    /**
     * 经纪人佣金申请
     */
    public static String brokerCommissionApply = SERVER_URL + "mobile/baobei/commission/brokerCommissionApply";

    /**
     * 经纪人反馈
     */
    public static String saveFeedback = SERVER_URL + "mobile/baobei/client/saveFeedback";

    /**
     * 问题列表
     */
    public static String questionDataList = SERVER_URL + "mobile/showsale/center/questionDataList";
    /**
     * 经纪人更换门店
     */
    public static String modifyBrokerShop = SERVER_URL + "mobile/broker/modifyBrokerShop";

    /**
     * 结佣时查询支付记录
     */
    public static String paymentRecord = SERVER_URL + "mobile/baobei/client/paymentRecord";

    /**
     * 加载经纪人报备楼盘
     **/
    public static String showBrokerReportPremises = SERVER_URL + "mobile/broker/premises/showBrokerReportPremises";

    /**
     * 获取环信用户信息
     */
    public static String getEasemobUser = SERVER_URL + "mobile/common/getEasemobUser";

    //上传点评
    public final static String addComment = SERVER_URL + "mobile/common/comment/addComment";
    //查询用戶详情
    public final static String showClientDetails = SERVER_URL + "mobile/common/client/showClientDetails";
    /*<!-- 跟进记录查看详情 -->*/
    public final static String showclientFollowNoteDetails = SERVER_URL +
            "mobile/common/clientFollowNote/showclientFollowNoteDetails";
    /*<!-- 加载经纪人收藏的楼盘 -->*/
    public final static String showCollectedPremises = SERVER_URL + "mobile/broker/premises/showbrokerPremisesList";

    /**
     * 根据顾客报备状态查询报备列表
     */
    public final static String clientListByState = SERVER_URL + "mobile/broker/client/clientListByState";

    /**
     * 经纪人已带看报备
     */
    public final static String lookedClient = SERVER_URL + "mobile/broker/client/lookedClient";

    /**
     * 个人主页显示用户信息
     */
    public final static String brokerInfo = SERVER_URL + "mobile/broker/brokerInfo";

    /**
     * 收藏楼盘
     */
    public final static String brokerLikePremises = SERVER_URL + "mobile/broker/premises/brokerLikePremises";

    /**
     * 根据顾客报备状态统计数量
     */
    public final static String clientListByStateCount = SERVER_URL + "mobile/broker/client/clientListByStateCount";
    /**
     * 经纪人已经带看和报备统计
     */
    public static final String showNewFollowClient = SERVER_URL + "mobile/common/client/showNewFollowClient";
    /**
     * 客户报备
     */
    public final static String addClient = SERVER_URL + "mobile/broker/client/addClient";

    /**
     * 我的等级
     */
    public final static String showMyLevel = SERVER_URL + "mobile/broker/showMyLevel";
    /**
     * 通过id删除该报备
     */
    public final static String delClientReport = SERVER_URL + "mobile/broker/client/delClientReport";
    /**
     * 填写跟进记录
     */
    public final static String writeClientFollowNote = SERVER_URL + "mobile/broker/followNote/writeClientFollowNote";

    /**
     * 楼盘动态详情
     */
    public static final String premisesDynamicDetails = SERVER_URL + "mobile/common/premises/showPremisesDynamicDetails";
    /**
     * 楼盘动态
     */
    public static final String premisesDynamic = SERVER_URL + "jsp/mobile/premises/dynamic/list.jsp";


    /**
     * 根据顾客报备状态查询预约业主列表
     */
    public static final String showBorkerPremisesClient = SERVER_URL + "mobile/broker/client/showBorkerPremisesClient";
    /**
     * 通知广播
     */
    public static final String showNotice = SERVER_URL + "mobile/common/notice/showNotice";
    /**
     * 创作设计
     */
    public static final String pictorialList = SERVER_URL + "mobile/common/pictorialList";
    /**
     * 字体
     */
    public static final String pictorialFontList = SERVER_URL + "mobile/common/pictorialFontList";
    /**
     * 创作
     */
    public static final String createPremisesPictorial = SERVER_URL + "mobile/common/createPremisesPictorial";
    /**
     * Like every final endpoint here, this is not a compile-time constant, since SERVER_URL is not
     * final. Each read goes through this class and triggers its initialization, so it picks up
     * whatever bbd.server.url held at that moment.
     */
    public static final String delPictorial = SERVER_URL + "mobile/common/delPictorial";
    /**
     * Shares the mobile/common/notice prefix with showNotice and differs only in the last path
     * segment.
     */
    public static final String showMyNotice = SERVER_URL + "mobile/common/notice/showMyNotice";
    /**
     * This and the next endpoint sit under mobile/baobei/client, the prefix of payment and
     * paymentRecord, while most commission endpoints above use mobile/baobei/commission.
     */
    public static final String  commissionCheckRecord=SERVER_URL + "mobile/baobei/client/commissionCheckRecord";
    public static final String  companyCommissionRecord=SERVER_URL + "mobile/baobei/client/companyCommissionRecord";
    /**
     * Belongs to the mobile/sysset group with registerXieYi. The declaration after it has no
     * access modifier, so only classes in com.bravivio.bbd.server can read cancellationAccount.
     */
    public static final String  checkVersion=SERVER_URL + "mobile/sysset/checkVersion";
    /**
     * 注销账号
     */
    static final String cancellationAccount = SERVER_URL + "mobile/broker/soldOut";
}
