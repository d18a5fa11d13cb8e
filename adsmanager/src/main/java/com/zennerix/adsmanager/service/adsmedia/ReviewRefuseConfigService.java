/*
 * Declares review-refuse config operations: a paged query driven by a DTO, adding and updating
 * from the same DTO type, and a status change by id with a deleted flag.
 */
package com.zennerix.adsmanager.service.adsmedia;

import com.zennerix.adsmedia.facade.model.reviewrefuseconfig.ReviewRefuseConfigDTO;
import com.zennerix.adsmedia.facade.model.reviewrefuseconfig.ReviewRefuseConfigRO;
import com.github.pagehelper.PageInfo;

public interface ReviewRefuseConfigService {

    PageInfo<ReviewRefuseConfigRO> getPage(ReviewRefuseConfigDTO qo);

    void addReviewRefuseConfig(ReviewRefuseConfigDTO reviewRefuseConfigDTO);

    void updateReviewRefuseConfig(ReviewRefuseConfigDTO reviewRefuseConfigDTO);

    void updateStatus(Long id, Boolean deletedFlag);
}
