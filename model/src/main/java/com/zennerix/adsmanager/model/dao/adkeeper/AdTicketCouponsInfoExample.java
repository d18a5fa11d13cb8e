/*
 * Query example whose createCriteriaInternal returns a fresh Criteria with no conditions of its
 * own beyond those inherited from GeneratedCriteria.
 */
package com.zennerix.adsmanager.model.dao.adkeeper;

import com.zennerix.adsmanager.model.base.BaseExample;

public class AdTicketCouponsInfoExample extends BaseExample<AdTicketCouponsInfoExample.Criteria> {

    @Override
    protected Criteria createCriteriaInternal() {
        return new Criteria();
    }

    public static class Criteria extends BaseExample.GeneratedCriteria<Criteria> {
    }
}
