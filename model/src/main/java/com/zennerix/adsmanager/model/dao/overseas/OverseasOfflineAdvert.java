/*
 * Lombok data holder for one offer: ids and source and status codes, app details, a BigDecimal pay
 * price, tracking, traffic and targeting strings, three material strings, a daily cap, a link type
 * and black and white lists. @Builder gives a fluent builder that uses the all-args constructor.
 * @NoArgsConstructor also keeps an empty constructor, and once it is present, @AllArgsConstructor
 * has to be declared explicitly for the builder to compile.
 */
package com.zennerix.adsmanager.model.dao.overseas;

import java.math.BigDecimal;
import java.util.Date;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * A row of overseas_offline_advert. List values (countries, platforms, labels, ...) are JSON
 * arrays; the materials are JSON lists of OverseasGeneralMaterial.
 */
@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class OverseasOfflineAdvert {

    private Long id;

    private Date createTime;

    private Date modifiedTime;

    private String offerId;

    private Integer offerSource;

    private String offerCategory;

    private Integer offerStatus;

    private String offerName;

    private String offerDesc;

    private String offerCountry;

    private String appName;

    private String appPackageName;

    private String appCategory;

    private Integer appSize;

    private String appRate;

    private String appLabel;

    private String appDesc;

    /**
     * BigDecimal keeps the price exact, avoiding binary floating-point rounding.
     */
    private BigDecimal payPrice;

    private Integer payType;

    private String trackingLink;

    private String trackingLinkParameter;

    private String trafficSource;

    private String trafficNetwork;

    private String trafficExclude;

    /**
     * The icon, image and video materials are stored as raw JSON text; this class does no parsing.
     */
    private String iconMaterial;

    private String imageMaterial;

    private String videoMaterial;

    private String targetPlatform;

    private String targetDevice;

    private String targetCarries;

    private String previewUrl;

    private String minVersion;

    private String legalDoc;

    /**
     * Plain strings like the other descriptive fields; their content is not checked here.
     */
    private String kpi;

    private String conversionFlow;

    /**
     * Boxed Integer, so a cap can be null as well as zero.
     */
    private Integer dailyCap;

    private Integer linkType;

    private String blacklist;

    private String whitelist;

    private String taskDesc;
}
