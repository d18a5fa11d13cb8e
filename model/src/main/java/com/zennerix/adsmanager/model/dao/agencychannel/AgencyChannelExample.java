/*
 * Query criteria for agency channels by a list of uk_md5 values, so many channels can be found by
 * that string in one query.
 */
package com.zennerix.adsmanager.model.dao.agencychannel;

import java.util.List;

import com.zennerix.adsmanager.model.base.BaseExample;

public class AgencyChannelExample extends BaseExample<AgencyChannelExample.Criteria> {

    @Override
    protected Criteria createCriteriaInternal() {
        return new Criteria();
    }

    public static class Criteria extends BaseExample.GeneratedCriteria<Criteria> {

        public Criteria andUkMd5In(List<String> values) {
            return addCriterion("uk_md5 in", values, "ukMd5");
        }
    }
}
