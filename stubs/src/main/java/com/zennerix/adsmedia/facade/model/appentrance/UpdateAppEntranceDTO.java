// Stand-in for the maker's adsmedia client library (not available here): only what this project calls.
package com.zennerix.adsmedia.facade.model.appentrance;

import java.math.BigDecimal;

import lombok.Data;

/**
 * 广告位修改参数
 */
@Data
public class UpdateAppEntranceDTO {

    private String positionId;

    private String providerAlias;

    private String appEntranceAlias;

    private Integer dspFlag;

    private Integer entranceScene;

    private String imageSize;

    private Byte cooperationType;

    private String reportUrl;

    private Integer positionScene;

    private Long mediaClassId;

    private Long mediaChildClassId;

    private Integer dockingMethod;

    private String country;

    private Boolean couponsPutinFlag;

    private String couponsIconSize;

    private String couponsCreativeSize;

    private Byte putinType;

    private Boolean wechatMiniAppPutFlag;

    private String modifier;

    /**
     * adx配置
     */
    private AdxConf adxConf;

    @Data
    public static class AdxConf {

        private BigDecimal profitMargin;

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
