/*
 * Names the business service groups, each constant carrying a numeric id, a Chinese display name,
 * a service name string equal to the constant's own identifier, and an optional comma-separated
 * list of key parameter names. Ids rise from 1 to 62 in declaration order with 7 absent, and each
 * id is used once. The enum offers only getters, with no lookup from an id or service name back to
 * a constant, so code that needs one has to scan values().
 */
package com.zennerix.adsmanager.model.enums;

/**
 * 业务组名称
 **/
public enum ProdServiceNameEnum {
    /**
     * Parameters may hold two names joined by a comma with no spaces, here positionid then
     * tagcode; splitting on the comma gives two entries.
     */
    POSITION_TAG_REGION(1, "广告位标签地域规则", "POSITION_TAG_REGION", "positionid,tagcode"),                                          //广告位标签地域规则
    POSITION_DOMAIN_REGION(2, "广告位行业地域规则", "POSITION_DOMAIN_REGION", "positionid,domaincode"),                                 //广告位行业地域规则
    /**
     * Ticket-scoped rules such as frequency, position, time-slot budget and region take the single
     * parameter ticketid.
     */
    TICKET_TIMES(3, "广告券频次规则", "TICKET_TIMES", "ticketid"),                                                                     //广告券频次规则
    TICKET_POSITION(4, "广告券广告位规则", "TICKET_POSITION", "ticketid"),                                                             //广告券广告位规则
    TICKET_TIMELINE(5, "广告券时间段预算规则", "TICKET_TIMELINE", "ticketid"),                                                          //广告券时间段预算规则
    TICKET_REGION(6, "广告券地域规则", "TICKET_REGION", "ticketid"),                                                                   //广告券地域规则
    /**
     * Id 7 is skipped between TICKET_REGION (6) and this constant (8); the user grade result is
     * the only entry whose parameter is imei.
     */
    TICKET_USER_GRADE(8, "广告券用户画像评分结果", "TICKET_USER_GRADE", "imei"),                                                        //广告券用户画像评分结果
    /**
     * A null parameter marks an entry with no listed key, such as this list of valid tickets; code
     * reading getParameters has to handle null, not an empty string.
     */
    VALID_TICKETS(9, "有效广告券列表", "VALID_TICKETS", null),                                                                   //有效广告券列表
    TICKET(10, "广告券", "TICKET", "ticketid"),                                                                                         //广告券
    ALL_TICKETS(11, "所有广告券", "ALL_TICKETS", null),                                                                             //所有广告券
    TICKET_PRICE(12, "广告券价格配置", "TICKET_PRICE", "ticketid"),                                                                     //广告券价格配置
    TICKET_MIF(13, "广告券权重手动干预系数", "TICKET_MIF", "ticketid"),                                                                 //广告券权重手动干预系数
    TICKET_PROFIT_FOR_CPA(14, "CPA广告券消耗", "TICKET_PROFIT_FOR_CPA",  null),                                               //CPA广告券消耗
    /**
     * Position data takes positionid, the same lowercase key the position tag and domain region
     * rules begin with.
     */
    POSITION(15, "广告位", "POSITION", "positionid"),                                                                                   //广告位
    /**
     * The popup entry is keyed by positionid plus scenetype, one of three two-key lists along with
     * the two region rules.
     */
    TICKET_SCENE(16, "弹窗", "TICKET_SCENE", "positionid,scenetype"),                                                                   //弹窗
    TICKET_WEIGHT(17, "权重", "TICKET_WEIGHT", "ticketid"),                                                                             //权重
    /**
     * Ad groups use groupid, which only TICKET_GROUP_WHITE further down shares.
     */
    TICKET_GROUP(18, "广告组", "TICKET_GROUP", "groupid"),                                                                              //广告组
    /**
     * Its parameter is written positionId, unlike the positionid of POSITION, so an exact,
     * case-sensitive comparison treats the two as different keys.
     */
    POSITION_TEST(19, "媒体广告位测试", "POSITION_TEST", "positionId"),                                                                //广告位测试
    MEDIA_TAG_REGION_TIME(20, "广告位标签地域时间段黑名单", "MEDIA_TAG_REGION_TIME", null),                                            //广告位标签地域时间段黑名单
    POSITION_GROUP_OLDTONEW(21, "流量包同步数据处理", "POSITION_GROUP_OLDTONEW",  null),                                               //流量包同步数据处理
    MEDIA_WHITE_TICKET(22, "广告位白名单券", "MEDIA_WHITE_TICKET", null),                                                               //广告位白名单券
    TICKET_IPLIB_REGION(23, "广告券指定IP库限制", "TICKET_IPLIB_REGION", "ticketid"),                                                   // 广告券指定IP库限制
    POSITION_CONFIG_CACHEPUSH(24, "广告位配置", "POSITION_CONFIG_CACHEPUSH",  null),                                               //广告位配置

