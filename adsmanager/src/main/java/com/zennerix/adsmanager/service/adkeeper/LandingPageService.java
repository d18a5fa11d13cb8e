/*
 * Declares paged listing and changes to landing page plans. add and update take the acting user
 * name, while status, per-ticket flow rate and the enableKylin flag are set by IDs alone.
 */
package com.zennerix.adsmanager.service.adkeeper;

import com.zennerix.adsmanager.model.dto.LandingPagePlanDto;
import com.zennerix.adsmanager.model.dto.LandingPagePlanSearchDto;
import com.zennerix.adsmanager.model.vo.LandingPagePlanVo;
import com.github.pagehelper.PageInfo;

public interface LandingPageService {

    PageInfo<LandingPagePlanVo> list(LandingPagePlanSearchDto dto);

    void add(LandingPagePlanDto dto, String userName) throws Exception;

    void update(LandingPagePlanDto dto, String userName) throws Exception;

    void updateStatus(Long id, Short status) throws Exception;

    /**
     * The flow rate is set for the config given by landingPageConfigId.
     */
    void updateFlowRate(Long ticketId, Long landingPageConfigId, Double flowRate) throws Exception;

    /**
     * Takes two IDs, the record id and landPageId, and a Short flag value, and declares Exception.
     */
    void enableKylin(Long id, Long landPageId, Short enableKylin) throws Exception;
}
