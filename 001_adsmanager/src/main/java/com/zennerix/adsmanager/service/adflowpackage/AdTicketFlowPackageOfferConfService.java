package com.zennerix.adsmanager.service.adflowpackage;

import com.zennerix.adsmanager.model.dto.AdTicketFlowPackageOfferConfDto;
import com.zennerix.adsmanager.model.vo.AdTicketFlowPackageOfferConfVo;

import java.util.List;

/**
 * save takes the ticket id as a Long and the user as a String id, and returns a Long. No method
 * here declares a checked exception.
 */
public interface AdTicketFlowPackageOfferConfService {

    /**
     * 保存流量包offer信息
     * @param dtos
     * @param ticketId
     * @param isNew
     * @param userId
     * @return
     */
    Long save(List<AdTicketFlowPackageOfferConfDto> dtos, Long ticketId, boolean isNew, String userId);

    /**
     * 查询流量包offer情况
     * @param ticketId
     * @param userId
     * @return
     */
    List<AdTicketFlowPackageOfferConfVo> findFlowPackageConfs(Long ticketId, String userId);

}
