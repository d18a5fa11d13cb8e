package com.zennerix.adsmanager.service.adkeeper;

import com.zennerix.util.dto.ValidateException;

/**
 * 广告小票服务
 *
 */
public interface AdTicketNewService {

    /**
     * 修改广告小票预算
     *
     * @param adTicketId
     * @param bxmAdTicketBudget
     * @param xmAdTickKwtBudget
     * @param OceanEngineBudget
     * @param disclosureBudget
     * @param findByUser
     * @throws ValidateException
     */
    @SuppressWarnings("all")
    public Boolean updateBudget(Long adTicketId, Double bxmAdTicketBudget, Double xmAdTickKwtBudget,
                                Double OceanEngineBudget, Double disclosureBudget, String findByUser)
            throws ValidateException;
}
