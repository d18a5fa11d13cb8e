/*
 * Declares a Feign client that posts a position income query to the ADSMANAGER service and gets
 * back a result wrapping a list of the same VO type as income records.
 */
package com.zennerix.adsmanager.facade.service;

import com.zennerix.adsmanager.facade.model.position.TicketPositionIncomeVO;
import com.zennerix.warcar.utils.response.ResultModel;

import java.util.List;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;

/**
 * OpenFeign builds the implementation at runtime, and with no url set the name works as a service
 * ID, so calls reach whatever ADSMANAGER instance the load balancer picks.
 */
@FeignClient(name = "ADSMANAGER")
public interface TicketIncomePositionFacadeService {
    /**
     * 计划分成统计
     *
     * @param ticketPositionIncomeVO 接口参数
     * @return 收入数据列表
     */
    @PostMapping(value = "/facade/TicketPosition/income",produces = "application/json;charset=UTF-8")
    ResultModel<List<TicketPositionIncomeVO>> getPositionIncome(@RequestBody TicketPositionIncomeVO ticketPositionIncomeVO);

}
