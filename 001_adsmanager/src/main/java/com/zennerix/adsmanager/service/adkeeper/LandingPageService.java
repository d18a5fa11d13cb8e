package com.zennerix.adsmanager.service.adkeeper;

import com.zennerix.adsmanager.model.dto.LandingPagePlanDto;
import com.zennerix.adsmanager.model.dto.LandingPagePlanSearchDto;
import com.zennerix.adsmanager.model.vo.LandingPagePlanVo;
import com.github.pagehelper.PageInfo;

public interface LandingPageService {

    PageInfo<LandingPagePlanVo> list(LandingPagePlanSearchDto dto);

    void add(LandingPagePlanDto dto, String user) throws Exception;

    void update(LandingPagePlanDto dto, String user) throws Exception;

    /**
     * status is a Short here, and enableKylin below is a Short too, so int values need a cast.
     */
    void updateStatus(Long id, Short status) throws Exception;

    /**
     * The flow rate is set for one slot of the plan given by id.
     */
    void updateFlowRate(Long id, Long slot, Double flowRate) throws Exception;

    void enableKylin(Long id, Long fAdslot, Short enableKylin) throws Exception;
}
