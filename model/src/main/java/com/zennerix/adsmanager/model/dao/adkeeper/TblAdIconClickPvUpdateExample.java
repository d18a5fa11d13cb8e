/*
 * Query criteria for hand-edited icon exposure and click rows. Its Criteria adds nothing beyond
 * what BaseExample.GeneratedCriteria provides.
 */
package com.zennerix.adsmanager.model.dao.adkeeper;

import com.zennerix.adsmanager.model.base.BaseExample;

public class TblAdIconClickPvUpdateExample extends BaseExample<TblAdIconClickPvUpdateExample.Criteria> {

    @Override
    protected Criteria createCriteriaInternal() {
        return new Criteria();
    }

    public static class Criteria extends BaseExample.GeneratedCriteria<Criteria> {
    }
}
