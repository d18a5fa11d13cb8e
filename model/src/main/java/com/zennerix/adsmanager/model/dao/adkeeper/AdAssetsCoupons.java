/*
 * Coupon asset row linking a ticket id to a position asset size id, with Short type and status
 * codes.
 */
package com.zennerix.adsmanager.model.dao.adkeeper;

import lombok.Data;

@Data
public class AdAssetsCoupons {
    private Long id;

    private Long ticketId;

    private Long positionAssetSizeId;

    private Short type;

    private Short status;
}
