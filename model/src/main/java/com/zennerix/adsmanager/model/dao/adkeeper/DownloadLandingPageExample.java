/*
 * Query criteria for download landing pages, matching id exactly or app name with like.
 */
package com.zennerix.adsmanager.model.dao.adkeeper;

import com.zennerix.adsmanager.model.base.BaseExample;

public class DownloadLandingPageExample extends BaseExample<DownloadLandingPageExample.Criteria> {

    @Override
    protected Criteria createCriteriaInternal() {
        return new Criteria();
    }

    public static class Criteria extends BaseExample.GeneratedCriteria<Criteria> {
        public Criteria andIdEqualTo(Long value) {
            return addCriterion("id =", value, "id");
        }

        public Criteria andAppNameLike(String value) {
            // The column string is app_name while the property is appName; if the column is
            // renamed, both strings must change together.
            return addCriterion("app_name like", value, "appName");
        }
    }
}
