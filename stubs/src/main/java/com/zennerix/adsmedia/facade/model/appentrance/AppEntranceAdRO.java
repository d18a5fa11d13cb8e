// Stand-in for the maker's adsmedia client library (not available here): only what this project calls.
package com.zennerix.adsmedia.facade.model.appentrance;

import java.math.BigDecimal;
import java.util.Date;

import lombok.Data;

/**
 * 广告位信息
 */
@Data
public class AppEntranceAdRO {

    private Long id;

    /**
     * 广告位id(appKey-business)
     */
    private String positionId;

    private String appKey;

    /**
     * 媒体编码
     */
    private Long code;

    /**
     * 广告位入口id(business)
     */
    private Long appEntranceId;

    private String appEntranceName;

    private String alias;

    private String providerAlias;

    /**
     * 媒介编码
     */
    private String mjCode;

    private String imageSize;

    private Byte cooperationType;

    private Integer advanceTypeFlag;

    private Integer positionScene;

    private String country;

    private Integer areaType;

    private Long mediaClassId;

    private String mediaClassName;

    private Long mediaChildClassId;

    private String mediaChildClassName;

    private Integer mediaSysType;

    /**
     * 对接方式
     */
    private Integer dockingMethod;

    private Integer dspFlag;

    private Integer entranceScene;

    private String entrancePicUrl;

    private Integer closedFlag;

    private Boolean wechatMiniAppPutFlag;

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

    /**
     * 素材模板id
     */
    private String assetsTemplateId;

    private BigDecimal profitMargin;

    private AdxNative adxNative;

    private AdxPicture adxPicture;

    private AdxText adxText;

    private AdxNativeVideo adxNativeVideo;

    private Date onlineTime;

    private Date createdTime;

    private Date modifiedTime;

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
