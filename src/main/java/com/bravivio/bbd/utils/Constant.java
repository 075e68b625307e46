/*
 * Gathers app-wide constants: broadcast action strings for notices, enum class names,
 * preference-style key names for unread data, and several groups of int codes. The int groups
 * reuse the same small numbers, so a value only has meaning together with the group it is read
 * against.
 */
package com.bravivio.bbd.utils;

public class Constant {

    public static final String CLOSE_NOTIFICATION = "closeNotifications";

    /****
     * notice 广播动作
     */

    public static String ENOTICE_DYNAMIC = "ENOTICE_DYNAMIC";
    public static String ENOTICE_ACTIVE = "ENOTICE_ACTIVE";
    public static String ENOTICE_SYSTEM = "ENOTICE_SYSTEM";

    /*****
     * 房源类型/用于筛选
     */
    public static final String HOUSE_TYPE = "HouseTypeEnum";
    /****
     * 楼盘建筑类型
     */
    public static final String PROPERTY_TYPE = "PremisesBuildTypeEnum";

    /**
     * Only key names live here; the count itself is not held in this class.
     */
    public static final String UNREADCOUNT = "unReadCount";         //未读

    public static final String UNREADACTION = "unReadAction";         //行为



    /****
     * 权限类型
     */

    public static final int Type = 0;

    public static final int Type1 = 1;

    public static final int Type2 = 2;

    public static final int Type3 = 3;

    public static final int Type4 = 4;

    public static final int Type5 = 5;

    public static final int Type6 = 6;

    public static final int Type7 = 7;

    public static final int Type8 = 8;

    public static final int Type9 = 9;
    /**
     * Numbering jumps from Type9 to Type12, so this group has no constants for 10 or 11.
     */
    public static final int Type12 = 12;

    /**
     * 业务类型
     */
    public static final int type = 0;

    /**
     * The lowercase type constants repeat the values 0 to 4 of the Type group, so a mix-up by name
     * still compiles and goes unnoticed.
     */
    public static final int type1 = 1;

    public static final int type2 = 2;

    public static final int type3 = 3;

    public static final int type4 = 4;

    /**
     * 出题状态
     */
    public static final int targetType = 0;

    public static final int targetType1 = 1;

    public static final int targetType2 = 2;

    public static final int targetType3 = 3;

    public static final int targetType4 = 4;

    public static final int targetType5 = 5;

    public static final int targetType6 = 6;

    public static final int targetType7 = 7;

    public static final int targetType8 = 8;

    public static final int targetType9 = 9;

    public static final int targetType10 = 10;

    public static final int targetType11 = 11;

    public static final int targetType12 = 12;

    public static final int targetType13 = 13;

    public static final int targetType14 = 14;

    public static final int targetType15 = 15;

    public static final int targetType16 = 16;

    /**
     * The sequence skips 17, so targetType18 directly follows targetType16.
     */
    public static final int targetType18 = 18;

    /**
     * 佣金状态
     */
    public static final int step = -2;

    public static final int step1 = -1;

    public static final int step2 = 0;

    public static final int step3 = 1;

    public static final int step4 = 2;

    /**
     * Unlike the other groups, suffixes here are not the values: the codes run from -2 to 5 with 3
     * left out, so step5 is 4 and step6 is 5.
     */
    public static final int step5 = 4;

    public static final int step6 = 5;


    /**
     * 等级
     */
    public static final int level = 0;

    public static final int level1 = 1;

    public static final int level2 = 2;

    public static final int level3 = 3;


    /***
     * 客户用户类型 clientUserType
     */
    public static final int clientUserType = 0;

    public static final int clientUserType1 = 1;

    /***
     * 报备状态
     */
    public static final int reportState1 = 1;

}
