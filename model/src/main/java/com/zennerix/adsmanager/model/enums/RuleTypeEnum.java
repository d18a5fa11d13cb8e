/*
 * Lists rule types by Integer value, each tied to the ProdServiceNameEnum group used when pushing
 * rules of that type. getEnumByValue turns a stored ruleType number into that group with a linear
 * scan, returning the group rather than the rule type itself. Values run 1 to 27 in declaration
 * order, and the first constant with a matching value wins, so each new constant needs a value not
 * yet used.
 */
package com.zennerix.adsmanager.model.enums;

/**
 * 规则类型（规则表的 ruleType），各带推送规则时使用的业务组。
 */
public enum RuleTypeEnum {

    SHIJIANDUAN(1, "时间段", ProdServiceNameEnum.TICKET_TIMELINE),
    DIYUXIANZHI(2, "地域限制", ProdServiceNameEnum.TICKET_REGION),
    PINCI(3, "频次", ProdServiceNameEnum.TICKET_TIMES),
    GUANGGAOWEI(4, "广告位", ProdServiceNameEnum.TICKET_POSITION),
    /**
     * Group names do not always echo the rule name: this one maps to POSITION_TAG_REGION and
     * FLOWPACKAGE maps to POSITION_GROUP_OLDTONEW, so look the mapping up rather than guess it.
     */
    BIAOQIANDIYU(5, "标签地域", ProdServiceNameEnum.POSITION_TAG_REGION),
    IPLIB(6, "指定IP库", ProdServiceNameEnum.TICKET_IPLIB_REGION),
    FLOWPACKAGE(7, "流量包", ProdServiceNameEnum.POSITION_GROUP_OLDTONEW),
    THIRD_PARTY_CROWD_PACKAGE(8, "第三方人群包", ProdServiceNameEnum.THIRD_PARTY_CROWD_PACKAGE),
    TICKET_PACKAGE(9, "ADX券出券券包", ProdServiceNameEnum.TICKET_PACKAGE),
    APP_PACKAGE(10, "App包名定向", ProdServiceNameEnum.APP_PACKAGE),
    ISP(11, "运营商", ProdServiceNameEnum.ISP),
    NETWORK_TYPE(12, "网络类型", ProdServiceNameEnum.NETWORK_TYPE),
    AD_QUALITY(13, "广告位质量", ProdServiceNameEnum.AD_QUALITY),
    ACTIVITY_ORIENTATION(14, "活动定向", ProdServiceNameEnum.ACTIVITY_ORIENTATION),
    MEDIA_APP_PACKAGE(15, "媒体App包名定向", ProdServiceNameEnum.MEDIA_APP_PACKAGE),
    NEW_AND_OLD_USERS(16, "新老用户定向", ProdServiceNameEnum.NEW_AND_OLD_USERS),
    GETUI_SEX(17, "个推性别定向", ProdServiceNameEnum.GETUI_SEX),
    ADX_APP_ID(18, "ADX AppID定向", ProdServiceNameEnum.ADX_APP_ID),
    BES_GENDER(19, "百度性别定向", ProdServiceNameEnum.BES_GENDER),
    BES_AGE(20, "百度年龄定向", ProdServiceNameEnum.BES_AGE),
    ADX_ENTRANCE(21, "常规券ADX流量入口定向", ProdServiceNameEnum.ADX_ENTRANCE),
    PHONE_BRAND(22, "手机品牌", ProdServiceNameEnum.PHONE_BRAND),
    TIME_BIDDING(23, "广告券时间段出价", ProdServiceNameEnum.TIME_BIDDING),
    APP_ID_PACKAGE(24, "AppId包", ProdServiceNameEnum.APP_ID_PACKAGE),
    ADX_TAG_ID(25, "adx广告位", ProdServiceNameEnum.ADX_TAG_ID),
    COUNTRY(26, "国家定向", ProdServiceNameEnum.COUNTRY),
    BAIDU_LOOK_LIKE(27, "百度LookLike", ProdServiceNameEnum.BAIDU_LOOK_LIKE);

    private final Integer value;
    private final String name;
    private final ProdServiceNameEnum prodService;

    RuleTypeEnum(Integer value, String name, ProdServiceNameEnum prodService) {
        this.value = value;
        this.name = name;
        this.prodService = prodService;
    }

    public Integer getValue() {
        return value;
    }

    public String getName() {
        return name;
    }

    /**
     * 推送该类规则的业务组; null for an unknown rule type.
     */
    public static ProdServiceNameEnum getEnumByValue(Integer value) {
        for (RuleTypeEnum ruleType : values()) {
            // Calling equals on the constant's value makes a null argument match nothing, so the
            // method returns null; for example 3 gives TICKET_TIMES.
            if (ruleType.value.equals(value)) {
                return ruleType.prodService;
            }
        }
        return null;
    }
}
