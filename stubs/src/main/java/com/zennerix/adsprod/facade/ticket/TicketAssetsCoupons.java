// Stand-in for the maker's adsprod client library (not available here): only what this project calls.
package com.zennerix.adsprod.facade.ticket;

import java.math.BigInteger;

import lombok.Data;

/**
 * 券组件 (also filled by a property copy from AdAssetsCoupons)
 */
@Data
public class TicketAssetsCoupons {

    private BigInteger id;

    private Long ticketId;

    private Long positionAssetSizeId;

    private Short status;

    private Byte type;
}
