package com.zennerix.adsmanager.facade.service;

import com.zennerix.adsmanager.facade.model.position.PositionMonitorRoiResult;
import com.zennerix.adsmanager.facade.model.ticket.AdTicketMonitorResult;
import com.zennerix.adsmanager.facade.model.ticket.AdTicketVo;
import com.zennerix.warcar.utils.response.ResultModel;

import java.util.List;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;

/**
 * 广告计划远程接口
 */
@FeignClient(name = "ADSMANAGER")
public interface AdTicketFacadeService {
    /**
     * 更新广告计划
     * @param ticketId
     * @return
     */
    @RequestMapping(value = "/adTicket/updateStatusBySentinel", method = RequestMethod.GET)
    ResultModel<Boolean> update(@RequestParam(required = true,name = "id") Long ticketId);

    /**
     * 根据计划id查询aecode
     * @param ticketId
     * @return
     */
    @RequestMapping(value = "/adTicket/getAeCodeByTicketId", method = RequestMethod.GET)
    ResultModel<String> getAeCodeByTicketId(@RequestParam(required = true,name = "id") Long ticketId);
    /**
     * 广告计划限额监控
     * @param amountLimit 计划限额
     * @param ticketId 计划id
     */
    @RequestMapping(value = "/facade/monitor/adTicket/checkMonitor", method = RequestMethod.GET)
    public ResultModel<AdTicketMonitorResult> monitorTicket(@RequestParam(required = true,name = "amountLimit") String amountLimit,
                                                            @RequestParam(required = true,name = "ticketId") String ticketId,
                                                            @RequestParam(required = false,name = "positionId") String positionId);

    /**
     * 广告位roi监控
     * @param appkey
     * @param positionId
     * @return
     */
    @RequestMapping(value = "/facade/monitor/adTicket/monitorRoi", method = RequestMethod.GET)
    public ResultModel<PositionMonitorRoiResult> monitorRoi(@RequestParam(required = true,name = "appkey") String appkey,
                                                            @RequestParam(required = true,name = "positionId") String positionId);

    /**
     * 方法描述: 根据ID查询
     * @param id ID
     * @return
     */
    @GetMapping("/adTicket/find")
    ResultModel<AdTicketVo> find(@RequestParam("id") Long id);

    /**
     * 方法描述: 根据参数查询符合条件的ticket
     * @param pageNum 页码
     * @param pageSize 页长
     * @param ticketIdOrName 计划名称或id
     * @return
     */
    @GetMapping("/adTicket/facade/findTicketByParams")
    ResultModel<List<AdTicketVo>> findTicketByParams(@RequestParam(name = "pageSize", defaultValue = "20") Integer pageSize,
                                                     @RequestParam(name = "pageNum", defaultValue = "1") Integer pageNum,
                                                     @RequestParam(required = false, name = "ticketIdOrName") String ticketIdOrName);

    /**
     * 方法描述: 根据计划名称或id查询计划id
     * @param ticketIdOrName 计划名称或id
     * @return
     */
    @GetMapping("/adTicket/facade/findIdByIdOrName")
    ResultModel<List<Long>> findIdByIdOrName(@RequestParam(required = false, name = "ticketIdOrName") String ticketIdOrName);
}
