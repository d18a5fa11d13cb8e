/*
 * Query criteria for BES advertiser info by advertiser id (one value or a list), ADX advertiser
 * type, and audit state.
 */
package com.zennerix.adsmanager.model.dao.bes;

import java.util.List;

import com.zennerix.adsmanager.model.base.BaseExample;

public class BesAdvertiserInfoExample extends BaseExample<BesAdvertiserInfoExample.Criteria> {

    @Override
    protected Criteria createCriteriaInternal() {
        return new Criteria();
    }

    public static class Criteria extends BaseExample.GeneratedCriteria<Criteria> {

        /**
         * Takes an Integer to match BesAdvertiserInfo.advertiserId, so a Long advertiser id from
         * another class must be narrowed before it is passed in.
         */
        public Criteria andAdvertiserIdEqualTo(Integer value) {
            return addCriterion("advertiser_id =", value, "advertiserId");
        }

        /**
         * List form of the equality above: one in condition covers many advertisers.
         */
        public Criteria andAdvertiserIdIn(List<Integer> values) {
            return addCriterion("advertiser_id in", values, "advertiserId");
        }

        public Criteria andAdxAdvertiserTypeEqualTo(Integer value) {
            return addCriterion("adx_advertiser_type =", value, "adxAdvertiserType");
        }

        public Criteria andAuditStateEqualTo(Integer value) {
            return addCriterion("audit_state =", value, "auditState");
        }
    }
}
