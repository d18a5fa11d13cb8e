// Stand-in for the maker's adsprod client library (not available here): only what this project calls.
package com.zennerix.adsprod.facade.ticket.adx;

import java.math.BigInteger;

import lombok.Data;

/**
 * ADX券配置
 */
@Data
public class TicketAdx {

    private BigInteger adTicketId;

    private Integer clickMaximum;

    private Integer showMaximum;

    private Short speed;

    private Short crowdSource;

    private Short adxSettleType;

    private Integer adxPrice;

    private Integer adxBudgetDaily;

    private String adxAe;

    private Short adxPutinType;

    private Short adxDownloadType;

    private String adxPackageName;

    private String deeplinkUrl;
}
