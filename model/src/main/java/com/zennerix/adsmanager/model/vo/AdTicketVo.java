/*
 * Full view of one ticket for editing: basics, targeting text, and nested groups for delivery
 * controls, OCPC, ADX pricing, coupon code counts and app extension settings, plus flow package
 * and position frequency lists. The nested types are static and serializable, so the whole graph
 * can be serialized together with the ticket.
 */
package com.zennerix.adsmanager.model.vo;

import com.zennerix.adsmanager.model.dao.adkeeper.AdTicketOcpcConf;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

@Data
public class AdTicketVo implements Serializable {

    private static final long serialVersionUID = 1L;

    private String name;

    private Double budgetDaily;

    private String advertiserName;

    private Boolean isGroup;

    private String personsGradeConf;

    /**
     * id is an Integer here, while advertiser and groupId are Longs.
     */
    private Integer id;

    private Long advertiser;

    private Long groupId;

    private Short type;

    private Short status;

    /**
     * pauseReason is an Integer code here, not text as in the other ticket views.
     */
    private Integer pauseReason;

    private Short settleType;

    private String url;

    private Double price;

    private Double weight;

    private String tags;

    private String citys;

    private String ipLibrary;

    private String oss;

    private String assetsids;

    private String assetscouponsids;

    private String assetsadxids;

    private String chasePriceConfig;

    private ControlVo controlVo;

    private OcpcConfVo ocpcConf;

    private AdxConfVo adxConfVo;

    private CouponsInfoVo couponsInfoVo;

    private TicketAppExtendVo ticketAppExtendVo;

    private List<AdFlowPackageNewVo> adFlows;

    private List<AdTicketFlowPackageOfferConfVo> flowPackageArrayConfs;

    private List<AdTicketPositionTimesLimitConfigVo> positionTimesLimitConfig;

    /**
     * Delivery-control settings of the ticket, each held as a plain String whatever its structure.
     */
    @Data
    public static class ControlVo implements Serializable {

        private static final long serialVersionUID = 1L;

        private String times;

        private String timeBidding;

        private String frequencys;

        private String personsGrade;

        private String noimei;

        private String imeinomatching;

        private String crowdPackage;

        private String ticketPackage;

        private String isp;

        private String adxAppIdRule;

        private String networkType;

        private String adQuality;

        private String activityOrientation;

        private String newAndOldUsers;

        private String getuiSex;

        private String besGender;

        private String besAge;

        private String phoneBrand;

        private String adxAPPEntranceRule;

        private String appIdPackage;

        private String adxTagIdRule;

        private String country;

        private String isPackage;

        private String banners;

        private String baiduLookLikeRule;
    }

    @Data
    public static class OcpcConfVo implements Serializable {

        private static final long serialVersionUID = 1L;

        private Short isSupportOcpc;

        /**
         * View of a ticket's OCPC configuration; null when the ticket has none.
         */
        public static OcpcConfVo of(AdTicketOcpcConf conf) {
            // Returning null rather than an empty view lets callers leave ocpcConf unset for
            // tickets without a configuration.
            if (conf == null) {
                return null;
            }
            OcpcConfVo vo = new OcpcConfVo();
            // Only the support flag is copied into the view.
            vo.setIsSupportOcpc(conf.getIsSupportOcpc());
            return vo;
        }
    }

    /**
     * ADX price, daily budget and industry ids; the industry ids are strings.
     */
    @Data
    public static class AdxConfVo implements Serializable {

        private static final long serialVersionUID = 1L;

        private Double adxPrice;

        private Double adxBudgetDaily;

        private String primaryIndustryId;

        private String secondaryIndustryId;
    }

    /**
     * Coupon code counts split into received, unused and used.
     */
    @Data
    public static class CouponsInfoVo implements Serializable {

        private static final long serialVersionUID = 1L;

        private Integer codeReceivedNum;

        private Integer codeUnusedNum;

        private Integer codeUsedNum;
    }

    /**
     * App extension config: ADX price type, price, budget and target CPA, cover and rate
     * coefficients, landing page type and target.
     */
    @Data
    public static class TicketAppExtendVo implements Serializable {

        private static final long serialVersionUID = 1L;

        private Short adxPriceType;

        private Double adxPrice;

        private Double adxBudgetDaily;

        private Double adxTargetCpa;

        private Double adxAppRvCover;

        private Double roiCoefficient;

        private Double tbWaresDetailRate;

        private Double tbFirstCallAndWaresDetailRate;

        /**
         * Integer, so it can go straight to PanguAdxEnum.getByAdxType, which returns null for null
         * or unknown ids.
         */
        private Integer adxId;

        /**
         * Short matching the codes of PageTypeEnum, so PageTypeEnum.getByType(pageType) resolves
         * it or returns null.
         */
        private Short pageType;

        private String packageName;

        private String jumpUrl;

        private Long downloadLandingPageId;
    }
}
