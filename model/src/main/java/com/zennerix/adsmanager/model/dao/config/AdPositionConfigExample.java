/*
 * Query criteria for ad position configs that filter on the Boolean enable column, for example
 * Boolean.TRUE to match rows marked enabled.
 */
package com.zennerix.adsmanager.model.dao.config;

import com.zennerix.adsmanager.model.base.BaseExample;

public class AdPositionConfigExample extends BaseExample<AdPositionConfigExample.Criteria> {

    @Override
    protected Criteria createCriteriaInternal() {
        return new Criteria();
    }

    public static class Criteria extends BaseExample.GeneratedCriteria<Criteria> {

        public Criteria andEnableEqualTo(Boolean value) {
            return addCriterion("enable =", value, "enable");
        }
    }
}
