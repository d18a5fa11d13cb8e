/*
 * Query example whose createCriteriaInternal supplies a fresh Criteria; that Criteria declares no
 * conditions of its own beyond those inherited from GeneratedCriteria.
 */
package com.zennerix.adsmanager.model.dao.adkeeper;

import com.zennerix.adsmanager.model.base.BaseExample;

public class AdAppIdPackageExample extends BaseExample<AdAppIdPackageExample.Criteria> {

    @Override
    protected Criteria createCriteriaInternal() {
        return new Criteria();
    }

    public static class Criteria extends BaseExample.GeneratedCriteria<Criteria> {
    }
}
