/*
 * Query criteria for PanguCreative rows by a list of ids, or by md5 given as one value or as a
 * list.
 */
package com.zennerix.adsmanager.model.dao.adkeeper;

import java.util.List;

import com.zennerix.adsmanager.model.base.BaseExample;

public class PanguCreativeExample extends BaseExample<PanguCreativeExample.Criteria> {

    @Override
    protected Criteria createCriteriaInternal() {
        return new Criteria();
    }

    public static class Criteria extends BaseExample.GeneratedCriteria<Criteria> {
        public Criteria andIdIn(List<Long> values) {
            return addCriterion("id in", values, "id");
        }

        public Criteria andMd5EqualTo(String value) {
            return addCriterion("md5 =", value, "md5");
        }

        /**
         * Batch form of andMd5EqualTo: one call matches any md5 in the list instead of chaining
         * one condition per value.
         */
        public Criteria andMd5In(List<String> values) {
            return addCriterion("md5 in", values, "md5");
        }
    }
}
