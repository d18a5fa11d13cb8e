/*
 * Coupon settings row for one ticket, with a use type code and create and modify audit fields;
 * useType takes the codes of the nested AdCouponsUseType enum.
 */
package com.zennerix.adsmanager.model.dao.adkeeper;

import java.util.Date;

import lombok.Data;

@Data
public class AdTicketCouponsInfo {
    /** How the codes of a coupon ticket may be used. */
    public enum AdCouponsUseType {
        /**
         * useType holds 1 for single or 2 for multiple; getType returns a primitive, so a null
         * useType must be checked before unboxing to compare.
         */
        USETYPE_SINGLE((short) 1),
        USETYPE_MULTIPLE((short) 2);

        private final short type;

        AdCouponsUseType(short type) {
            this.type = type;
        }

        public short getType() {
            return type;
        }
    }

    private Long id;

    private Long ticketId;

    private Short useType;

    private String createUser;

    private Date createTime;

    private String modifyUser;

    private Date modifyTime;
}
