/*
 * Query example whose Criteria filters position asset sizes by type, by scale length and width,
 * and by status, each as an equality condition.
 */
package com.zennerix.adsmanager.model.dao.adkeeper;

import com.zennerix.adsmanager.model.base.BaseExample;

public class AdPositionAssetSizeExample extends BaseExample<AdPositionAssetSizeExample.Criteria> {

    @Override
    protected Criteria createCriteriaInternal() {
        return new Criteria();
    }

    public static class Criteria extends BaseExample.GeneratedCriteria<Criteria> {
        public Criteria andTypeEqualTo(Short value) {
            return addCriterion("type =", value, "type");
        }

        /**
         * Length and width are separate tests; chaining both pins one exact size, for example
         * length 16 with width 9.
         */
        public Criteria andScaleLengthEqualTo(Integer value) {
            return addCriterion("scale_length =", value, "scaleLength");
        }

        public Criteria andScaleWidthEqualTo(Integer value) {
            return addCriterion("scale_width =", value, "scaleWidth");
        }

        /**
         * Equality on status; combine with andTypeEqualTo to list only sizes of one type in a
         * given status.
         */
        public Criteria andStatusEqualTo(Short value) {
            return addCriterion("status =", value, "status");
        }
    }
}
