/*
 * One coupon code of a ticket with its state, the device it is bound to, the position where it was
 * used, and first-show, use, create and modify times; status takes the codes of the nested
 * AdCouponsStatus enum.
 */
package com.zennerix.adsmanager.model.dao.adkeeper;

import java.util.Date;

import lombok.Data;

@Data
public class AdTicketCouponsCode {
    /** State of one coupon code. */
    public enum AdCouponsStatus {
        /**
         * Codes run 0 unused, 1 received, 2 used; getStatus returns a primitive, so a null status
         * field must be checked before unboxing to compare.
         */
        STATUS_UNUSED((short) 0),
        STATUS_RECEIVED((short) 1),
        STATUS_USED((short) 2);

        private final short status;

        AdCouponsStatus(short status) {
            this.status = status;
        }

        public short getStatus() {
            return status;
        }
    }

    private Long id;

    private Long ticketId;

    private String couponsCode;

    private Short status;

    private String bindDeviceNo;

    private String usePositionId;

    private Date firstShowTime;

    private Date useTime;

    private Date createTime;

    private String modifyUser;

    private Date modifyTime;
}
