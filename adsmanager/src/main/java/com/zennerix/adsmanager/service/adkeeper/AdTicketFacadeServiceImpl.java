/*
 * Answers ticket routes that other services call over HTTP, turning internal ticket views into the
 * facade's AdTicketVo. The views hold the id in another type, so each one is converted to a Long
 * by hand. Pausing and single-ticket lookup catch errors and answer a 500 result. The AE-code and
 * paged-search routes let exceptions escape. The id search calls AdTicketMapper directly instead
 * of going through AdTicketService.
 */
package com.zennerix.adsmanager.service.adkeeper;

import com.zennerix.adsmanager.dal.mapper.adkeeper.AdTicketMapper;
import com.zennerix.adsmanager.facade.model.ticket.AdTicketVo;
import com.zennerix.adsmanager.model.dto.AdTicketSearchDto;
import com.zennerix.adsmanager.model.vo.AdTicketAppEntranceVo;
import com.zennerix.warcar.utils.response.ResultModel;
import com.zennerix.warcar.utils.response.ResultModelFactory;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * Serves the routes of AdTicketFacadeService (ADSMANAGER) that have logic in this back end; the
 * monitor routes (checkMonitor, monitorRoi) have none and are not served, so the mappings are
 * repeated here instead of implementing the interface.
 */
@RestController
public class AdTicketFacadeServiceImpl {
    private static final Logger log = LoggerFactory.getLogger(AdTicketFacadeServiceImpl.class);

    @Autowired
    private AdTicketService adTicketService;

    @Autowired
    private AdTicketMapper adTicketMapper;

    /** Pauses the ticket as its advertiser (status -2), as the landing-page monitor asks. */
    @RequestMapping(value = "/adTicket/updateStatusBySentinel", method = RequestMethod.GET)
    public ResultModel<Boolean> update(@RequestParam(required = true, name = "id") Long ticketId) {
        try {
            ResultModel<Boolean> resultModel = new ResultModel<>();
            // The boolean from updateStatus is passed back unchanged; an exception inside it
            // becomes a 500 result with its message, not a false value.
            resultModel.setReturnValue(adTicketService.updateStatus(ticketId));
            return resultModel;
        } catch (Exception e) {
            log.error("暂停广告计划失败 {}", ticketId, e);
            return ResultModelFactory.FAILED500(e.getMessage());
        }
    }

    @RequestMapping(value = "/adTicket/getAeCodeByTicketId", method = RequestMethod.GET)
    public ResultModel<String> getAeCodeByTicketId(@RequestParam(required = true, name = "id") Long ticketId) throws Exception {
        // No try/catch here, so an exception from the service is left to Spring's error handling
        // instead of being wrapped in a ResultModel.
        ResultModel<String> resultModel = new ResultModel<>();
        resultModel.setReturnValue(adTicketService.getAeCodeByTicketId(ticketId));
        return resultModel;
    }

    @GetMapping("/adTicket/find")
    public ResultModel<AdTicketVo> find(@RequestParam("id") Long id) {
        try {
            // If findById returns null, copyProperties rejects the null source and the catch
            // answers a 500 result.
            com.zennerix.adsmanager.model.vo.AdTicketVo ticket = adTicketService.findById(id);
            AdTicketVo vo = new AdTicketVo();
            // id is left out of the copy because its type differs between the views and is set by
            // hand; pauseReason is then set as its string form, and null stays null.
            BeanUtils.copyProperties(ticket, vo, "id");
            vo.setId(ticket.getId().longValue());
            vo.setPauseReason(ticket.getPauseReason() == null ? null : ticket.getPauseReason().toString());
            ResultModel<AdTicketVo> resultModel = new ResultModel<>();
            resultModel.setReturnValue(vo);
            return resultModel;
        } catch (Exception e) {
            log.error("查询广告计划失败 {}", id, e);
            return ResultModelFactory.FAILED500(e.getMessage());
        }
    }

    @GetMapping("/adTicket/facade/findTicketByParams")
    public ResultModel<List<AdTicketVo>> findTicketByParams(@RequestParam(name = "pageSize", defaultValue = "20") Integer pageSize,
                                                            @RequestParam(name = "pageNum", defaultValue = "1") Integer pageNum,
                                                            @RequestParam(required = false, name = "ticketIdOrName") String ticketIdOrName) throws Exception {
        AdTicketSearchDto search = new AdTicketSearchDto();
        // Page defaults are 20 rows of page 1; ticketIdOrName may be null and is passed on
        // unchanged.
        search.setPageNum(pageNum);
        search.setPageSize(pageSize);
        search.setTicketIdOrName(ticketIdOrName);
        List<AdTicketVo> list = new ArrayList<>();
        // Only the rows of the page are kept, so callers get a bare list without a total; a null
        // list gives an empty answer.
        List<AdTicketAppEntranceVo> tickets = adTicketService.queryTicketsByParams(search).getList();
        if (tickets != null) {
            for (AdTicketAppEntranceVo ticket : tickets) {
                AdTicketVo vo = new AdTicketVo();
                BeanUtils.copyProperties(ticket, vo, "id");
                // Long.valueOf converts the view's id; a null id there would throw and escape the
                // route.
                vo.setId(Long.valueOf(ticket.getId()));
                list.add(vo);
            }
        }
        ResultModel<List<AdTicketVo>> resultModel = new ResultModel<>();
        resultModel.setReturnValue(list);
        return resultModel;
    }

    @GetMapping("/adTicket/facade/findIdByIdOrName")
    public ResultModel<List<Long>> findIdByIdOrName(@RequestParam(required = false, name = "ticketIdOrName") String ticketIdOrName) {
        // No paging is applied here, unlike findTicketByParams; every row the mapper returns for
        // ticketIdOrName becomes one id in the answer.
        List<AdTicketAppEntranceVo> tickets = adTicketMapper.getAdTicketAppEntrance(ticketIdOrName, null, null, null, null);
        ResultModel<List<Long>> resultModel = new ResultModel<>();
        resultModel.setReturnValue(tickets.stream().map(t -> Long.valueOf(t.getId())).collect(Collectors.toList()));
        return resultModel;
    }
}
