/*
 * Query example whose Criteria finds coupon codes by ticket, exact code, bound device or use
 * position, each with an equality test.
 */
package com.zennerix.adsmanager.model.dao.adkeeper;

import com.zennerix.adsmanager.model.base.BaseExample;

public class AdTicketCouponsCodeExample extends BaseExample<AdTicketCouponsCodeExample.Criteria> {

    @Override
    protected Criteria createCriteriaInternal() {
        return new Criteria();
    }

    public static class Criteria extends BaseExample.GeneratedCriteria<Criteria> {
        public Criteria andTicketIdEqualTo(Long value) {
            return addCriterion("ticket_id =", value, "ticketId");
        }

        /**
         * Exact match on coupons_code, for looking up one specific code.
         */
        public Criteria andCouponsCodeEqualTo(String value) {
            return addCriterion("coupons_code =", value, "couponsCode");
        }

        /**
         * Exact match on bind_device_no, finding the codes already bound to one device.
         */
        public Criteria andBindDeviceNoEqualTo(String value) {
            return addCriterion("bind_device_no =", value, "bindDeviceNo");
        }

        /**
         * Exact match on use_position_id, finding codes used at one position.
         */
        public Criteria andUsePositionIdEqualTo(String value) {
            return addCriterion("use_position_id =", value, "usePositionId");
        }
    }
}
