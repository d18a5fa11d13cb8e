/*
 * Feign client that sends ticket and position changes to the ADSMANAGER service: status updates,
 * advertiser balance changes, CPA profit batches, position records, cost logs, coupon-code usage,
 * and a third-party crowd-package list query. Every endpoint declares a JSON UTF-8 consumes type,
 * so Feign sets that Content-Type header even on calls whose data travels only as query
 * parameters.
 */
package com.zennerix.adsmanager.facade.service;

import com.zennerix.adsmanager.facade.model.position.Position;
import com.zennerix.adsmanager.facade.model.ticket.AdTicketCostLog;
import com.zennerix.adsmanager.facade.model.ticket.TicketProfitForCpa;
import com.zennerix.warcar.utils.response.ResultModel;

import java.util.List;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;

@FeignClient(name = "ADSMANAGER")
public interface AdsprodTicketFacadeService {
    /**
     * Sends an empty POST body because id, reason and status all go in the query string, and all
     * three are marked required.
     */
    @RequestMapping(value = "/adsmanager/updateAdTicket", method = RequestMethod.POST, consumes = "application/json;charset=UTF-8")
    ResultModel update(@RequestParam(required = true, name = "id") Long ticketId, @RequestParam(required = true, name = "reason") Integer reason, @RequestParam(required = true, name = "status") Short status);

    /**
     * A GET with no body: id and value both travel as query parameters, and the Long in the result
     * comes back inside ResultModel.
     */
    @RequestMapping(value = "/adsmanager/plusAdvertiserBalance", method = RequestMethod.GET, consumes = "application/json;charset=UTF-8")
    ResultModel<Long> plusAdvertiserBalance(@RequestParam("id") Long id, @RequestParam("value") Long value);

    /**
     * The whole list is serialized as one JSON array body, so a batch of profits costs a single
     * request.
     */
    @RequestMapping(value = "/adsmanager/pushCpaProfitData", method = RequestMethod.POST, consumes = "application/json;charset=UTF-8")
    public ResultModel<?> pushCpaProfitData(@RequestBody List<TicketProfitForCpa> profits);


    /**
     * The {id} path segment is filled from positionZoneKey, not from any field of position; the
     * Position itself goes as the JSON body.
     */
    @RequestMapping(value = "/adsmanager/pushPosition/{id}", method = RequestMethod.POST, consumes = "application/json;charset=UTF-8")
    ResultModel<?> pushPosition(@PathVariable("id") String positionZoneKey, @RequestBody Position position);

    /**
     * The cost log is the JSON body, and the raw ResultModel leaves the result type untyped for
     * the caller.
     */
    @RequestMapping(value = "/adsmanager/addTicketCostLog", method = RequestMethod.POST, consumes = "application/json;charset=UTF-8")
    ResultModel addTicketCostLog(@RequestBody AdTicketCostLog ticketCostLog);

    /**
     * Only firstShowTime and useTime are marked optional; the other five parameters are required,
     * and every one travels in the query string of a POST with no body.
     */
    @RequestMapping(value = "/adsmanager/updateTicketCouponsCode", method = RequestMethod.POST, consumes = "application/json;charset=UTF-8")
    ResultModel updateTicketCouponsCode(@RequestParam(required = true, name = "ticketId") Long ticketId,
                                        @RequestParam(required = true, name = "status") Short status,
                                        @RequestParam(required = false, name = "firstShowTime") Long firstShowTime,
                                        @RequestParam(required = false, name = "useTime") Long useTime,
                                        @RequestParam(required = true, name = "usePositionId") String usePositionId,
                                        @RequestParam(required = true, name = "bindDeviceNo") String bindDeviceNo,
                                        @RequestParam(required = true, name = "couponsCode") String couponsCode);

    /**
     * Both filters are optional Shorts sent as query parameters; the raw ResultModel leaves the
     * list element type to the caller.
     */
    @RequestMapping(value = "/adsmanager/adTicketThirdPartyCrowdPackage/getList", method = RequestMethod.POST, consumes = "application/json;charset=UTF-8")
    ResultModel getThirdPartyCrowdPackageList(@RequestParam(required = false, name = "projectType") Short projectType,
                                              @RequestParam(required = false, name = "packageSource") Short packageSource);

}
