/*
 * Query example whose Criteria filters template content by template id and by a LIKE pattern on
 * picture_constraints.
 */
package com.zennerix.adsmanager.model.dao.adkeeper;

import com.zennerix.adsmanager.model.base.BaseExample;

public class AdAssetsTemplateContentExample extends BaseExample<AdAssetsTemplateContentExample.Criteria> {

    @Override
    protected Criteria createCriteriaInternal() {
        return new Criteria();
    }

    public static class Criteria extends BaseExample.GeneratedCriteria<Criteria> {
        public Criteria andTemplateIdEqualTo(Long value) {
            return addCriterion("template_id =", value, "templateId");
        }

        /**
         * This method adds no % wildcards, so a caller wanting a substring match must put them in
         * value, such as "%300x250%"; a bare value without wildcards matches only equal text.
         */
        public Criteria andPictureConstraintsLike(String value) {
            return addCriterion("picture_constraints like", value, "pictureConstraints");
        }
    }
}
