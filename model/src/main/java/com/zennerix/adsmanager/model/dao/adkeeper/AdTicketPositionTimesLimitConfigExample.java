/*
 * Builds query criteria for AdTicketPositionTimesLimitConfig rows: the override hands out a new
 * Criteria object, and each Criteria method adds one equality condition.
 */
package com.zennerix.adsmanager.model.dao.adkeeper;

import com.zennerix.adsmanager.model.base.BaseExample;

public class AdTicketPositionTimesLimitConfigExample extends BaseExample<AdTicketPositionTimesLimitConfigExample.Criteria> {

    @Override
    protected Criteria createCriteriaInternal() {
        return new Criteria();
    }

    public static class Criteria extends BaseExample.GeneratedCriteria<Criteria> {
        public Criteria andIdEqualTo(Long value) {
            // Each call passes the SQL column with its operator, then the value, then the entity
            // property name. The column string follows the table, not the field, so ticketId is
            // written as ticket_id.
            return addCriterion("id =", value, "id");
        }

        public Criteria andTicketIdEqualTo(Long value) {
            return addCriterion("ticket_id =", value, "ticketId");
        }
    }
}
