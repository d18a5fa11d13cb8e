/*
 * A flattened ad position view: the media app key and name, business, entrance, size and class
 * ids, ADX channel and settle data, direct ticket and tag info, landing page options, and four
 * nested ADX config holders. Many flags are boxed Byte, Short, Integer or Boolean, so any of them
 * may be null. @Data on the outer class and on each nested class generates accessors, and the
 * outer class's equals and hashCode cover every field, including the nested objects.
 */
package com.zennerix.adsmanager.model.dao.media;

import java.math.BigDecimal;

import lombok.Data;

@Data
public class AdMediaPosition {

    private Integer number;

    private String appkey;

    private String appname;

    private String business;

    private String appentrancename;

    private String positionSize;

    private String positionId;

    private Byte cooperationType;

    private Integer advanceTypeFlag;

    private Integer positionScene;

    private String country;

    private Integer areaType;

    private String positionChildClassId;

    private String positionChildClass;

    private String positionParentClassId;

    private String positionParentClass;

    private Integer mediaType;

    private String mode;

    private String positionClassId;

    private Integer dspFlag;

    private Integer entranceScene;

    private String entrancePicUrl;

    private Integer closedFlag;

    private Boolean wechatMiniAppPutFlag;

    private String link;

    private Integer couponsPutinFlag;

    private String couponsIconSize;

    private String couponsCreativeSize;

    private Integer putinType;

    private Short videoDirection;

    private String reportUrl;

    private Long appEntranceAdxId;

    private Integer adType;

    private Integer positionType;

    private String positionTypeDesc;

    private Integer normalRequestsRatio;

    private Integer settleType;

    private Integer adxChannel;

    private String channelTagId;

    private String assetsTemplateId;

    private BigDecimal profitMargin;

    /**
     * The four nested holders declare no fields, so any two instances of one holder are equal; in
     * the outer equals they only tell null apart from non-null.
     */
    private AdxNative adxNative;

    private AdxPicture adxPicture;

    private AdxText adxText;

    private AdxNativeVideo adxNativeVideo;

    private String tags;

    /**
     * Held apart from the tags string, and nothing here derives one from the other, so code that
     * edits tags must update tagsCount as well.
     */
    private Integer tagsCount;

    private String ticketIds;

    private String directTickets;

    /**
     * Stored separately from directTickets and directTicketRatio and not computed in this class; a
     * null value unboxed in a condition throws NullPointerException.
     */
    private Boolean haveDirectTicket;

    private Integer directTicketRatio;

    private Long appIdBlackNum;

    private Integer needFloatMaterial;

    private Byte newWanliu;

    private String stayWindowdsRegion;

    private String stayWindowdsTime;

    private Byte more;

    private Byte activityStatement;

    private String intro;

    private Byte rewardTicket;

    private Integer rewardTicketCount;

    private String actExplain;

    private String actRule;

    private Byte qqFront;

    private String qq;

    private String kfPhone;

    private Integer config;

    private Integer doMainCodeStatus;

    /**
     * Boxed Boolean, so check for null before using it as a condition, or unboxing throws
     * NullPointerException.
     */
    private Boolean highestPositionStatus;

    private Byte checkUv;

    private Integer openWhiteGroup;

    /** ADX 原生广告配置, 由广告位接口结果拷贝而来 */
    @Data
    public static class AdxNative {
    }

    /** ADX 图片广告配置 */
    @Data
    public static class AdxPicture {
    }

    /** ADX 文字广告配置 */
    @Data
    public static class AdxText {
    }

    /** ADX 原生视频广告配置 */
    @Data
    public static class AdxNativeVideo {
    }
}
