/*
 * Query-example type for precharge records; its Criteria adds equality filters on datetime, type
 * and record type, and each filter returns the Criteria so calls can be chained.
 */
package com.zennerix.adsmanager.model.dao.precharge;

import com.zennerix.adsmanager.model.base.BaseExample;

public class PrechargeRecordExample extends BaseExample<PrechargeRecordExample.Criteria> {

    @Override
    protected Criteria createCriteriaInternal() {
        return new Criteria();
    }

    public static class Criteria extends BaseExample.GeneratedCriteria<Criteria> {

        /**
         * Passes the column condition, the value and the Java property name to addCriterion.
         */
        public Criteria andDatetimeEqualTo(String value) {
            return addCriterion("datetime =", value, "datetime");
        }

        public Criteria andTypeEqualTo(Byte value) {
            // The column and the property share the name type.
            return addCriterion("type =", value, "type");
        }

        public Criteria andRecordTypeEqualTo(Byte value) {
            // The column is record_type but the property is recordType; keep both strings in step
            // when renaming either.
            return addCriterion("record_type =", value, "recordType");
        }
    }
}
