/*
 * Query-example type for precharge configs; createCriteriaInternal supplies the local Criteria
 * type, which adds nothing to BaseExample.GeneratedCriteria.
 */
package com.zennerix.adsmanager.model.dao.precharge;

import com.zennerix.adsmanager.model.base.BaseExample;

public class PrechargeConfigExample extends BaseExample<PrechargeConfigExample.Criteria> {

    @Override
    protected Criteria createCriteriaInternal() {
        return new Criteria();
    }

    public static class Criteria extends BaseExample.GeneratedCriteria<Criteria> {
    }
}
