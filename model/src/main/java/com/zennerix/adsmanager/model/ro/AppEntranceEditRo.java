/*
 * Request body for editing one position: its identity, naming, ADX and coupon delivery settings,
 * and a range of display, activity and customer-service settings. Every field is a boxed or
 * reference type, so null means the client left it out, which a handler can tell apart from zero
 * or false.
 */
package com.zennerix.adsmanager.model.ro;

import java.math.BigDecimal;

import lombok.Data;

/**
 * 广告位编辑。广告位id为 appKey + "-" + business。
 */
@Data
public class AppEntranceEditRo {

    private String appKey;

    private String business;

    /**
     * 逗号分隔的广告位id
     */
    private String positionIds;

    private String providerAlias;

    private String appEntranceAlias;

    private Integer dspFlag;

    private Integer entranceScene;

    /**
     * 广告位尺寸
     */
    private String positionSize;

    /**
     * Byte fields like this one hold only values from -128 to 127.
     */
    private Byte cooperationType;

    private String reportUrl;

    private Integer positionScene;

    /**
     * 媒体分类id（数字串）
     */
    private String mediaClass;

    private String mediaChildClass;

    private Integer dockingMethod;

    private String country;

    /**
     * 0 不校验UV
     */
    private Integer checkUv;

    /**
     * 是否需要浮标素材，未传时按1
     */
    private Integer needFloatMaterial;

    /**
     * 白名单分组开关
     */
    private Integer openWhiteGroup;

    /**
     * 投放方式, see AppEntrancePutinTypeEnum
     */
    private Byte putinType;

    /**
     * 券码投放标识
     */
    private Boolean couponsPutinFlag;

    /**
     * 券码投放浮标位尺寸ID
     */
    private String couponsIconSize;

    /**
     * 券码投放展示位尺寸ID
     */
    private String couponsCreativeSize;

    /**
     * 激励视频方向
     */
    private Short videoDirection;

    private Byte newWanliu;

    private String stayWindowdsRegion;

    private String stayWindowdsTime;

    private Byte more;

    private Byte activityStatement;

    private String intro;

    private Byte rewardTicket;

    private Integer rewardTicketCount;

    private String actRule;

    private String actExplain;

    private String qq;

    private Byte qqFront;

    private String kfPhone;

    /**
     * 客服电话前置：0 关闭，其他开启
     */
    private Integer config;

    /**
     * Null when the request carries no ADX settings; profitMargin inside is a BigDecimal, which
     * keeps its decimal value exact.
     */
    private AdxConf adxConf;

    /**
     * ADX 配置；各部分按同名属性复制给媒体侧
     */
    @Data
    public static class AdxConf {

        /**
         * 利润率
         */
        private BigDecimal profitMargin;

        /**
         * Each ad format has its own nested type; any of the four may be null independently of the
         * others.
         */
        private AdxNative adxNative;

        private AdxPicture adxPicture;

        private AdxText adxText;

        private AdxNativeVideo adxNativeVideo;

        @Data
        public static class AdxNative {
        }

        @Data
        public static class AdxPicture {
        }

        @Data
        public static class AdxText {
        }

        @Data
        public static class AdxNativeVideo {
        }
    }
}
