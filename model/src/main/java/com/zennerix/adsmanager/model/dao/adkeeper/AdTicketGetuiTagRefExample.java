/*
 * Query example whose Criteria adds equality on ticket_id, for loading all tag links of one
 * ticket.
 */
package com.zennerix.adsmanager.model.dao.adkeeper;

import com.zennerix.adsmanager.model.base.BaseExample;

public class AdTicketGetuiTagRefExample extends BaseExample<AdTicketGetuiTagRefExample.Criteria> {

    @Override
    protected Criteria createCriteriaInternal() {
        return new Criteria();
    }

    public static class Criteria extends BaseExample.GeneratedCriteria<Criteria> {
        /**
         * Returns the Criteria so calls chain; ticketId, the third argument, is the Java property
         * paired with the column.
         */
        public Criteria andTicketIdEqualTo(Long value) {
            return addCriterion("ticket_id =", value, "ticketId");
        }
    }
}
