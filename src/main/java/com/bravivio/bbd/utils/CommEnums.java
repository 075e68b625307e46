/*
 * Groups the app's enum types, whose constant order and names carry meaning elsewhere. BuildUtils
 * shows name() as labels and reports ordinal() values, and AdvertUtils matches an integer key
 * against ordinal(). Inserting, removing or reordering constants changes those numbers.
 */
package com.bravivio.bbd.utils;

public class CommEnums {


    /**
     * 顾客状态
     */
    public enum ClientStepEnum {
        /**
         * 报备(已报备)
         * 带看(已带看)
         * 成交(已签约)
         * 结佣凭证
         * 结佣到账
         */
        报备, 带看, 成交, 结佣, 全部结佣

    }

    public enum ClientTypeEnum {

        房产报备端_大城小家, 房产报备端_房地产公司

    }

    /*经纪人机构*/
    public enum BranchTypeEnum {
        直营专卖, 中介机构, 房产公司
    }

    public enum pushTypeEnum {
        异地登录, 活动提醒, 楼盘动态, 系统消息, 楼盘详情, 二手房详情, 租房详情, 发布房源, 委托发布, 委勘指派, 资讯详情, 预约业主, 环信聊天, 文章详情, 热门活动
    }

    /**
     * 楼盘价格计价方式-----0:均价，1：总价，2：月租
     */
    public enum PriceBuildTypeEnum {
        均价, 总价, 月租
    }

    /**
     * 楼盘类型-----0:普通楼盘，1：刚需楼盘，2：特价楼盘，3：等待开盘，4：团购优惠，5：热门楼盘; 6:地铁楼盘 7;学区楼盘  8:最易成交  9：新上楼盘  10:热销楼盘 11：热门活动 12：新房热门 13：众筹楼盘
     */
    public enum PremisesTypeEnum {
        普通楼盘, 刚需楼盘, 特价楼盘, 等待开盘, 团购优惠, 热门楼盘, 地铁楼盘, 学区楼盘, 最易成交, 新上楼盘, 热销楼盘, 热门活动, 新房热门, 众筹楼盘
    }

    /**
     * 楼盘建筑类型-----0:住宅，1：写字楼，2:商铺，3:土地，4:厂房车位，5:商住
     */
    public enum PremisesBuildTypeEnum {
        住宅, 写字楼, 商铺, 土地, 厂房车位, 商住
    }

    /**
     * 楼盘户型-----0：一室，1：二室，2：三室，3：四室，4：五室以上
     */
    public enum HouseTypeEnum {
        一室, 二室, 三室, 四室, 五室以上
    }

    /**
     * 客户等级
     */
    public enum ClientLevelEnum{
        /**
         * With five levels, BuildUtils.showCustomLevel builds five items reporting 0 to 4.
         */
        A,B,C,D,E
    }
    /**
     * 广告跳转类型
     */
    public enum advertJumpTypeEnum {
        /**
         * Ordinals 0, 1 and 2 are the keys AdvertUtils.setPremisesAdvert compares against.
         */
        外部链接, 自定义广告, 楼盘详情
    }

}