    /**
     * From here on the entries carry null parameters, except TICKET_GROUP_WHITE.
     */
    POSITION_DIRECT_TICKET(25, "广告位直投券配置", "POSITION_DIRECT_TICKET", null),                                             //广告位直投券配置
    DIRECT_TICKET_MATERIAL(26, "直投券素材配置", "DIRECT_TICKET_MATERIAL", null),                                                  //直投券素材配置
    STATION_USER_WEIGHT(27, "站内户权重计划", "STATION_USER_WEIGHT", null),                                                        //站内户权重计划
    DIY_SITE_INFO(28, "自建站落地页信息", "DIY_SITE_INFO", null),                                                                  //自建站落地页信息
    THIRD_PARTY_CROWD_PACKAGE(29, "第三方人群包", "THIRD_PARTY_CROWD_PACKAGE",null),                                            //第三方人群包
    TICKET_PACKAGE(30, "ADX券出券券包", "TICKET_PACKAGE", null),                                                                       //ADX券出券券包
    APP_PACKAGE(31, "App包名定向", "APP_PACKAGE", null),                                                                            //App包名定向
    RIGHTS(32, "权益奖品", "RIGHTS", null),                                                                                         //权益奖品
    ISP(33, "运营商", "ISP", null),                                                                                                 //运营商
    NETWORK_TYPE(34, "网络类型", "NETWORK_TYPE", null),                                                                             //网络类型
    AD_QUALITY(35, "广告位质量", "AD_QUALITY", null),                                                                                //广告位质量
    ACTIVITY_ORIENTATION(36, "活动定向", "ACTIVITY_ORIENTATION", null),                                                            //活动定向
    MEDIA_APP_PACKAGE(37, "媒体App包名定向", "MEDIA_APP_PACKAGE", null),                                                             //媒体App包名定向
    ASSETS_TEMPLATE(38,"素材模板","ASSETS_TEMPLATE",null),                                                                          //素材模板
    NEW_AND_OLD_USERS(39,"新老用户定向","NEW_AND_OLD_USERS",null),                                                                  //新老用户定向
    GETUI_SEX(40,"个推性别定向","GETUI_SEX",null),                                                                                  //个推性别定向
    ADX_APP_ID(41,"ADX AppID定向","ADX_APP_ID",null),                                                                                //ADX AppID定向
    BES_GENDER(42,"百度性别定向","BES_GENDER",null),                                                                                //百度性别定向
    BES_AGE(43,"百度年龄定向","BES_AGE",null),                                                                                     //百度年龄定向
    ADX_ENTRANCE(44,"常规券ADX流量入口定向","ADX_ENTRANCE",null),                                                                            //常规券ADX流量入口定向
    DOWNLOAD_LANDING_PAGE(45,"下载类落地页","DOWNLOAD_LANDING_PAGE",null),                                                           //下载类落地页
    ACTIVITY_TICKET_BLACK(46, "活动广告券定向", "ACTIVITY_TICKET_BLACK", null),                                                       //活动广告券定向
    ASSETS_CONFIG_UID(47, "ADX广告素材强出配置", "ASSETS_CONFIG_UID", null),//ADX广告素材强出配置
    POSITION_APP_ID_BLACK(48, "广告位appId黑名单", "POSITION_APP_ID_BLACK", null),                                                //广告位appId黑名单
    PHONE_BRAND(49, "手机品牌", "PHONE_BRAND", null),                                                                 //手机品牌
    GROUP_MUTEX_TICKET(50, "互斥券", "GROUP_MUTEX_TICKET", null),                                                                 //互斥券
    TIME_BIDDING(51, "广告券时间段出价", "TIME_BIDDING", null),                                                                 //广告券时间段出价
    APP_ID_PACKAGE(52, "AppId包", "APP_ID_PACKAGE", null),                                                                 //AppId包
    ADX_TAG_ID(53, "adx广告位", "ADX_TAG_ID", null),                                                                 //adx广告位
    /**
     * Media white-list tickets (54) and ad group white-list tickets (55) are separate groups, and
     * only the latter names a parameter.
     */
    GROUP_APPKEY_TICKET(54, "媒体白名单券", "GROUP_APPKEY_TICKET", null),//媒体白名单券
    TICKET_GROUP_WHITE(55, "广告组白名单券", "TICKET_GROUP_WHITE", "groupid"),//广告组白名单券
    POSITION_BLACKTAG_HIGHEST_LEVEL(56, "广告位黑名单标签从严屏蔽", "POSITION_BLACKTAG_HIGHEST_LEVEL", null),
    COUNTRY(57, "国家定向", "COUNTRY", null),
    BAIDU_LOOK_LIKE(58, "百度LookLike", "BAIDU_LOOK_LIKE", null),
    MEDIA_POSITION(59, "媒体广告位", "MEDIA_POSITION", null),
    ADVERTISER(60, "广告主", "ADVERTISER", null),
    /**
     * The display name asks whether the position white-list group is switched on.
     */
    GROUP_POSITION_SWITCH(61, "广告位白名单组是否开启", "GROUP_POSITION_SWITCH"  , null),  //广告位白名单组是否开启
    /**
     * Last constant, holding the highest id, 62; the semicolon ends the constant list.
     */
    TICKET_EXPLORE(62, "加速探索", "TICKET_EXPLORE", null);                                                                                //加速探索


    /**
     * Numeric identifier, unique across the constants as declared, though nothing in the enum
     * enforces that.
     */
    private int id;
    /**
     * Human-readable Chinese label for the group.
     */
    private String name;
    /**
     * Equals the constant identifier in every entry, such as TICKET_MIF for TICKET_MIF, yet it is
     * a separate field, so name() and getServiceName() diverge if only one is renamed.
     */
    private String serviceName;
    /**
     * Comma-separated key names without spaces, or null when the group lists none.
     */
    private String parameters;

    /**
     * Stores the four values as given, with no validation, so a null name or service name passes
     * through.
     */
    ProdServiceNameEnum(int id, String name, String serviceName, String parameters) {
        this.id = id;
        this.name = name;
        this.serviceName = serviceName;
        this.parameters = parameters;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getServiceName() {
        return serviceName;
    }

    public String getParameters() {
        return parameters;
    }


}
