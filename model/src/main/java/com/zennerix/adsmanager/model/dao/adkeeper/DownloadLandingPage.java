/*
 * Describes an app download landing page: package name, links, OS type, size, developer, version,
 * trial time, deeplink and icon.
 */
package com.zennerix.adsmanager.model.dao.adkeeper;

import java.math.BigDecimal;

import lombok.Data;

@Data
public class DownloadLandingPage {
    private Long id;

    private String appPackageName;

    private String downloadUrl;

    private String appName;

    private Byte osType;

    private String appDesc;

    private BigDecimal appSize;

    private String developerName;

    private String version;

    private String privacyAgreementUrl;

    private String userRightsUrl;

    private Integer trialTime;

    private Byte downloadDoneAutoPullUp;

    private String deeplinkUrl;

    private String appIconUrl;
}
