/*
 * Query example that adds an exact uid condition to the inherited criteria.
 */
package com.zennerix.adsmanager.model.dao.adkeeper;

import com.zennerix.adsmanager.model.base.BaseExample;

public class AdAssetsConfigUidExample extends BaseExample<AdAssetsConfigUidExample.Criteria> {

    @Override
    protected Criteria createCriteriaInternal() {
        return new Criteria();
    }

    public static class Criteria extends BaseExample.GeneratedCriteria<Criteria> {
        /**
         * Adds an equality test on the uid column, not a pattern match, so the value must be the
         * full uid string.
         */
        public Criteria andUidEqualTo(String value) {
            return addCriterion("uid =", value, "uid");
        }
    }
}
