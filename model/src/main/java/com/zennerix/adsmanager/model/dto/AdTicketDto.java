/*
 * Serializable holder for a ticket's create or edit form, with five nested Serializable holders
 * for targeting, OCPC, extension, ADX and coupon settings. Top-level fields carry identity,
 * pricing, validity, tags, and asset, flow-package and config values as strings. The nested
 * objects are null until a caller sets them. OcpcConfDto.to is the only conversion in this class:
 * it copies matching properties into a new AdTicketOcpcConf.
 */
package com.zennerix.adsmanager.model.dto;

import com.zennerix.adsmanager.model.dao.adkeeper.AdTicketOcpcConf;
import lombok.Data;
import org.springframework.beans.BeanUtils;

import java.io.Serializable;
import java.util.Date;

/**
 * 广告券新增/编辑。Money values (price, budgets) are in yuan here; the services convert them to li.
 */
@Data
public class AdTicketDto implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Integer here, while OcpcConfDto.ticketId is Long; convert when linking the two.
     */
    private Integer id;

    /**
     * True on edit; the old-system sync then sends the id as certificateid.
     */
    private boolean update;

    private String name;

    private Short type;

    /**
     * 广告主id
     */
    private Long advertiser;

    /**
     * 行业
     */
    private String domainCode;

    /**
     * The industry ids are Integers, separate from the domainCode string above.
     */
    private Integer primaryIndustryId;

    private Integer secondaryIndustryId;

    /**
     * 投放地址
     */
    private String url;

    /**
     * 结算方式, see CommonConstant.TicketSettleType
     */
    private Short settleType;

    /**
     * 单价（元）
     */
    private Double price;

    /**
     * 日预算
     */
    private Double budgetDaily;

    /**
     * 独立成本（百分比）
     */
    private Integer standaloneCost;

    /**
     * 人工干预权重
     */
    private Double weight;

    /**
     * Short status, distinct from the Integer oldStatus below, which holds the old system's codes.
     */
    private Short status;

    /**
     * 旧系统券状态：2-测试阶段/3-投放中/4-投放暂停/5-投放暂停/6-投放关闭
     */
    private Integer oldStatus;

    private Date validStartDate;

    private Date validEndDate;

    /**
     * 标签code，逗号分隔，最后一个为末级标签
     */
    private String tags;

    /**
     * 地域限制规则值
     */
    private String citys;

    /**
     * Stored as a string alongside citys; this class does not interpret it.
     */
    private String ipLibrary;

    /**
     * 操作系统，逗号分隔
     */
    private String oss;

    /**
     * A separate string from oss; both are kept as given.
     */
    private String oldOss;

    /**
     * UA控制
     */
    private Integer isSupportWechat;

    /**
     * 素材id，逗号分隔
     */
    private String assetsids;

    /**
     * ADX asset ids are kept apart from assetsids in their own string.
     */
    private String assetsadxids;

    /**
     * Coupon asset ids are a third string, separate from assetsids and assetsadxids.
     */
    private String assetscouponsids;

    /**
     * flowPackageArray, flowPackageIdArray and flowPackageArrayConfs are three independent strings
     * that this class does not parse or cross-check.
     */
    private String flowPackageArray;

    private String flowPackageIdArray;

    private String flowPackageArrayConfs;

    /**
     * positionTimesLimitConfig, personsGradeConf and chasePriceConfig are raw config strings; no
     * parsing happens here.
     */
    private String positionTimesLimitConfig;

    private String personsGradeConf;

    private String chasePriceConfig;

    /**
     * Boxed Boolean, so it can be null as well as true or false.
     */
    private Boolean isGroup;

    private Long groupId;

    /**
     * 1 时送美团审核
     */
    private Integer isMeituanReview;

    private String createUser;

    /**
     * 操作日志内容
     */
    private String log;

    /**
     * Targeting values; null unless set, like each nested holder below.
     */
    private ControlDto controlDto;

    /**
     * Turned into an AdTicketOcpcConf through OcpcConfDto.to.
     */
    private OcpcConfDto ocpcConf;

    private TicketAppExtendDto ticketAppExtendDto;

    /**
     * AdxConfDto and TicketAppExtendDto both carry adxPrice and adxBudgetDaily as Doubles in yuan.
     */
    private AdxConfDto adxConfDto;

    private CouponsInfoDto couponsInfoDto;

    /**
     * 定向控制，各项为对应规则的规则值
     */
    @Data
    public static class ControlDto implements Serializable {

        /**
         * Nested classes declare their own serialVersionUID; the outer one does not apply to them.
         */
        private static final long serialVersionUID = 1L;

        /**
         * 时段，结算类型为1、4、5时按厘转换
         */
        private String times;

        /**
         * 广告位
         */
        private String banners;

        /**
         * Like every ControlDto field, frequencys is a raw string; this class does no parsing or
         * validation.
         */
        private String frequencys;

        private String country;

        private String isp;

        private String networkType;

        private String phoneBrand;

        private String newAndOldUsers;

        private String ticketPackage;

        private String crowdPackage;

        private String timeBidding;

        private String activityOrientation;

        private String adQuality;

        private String appIdPackage;

        private String appPackageRule;

        private String adxAppIdRule;

        private String adxTagIdRule;

        private String adxAPPEntranceRule;

        private String baiduLookLikeRule;

        /**
         * besAge and besGender are strings, separate from the getuiSex field below.
         */
        private String besAge;

        private String besGender;

        private String getuiSex;

        /**
         * 个推人群分级，逗号分隔的 "code-v1-v2" 组
         */
        private String personsGrade;

        /**
         * noimei and imeinomatching are strings, not Booleans, matching the other ControlDto
         * entries.
         */
        private String noimei;

        private String imeinomatching;
    }

    /**
     * OCPC 配置
     */
    @Data
    public static class OcpcConfDto implements Serializable {

        private static final long serialVersionUID = 1L;

        /**
         * Long ticket id, while the outer id is Integer.
         */
        private Long ticketId;

        private Short isSupportOcpc;

        /**
         * Integer values, unlike the outer Double price fields.
         */
        private Integer cpaExpectPrice;

        private Integer cpaDeepExpectPrice;

        private Short expectActionType;

        private Short deepExpectActionType;

        private Integer closeThreshold;

        /**
         * Copies the properties of the same name and type into a new config row.
         */
        public AdTicketOcpcConf to() {
            // A fresh AdTicketOcpcConf is created on each call, so repeated calls do not share
            // state.
            AdTicketOcpcConf conf = new AdTicketOcpcConf();
            // Spring's BeanUtils.copyProperties copies each readable property here to the writable
            // property of the same name on conf when the types are assignable. Properties that
            // conf lacks are skipped, and conf's extra properties keep their defaults, so renaming
            // a field here silently drops it from the copy.
            BeanUtils.copyProperties(this, conf);
            return conf;
        }
    }

    /**
     * 广告券扩展配置；金额为元
     */
    @Data
    public static class TicketAppExtendDto implements Serializable {

        private static final long serialVersionUID = 1L;

        private Double adxPrice;

        private Double adxBudgetDaily;

        /**
         * adxTargetCpa is a Double alongside the yuan amounts.
         */
        private Double adxTargetCpa;

        /**
         * see AdxPriceTypeEnum
         */
        private Short adxPriceType;

        /**
         * tbWaresDetailRate, tbFirstCallAndWaresDetailRate and roiCoefficient are boxed Doubles,
         * so each may be null.
         */
        private Double tbWaresDetailRate;

        private Double tbFirstCallAndWaresDetailRate;

        private Double roiCoefficient;

        private Double adxAppRvCover;

        /**
         * A separate string from ControlDto.appPackageRule.
         */
        private String mediaAppPackageRule;
    }

    /**
     * ADX 配置（直投式、交互式）；金额为元
     */
    @Data
    public static class AdxConfDto implements Serializable {

        /**
         * clickMaximum and showMaximum are boxed, so a cap can be null as well as zero.
         */
        private Integer clickMaximum;

        private Integer showMaximum;

        private static final long serialVersionUID = 1L;

        private Double adxPrice;

        private Double adxBudgetDaily;

        /**
         * ADX assets are kept as one string; this class does no parsing.
         */
        private String assetsAdxArray;
    }

    /**
     * 券码配置
     */
    @Data
    public static class CouponsInfoDto implements Serializable {

        private static final long serialVersionUID = 1L;

        /**
         * Short code, stored as given.
         */
        private Short useType;

        private String codeKeyName;
    }
}
