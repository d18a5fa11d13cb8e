/*
 * Holds a company name and a business license image; AdShopIntegration.getAdvertiserMainInfo fills
 * both from the advertiser it looks up.
 */
package com.zennerix.adsmanager.integration.advertiser.model;

import java.io.Serializable;

import lombok.Data;

/**
 * Main (company) information of an advertiser.
 */
@Data
public class AdvertiserMainInfoVo implements Serializable {

    private static final long serialVersionUID = 1L;

    private String company;

    private String businessLicenseImg;
}
