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
     * @param confs
     * @param ticketId
     * @param is_new_ticket
     * @param userName
     * @return
     */
    Long save(List<AdTicketFlowPackageOfferConfDto> confs, Long ticketId, boolean is_new_ticket, String userName);

    /**
     * 查询流量包offer情况
     * @param ticketId
     * @param type
     * @return
     */
    List<AdTicketFlowPackageOfferConfVo> findFlowPackageConfs(Long ticketId, String type);

}
