/*
 * For one datetime, loads the ticket ids recorded for it through AdTicketIncomeMapperExt and
 * passes them, with the datetime, to DataparkIncomeService.dealTicketIncome.
 */
package com.zennerix.adsmanager.service.adprofit.impl;

import com.zennerix.adsmanager.dal.mapper.adprofit.ext.AdTicketIncomeMapperExt;
import com.zennerix.adsmanager.service.adprofit.UpdateReportCashService;
import com.zennerix.adsmanager.service.datapark.DataparkIncomeService;

import java.io.IOException;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.scheduling.annotation.Async;
import org.springframework.stereotype.Component;

@Component
public class UpdateReportCashServiceImpl implements UpdateReportCashService{

    private static final Logger LOGGER = LoggerFactory.getLogger(UpdateReportCashServiceImpl.class);
    @Autowired
    private DataparkIncomeService dataparkIncomeService;
    @Autowired
    private AdTicketIncomeMapperExt adTicketIncomeMapperExt;

    @Override
    @Async
    public void updateReportCash(String datetime) {
        // An IOException is only logged and never reaches the caller. Other exceptions propagate
        // out of the async task.
        try {
            List<Long> ticketIds = adTicketIncomeMapperExt.getTicketIdByDatetime(datetime);
            dataparkIncomeService.dealTicketIncome(datetime,ticketIds);
        } catch (IOException e) {
            LOGGER.error("更新媒体收益数据ERROR",e);
        }
    }
}
