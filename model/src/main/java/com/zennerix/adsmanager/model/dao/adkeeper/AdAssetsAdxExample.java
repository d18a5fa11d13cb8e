/*
 * Query example whose Criteria adds one condition, an equality test on ad_ticket_id, on top of the
 * inherited ones.
 */
package com.zennerix.adsmanager.model.dao.adkeeper;

import com.zennerix.adsmanager.model.base.BaseExample;

public class AdAssetsAdxExample extends BaseExample<AdAssetsAdxExample.Criteria> {

    @Override
    protected Criteria createCriteriaInternal() {
        return new Criteria();
    }

    public static class Criteria extends BaseExample.GeneratedCriteria<Criteria> {
        /**
         * Returns the Criteria from addCriterion so calls chain; the third argument is the Java
         * property name adTicketId matching the column.
         */
        public Criteria andAdTicketIdEqualTo(Long value) {
            return addCriterion("ad_ticket_id =", value, "adTicketId");
        }
    }
}
