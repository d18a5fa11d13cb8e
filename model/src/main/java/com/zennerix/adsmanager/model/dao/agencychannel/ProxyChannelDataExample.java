/*
 * Query criteria for proxy channel data, limited to matching a list of ids in one in condition.
 */
package com.zennerix.adsmanager.model.dao.agencychannel;

import java.util.List;

import com.zennerix.adsmanager.model.base.BaseExample;

public class ProxyChannelDataExample extends BaseExample<ProxyChannelDataExample.Criteria> {

    @Override
    protected Criteria createCriteriaInternal() {
        return new Criteria();
    }

    public static class Criteria extends BaseExample.GeneratedCriteria<Criteria> {

        public Criteria andIdIn(List<Long> values) {
            return addCriterion("id in", values, "id");
        }
    }
}
