/*
 * Returns one app's per-position ticket income for one day. The request's datetime and appId go
 * into a two-entry query map for AdTicketIncomePositionService.findAllByType. Each returned row is
 * copied into a facade TicketPositionIncomeVO by matching property names, and every VO is stamped
 * with the requested datetime. The list is then wrapped in the facade's ResultModel.
 */
package com.zennerix.adsmanager.service.adprofit;

import com.zennerix.adsmanager.facade.model.position.TicketPositionIncomeVO;
import com.zennerix.adsmanager.facade.service.TicketIncomePositionFacadeService;
import com.zennerix.adsmanager.model.vo.AdTicketIncomePositionVo;
import com.zennerix.warcar.utils.response.ResultModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RestController;

/**
 * Serves TicketIncomePositionFacadeService (ADSMANAGER): the ticket income of an app's positions on
 * a day.
 */
@RestController
public class TicketIncomePositionFacadeServiceImpl implements TicketIncomePositionFacadeService {

    @Autowired
    private AdTicketIncomePositionService adTicketIncomePositionService;

    @Override
    public ResultModel<List<TicketPositionIncomeVO>> getPositionIncome(TicketPositionIncomeVO ticketPositionIncomeVO) {
        Map<String, Object> map = new HashMap<>(2);
        map.put("datetime", ticketPositionIncomeVO.getDatetime());
        map.put("appId", ticketPositionIncomeVO.getAppId());
        List<TicketPositionIncomeVO> list = new ArrayList<>();
        for (AdTicketIncomePositionVo income : adTicketIncomePositionService.findAllByType(map)) {
            TicketPositionIncomeVO vo = new TicketPositionIncomeVO();
            // copyProperties only fills properties whose names and types match on both sides, so
            // the datetime is set next from the request and every VO carries the requested day
            // whatever the row held.
            BeanUtils.copyProperties(income, vo);
            vo.setDatetime(ticketPositionIncomeVO.getDatetime());
            list.add(vo);
        }
        ResultModel<List<TicketPositionIncomeVO>> resultModel = new ResultModel<>();
        // A query that returns no rows still yields a ResultModel holding an empty list.
        resultModel.setReturnValue(list);
        return resultModel;
    }
}
