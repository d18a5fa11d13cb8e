/*
 * Wraps the per-ticket average click prices in a ResultModel for the facade: the controller passes
 * the ticket ids straight to the injected service and sets the map it returns as the return value.
 */
package com.zennerix.adsmanager.service.adkeeper;

import com.zennerix.adsmanager.facade.service.TikcetCurrentClickAveragePriceFacadeService;
import com.zennerix.warcar.utils.response.ResultModel;

import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RestController;

/**
 * Serves TikcetCurrentClickAveragePriceFacadeService (ADSMANAGER): each ticket's average click
 * price of the last ten-minute slot.
 */
@RestController
public class TikcetCurrentClickAveragePriceFacadeServiceImpl implements TikcetCurrentClickAveragePriceFacadeService {

    @Autowired
    private TikcetCurrentClickAveragePriceService tikcetCurrentClickAveragePriceService;

    @Override
    public ResultModel<Map<Long, Double>> currentClickAveragePrice(List<Long> ticketIds) {
        ResultModel<Map<Long, Double>> resultModel = new ResultModel<>();
        // Only the return value is set here; an exception thrown by the service is not caught and
        // reaches the caller.
        resultModel.setReturnValue(tikcetCurrentClickAveragePriceService.currentClickAveragePrice(ticketIds));
        return resultModel;
    }
}
