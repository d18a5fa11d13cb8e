/*
 * Mutable settings holder whose endpoint, app id and page size start with defaults, while the
 * remaining filter fields start as null.
 */
package com.zennerix.adsmanager.timer.cashcat.youmi;

import lombok.Data;

@Data
public class YouMiConfig {

    private String apiUrl = "http://ad.api.yyapi.net/v2/offline";

    private String app_id = "YOUR_APP_ID";

    private Integer page_size = 300;

    private String payout_type;

    private String os;

    private String country;

    private String offer_ids;
}
