// Stand-in for the maker's adsprod client library (not available here): only what this project calls.
package com.zennerix.adsprod.facade.ticket;

import com.zennerix.adsprod.facade.rules.Rule;

import lombok.Data;

/**
 * 广告券扩展信息
 */
@Data
public class TicketAppExtend {

    private Long ticketId;

    private Short pageType;

    private String packageName;

    private String jumpUrl;

    private String viewUrl;

    private String clickUrl;

    private String videoPlayStartUrl;

    private String videoPlayEndUrl;

    private String deeplinkFailUrl;

    private String deeplinkStartUrl;

    private String deeplinkSuccessUrl;

    private String deviceOrientation;

    private Integer appPackageRate;

    private Integer mediaAppPackageRate;

    private String bdTags;

    private String bdTagsOrientation;

    private Integer adxAppIdRate;

    private Integer adxPrice;

    private Integer adxBudgetDaily;

    private Integer adxTargetCpa;

    private String landingPageEndJumpUrl;

    private Short adxPriceType;

    private Long downloadLandingPageId;

    private String crowdPackageOrientation;

    private Integer adxId;

    private Short riskControl;

    private Short firstCallOptimization;

    private Integer participationRate;

    private String osVersionOrientation;

    private Integer tbWaresDetailRate;

    private Integer tbFirstCallAndWaresDetailRate;

    private Short oneClickRecovery;

    private Integer roiCoefficient;

    private String besTagsOrientation;

    private Integer adxAppRvCover;

    private Integer adxTagIdRate;

    private Short supportOcpr;

    private Rule timeBidding;
}
