/*
 * Query-example type whose createCriteriaInternal returns a Criteria that adds nothing to
 * BaseExample.GeneratedCriteria.
 */
package com.zennerix.adsmanager.model.dao.report;

import com.zennerix.adsmanager.model.base.BaseExample;

public class InfoAppMsgExample extends BaseExample<InfoAppMsgExample.Criteria> {

    @Override
    protected Criteria createCriteriaInternal() {
        return new Criteria();
    }

    public static class Criteria extends BaseExample.GeneratedCriteria<Criteria> {
    }
}
