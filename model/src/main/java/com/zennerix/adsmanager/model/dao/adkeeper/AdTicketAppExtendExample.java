/*
 * Query example whose Criteria filters extension rows by one ticket id, a list of ticket ids, an
 * ADX id or the oneClickRecovery switch.
 */
package com.zennerix.adsmanager.model.dao.adkeeper;

import java.util.List;

import com.zennerix.adsmanager.model.base.BaseExample;

public class AdTicketAppExtendExample extends BaseExample<AdTicketAppExtendExample.Criteria> {

    @Override
    protected Criteria createCriteriaInternal() {
        return new Criteria();
    }

    public static class Criteria extends BaseExample.GeneratedCriteria<Criteria> {
        public Criteria andTicketIdEqualTo(Long value) {
            return addCriterion("ticket_id =", value, "ticketId");
        }

        /**
         * Passes the whole list as one IN value, so extensions for several tickets load in a
         * single query.
         */
        public Criteria andTicketIdIn(List<Long> values) {
            return addCriterion("ticket_id in", values, "ticketId");
        }

        /**
         * Equality on adx_id, selecting every ticket extension that uses one ADX.
         */
        public Criteria andAdxIdEqualTo(Integer value) {
            return addCriterion("adx_id =", value, "adxId");
        }

        /**
         * Equality on the one_click_recovery Short code, so the caller passes the code value, such
         * as 1, not a boolean.
         */
        public Criteria andOneClickRecoveryEqualTo(Short value) {
            return addCriterion("one_click_recovery =", value, "oneClickRecovery");
        }
    }
}
