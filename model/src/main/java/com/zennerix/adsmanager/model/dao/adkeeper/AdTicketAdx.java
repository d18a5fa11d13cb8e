/*
 * ADX settings for one ticket: its own AE, settle type, price and daily budget, put-in and
 * download types with package name and deeplink URL, click and show maximums, and a speed code.
 */
package com.zennerix.adsmanager.model.dao.adkeeper;

import lombok.Data;

@Data
public class AdTicketAdx {
    private Long id;

    private Long adTicketId;

    private String adxAe;

    private Short adxSettleType;

    private Integer adxPrice;

    private Integer adxBudgetDaily;

    private Short adxPutinType;

    private Short adxDownloadType;

    private String adxPackageName;

    private String deeplinkUrl;

    private Integer clickMaximum;

    private Integer showMaximum;

    private Short speed;
}
