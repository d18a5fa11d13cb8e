/*
 * One landing page URL under a plan id, with its Double flow rate and an enableKylin Short switch.
 */
package com.zennerix.adsmanager.model.dao.adkeeper;

import lombok.Data;

@Data
public class AdLandingPageConfig {
    private Long id;

    private Long planId;

    private String url;

    private Double flowRate;

    private Short enableKylin;
}
