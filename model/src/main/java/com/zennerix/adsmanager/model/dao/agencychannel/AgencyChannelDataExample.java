/*
 * Query criteria for agency channel data by a list of ids, or by exact agency name and channel
 * number; each call returns Criteria so conditions can be chained.
 */
package com.zennerix.adsmanager.model.dao.agencychannel;

import java.util.List;

import com.zennerix.adsmanager.model.base.BaseExample;

public class AgencyChannelDataExample extends BaseExample<AgencyChannelDataExample.Criteria> {

    @Override
    protected Criteria createCriteriaInternal() {
        return new Criteria();
    }

    public static class Criteria extends BaseExample.GeneratedCriteria<Criteria> {

        public Criteria andIdIn(List<Long> values) {
            return addCriterion("id in", values, "id");
        }

        /**
         * Agency name and channel number are matched by separate calls, mirroring the separate
         * agencyName and channelNo fields of AgencyChannelData.
         */
        public Criteria andAgencyNameEqualTo(String value) {
            return addCriterion("agency_name =", value, "agencyName");
        }

        public Criteria andChannelNoEqualTo(String value) {
            return addCriterion("channel_no =", value, "channelNo");
        }
    }
}
