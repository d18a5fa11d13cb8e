// Stand-in for the maker's datapark client library (not available here): only what this project calls.
package com.zennerix.datapark.facade.profit;

import java.math.BigDecimal;

import lombok.Data;

/**
 * 广告券收入
 */
@Data
public class AdTicketIncomeVo {

    private Long ticketId;

    private BigDecimal consume;

    private BigDecimal income;
}
