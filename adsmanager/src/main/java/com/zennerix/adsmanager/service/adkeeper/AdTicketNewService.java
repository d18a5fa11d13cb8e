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
     * @param id
     * @param budgetDaily
     * @param price
     * @param adxBudgetDaily
     * @param adxPrice
     * @param userName
     * @throws ValidateException
     */
    @SuppressWarnings("all")
    public Boolean updateBudget(Long id, Double budgetDaily, Double price,
                                Double adxBudgetDaily, Double adxPrice, String userName)
            throws ValidateException;
}
