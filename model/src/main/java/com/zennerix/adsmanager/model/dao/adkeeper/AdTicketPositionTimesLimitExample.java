package com.zennerix.adsmanager.model.dao.adkeeper;

import java.util.List;

import com.zennerix.adsmanager.model.base.BaseExample;

/**
 * Builds query criteria for AdTicketPositionTimesLimit rows by ticket id, or by config id given as
 * one value or as a list.
 */
public class AdTicketPositionTimesLimitExample extends BaseExample<AdTicketPositionTimesLimitExample.Criteria> {

    @Override
    protected Criteria createCriteriaInternal() {
        return new Criteria();
    }

    public static class Criteria extends BaseExample.GeneratedCriteria<Criteria> {
        public Criteria andTicketIdEqualTo(Long value) {
            return addCriterion("ticket_id =", value, "ticketId");
        }

        public Criteria andPositionTimesLimitConfigIdEqualTo(Long value) {
            return addCriterion("position_times_limit_config_id =", value, "positionTimesLimitConfigId");
        }

        /**
         * Passes the whole list as a single value for the in operator, so a single call matches
         * many config ids instead of chaining one equality condition per id.
         */
        public Criteria andPositionTimesLimitConfigIdIn(List<Long> values) {
            return addCriterion("position_times_limit_config_id in", values, "positionTimesLimitConfigId");
        }
    }
}
