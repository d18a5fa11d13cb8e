/*
 * Implements review-refuse config operations by passing each call straight to the review-refuse
 * config facade integration. No checks, logging or result handling are added here.
 */
package com.zennerix.adsmanager.service.adsmedia.impl;

import com.zennerix.adsmanager.integration.adsmedia.reviewrefuseconfig.provider.ReviewRefuseConfigFacadeIntegration;
import com.zennerix.adsmanager.service.adsmedia.ReviewRefuseConfigService;
import com.zennerix.adsmedia.facade.model.reviewrefuseconfig.ReviewRefuseConfigDTO;
import com.zennerix.adsmedia.facade.model.reviewrefuseconfig.ReviewRefuseConfigRO;
import com.github.pagehelper.PageInfo;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class ReviewRefuseConfigServiceImpl implements ReviewRefuseConfigService {
    private static final Logger log = LoggerFactory.getLogger(ReviewRefuseConfigServiceImpl.class);

    @Autowired
    private ReviewRefuseConfigFacadeIntegration reviewRefuseConfigFacadeIntegration;

    @Override
    public PageInfo<ReviewRefuseConfigRO> getPage(ReviewRefuseConfigDTO qo) {
        // The query DTO is forwarded as given, so paging and filtering are decided entirely by the
        // facade.
        return reviewRefuseConfigFacadeIntegration.getPage(qo);
    }

    @Override
    public void addReviewRefuseConfig(ReviewRefuseConfigDTO reviewRefuseConfigDTO) {
        reviewRefuseConfigFacadeIntegration.addReviewRefuseConfig(reviewRefuseConfigDTO);
    }

    @Override
    public void updateReviewRefuseConfig(ReviewRefuseConfigDTO reviewRefuseConfigDTO) {
        reviewRefuseConfigFacadeIntegration.updateReviewRefuseConfig(reviewRefuseConfigDTO);
    }

    @Override
    public void updateStatus(Long id, Boolean deletedFlag) {
        // deletedFlag is passed through unchanged, including null; this service does not interpret
        // it.
        reviewRefuseConfigFacadeIntegration.updateStatus(id, deletedFlag);
    }
}
