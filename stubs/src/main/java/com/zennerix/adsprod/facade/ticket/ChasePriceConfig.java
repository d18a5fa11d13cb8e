// Stand-in for the maker's adsprod client library (not available here): only what this project calls.
package com.zennerix.adsprod.facade.ticket;

import lombok.Data;

/**
 * 追价配置 (价格档)
 */
@Data
public class ChasePriceConfig {

    private String id;

    /**
     * 出价 (元)
     */
    private Double price;

    /**
     * 余额 (元)
     */
    private Double balance;
}
