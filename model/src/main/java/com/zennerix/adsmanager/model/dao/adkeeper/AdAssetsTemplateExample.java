/*
 * Query example whose Criteria selects templates by a list of ids or by exact name.
 */
package com.zennerix.adsmanager.model.dao.adkeeper;

import java.util.List;

import com.zennerix.adsmanager.model.base.BaseExample;

public class AdAssetsTemplateExample extends BaseExample<AdAssetsTemplateExample.Criteria> {

    @Override
    protected Criteria createCriteriaInternal() {
        return new Criteria();
    }

    public static class Criteria extends BaseExample.GeneratedCriteria<Criteria> {
        /**
         * The whole list becomes one IN condition, so ids 1, 2 and 3 fetch up to three templates
         * in one query.
         */
        public Criteria andIdIn(List<Long> values) {
            return addCriterion("id in", values, "id");
        }

        /**
         * Name match is exact equality, not a pattern, so partial names find nothing.
         */
        public Criteria andNameEqualTo(String value) {
            return addCriterion("name =", value, "name");
        }
    }
}
