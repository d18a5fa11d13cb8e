/*
 * Query criteria for tag dictionary rows. Its one condition filters on is_dict_group, with a Short
 * such as GetuiTagDict.IS_DICT_GROUP_TRUE or IS_DICT_GROUP_FALSE.
 */
package com.zennerix.adsmanager.model.dao.adkeeper;

import com.zennerix.adsmanager.model.base.BaseExample;

public class GetuiTagDictExample extends BaseExample<GetuiTagDictExample.Criteria> {

    @Override
    protected Criteria createCriteriaInternal() {
        return new Criteria();
    }

    public static class Criteria extends BaseExample.GeneratedCriteria<Criteria> {
        public Criteria andIsDictGroupEqualTo(Short value) {
            return addCriterion("is_dict_group =", value, "isDictGroup");
        }
    }
}
