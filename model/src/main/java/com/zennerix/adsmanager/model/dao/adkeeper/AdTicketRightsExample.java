package com.zennerix.adsmanager.model.dao.adkeeper;

import com.zennerix.adsmanager.model.base.BaseExample;

/**
 * Query criteria for ticket rights. Its one condition matches the name column with like, through
 * the Criteria returned by the override.
 */
public class AdTicketRightsExample extends BaseExample<AdTicketRightsExample.Criteria> {

    @Override
    protected Criteria createCriteriaInternal() {
        return new Criteria();
    }

    public static class Criteria extends BaseExample.GeneratedCriteria<Criteria> {
        public Criteria andNameLike(String value) {
            return addCriterion("name like", value, "name");
        }
    }
}
