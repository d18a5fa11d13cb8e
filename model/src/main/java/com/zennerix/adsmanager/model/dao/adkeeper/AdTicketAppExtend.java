/*
 * Per-ticket extension: page type, package name and jump URL, tracking URLs for view, click, video
 * and deeplink events, targeting rules with their rates for devices, OS versions, app packages,
 * tags and crowd packages, ADX id, price, budget and target CPA, and a set of Short switches such
 * as riskControl, supportOcpr and rta with rtaParam. The class has no getters or setters in
 * source; Lombok generates them.
 */
package com.zennerix.adsmanager.model.dao.adkeeper;

import lombok.Data;

@Data
public class AdTicketAppExtend {
    /**
     * This class has no id field of its own; rows are looked up by ticket_id, as
     * AdTicketAppExtendExample shows.
     */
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

    private String osVersionOrientation;

    private String appPackageRule;

    private Integer appPackageRate;

    private String mediaAppPackageRule;

    private Integer mediaAppPackageRate;

    private String bdTags;

    private String bdTagsOrientation;

    private String besTagsOrientation;

    private String crowdPackageOrientation;

    private Integer adxAppIdRate;

    private Integer adxTagIdRate;

    private Integer adxId;

    private Short adxPriceType;

    private Integer adxPrice;

    private Integer adxBudgetDaily;

    private Integer adxTargetCpa;

    private Integer adxAppRvCover;

    private String landingPageEndJumpUrl;

    private Long downloadLandingPageId;

    private Short riskControl;

    private Short firstCallOptimization;

    private Integer participationRate;

    private Integer tbWaresDetailRate;

    private Integer tbFirstCallAndWaresDetailRate;

    private Short oneClickRecovery;

    private Integer roiCoefficient;

    private Short supportOcpr;

    private Short rta;

    private String rtaParam;
}
