/*
 * Repository mapper for landing-page ad plans: id-keyed insert, read, update and delete, a
 * DTO-driven search, a lookup of plans by ticket and status, a full listing, and a listing of
 * ticket landing-page view objects from the facade model.
 */
package com.zennerix.adsmanager.dal.mapper.adkeeper;

import com.zennerix.adsmanager.facade.model.ticket.TicketLandPageVO;
import com.zennerix.adsmanager.model.dao.adkeeper.AdLandingPagePlan;
import com.zennerix.adsmanager.model.dto.LandingPagePlanSearchDto;
import com.zennerix.adsmanager.model.vo.LandingPagePlanVo;

import java.util.List;

import org.apache.ibatis.annotations.Param;
import org.springframework.stereotype.Repository;

/**
 * 落地页广告计划
 */
@Repository
public interface AdLandingPagePlanMapper {
    int deleteByPrimaryKey(Long id);

    int insert(AdLandingPagePlan record);

    int insertSelective(AdLandingPagePlan record);

    AdLandingPagePlan selectByPrimaryKey(Long id);

    int updateByPrimaryKeySelective(AdLandingPagePlan record);

    int updateByPrimaryKey(AdLandingPagePlan record);

    List<LandingPagePlanVo> list(LandingPagePlanSearchDto searchDto);


    /**
     * The Java parameter is named selectstatus but is bound as "status", so the statement must use
     * "status".
     */
    List<LandingPagePlanVo> findByTicketId(@Param("ticketId") Long ticketId, @Param("status") Short selectstatus);

    List<LandingPagePlanVo> selectAll();

    /**
     * Returns facade-layer ticket view objects instead of the plan record or plan view types used
     * elsewhere in this mapper.
     */
    List<TicketLandPageVO> getAllTicket();
}
