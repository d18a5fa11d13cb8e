package com.zennerix.adsmanager.integration.advertiser.service;

import com.zennerix.adsmanager.integration.advertiser.model.AdvertiserFinance;
import com.zennerix.adsmanager.integration.advertiser.model.AdvertiserFinanceDto;
import com.zennerix.util.dto.ResultModel;
import com.github.pagehelper.PageInfo;

import java.util.List;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;

/**
 * 财务流水 service 层
 */
@FeignClient(name = "advertiser")
public interface AdFinanceFinanceService {

    /**
     * 新增财务流水
     * @param advertiserFinanceDto
     * @return
     */
    @RequestMapping(value = "/advertiserFinance",method = RequestMethod.POST)
    ResultModel<Boolean> add(@RequestBody AdvertiserFinanceDto advertiserFinanceDto);
    
    /**
     * 根据id查询财务流水
     * @param id
     * @return
     */
    @RequestMapping(value = "/advertiserFinance/get/{id}",method = RequestMethod.GET)
    ResultModel<AdvertiserFinance> getById(@PathVariable("id") Integer id);

    /**
     * 广告主资金流水查询
     * @return
     */
    @RequestMapping(value = "/advertiserFinanceOnly",method = RequestMethod.GET)
    ResultModel<PageInfo<AdvertiserFinance>> getAdFinanceList(
            @RequestParam(value = "pageNum", required = false) Integer pageNum,
            @RequestParam(value = "pageSize", required = false) Integer pageSize,
            @RequestParam(value = "orderParam", required = false) String orderParam,
            @RequestParam(value = "orderType", required = false) String orderType,
            @RequestParam(value = "startTime", required = false) String startTime,
            @RequestParam(value = "endTime", required = false) String endTime,
            @RequestParam(value = "advertiserId", required = false) Integer advertiserId);


    /**
     * 导出广告主资金流水查询
     * @return
     */
    @RequestMapping(value = "/exportAdvertiserFinanceOnly",method = RequestMethod.GET)
    List<AdvertiserFinance> exportAdvertiserFinanceOnly(
            @RequestParam(value = "pageNum", required = false) Integer pageNum,
            @RequestParam(value = "pageSize", required = false) Integer pageSize,
            @RequestParam(value = "orderParam", required = false) String orderParam,
            @RequestParam(value = "orderType", required = false) String orderType,
            @RequestParam(value = "startTime", required = false) String startTime,
            @RequestParam(value = "endTime", required = false) String endTime,
            @RequestParam(value = "advertiserId", required = false) Integer advertiserId);
}
